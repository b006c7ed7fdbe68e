/*
 * Holds one month's budget and spending totals. Every field starts at 0.0 and is changed through
 * its setter, or directly by code in the same package or a subclass. getEffectiveBudgetedExpense
 * adds the carry-forward total to the budgeted expense; setting either of them to null makes that
 * sum throw when it is unboxed.
 */
package in.dortavik.timelybills.budgetmanager;

public class MonthlyBudgetStats {

	protected Double monthlyBudgetedExpense = 0.0;
	protected Double monthlyExpenseTotalForBudgetedCategory = 0.0;
	protected Double monthlyExpenseTotal = 0.0;
	protected Double monthlyIncomeTotal = 0.0;
	protected Double monthlyBudgetedIncome = 0.0;
	protected Double monthlyReservedTotal = 0.0;
	protected Double monthlyCarryForwardTotal = 0.0;

	/**
	 * Example: a budgeted expense of 1000 plus a carry-forward of 150 gives 1150.
	 */
	public Double getEffectiveBudgetedExpense() {
		return monthlyBudgetedExpense + monthlyCarryForwardTotal;
	}

	public Double getMonthlyBudgetedExpense() {
		return monthlyBudgetedExpense;
	}

	public Double getMonthlyBudgetedIncome() {
		return monthlyBudgetedIncome;
	}

	public Double getMonthlyCarryForwardTotal() {
		return monthlyCarryForwardTotal;
	}

	public Double getMonthlyExpenseTotal() {
		return monthlyExpenseTotal;
	}

	public Double getMonthlyExpenseTotalForBudgetedCategory() {
		return monthlyExpenseTotalForBudgetedCategory;
	}

	public Double getMonthlyIncomeTotal() {
		return monthlyIncomeTotal;
	}

	public Double getMonthlyReservedTotal() {
		return monthlyReservedTotal;
	}

	public void setMonthlyBudgetedExpense(Double monthlyBudgetedExpense) {
		this.monthlyBudgetedExpense = monthlyBudgetedExpense;
	}

	public void setMonthlyBudgetedIncome(Double monthlyBudgetedIncome) {
		this.monthlyBudgetedIncome = monthlyBudgetedIncome;
	}

	public void setMonthlyCarryForwardTotal(Double monthlyCarryForwardTotal) {
		this.monthlyCarryForwardTotal = monthlyCarryForwardTotal;
	}

	public void setMonthlyExpenseTotal(Double monthlyExpenseTotal) {
		this.monthlyExpenseTotal = monthlyExpenseTotal;
	}

	public void setMonthlyExpenseTotalForBudgetedCategory(Double monthlyExpenseTotalForBudgetedCategory) {
		this.monthlyExpenseTotalForBudgetedCategory = monthlyExpenseTotalForBudgetedCategory;
	}

	public void setMonthlyIncomeTotal(Double monthlyIncomeTotal) {
		this.monthlyIncomeTotal = monthlyIncomeTotal;
	}

	public void setMonthlyReservedTotal(Double monthlyReservedTotal) {
		this.monthlyReservedTotal = monthlyReservedTotal;
	}
}
