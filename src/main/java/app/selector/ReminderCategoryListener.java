/*
 * Receives the reminder category whose row was tapped in ReminderCategoryAdapter.
 */
package app.selector;

import in.dortavik.timelybills.model.ReminderCategory;

public interface ReminderCategoryListener {

    void onReminderCategorySelected(ReminderCategory category);
}
