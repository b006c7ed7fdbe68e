/*
 * Raw Comparator that casts both arguments to IncomeCategory, so sorting a list that holds other
 * element types throws ClassCastException.
 */
package app.util;

import in.dortavik.timelybills.model.IncomeCategory;

import java.util.Comparator;

/**
 * Orders income categories by name, case-sensitive. A null category or name sorts after a named one.
 */
public class IncomeCategoryNameComparator implements Comparator {


    public IncomeCategoryNameComparator() {
    }


    /**
     * String.compareTo orders by character code, so uppercase names come before lowercase ones,
     * for example "Zoo" before "apple". Two sides without names compare as 0.
     */
    public int compareByName(final IncomeCategory cat1, final IncomeCategory cat2) {
        if (cat1 != null && cat1.getName() != null && cat2 != null && cat2.getName() != null) {
            if (cat1.getName().compareTo( cat2.getName()) > 0) {
                return 1;
            } else if (cat1.getName().compareTo( cat2.getName()) < 0) {
                return -1;
            }
        } else if (cat1 != null && cat1.getName() != null) {
            return -1;
        } else if (cat2 != null && cat2.getName() != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((IncomeCategory)lhs,(IncomeCategory)rhs);
    }
}
