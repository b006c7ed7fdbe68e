package in.dortavik.timelybills.utils;

import app.util.AccountUtils;
import in.dortavik.timelybills.model.AccountModel;

/**
 * Account helpers of the account list; the rest of them stand in app.util.AccountUtils.
 */
public class AccountUtil {

	/**
	 * The account's current balance, which the saves of its transactions keep up to date (as its
	 * detail and the net worth show it); an account without one yet has the signed opening balance
	 * (negated for debt types) plus the signed change of the given expense and income totals.
	 */
	public static Double getAccountBalanceCurrent(AccountModel accountModel, Double expenseAmount, Double incomeAmount) {
		Double balance = 0.0D;
		if (accountModel != null && accountModel.getCurrentBalance() != null) {
			balance = accountModel.getCurrentBalance();
		} else if (accountModel != null) {
			balance = AccountUtils.getSignedBalance(accountModel)
					+ AccountUtils.calculateBalanceDelta(accountModel.getAccountType(), expenseAmount, incomeAmount);
		}
		return balance;
	}
}
