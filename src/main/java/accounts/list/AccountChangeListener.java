/*
 * Defines a callback that reports an account and its new checked state.
 */
package accounts.list;

import in.dortavik.timelybills.model.AccountModel;

public interface AccountChangeListener {
    void onAccountToggled(AccountModel account, boolean isChecked);
}
