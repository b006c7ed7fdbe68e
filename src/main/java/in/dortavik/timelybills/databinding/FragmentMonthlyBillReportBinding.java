/*
 * Wraps the monthly bill report layout's views in one object, so callers reach them through typed
 * fields instead of repeated lookups. Both inflate overloads build the view tree and hand its root
 * to bind. bind finds each required child, stops at the first absent one, and otherwise passes
 * them all to the private constructor. The fields are final and set once, so a binding keeps
 * pointing at the views of the tree it was built from.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentMonthlyBillReportBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final TextView chartMonth;

  @NonNull
  public final FrameLayout homeLayout;

  @NonNull
  public final LinearLayout monthLabelLayout;

  @NonNull
  public final RecyclerView recyclerMonthlyReport;

  private FragmentMonthlyBillReportBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chartLayout, @NonNull TextView chartMonth,
      @NonNull FrameLayout homeLayout, @NonNull LinearLayout monthLabelLayout,
      @NonNull RecyclerView recyclerMonthlyReport) {
    this.rootView = rootView;
    this.chartLayout = chartLayout;
    this.chartMonth = chartMonth;
    this.homeLayout = homeLayout;
    this.monthLabelLayout = monthLabelLayout;
    this.recyclerMonthlyReport = recyclerMonthlyReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthlyBillReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthlyBillReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive the root's layout parameters from the
    // parent while returning the layout's own root rather than the parent, which is what bind
    // needs. Attaching is then done by hand, so a true flag with a null parent fails on addView.
    View root = inflater.inflate(R.layout.fragment_monthly_bill_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthlyBillReportBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Example: if chartLayout and chartMonth are found but homeLayout is not, id still holds
      // R.id.homeLayout at the break, so the message names homeLayout and the two later lookups
      // never run.
      id = R.id.chartLayout;
      LinearLayout chartLayout = rootView.findViewById(id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.chartMonth;
      TextView chartMonth = rootView.findViewById(id);
      if (chartMonth == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      FrameLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.monthLabelLayout;
      LinearLayout monthLabelLayout = rootView.findViewById(id);
      if (monthLabelLayout == null) {
        break missingId;
      }

      id = R.id.recycler_monthly_report;
      RecyclerView recyclerMonthlyReport = rootView.findViewById(id);
      if (recyclerMonthlyReport == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root class throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentMonthlyBillReportBinding((RelativeLayout) rootView, chartLayout, chartMonth,
          homeLayout, monthLabelLayout, recyclerMonthlyReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
