/*
 * Binds the view_horizontal_bar_chart layout, whose RelativeLayout root holds a HorizontalBarChart
 * from the MPAndroidChart library. inflate builds the tree and hands it to bind. bind looks up
 * only the chart by id, fails with its resource name if it is absent, and exposes the root both
 * through getRoot and as contentIncomeList.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.HorizontalBarChart;

import in.dortavik.timelybills.R;

public final class ViewHorizontalBarChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, taken from the root rather than looked up.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final HorizontalBarChart horizontalBarChart;

  private ViewHorizontalBarChartBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentIncomeList,
      @NonNull HorizontalBarChart horizontalBarChart) {
    this.rootView = rootView;
    this.contentIncomeList = contentIncomeList;
    this.horizontalBarChart = horizontalBarChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_horizontal_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalBarChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Set before any id is assigned. This cast never jumps to the failure path; it throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      id = R.id.horizontalBarChart;
      HorizontalBarChart horizontalBarChart = rootView.findViewById(id);
      if (horizontalBarChart == null) {
        break missingId;
      }

      return new ViewHorizontalBarChartBinding((RelativeLayout) rootView, contentIncomeList,
          horizontalBarChart);
    }
    // Reached only when the chart lookup fails, so id always holds the horizontalBarChart id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
