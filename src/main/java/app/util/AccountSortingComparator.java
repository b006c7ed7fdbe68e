package app.util;

import in.dortavik.timelybills.model.AccountModel;

import java.util.Comparator;

/**
 * Orders accounts by sorting order ascending, with balance descending breaking ties only when both
 * use the default order.
 */
public final class AccountSortingComparator implements Comparator<AccountModel> {

    @Override
    public int compare(AccountModel a, AccountModel b) {
        return compareSortingOrder(a, b);
    }

    public int compareSortingOrder(AccountModel a, AccountModel b) {
        int value=0;
        Integer orderA=null, orderB=null;

        if (a!=null) {
            orderA=a.getSortingOrder();
        }
        if (b!=null) {
            orderB=b.getSortingOrder();
        }
        // A missing account or order sorts after any present order; two missing orders compare
        // equal, so their ordering stays as it was.
        if (orderA == null || orderB == null) {
            if (orderA != null) {
                return -1;
            } else if (orderB != null) {
                return 1;
            }
            return 0;
        }
        if ( (orderA!=null) && (orderB!=null)) {

            // Integer == compares references; this holds only when both values are the same cached
            // Integer instance as the default.
            if ((orderA!=null && orderB!=null)
                    && (orderA == AccountModel.DEFAULT_SORTING_ORDER)
                    && (orderB == AccountModel.DEFAULT_SORTING_ORDER)) { // if both accounts have the default order, then sort using balance. Accounts with higher balance come first.
                // A null balance counts as 0, so with balances 50 and null the account with 50
                // comes first.
                double balA=0;
                double balB=0;
                if (a.getCurrentBalance() != null) {
                    balA = a.getCurrentBalance().doubleValue();
                }
                if (b.getCurrentBalance() != null) {
                    balB = b.getCurrentBalance().doubleValue();
                }
                value = Double.compare(balB, balA);
            } else if ((orderA != null && orderB != null)) {
                if (orderA < orderB) {
                    value = -1;
                } else if (orderA > orderB) {
                    value = 1;
                }
            }
        }
        return value;
    }

}
