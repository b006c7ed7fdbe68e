/*
 * Orders recurring notification models first by recurring category id and then by recurring count.
 * A null model, null category id or null count on either side counts as equal.
 */
package app.bills.notify;

import in.dortavik.timelybills.model.RecurringNotificationModel;

import java.util.Comparator;
import java.util.Objects;

public class RecurringNotificationComparator implements Comparator<RecurringNotificationModel> {
    @Override
    public int compare(RecurringNotificationModel rnm1, RecurringNotificationModel rnm2) {
        int resp = 0;
        // A null model or null category id on either side gives 0 at once, before any count is
        // compared.
        if (rnm1 == null || rnm1.getRecurringCategoryId() == null || rnm2 == null || rnm2.getRecurringCategoryId() == null) return resp;
        if (rnm1.getRecurringCategoryId() > rnm2.getRecurringCategoryId()) {
            resp = 1;
        } else if (rnm1.getRecurringCategoryId() < rnm2.getRecurringCategoryId()) {
            resp = -1;
        } else if (rnm1.getRecurringCount() != null
                && rnm2.getRecurringCount() != null
                && rnm1.getRecurringCount() > rnm2.getRecurringCount()) {
            resp = 1;
        } else if ((rnm1.getRecurringCount() != null && rnm2.getRecurringCount() != null && Objects.equals(rnm1.getRecurringCount() ,rnm2.getRecurringCount())) || rnm1.getRecurringCount() == null || rnm2.getRecurringCount() == null || rnm1.getRecurringCount() >= rnm2.getRecurringCount()) {
            resp = 0;
        } else {
            resp = -1;
        }
        return resp;
    }
}
