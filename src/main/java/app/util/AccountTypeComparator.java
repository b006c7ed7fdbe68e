/*
 * Sorts account types by ascending display order.
 */
package app.util;

import in.dortavik.timelybills.model.AccountType;

import java.util.Comparator;

public class AccountTypeComparator implements Comparator<AccountType> {

    @Override
    public int compare(AccountType a, AccountType b) {
        return compareDisplayOrder(a, b);
    }

    public int compareDisplayOrder(AccountType a, AccountType b) {
        int value=0;
        // If either type or its display order is null, the pair compares equal (0) and is not
        // moved ahead of or behind the other.
        if ( (a!=null)  && (a.getDisplayOrder() != null)
                && (b!=null) && (b.getDisplayOrder() != null)) {

            if (a.getDisplayOrder() < b.getDisplayOrder()) {
            	value= -1;
            } else if (a.getDisplayOrder() > b.getDisplayOrder()) {
            	value=1;
            }
        }
        return value;
    }

}
