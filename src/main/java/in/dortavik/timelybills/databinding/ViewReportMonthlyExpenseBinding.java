/*
 * Holds typed references to a LinearLayout-rooted monthly report view: two LinearLayouts, a
 * PieChart from the MPAndroidChart library and two TextViews. inflate creates the tree, and bind
 * looks up each child in field order, throwing a NullPointerException with the resource name of
 * the first one not found. The holder only stores views; no data or styling is applied to the
 * chart.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

import in.dortavik.timelybills.R;

@SuppressWarnings("CheckResult")
public final class ViewReportMonthlyExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCalendar;

  @NonNull
  public final LinearLayout layoutTotalAmount;

  /**
   * bind casts this lookup to PieChart, so the layout must declare this ID with that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final PieChart monthlyPieChart;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalMonthlyAmount;

  private ViewReportMonthlyExpenseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCalendar, @NonNull LinearLayout layoutTotalAmount,
      @NonNull PieChart monthlyPieChart, @NonNull TextView totalLabel,
      @NonNull TextView totalMonthlyAmount) {
    this.rootView = rootView;
    this.layoutCalendar = layoutCalendar;
    this.layoutTotalAmount = layoutTotalAmount;
    this.monthlyPieChart = monthlyPieChart;
    this.totalLabel = totalLabel;
    this.totalMonthlyAmount = totalMonthlyAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportMonthlyExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with default layout params; the caller adds the root wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportMonthlyExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params matching the parent's
    // type. Attaching happens only when requested, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.view_report_monthly_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportMonthlyExpenseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    @SuppressWarnings("unused")
    int id;
    // Five lookups run in order, so a missing totalMonthlyAmount is reported only after the four
    // earlier ones succeed.
    missingId: {
      id = R.id.layoutCalendar;
      LinearLayout layoutCalendar = rootView.findViewById(id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.layoutTotalAmount;
      LinearLayout layoutTotalAmount = rootView.findViewById(id);
      if (layoutTotalAmount == null) {
        break missingId;
      }

      id = R.id.monthlyPieChart;
      PieChart monthlyPieChart = rootView.findViewById(id);
      if (monthlyPieChart == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = rootView.findViewById(id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totalMonthlyAmount;
      TextView totalMonthlyAmount = rootView.findViewById(id);
      if (totalMonthlyAmount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws here after all lookups pass.
      return new ViewReportMonthlyExpenseBinding((LinearLayout) rootView, layoutCalendar,
          layoutTotalAmount, monthlyPieChart, totalLabel, totalMonthlyAmount);
    }
    // Builds the message from the resource name of the ID that failed, so it can be traced to the
    // layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
