/*
 * Reports edit or delete of a recurring notification at a position, and dismissal by position
 * alone.
 */
package app.notification2;

import in.dortavik.timelybills.model.RecurringNotificationModel;

public interface RecurringNotificationListener {
    void onEdit(RecurringNotificationModel notificationModel, int position);
    void onDelete(RecurringNotificationModel notificationModel, int position);
    void onDismiss(int position);
}
