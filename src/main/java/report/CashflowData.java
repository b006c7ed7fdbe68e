package report;

/**
 * Income and expense totals of a period, as the transaction queries sum them.
 */
public class CashflowData {

	private final Double incomeAmount;
	private final Double expenseAmount;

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
}
