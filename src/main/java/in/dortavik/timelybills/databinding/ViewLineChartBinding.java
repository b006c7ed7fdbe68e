/*
 * Binds the view_line_chart layout: a RelativeLayout root holding an MPAndroidChart LineChart.
 * inflate inflates the layout and calls bind, which finds the chart by id. bind either builds the
 * binding or throws a NullPointerException naming the chart's resource. The root doubles as
 * contentIncomeList, so that field is never looked up.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;

import in.dortavik.timelybills.R;

public final class ViewLineChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final LineChart lineChart;

  private ViewLineChartBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentIncomeList, @NonNull LineChart lineChart) {
    this.rootView = rootView;
    this.contentIncomeList = contentIncomeList;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for LayoutParams. Attaching is done separately below, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_line_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      id = R.id.lineChart;
      LineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      return new ViewLineChartBinding((RelativeLayout) rootView, contentIncomeList, lineChart);
    }
    // Only the lineChart break reaches here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
