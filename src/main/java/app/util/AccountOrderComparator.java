/*
 * Orders accounts for listing by three keys in turn: account group type, then account type, then
 * creation time, each ascending, so older accounts come first within a type. Both arguments are
 * cast to AccountModel.
 */
package app.util;

import in.dortavik.timelybills.model.AccountModel;

import java.util.Comparator;

public class AccountOrderComparator implements Comparator {

    public AccountOrderComparator() {
    }

    /**
     * If the group types are equal, or either one is null, the group comparison decides nothing
     * and the account type comparison takes over. A null account, or a null type on either side,
     * compares as 0. Example: same group and type with create times 10 and 20 gives -1.
     */
    public int compareByAccountOrder(final AccountModel account1, final AccountModel account2) {
        if (account1 != null && account2 != null) {
            if (account1.getAccountGroupType() != null && account2.getAccountGroupType() != null
                    && account1.getAccountGroupType().intValue() != account2.getAccountGroupType().intValue()) {
                return account1.getAccountGroupType().intValue() < account2.getAccountGroupType().intValue() ? -1 : 1;
            } else if (account1.getAccountType() != null && account2.getAccountType() != null) {
                if (account1.getAccountType().intValue() < account2.getAccountType().intValue()) {
                    return -1;
                } else if (account1.getAccountType().intValue() > account2.getAccountType().intValue()) {
                    return 1;
                } else if (account1.getCreateTime() != null && account2.getCreateTime() != null) {
                    if (account1.getCreateTime() > account2.getCreateTime()) {
                        return 1;
                    } else if (account1.getCreateTime() != account2.getCreateTime()
                            && account1.getCreateTime() < account2.getCreateTime()) {
                        return -1;
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByAccountOrder((AccountModel)lhs,(AccountModel)rhs);
    }
}
