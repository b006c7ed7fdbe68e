/*
 * Callbacks for a picked account and a refresh request; AccountAdapter calls onAccountSelected.
 */
package app.selector;

import in.dortavik.timelybills.model.AccountModel;

public interface AccountActionListener {

    void onAccountSelected(AccountModel account);
    void onRefresh();
}
