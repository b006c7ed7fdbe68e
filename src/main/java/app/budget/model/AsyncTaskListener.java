/*
 * Callback that receives a count and a flag for whether it comes from an update.
 */
package app.budget.model;

public interface AsyncTaskListener {
    void onCountChanged(int count, boolean isUpdate);
}
