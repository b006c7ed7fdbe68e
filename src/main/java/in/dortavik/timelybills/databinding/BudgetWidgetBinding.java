/*
 * Inflates the budget_widget layout and keeps its RelativeLayout root and fifteen views in final
 * fields. bind finds fourteen of them by id in a fixed order. contentIncomeList is not looked up
 * at all: it is the root itself, so that field and getRoot return the same object. Both inflate
 * overloads end in bind. A missing child stops binding with a NullPointerException naming that id,
 * so a returned binding always has every field set.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * The private constructor means instances come only from bind, after all lookups have succeeded.
 */
public final class BudgetWidgetBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts its argument to RelativeLayout, so the layout root
   * must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout budgetWidgetLayout;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * Same object as rootView, not a separate child. Changes made through either field affect the
   * same view.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final ProgressBar greenMonthlyProgressBar;

  @NonNull
  public final ProgressBar greenWeeklyProgressBar;

  @NonNull
  public final FrameLayout monthlyProgressView;

  @NonNull
  public final ProgressBar redMonthlyProgressBar;

  @NonNull
  public final ProgressBar redWeeklyProgressBar;

  @NonNull
  public final TextView tvMonthlyExpenseInfo;

  @NonNull
  public final TextView tvMonthlyLabel;

  @NonNull
  public final TextView tvWeeklyExpenseInfo;

  @NonNull
  public final TextView tvWeeklyLabel;

  @NonNull
  public final TextView tvWeeklySpent;

  @NonNull
  public final ProgressBar yellowMonthlyProgressBar;

  @NonNull
  public final ProgressBar yellowWeeklyProgressBar;

  /**
   * Stores the references unchanged. It does no null checks and relies on bind having done them.
   */
  private BudgetWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout budgetWidgetLayout, @NonNull ImageView categoryIcon,
      @NonNull RelativeLayout contentIncomeList, @NonNull ProgressBar greenMonthlyProgressBar,
      @NonNull ProgressBar greenWeeklyProgressBar, @NonNull FrameLayout monthlyProgressView,
      @NonNull ProgressBar redMonthlyProgressBar, @NonNull ProgressBar redWeeklyProgressBar,
      @NonNull TextView tvMonthlyExpenseInfo, @NonNull TextView tvMonthlyLabel,
      @NonNull TextView tvWeeklyExpenseInfo, @NonNull TextView tvWeeklyLabel,
      @NonNull TextView tvWeeklySpent, @NonNull ProgressBar yellowMonthlyProgressBar,
      @NonNull ProgressBar yellowWeeklyProgressBar) {
    this.rootView = rootView;
    this.budgetWidgetLayout = budgetWidgetLayout;
    this.categoryIcon = categoryIcon;
    this.contentIncomeList = contentIncomeList;
    this.greenMonthlyProgressBar = greenMonthlyProgressBar;
    this.greenWeeklyProgressBar = greenWeeklyProgressBar;
    this.monthlyProgressView = monthlyProgressView;
    this.redMonthlyProgressBar = redMonthlyProgressBar;
    this.redWeeklyProgressBar = redWeeklyProgressBar;
    this.tvMonthlyExpenseInfo = tvMonthlyExpenseInfo;
    this.tvMonthlyLabel = tvMonthlyLabel;
    this.tvWeeklyExpenseInfo = tvWeeklyExpenseInfo;
    this.tvWeeklyLabel = tvWeeklyLabel;
    this.tvWeeklySpent = tvWeeklySpent;
    this.yellowMonthlyProgressBar = yellowMonthlyProgressBar;
    this.yellowWeeklyProgressBar = yellowWeeklyProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container layout parameters are applied and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A given parent only sets the root's layout
    // parameters, and addView below does the attaching.
    View root = inflater.inflate(R.layout.budget_widget, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is written before its lookup, so a break leaves the failing id behind. If
      // budget_widget_layout is found but category_icon is not, the exception names category_icon.
      id = R.id.budget_widget_layout;
      LinearLayout budgetWidgetLayout = rootView.findViewById(id);
      if (budgetWidgetLayout == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      // The root is reused here, so no lookup or null check is needed. id is left unchanged, which
      // causes no problem because nothing before the next assignment can break out. This cast
      // throws a ClassCastException if the root is not a RelativeLayout.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      id = R.id.green_monthly_progress_bar;
      ProgressBar greenMonthlyProgressBar = rootView.findViewById(id);
      if (greenMonthlyProgressBar == null) {
        break missingId;
      }

      id = R.id.green_weekly_progress_bar;
      ProgressBar greenWeeklyProgressBar = rootView.findViewById(id);
      if (greenWeeklyProgressBar == null) {
        break missingId;
      }

      id = R.id.monthly_progress_view;
      FrameLayout monthlyProgressView = rootView.findViewById(id);
      if (monthlyProgressView == null) {
        break missingId;
      }

      id = R.id.red_monthly_progress_bar;
      ProgressBar redMonthlyProgressBar = rootView.findViewById(id);
      if (redMonthlyProgressBar == null) {
        break missingId;
      }

      id = R.id.red_weekly_progress_bar;
      ProgressBar redWeeklyProgressBar = rootView.findViewById(id);
      if (redWeeklyProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_monthly_expense_info;
      TextView tvMonthlyExpenseInfo = rootView.findViewById(id);
      if (tvMonthlyExpenseInfo == null) {
        break missingId;
      }

      id = R.id.tv_monthly_label;
      TextView tvMonthlyLabel = rootView.findViewById(id);
      if (tvMonthlyLabel == null) {
        break missingId;
      }

      id = R.id.tv_weekly_expense_info;
      TextView tvWeeklyExpenseInfo = rootView.findViewById(id);
      if (tvWeeklyExpenseInfo == null) {
        break missingId;
      }

      id = R.id.tv_weekly_label;
      TextView tvWeeklyLabel = rootView.findViewById(id);
      if (tvWeeklyLabel == null) {
        break missingId;
      }

      id = R.id.tv_weekly_spent;
      TextView tvWeeklySpent = rootView.findViewById(id);
      if (tvWeeklySpent == null) {
        break missingId;
      }

      id = R.id.yellow_monthly_progress_bar;
      ProgressBar yellowMonthlyProgressBar = rootView.findViewById(id);
      if (yellowMonthlyProgressBar == null) {
        break missingId;
      }

      id = R.id.yellow_weekly_progress_bar;
      ProgressBar yellowWeeklyProgressBar = rootView.findViewById(id);
      if (yellowWeeklyProgressBar == null) {
        break missingId;
      }

      // This cast cannot fail at this point, since the same cast for contentIncomeList already
      // succeeded earlier in the block.
      return new BudgetWidgetBinding((RelativeLayout) rootView, budgetWidgetLayout, categoryIcon,
          contentIncomeList, greenMonthlyProgressBar, greenWeeklyProgressBar, monthlyProgressView,
          redMonthlyProgressBar, redWeeklyProgressBar, tvMonthlyExpenseInfo, tvMonthlyLabel,
          tvWeeklyExpenseInfo, tvWeeklyLabel, tvWeeklySpent, yellowMonthlyProgressBar,
          yellowWeeklyProgressBar);
    }
    // Turns the integer id into its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
