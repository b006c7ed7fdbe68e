/*
 * Gathers the views of the monthly allocation summary into typed final fields: a nested header
 * binding, a loading bar, a scroll container, rows for income, rollover, pending categorization,
 * expected spending, debt and goals, then the allocation total, remaining amount, progress
 * indicator, hint and a create button. Callers get an instance from inflate, which inflates the
 * layout and hands the root to bind, or by calling bind on an existing root. bind looks up each
 * child in field order, binds the header as its own BudgetSummaryHeaderBinding, and only then
 * calls the private constructor. The first missing id aborts binding with a NullPointerException
 * naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for R.layout.budget_summary_merged_content, the monthly allocation summary: the month
 * header, the income/budget/debt/goal rows with their actual-amount rows, the allocation bar and
 * the loading indicator.
 */
public final class BudgetSummaryMergedContentBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it as a LinearLayout, so the layout's top element must be one for
   * bind's cast to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view but the header's own binding; its month label and tap areas are reached through it,
   * for example budgetSummaryHeader.tvMonth, and its root comes from its getRoot.
   */
  @NonNull
  public final BudgetSummaryHeaderBinding budgetSummaryHeader;

  /**
   * Held as a plain ProgressBar, separate from progressAllocation, which is a Material
   * LinearProgressIndicator further down.
   */
  @NonNull
  public final ProgressBar pbBudgetSummary;

  @NonNull
  public final NestedScrollView scrollContent;

  /**
   * Income section: the row, its amount text, the incDiff container and the effective-income text,
   * bound in that order.
   */
  @NonNull
  public final LinearLayout rowIncomeExpected;

  @NonNull
  public final TextView tvExpectedIncome;

  /**
   * incDiff, like incDiffBudgets, incDiffDebt and incDiffGoals, is held as a plain LinearLayout
   * rather than a nested binding, so none of its children are exposed as fields; callers must look
   * inside it themselves.
   */
  @NonNull
  public final LinearLayout incDiff;

  @NonNull
  public final TextView tvEffectiveIncome;

  /**
   * Rollover views: two rows and one amount text; rowRolloverPrevious has no text field of its own
   * in this class.
   */
  @NonNull
  public final LinearLayout rowRolloverFrom;

  @NonNull
  public final TextView tvRollOverAmount;

  @NonNull
  public final LinearLayout rowRolloverPrevious;

  @NonNull
  public final LinearLayout rowPendingToCategorize;

  @NonNull
  public final TextView tvPendingToCategorizeAmount;

  /**
   * Expected spending has six views: the outer row, an inner LinearLayout, the amount, an
   * empty-state text, the incDiffBudgets container and the effective amount; debt and goals repeat
   * this shape.
   */
  @NonNull
  public final LinearLayout rowExpectedSpending;

  @NonNull
  public final LinearLayout llExpectedSpending;

  @NonNull
  public final TextView tvExpectedAmount;

  /**
   * tvBudgetsEmpty is bound alongside the amount fields; both exist in every instance, so choosing
   * which one to show is left to the caller.
   */
  @NonNull
  public final TextView tvBudgetsEmpty;

  @NonNull
  public final LinearLayout incDiffBudgets;

  @NonNull
  public final TextView tvEffectiveAmount;

  @NonNull
  public final LinearLayout rowBudgetsSpent;

  @NonNull
  public final TextView tvBudgetsSpent;

  @NonNull
  public final LinearLayout rowDebtExpected;

  @NonNull
  public final LinearLayout llDebtExpected;

  @NonNull
  public final TextView tvDebtExpectedAmount;

  @NonNull
  public final TextView tvDebtEmpty;

  @NonNull
  public final LinearLayout incDiffDebt;

  @NonNull
  public final TextView tvDebtEffectiveAmount;

  @NonNull
  public final LinearLayout rowGoalsExpected;

  @NonNull
  public final LinearLayout llGoalsExpected;

  @NonNull
  public final TextView tvGoalsExpectedAmount;

  /**
   * Goals put tvAddGoal in the slot where budgets and debt keep tvBudgetsEmpty and tvDebtEmpty.
   */
  @NonNull
  public final TextView tvAddGoal;

  @NonNull
  public final LinearLayout incDiffGoals;

  @NonNull
  public final TextView tvGoalsEffectiveAmount;

  /**
   * Allocation footer: the total, the left label and amount, the progress indicator, a hint and
   * the btnCreateCashFlow button.
   */
  @NonNull
  public final TextView tvAllocationTotal;

  @NonNull
  public final TextView tvLeftLabel;

  @NonNull
  public final TextView tvLeftAmount;

  /**
   * Typed as Material's LinearProgressIndicator, which extends ProgressBar, so both its own API
   * and ProgressBar's apply.
   */
  @NonNull
  public final LinearProgressIndicator progressAllocation;

  @NonNull
  public final TextView tvAllocationHint;

  @NonNull
  public final Button btnCreateCashFlow;

  /**
   * Private, so only bind builds instances, and bind reaches it only after all lookups passed; the
   * argument order must match the parameter list exactly, since many neighbours share a type and a
   * swap would still compile.
   */
  private BudgetSummaryMergedContentBinding(@NonNull LinearLayout rootView,
      @NonNull BudgetSummaryHeaderBinding budgetSummaryHeader,
      @NonNull ProgressBar pbBudgetSummary,
      @NonNull NestedScrollView scrollContent,
      @NonNull LinearLayout rowIncomeExpected,
      @NonNull TextView tvExpectedIncome,
      @NonNull LinearLayout incDiff,
      @NonNull TextView tvEffectiveIncome,
      @NonNull LinearLayout rowRolloverFrom,
      @NonNull TextView tvRollOverAmount,
      @NonNull LinearLayout rowRolloverPrevious,
      @NonNull LinearLayout rowPendingToCategorize,
      @NonNull TextView tvPendingToCategorizeAmount,
      @NonNull LinearLayout rowExpectedSpending,
      @NonNull LinearLayout llExpectedSpending,
      @NonNull TextView tvExpectedAmount,
      @NonNull TextView tvBudgetsEmpty,
      @NonNull LinearLayout incDiffBudgets,
      @NonNull TextView tvEffectiveAmount,
      @NonNull LinearLayout rowBudgetsSpent,
      @NonNull TextView tvBudgetsSpent,
      @NonNull LinearLayout rowDebtExpected,
      @NonNull LinearLayout llDebtExpected,
      @NonNull TextView tvDebtExpectedAmount,
      @NonNull TextView tvDebtEmpty,
      @NonNull LinearLayout incDiffDebt,
      @NonNull TextView tvDebtEffectiveAmount,
      @NonNull LinearLayout rowGoalsExpected,
      @NonNull LinearLayout llGoalsExpected,
      @NonNull TextView tvGoalsExpectedAmount,
      @NonNull TextView tvAddGoal,
      @NonNull LinearLayout incDiffGoals,
      @NonNull TextView tvGoalsEffectiveAmount,
      @NonNull TextView tvAllocationTotal,
      @NonNull TextView tvLeftLabel,
      @NonNull TextView tvLeftAmount,
      @NonNull LinearProgressIndicator progressAllocation,
      @NonNull TextView tvAllocationHint,
      @NonNull Button btnCreateCashFlow) {
    this.rootView = rootView;
    this.budgetSummaryHeader = budgetSummaryHeader;
    this.pbBudgetSummary = pbBudgetSummary;
    this.scrollContent = scrollContent;
    this.rowIncomeExpected = rowIncomeExpected;
    this.tvExpectedIncome = tvExpectedIncome;
    this.incDiff = incDiff;
    this.tvEffectiveIncome = tvEffectiveIncome;
    this.rowRolloverFrom = rowRolloverFrom;
    this.tvRollOverAmount = tvRollOverAmount;
    this.rowRolloverPrevious = rowRolloverPrevious;
    this.rowPendingToCategorize = rowPendingToCategorize;
    this.tvPendingToCategorizeAmount = tvPendingToCategorizeAmount;
    this.rowExpectedSpending = rowExpectedSpending;
    this.llExpectedSpending = llExpectedSpending;
    this.tvExpectedAmount = tvExpectedAmount;
    this.tvBudgetsEmpty = tvBudgetsEmpty;
    this.incDiffBudgets = incDiffBudgets;
    this.tvEffectiveAmount = tvEffectiveAmount;
    this.rowBudgetsSpent = rowBudgetsSpent;
    this.tvBudgetsSpent = tvBudgetsSpent;
    this.rowDebtExpected = rowDebtExpected;
    this.llDebtExpected = llDebtExpected;
    this.tvDebtExpectedAmount = tvDebtExpectedAmount;
    this.tvDebtEmpty = tvDebtEmpty;
    this.incDiffDebt = incDiffDebt;
    this.tvDebtEffectiveAmount = tvDebtEffectiveAmount;
    this.rowGoalsExpected = rowGoalsExpected;
    this.llGoalsExpected = llGoalsExpected;
    this.tvGoalsExpectedAmount = tvGoalsExpectedAmount;
    this.tvAddGoal = tvAddGoal;
    this.incDiffGoals = incDiffGoals;
    this.tvGoalsEffectiveAmount = tvGoalsEffectiveAmount;
    this.tvAllocationTotal = tvAllocationTotal;
    this.tvLeftLabel = tvLeftLabel;
    this.tvLeftAmount = tvLeftAmount;
    this.progressAllocation = progressAllocation;
    this.tvAllocationHint = tvAllocationHint;
    this.btnCreateCashFlow = btnCreateCashFlow;
  }

  /**
   * Narrows ViewBinding's View return to LinearLayout; it is the same object that was passed to
   * bind or created by inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached root with no parent layout params; the caller attaches it, for example as an
   * activity's content view or into a container.
   */
  @NonNull
  public static BudgetSummaryMergedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetSummaryMergedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens next, so attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.budget_summary_merged_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetSummaryMergedContentBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    // Lookups follow the field order and stop at the first null; id always holds the id being
    // checked, which is what the throw after the block reports.
    missingId: {
      id = R.id.budget_summary_header;
      // Fetched as a plain View because the header is bound as its own layout next; a null here
      // means the outer layout lacks the header id, not that a header child is missing.
      View budgetSummaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (budgetSummaryHeader == null) {
        break missingId;
      }
      // Binding the header here checks its three children before any later id; if tv_month is
      // absent inside the header, the exception comes from BudgetSummaryHeaderBinding.bind and
      // names tv_month, and this method's own throw is not reached.
      BudgetSummaryHeaderBinding binding_budgetSummaryHeader = BudgetSummaryHeaderBinding.bind(budgetSummaryHeader);

      // The remaining lookups are flat searches below rootView; how rows and containers nest in
      // the layout plays no part in how they are found.
      id = R.id.pb_budget_summary;
      ProgressBar pbBudgetSummary = ViewBindings.findChildViewById(rootView, id);
      if (pbBudgetSummary == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.row_income_expected;
      LinearLayout rowIncomeExpected = ViewBindings.findChildViewById(rootView, id);
      if (rowIncomeExpected == null) {
        break missingId;
      }

      id = R.id.tv_expected_income;
      TextView tvExpectedIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedIncome == null) {
        break missingId;
      }

      id = R.id.inc_diff;
      LinearLayout incDiff = ViewBindings.findChildViewById(rootView, id);
      if (incDiff == null) {
        break missingId;
      }

      id = R.id.tv_effective_income;
      TextView tvEffectiveIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectiveIncome == null) {
        break missingId;
      }

      // rowRolloverPrevious is required even though no text inside it is bound, so removing that
      // row from the layout makes bind throw.
      id = R.id.row_rollover_from;
      LinearLayout rowRolloverFrom = ViewBindings.findChildViewById(rootView, id);
      if (rowRolloverFrom == null) {
        break missingId;
      }

      id = R.id.tv_roll_over_amount;
      TextView tvRollOverAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRollOverAmount == null) {
        break missingId;
      }

      id = R.id.row_rollover_previous;
      LinearLayout rowRolloverPrevious = ViewBindings.findChildViewById(rootView, id);
      if (rowRolloverPrevious == null) {
        break missingId;
      }

      id = R.id.row_pending_to_categorize;
      LinearLayout rowPendingToCategorize = ViewBindings.findChildViewById(rootView, id);
      if (rowPendingToCategorize == null) {
        break missingId;
      }

      id = R.id.tv_pending_to_categorize_amount;
      TextView tvPendingToCategorizeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingToCategorizeAmount == null) {
        break missingId;
      }

      // Expected-spending block: six lookups, the pattern that the debt and goals blocks below
      // repeat with their own ids.
      id = R.id.row_expected_spending;
      LinearLayout rowExpectedSpending = ViewBindings.findChildViewById(rootView, id);
      if (rowExpectedSpending == null) {
        break missingId;
      }

      id = R.id.ll_expected_spending;
      LinearLayout llExpectedSpending = ViewBindings.findChildViewById(rootView, id);
      if (llExpectedSpending == null) {
        break missingId;
      }

      id = R.id.tv_expected_amount;
      TextView tvExpectedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedAmount == null) {
        break missingId;
      }

      id = R.id.tv_budgets_empty;
      TextView tvBudgetsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetsEmpty == null) {
        break missingId;
      }

      id = R.id.inc_diff_budgets;
      LinearLayout incDiffBudgets = ViewBindings.findChildViewById(rootView, id);
      if (incDiffBudgets == null) {
        break missingId;
      }

      id = R.id.tv_effective_amount;
      TextView tvEffectiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectiveAmount == null) {
        break missingId;
      }

      id = R.id.row_budgets_spent;
      LinearLayout rowBudgetsSpent = ViewBindings.findChildViewById(rootView, id);
      if (rowBudgetsSpent == null) {
        break missingId;
      }

      id = R.id.tv_budgets_spent;
      TextView tvBudgetsSpent = ViewBindings.findChildViewById(rootView, id);
      if (tvBudgetsSpent == null) {
        break missingId;
      }

      // Debt block; tv_debt_empty takes the place tv_budgets_empty held above.
      id = R.id.row_debt_expected;
      LinearLayout rowDebtExpected = ViewBindings.findChildViewById(rootView, id);
      if (rowDebtExpected == null) {
        break missingId;
      }

      id = R.id.ll_debt_expected;
      LinearLayout llDebtExpected = ViewBindings.findChildViewById(rootView, id);
      if (llDebtExpected == null) {
        break missingId;
      }

      id = R.id.tv_debt_expected_amount;
      TextView tvDebtExpectedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtExpectedAmount == null) {
        break missingId;
      }

      id = R.id.tv_debt_empty;
      TextView tvDebtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtEmpty == null) {
        break missingId;
      }

      id = R.id.inc_diff_debt;
      LinearLayout incDiffDebt = ViewBindings.findChildViewById(rootView, id);
      if (incDiffDebt == null) {
        break missingId;
      }

      id = R.id.tv_debt_effective_amount;
      TextView tvDebtEffectiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtEffectiveAmount == null) {
        break missingId;
      }

      id = R.id.row_goals_expected;
      LinearLayout rowGoalsExpected = ViewBindings.findChildViewById(rootView, id);
      if (rowGoalsExpected == null) {
        break missingId;
      }

      id = R.id.ll_goals_expected;
      LinearLayout llGoalsExpected = ViewBindings.findChildViewById(rootView, id);
      if (llGoalsExpected == null) {
        break missingId;
      }

      id = R.id.tv_goals_expected_amount;
      TextView tvGoalsExpectedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalsExpectedAmount == null) {
        break missingId;
      }

      // tv_add_goal takes the empty-text slot of this block and is still required like every other
      // id.
      id = R.id.tv_add_goal;
      TextView tvAddGoal = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGoal == null) {
        break missingId;
      }

      id = R.id.inc_diff_goals;
      LinearLayout incDiffGoals = ViewBindings.findChildViewById(rootView, id);
      if (incDiffGoals == null) {
        break missingId;
      }

      id = R.id.tv_goals_effective_amount;
      TextView tvGoalsEffectiveAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalsEffectiveAmount == null) {
        break missingId;
      }

      // Footer lookups; progress_allocation must resolve to a LinearProgressIndicator, since the
      // result is assigned to that type and a different view type would throw ClassCastException.
      id = R.id.tv_allocation_total;
      TextView tvAllocationTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvAllocationTotal == null) {
        break missingId;
      }

      id = R.id.tv_left_label;
      TextView tvLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftLabel == null) {
        break missingId;
      }

      id = R.id.tv_left_amount;
      TextView tvLeftAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAmount == null) {
        break missingId;
      }

      id = R.id.progress_allocation;
      LinearProgressIndicator progressAllocation = ViewBindings.findChildViewById(rootView, id);
      if (progressAllocation == null) {
        break missingId;
      }

      id = R.id.tv_allocation_hint;
      TextView tvAllocationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAllocationHint == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call below means every required view was found.
      id = R.id.btn_create_cash_flow;
      Button btnCreateCashFlow = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCashFlow == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the header goes in as its binding, not as the
      // raw view found for budget_summary_header.
      return new BudgetSummaryMergedContentBinding((LinearLayout) rootView, binding_budgetSummaryHeader, pbBudgetSummary, scrollContent, rowIncomeExpected, tvExpectedIncome, incDiff, tvEffectiveIncome, rowRolloverFrom, tvRollOverAmount, rowRolloverPrevious, rowPendingToCategorize, tvPendingToCategorizeAmount, rowExpectedSpending, llExpectedSpending, tvExpectedAmount, tvBudgetsEmpty, incDiffBudgets, tvEffectiveAmount, rowBudgetsSpent, tvBudgetsSpent, rowDebtExpected, llDebtExpected, tvDebtExpectedAmount, tvDebtEmpty, incDiffDebt, tvDebtEffectiveAmount, rowGoalsExpected, llGoalsExpected, tvGoalsExpectedAmount, tvAddGoal, incDiffGoals, tvGoalsEffectiveAmount, tvAllocationTotal, tvLeftLabel, tvLeftAmount, progressAllocation, tvAllocationHint, btnCreateCashFlow);
    }
    // Only reached by a break; getResourceName renders id as package:id/name, so an absent
    // tv_left_amount yields a message ending in id/tv_left_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
