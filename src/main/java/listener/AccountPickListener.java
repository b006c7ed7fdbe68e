package listener;

import java.util.List;

import in.dortavik.timelybills.model.AccountModel;

/**
 * Told which account was picked in an account list sheet, together with the list it was picked
 * from.
 */
public interface AccountPickListener {

    void onAccountPicked(List accountList, AccountModel selectedAccount);
}
