/*
 * Receives an action on a NotificationItem together with its list position.
 */
package app.notification2;

import app.notification2.model.NotificationItem;

public interface ItemActionCallback {
    void onItemAction(NotificationItem item, int position);
}
