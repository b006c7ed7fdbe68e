/*
 * Binds the view_pie_chart layout: a RelativeLayout root holding an MPAndroidChart PieChart.
 * inflate builds the tree and passes it to bind, which finds the chart by id and throws with its
 * resource name if it is absent. The root is stored twice, as rootView and as pieChartWrapper, so
 * both refer to one view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

import in.dortavik.timelybills.R;

public final class ViewPieChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PieChart homePieChart;

  @NonNull
  public final RelativeLayout pieChartWrapper;

  private ViewPieChartBinding(@NonNull RelativeLayout rootView, @NonNull PieChart homePieChart,
      @NonNull RelativeLayout pieChartWrapper) {
    this.rootView = rootView;
    this.homePieChart = homePieChart;
    this.pieChartWrapper = pieChartWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPieChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pie_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPieChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.homePieChart;
      PieChart homePieChart = rootView.findViewById(id);
      if (homePieChart == null) {
        break missingId;
      }

      // No lookup: the root itself serves as the wrapper, cast only after the chart is found.
      RelativeLayout pieChartWrapper = (RelativeLayout) rootView;

      return new ViewPieChartBinding((RelativeLayout) rootView, homePieChart, pieChartWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the homePieChart break reaches this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
