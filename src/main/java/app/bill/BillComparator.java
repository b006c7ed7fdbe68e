package app.bill;

import in.dortavik.timelybills.model.BillNotificationModel;

import java.util.Comparator;

/**
 * Orders bills by due date, earliest first; bills without a due date sort last.
 */
public class BillComparator implements Comparator<BillNotificationModel> {

    @Override
    public int compare(BillNotificationModel b1, BillNotificationModel b2) {
        if (b1.getBillDueDate() == null && b2.getBillDueDate() == null) {
            return 0;
        } else if (b1.getBillDueDate() == null) {
            return 1;
        } else if (b2.getBillDueDate() == null) {
            return -1;
        }
        return b1.getBillDueDate().compareTo(b2.getBillDueDate());
    }
}
