/*
 * Callback that receives three boolean flags named select, sub and amt.
 */
package app.budget.listener;

public interface BudgetSelectionListener {
    void onFlagsChanged(boolean select, boolean sub, boolean amt);
}
