/*
 * Orders accounts by current balance, largest first, through a raw Comparator that casts both
 * arguments to AccountModel.
 */
package app.util;

import in.dortavik.timelybills.model.AccountModel;

import java.util.Comparator;

public class AccountBalanceComparator implements Comparator {


    public AccountBalanceComparator() {
    }

    /**
     * Both accounts need a non-null account type and balance, or the pair compares as 0. Example:
     * balances 500 and 200 give -1, so 500 comes first.
     */
    public int compareByBalance(final AccountModel account1, final AccountModel account2) {
        if (account1 != null && account1.getAccountType() != null && account2 != null && account2.getAccountType() != null
                && account1.getCurrentBalance() != null && account2.getCurrentBalance() != null) {
            if (account1.getCurrentBalance() > account2.getCurrentBalance()) {
                return -1;
            } else if (account1.getCurrentBalance() != account2.getCurrentBalance()) {
                if (account1.getCurrentBalance() < account2.getCurrentBalance()) {
                    return 1;
                }
            }
        }
        return 0;
    }


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByBalance((AccountModel)lhs,(AccountModel)rhs);
    }
}
