/*
 * Binds the view_bar_chart layout, a RelativeLayout root holding one chart from the MPAndroidChart
 * library. inflate passes the root to bind, which requires the barChart child and exposes the root
 * a second time as contentIncomeList.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;

import in.dortavik.timelybills.R;

public final class ViewBarChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BarChart barChart;

  /**
   * Refers to the same RelativeLayout as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  private ViewBarChartBinding(@NonNull RelativeLayout rootView, @NonNull BarChart barChart,
      @NonNull RelativeLayout contentIncomeList) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.contentIncomeList = contentIncomeList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind receives the RelativeLayout root rather than
    // parent.
    View root = inflater.inflate(R.layout.view_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBarChartBinding bind(@NonNull View rootView) {
    // The only child lookup. If it returns null, bind throws before the root is cast, so a missing
    // chart is reported even when the root type is also wrong.
    BarChart barChart = rootView.findViewById(R.id.barChart);
    if (barChart == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.barChart)));
    }
    // The cast requires the layout root to be a RelativeLayout.
    RelativeLayout contentIncomeList = (RelativeLayout) rootView;

    return new ViewBarChartBinding((RelativeLayout) rootView, barChart, contentIncomeList);
  }
}
