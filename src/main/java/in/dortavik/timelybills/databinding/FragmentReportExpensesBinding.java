/*
 * Gives the fragment_report_expenses screen typed access to its seven required child views under a
 * RelativeLayout root, among them a year Spinner, a RecyclerView and several layouts. Both inflate
 * overloads finish through bind, so every path runs the same checks, and bind alone wraps a tree
 * that already exists. An instance is only built once every view is found, so no field is ever
 * null.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentReportExpensesBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields are the views bind located from it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout FrameServiceProvider;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final FrameLayout homeLayout;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final RecyclerView recyclerExpenseReport;

  @NonNull
  public final TextView tvYearHint;

  @NonNull
  public final Spinner yearSpinner;

  private FragmentReportExpensesBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout FrameServiceProvider, @NonNull LinearLayout chartLayout,
      @NonNull FrameLayout homeLayout, @NonNull LinearLayout linearLayoutAccountChart,
      @NonNull RecyclerView recyclerExpenseReport, @NonNull TextView tvYearHint,
      @NonNull Spinner yearSpinner) {
    this.rootView = rootView;
    this.FrameServiceProvider = FrameServiceProvider;
    this.chartLayout = chartLayout;
    this.homeLayout = homeLayout;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.recyclerExpenseReport = recyclerExpenseReport;
    this.tvYearHint = tvYearHint;
    this.yearSpinner = yearSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportExpensesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, which leaves the caller to add getRoot to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportExpensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root. When attachToParent
    // is true the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_report_expenses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportExpensesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in a fixed order, and the first null jumps past the return with id still
    // set. Only one missing view is ever reported, even when several are absent.
    missingId: {
      id = R.id.FrameServiceProvider;
      LinearLayout FrameServiceProvider = rootView.findViewById(id);
      if (FrameServiceProvider == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      LinearLayout chartLayout = rootView.findViewById(id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      FrameLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      id = R.id.recycler_expense_report;
      RecyclerView recyclerExpenseReport = rootView.findViewById(id);
      if (recyclerExpenseReport == null) {
        break missingId;
      }

      id = R.id.tvYearHint;
      TextView tvYearHint = rootView.findViewById(id);
      if (tvYearHint == null) {
        break missingId;
      }

      id = R.id.year_spinner;
      Spinner yearSpinner = rootView.findViewById(id);
      if (yearSpinner == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root itself must be a RelativeLayout or
      // the cast fails.
      return new FragmentReportExpensesBinding((RelativeLayout) rootView, FrameServiceProvider,
          chartLayout, homeLayout, linearLayoutAccountChart, recyclerExpenseReport, tvYearHint,
          yearSpinner);
    }
    // getResourceName gives the full package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
