/*
 * Callback reporting the new checked state after it changes.
 */
package app.ui.budget;

public interface ShareResultListener {
    void onCheckedChange(boolean isChecked);
}
