/*
 * Callback invoked with the budget category item that was selected.
 */
package app.budget.model;

public interface BudgetSelectListener {
    void onBudgetSelected(BudgetCategoryCallback callbackData);
}
