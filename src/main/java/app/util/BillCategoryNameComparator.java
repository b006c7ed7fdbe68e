/*
 * Orders bill categories by name, ascending, using case-sensitive String.compareTo.
 */
package app.util;

import in.dortavik.timelybills.model.BillCategory;

import java.util.Comparator;

public class BillCategoryNameComparator implements Comparator<BillCategory> {

    @Override
    public int compare(BillCategory o1, BillCategory o2) {
        int cmp = 0;

        // A null category or null name sorts after every named one; two such entries compare as
        // equal.
        if (o1 != null && o1.getName() != null) {
            if (o2 != null && o2.getName() != null) {
                // Only the sign of compareTo is kept, so the result is always -1, 0 or 1.
                if (o1.getName().compareTo(o2.getName()) > 0) {
                    cmp = 1;
                } else if (o1.getName().compareTo(o2.getName()) < 0) {
                    cmp = -1;
                }
            } else {
                cmp = -1;
            }
        } else if (o2 != null && o2.getName() != null) {
            cmp = 1;
        }
        return cmp;
    }
}
