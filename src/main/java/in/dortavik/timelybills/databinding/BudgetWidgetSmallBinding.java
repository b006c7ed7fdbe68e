/*
 * Inflates the budget_widget_small layout and keeps its RelativeLayout root and nine views in
 * final fields. bind finds eight of them by id in a fixed order and reuses the root itself as
 * contentIncomeList, so that field and getRoot point to the same object. Both inflate overloads
 * pass through bind. If a view is missing, bind throws a NullPointerException naming the first id
 * not found rather than returning a partly filled binding.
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
 * The private constructor leaves bind as the only way to create an instance, so every field is
 * non-null in any instance.
 */
public final class BudgetWidgetSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout budgetWidgetLayout;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final ProgressBar greenMonthlyProgressBar;

  @NonNull
  public final FrameLayout monthlyProgressView;

  @NonNull
  public final ProgressBar redMonthlyProgressBar;

  @NonNull
  public final TextView tvMonthlyExpenseInfo;

  @NonNull
  public final TextView tvMonthlyLabel;

  @NonNull
  public final ProgressBar yellowMonthlyProgressBar;

  private BudgetWidgetSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout budgetWidgetLayout, @NonNull ImageView categoryIcon,
      @NonNull RelativeLayout contentIncomeList, @NonNull ProgressBar greenMonthlyProgressBar,
      @NonNull FrameLayout monthlyProgressView, @NonNull ProgressBar redMonthlyProgressBar,
      @NonNull TextView tvMonthlyExpenseInfo, @NonNull TextView tvMonthlyLabel,
      @NonNull ProgressBar yellowMonthlyProgressBar) {
    this.rootView = rootView;
    this.budgetWidgetLayout = budgetWidgetLayout;
    this.categoryIcon = categoryIcon;
    this.contentIncomeList = contentIncomeList;
    this.greenMonthlyProgressBar = greenMonthlyProgressBar;
    this.monthlyProgressView = monthlyProgressView;
    this.redMonthlyProgressBar = redMonthlyProgressBar;
    this.tvMonthlyExpenseInfo = tvMonthlyExpenseInfo;
    this.tvMonthlyLabel = tvMonthlyLabel;
    this.yellowMonthlyProgressBar = yellowMonthlyProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetWidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetWidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that this method controls the attaching. A given parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.budget_widget_small, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetWidgetSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup. If the first three views exist but
      // monthly_progress_view does not, id holds monthly_progress_view when the block is left.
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

      // The root is reused here without a lookup. This cast throws a ClassCastException if the
      // root is not a RelativeLayout, before the remaining children are searched.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      id = R.id.green_monthly_progress_bar;
      ProgressBar greenMonthlyProgressBar = rootView.findViewById(id);
      if (greenMonthlyProgressBar == null) {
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

      id = R.id.yellow_monthly_progress_bar;
      ProgressBar yellowMonthlyProgressBar = rootView.findViewById(id);
      if (yellowMonthlyProgressBar == null) {
        break missingId;
      }

      // The root cast here repeats the earlier one, so it cannot fail at this point.
      return new BudgetWidgetSmallBinding((RelativeLayout) rootView, budgetWidgetLayout,
          categoryIcon, contentIncomeList, greenMonthlyProgressBar, monthlyProgressView,
          redMonthlyProgressBar, tvMonthlyExpenseInfo, tvMonthlyLabel, yellowMonthlyProgressBar);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
