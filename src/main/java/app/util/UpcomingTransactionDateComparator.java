/*
 * Sorts transactions by their next upcoming date, soonest first, relative to the start of today,
 * which each comparison reads again from the clock. Items with no upcoming date sort after every
 * dated one. Both arguments must be non-null.
 */
package app.util;

import in.dortavik.timelybills.model.TransactionModel;

import java.util.Comparator;
import java.util.Date;

public class UpcomingTransactionDateComparator implements Comparator {

    public UpcomingTransactionDateComparator() {
    }

    /**
     * The effective date is the item's own time when that is today or later, otherwise its next
     * date, and only if still 0 its next repeat date. A date still before today counts as none; a
     * past next date also blocks the repeat-date fallback. Example: an item dated yesterday with a
     * next date in two days sorts after an item dated tomorrow.
     */
    public int compareByDueDate(final TransactionModel trnx1, final TransactionModel trnx2) {
        Date todaysDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
        trnx1.getDateTime();
        Long trnxDate1 = 0L;
        Long trnxDate2 = 0L;

        if(trnx1.getTime() >= todaysDate.getTime()) {
            trnxDate1 = trnx1.getTime();
        } else if(trnx1.getNextDate() != null) {
            trnxDate1 = trnx1.getNextDate().getTime();
        }
        if(trnx2.getTime() >= todaysDate.getTime()) {
            trnxDate2 = trnx2.getTime();
        } else if(trnx2.getNextDate() != null) {
            trnxDate2 = trnx2.getNextDate().getTime();
        }
        if(trnxDate1 == 0 && trnx1.getNextRepeatDate() != null) {
            trnxDate1 = trnx1.getNextRepeatDate().getTime();
        }
        if(trnxDate2 == 0 && trnx2.getNextRepeatDate() != null) {
            trnxDate2 = trnx2.getNextRepeatDate().getTime();
        }
        // If the left item has no upcoming date it sorts later, unless the right item also
        // lacks one, in which case both are treated as equal.
        if((trnxDate1 == 0) || (trnxDate1) < (todaysDate.getTime())) {
            return ((trnxDate2 == 0) || (trnxDate2 < todaysDate.getTime())) ? 0 : 1;
        } else if((trnxDate2 == 0) || (trnxDate2 < todaysDate.getTime())) {
            return - 1;
        }
        if (trnxDate1 < trnxDate2) {
            return - 1;
        } else if(trnxDate1 > trnxDate2) {
            return 1;
        }
        return 0;
    }


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByDueDate((TransactionModel)lhs,(TransactionModel)rhs );
    }
}
