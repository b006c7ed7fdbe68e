/*
 * Callback invoked with the budget category item that an action applies to.
 */
package app.budget.model;

public interface BudgetActionListener {
    void onBudgetAction(BudgetCategoryCallback item);
}
