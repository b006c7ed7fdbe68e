package in.dortavik.timelybills.utils;

import app.util.AccountUtils;
import in.dortavik.timelybills.model.AccountModel;

/**
 * Account helpers of the account list; the rest of them stand in app.util.AccountUtils.
 */
public class AccountUtil {

	/**
	 * Current balance from the opening balance and the account's expense and income totals: the
	 * signed opening balance (negated for debt types) plus the signed change those totals make.
	 */
	public static Double getAccountBalanceCurrent(AccountModel accountModel, Double expenseAmount, Double incomeAmount) {
		Double balance = 0.0D;
		if (accountModel != null) {
			balance = AccountUtils.getSignedBalance(accountModel)
					+ AccountUtils.calculateBalanceDelta(accountModel.getAccountType(), expenseAmount, incomeAmount);
		}
		return balance;
	}
}
