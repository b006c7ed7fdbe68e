/*
 * Callback that receives a selected date, a monthly occurrence value and an optional type.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import java.util.Date;

public interface OnMonthOccurenceSelectListener {

    public void onSelectMonthOccurence(Date dateSelected, int occursMonthlyOn, Integer type);
}
