/*
 * Callback that receives the int position whose value changed.
 */
package app.budget.listener;

public interface BudgetItemListener {
    void onIntChanged(int position);
}
