package app.util;

import in.dortavik.timelybills.model.UserExpenseData;

import java.util.Comparator;

/**
 * Sorts contributions by expense amount, largest first. A null entry or amount sorts last; such
 * entries compare as equal to each other.
 */
public class UserExpenseComparator implements Comparator {

    public UserExpenseComparator() {
    }

    public int compareByExpenseAmount(final UserExpenseData user1, final UserExpenseData user2) {
        if (user1 != null && user1.getExpenseAmount() != null && user2 != null && user2.getExpenseAmount() != null) {
            if (user1.getExpenseAmount() > user2.getExpenseAmount()) {
                return -1;
            } else if (user1.getExpenseAmount() != user2.getExpenseAmount() && user1.getExpenseAmount() < user2.getExpenseAmount()) {
                return 1;
            }
        } else if (user1 != null && user1.getExpenseAmount() != null) {
            return -1;
        } else if (user2 != null && user2.getExpenseAmount() != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByExpenseAmount((UserExpenseData)lhs,(UserExpenseData)rhs);
    }
}
