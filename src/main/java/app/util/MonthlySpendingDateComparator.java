package app.util;

import in.dortavik.timelybills.model.MonthlySpendingData;

import java.util.Comparator;

/**
 * Orders newest date first. A null item or an item with a null date sorts after all dated
 * items; two such items compare as equal.
 */
public class MonthlySpendingDateComparator implements Comparator<MonthlySpendingData> {

    @Override
    public int compare(MonthlySpendingData o1, MonthlySpendingData o2) {
        int cmp = 0;

        if (o1 != null && o1.getDate() != null) {
            if (o2 != null && o2.getDate() != null) {
                if (o1.getDate().after(o2.getDate())) {
                    cmp = -1;
                } else if (o1.getDate().before(o2.getDate())) {
                    cmp = 1;
                }
            } else {
                cmp = -1;
            }
        } else if (o2 != null && o2.getDate() != null) {
            cmp = 1;
        }

        return cmp;
    }
}
