/*
 * Callback that receives the chosen weekly occurrence value as an int.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

public interface OnWeekOccurrenceSelectListener {
    public void onSelectWeekOccurrence(int occursWeeklyOn);
}
