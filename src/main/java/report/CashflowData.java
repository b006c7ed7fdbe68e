package report;

import java.util.Map;

import in.dortavik.timelybills.model.UserExpenseData;

/**
 * Income and expense totals of a period, as the transaction queries sum them.
 */
public class CashflowData {

	/** Where a period lies against today (CalendarDayUtil.getCashflowMonthType). */
	public static final int TYPE_PAST = 1;
	public static final int TYPE_CURRENT = 2;
	public static final int TYPE_FUTURE = 3;

	private final Double incomeAmount;
	private final Double expenseAmount;
	/** Income and expense of the period per user id; null when the query did not split them. */
	private Map<String, UserExpenseData> userExpenseMap;

	public CashflowData(Double incomeAmount, Double expenseAmount) {
		this.incomeAmount = incomeAmount;
		this.expenseAmount = expenseAmount;
	}

	public Double getIncomeAmount() {
		return incomeAmount;
	}

	public Double getExpenseAmount() {
		return expenseAmount;
	}

	public Map<String, UserExpenseData> getUserExpenseMap() {
		return userExpenseMap;
	}

	public void setUserExpenseMap(Map<String, UserExpenseData> userExpenseMap) {
		this.userExpenseMap = userExpenseMap;
	}
}
