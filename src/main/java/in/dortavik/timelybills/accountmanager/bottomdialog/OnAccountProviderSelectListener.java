/*
 * Callback carrying the whole account list together with the account that was picked.
 */
package in.dortavik.timelybills.accountmanager.bottomdialog;

import in.dortavik.timelybills.model.AccountModel;

import java.util.List;

public interface OnAccountProviderSelectListener {
    void onSelectAccountProviderInteraction(List<AccountModel> listAccounts, AccountModel selected);
}
