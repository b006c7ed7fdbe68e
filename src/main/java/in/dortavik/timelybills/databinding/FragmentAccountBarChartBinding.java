/*
 * Wraps the inflated fragment_account_bar_chart layout in an object with typed, non-null
 * references to an MPAndroidChart bar chart, two spinners and two linear layouts. inflate builds
 * the tree from R.layout.fragment_account_bar_chart and hands its root to bind, which finds five
 * children by id in order. A missing child makes bind throw a NullPointerException naming its id.
 * A root that is not a RelativeLayout fails the cast in bind.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;

import in.dortavik.timelybills.R;

public final class FragmentAccountBarChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Keeps the upper-case first letter of its layout id, R.id.FrameServiceProvider.
   */
  @NonNull
  public final LinearLayout FrameServiceProvider;

  @NonNull
  public final BarChart accountBarChart;

  @NonNull
  public final Spinner billCategorySpinner;

  @NonNull
  public final Spinner chartRangeSpinner;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  private FragmentAccountBarChartBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout FrameServiceProvider, @NonNull BarChart accountBarChart,
      @NonNull Spinner billCategorySpinner, @NonNull Spinner chartRangeSpinner,
      @NonNull LinearLayout linearLayoutAccountChart) {
    this.rootView = rootView;
    this.FrameServiceProvider = FrameServiceProvider;
    this.accountBarChart = accountBarChart;
    this.billCategorySpinner = billCategorySpinner;
    this.chartRangeSpinner = chartRangeSpinner;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false here. Attaching, when asked for, is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBarChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      // This is the first lookup; if it fails, id already holds R.id.FrameServiceProvider for the
      // error message.
      id = R.id.FrameServiceProvider;
      LinearLayout FrameServiceProvider = rootView.findViewById(id);
      if (FrameServiceProvider == null) {
        break missingId;
      }

      id = R.id.accountBarChart;
      BarChart accountBarChart = rootView.findViewById(id);
      if (accountBarChart == null) {
        break missingId;
      }

      id = R.id.bill_category_spinner;
      Spinner billCategorySpinner = rootView.findViewById(id);
      if (billCategorySpinner == null) {
        break missingId;
      }

      id = R.id.chart_range_spinner;
      Spinner chartRangeSpinner = rootView.findViewById(id);
      if (chartRangeSpinner == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentAccountBarChartBinding((RelativeLayout) rootView, FrameServiceProvider,
          accountBarChart, billCategorySpinner, chartRangeSpinner, linearLayoutAccountChart);
    }
    // Only reached by a break. For example, if chart_range_spinner is absent, the three lookups
    // before it pass, the fifth never runs, and the message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
