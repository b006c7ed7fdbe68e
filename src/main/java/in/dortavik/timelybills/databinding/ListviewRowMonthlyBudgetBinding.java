/*
 * Holds direct references to the views of one monthly budget list row, including its progress bar
 * and the consumed and left labels. inflate forwards to bind, and bind can also be called directly
 * on a view inflated elsewhere. All nine child views are looked up by id in order, and the first
 * missing one ends the lookup with an exception that names it. Unlike the other row bindings here,
 * listItemLayout is found by its own id rather than being the root.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Bindings for {@code R.layout.listview_row_monthly_budget}.
 */
public final class ListviewRowMonthlyBudgetBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the given view to LinearLayout before storing it here.
   */
  private final LinearLayout rootView;

  public final TextView labelConsumed;

  public final TextView labelLeft;

  public final LinearLayout layoutTotalAmount;

  /**
   * Found by its own id, so it is a descendant of the root, or the root itself if the root carries
   * that id.
   */
  public final LinearLayout listItemLayout;

  public final TextView monthInfo;

  public final TextView monthlyBudget;

  public final ProgressBar monthlyBudgetBar;

  public final TextView monthlyExpense;

  public final TextView monthlyLeft;

  private ListviewRowMonthlyBudgetBinding(LinearLayout rootView, TextView labelConsumed,
                                          TextView labelLeft, LinearLayout layoutTotalAmount,
                                          LinearLayout listItemLayout, TextView monthInfo,
                                          TextView monthlyBudget, ProgressBar monthlyBudgetBar,
                                          TextView monthlyExpense, TextView monthlyLeft) {
    this.rootView = rootView;
    this.labelConsumed = labelConsumed;
    this.labelLeft = labelLeft;
    this.layoutTotalAmount = layoutTotalAmount;
    this.listItemLayout = listItemLayout;
    this.monthInfo = monthInfo;
    this.monthlyBudget = monthlyBudget;
    this.monthlyBudgetBar = monthlyBudgetBar;
    this.monthlyExpense = monthlyExpense;
    this.monthlyLeft = monthlyLeft;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowMonthlyBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row's root gets no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowMonthlyBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root proper layout params. The
    // optional addView that follows requires a non-null parent.
    View root = inflater.inflate(R.layout.listview_row_monthly_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowMonthlyBudgetBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, leaving id at the failing value. For
    // example, a row without month_info reports that id, and the budget, bar, expense and left
    // lookups are skipped.
    missingId: {
      id = R.id.labelConsumed;
      TextView labelConsumed = rootView.findViewById(id);
      if (labelConsumed == null) {
        break missingId;
      }

      id = R.id.label_left;
      TextView labelLeft = rootView.findViewById(id);
      if (labelLeft == null) {
        break missingId;
      }

      id = R.id.layoutTotalAmount;
      LinearLayout layoutTotalAmount = rootView.findViewById(id);
      if (layoutTotalAmount == null) {
        break missingId;
      }

      id = R.id.listItemLayout;
      LinearLayout listItemLayout = rootView.findViewById(id);
      if (listItemLayout == null) {
        break missingId;
      }

      id = R.id.month_info;
      TextView monthInfo = rootView.findViewById(id);
      if (monthInfo == null) {
        break missingId;
      }

      id = R.id.monthly_budget;
      TextView monthlyBudget = rootView.findViewById(id);
      if (monthlyBudget == null) {
        break missingId;
      }

      // If a view with this id exists but is not a ProgressBar, the assignment throws
      // ClassCastException instead of taking the missing-id path.
      id = R.id.monthlyBudgetBar;
      ProgressBar monthlyBudgetBar = rootView.findViewById(id);
      if (monthlyBudgetBar == null) {
        break missingId;
      }

      id = R.id.monthly_expense;
      TextView monthlyExpense = rootView.findViewById(id);
      if (monthlyExpense == null) {
        break missingId;
      }

      id = R.id.monthly_left;
      TextView monthlyLeft = rootView.findViewById(id);
      if (monthlyLeft == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a LinearLayout for this
      // cast to pass.
      return new ListviewRowMonthlyBudgetBinding((LinearLayout) rootView, labelConsumed, labelLeft,
          layoutTotalAmount, listItemLayout, monthInfo, monthlyBudget, monthlyBudgetBar,
          monthlyExpense, monthlyLeft);
    }
    // Converts the id left by the failed lookup into its resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
