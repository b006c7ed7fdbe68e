/*
 * Callback that receives a new count as an int.
 */
package app.budget.listener;

public interface CountListener {
    void onCountChanged(int count);
}
