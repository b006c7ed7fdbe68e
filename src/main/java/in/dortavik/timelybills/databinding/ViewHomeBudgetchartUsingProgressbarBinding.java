/*
 * Gives typed access to the three ProgressBars of the view_home_budgetchart_using_progressbar
 * layout and to its RelativeLayout root. The inflate overloads build the tree and delegate to
 * bind. bind finds the bars by id in a fixed order, stops at the first one absent and throws with
 * that id's resource name. The root is exposed twice, through getRoot and through pieChartWrapper.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ViewHomeBudgetchartUsingProgressbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar budgetBar;

  @NonNull
  public final ProgressBar budgetProgressBar;

  @NonNull
  public final ProgressBar expenseBar;

  /**
   * Same object as rootView. bind takes it from the root itself rather than by lookup, so it can
   * never be missing.
   */
  @NonNull
  public final RelativeLayout pieChartWrapper;

  private ViewHomeBudgetchartUsingProgressbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar budgetBar, @NonNull ProgressBar budgetProgressBar,
      @NonNull ProgressBar expenseBar, @NonNull RelativeLayout pieChartWrapper) {
    this.rootView = rootView;
    this.budgetBar = budgetBar;
    this.budgetProgressBar = budgetProgressBar;
    this.expenseBar = expenseBar;
    this.pieChartWrapper = pieChartWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeBudgetchartUsingProgressbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBudgetchartUsingProgressbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_budgetchart_using_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeBudgetchartUsingProgressbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.budget_bar;
      ProgressBar budgetBar = rootView.findViewById(id);
      if (budgetBar == null) {
        break missingId;
      }

      id = R.id.budget_progress_bar;
      ProgressBar budgetProgressBar = rootView.findViewById(id);
      if (budgetProgressBar == null) {
        break missingId;
      }

      id = R.id.expense_bar;
      ProgressBar expenseBar = rootView.findViewById(id);
      if (expenseBar == null) {
        break missingId;
      }

      // No id is assigned here, since no lookup happens. If rootView is not a RelativeLayout, this
      // cast throws ClassCastException instead of the missing-view exception.
      RelativeLayout pieChartWrapper = (RelativeLayout) rootView;

      return new ViewHomeBudgetchartUsingProgressbarBinding((RelativeLayout) rootView, budgetBar,
          budgetProgressBar, expenseBar, pieChartWrapper);
    }
    // getResourceName turns the integer held in id into its qualified resource name, so a missing
    // expense_bar is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
