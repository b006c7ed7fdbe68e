package report;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import in.dortavik.timelybills.model.UserExpenseData;

/**
 * Income and expense totals of a period, as the transaction queries sum them; the cashflow screens
 * also hand a period's range, type and split totals on in it (Bundle argument).
 */
public class CashflowData implements Serializable {

	/** Where a period lies against today (CalendarDayUtil.getCashflowMonthType). */
	public static final int TYPE_PAST = 1;
	public static final int TYPE_CURRENT = 2;
	public static final int TYPE_FUTURE = 3;
	/** The period type a screen assumes until it has worked out its own. */
	public static final int DEFAULT_MONTH_TYPE = TYPE_CURRENT;

	private Double incomeAmount;
	private Double expenseAmount;
	/** Income and expense of the period per user id; null when the query did not split them. */
	private Map<String, UserExpenseData> userExpenseMap;
	/** A grouped total's key (TransactionQueryService.getTotalTrnxGroupByParam2): category id or merchant name. */
	private String groupKey;
	/** The category of a total grouped by category. */
	private Integer categoryId;

	private Date startDate;
	private Date endDate;
	/** FreqRangeEnum value of the period. */
	private int frequency;
	/** TYPE_PAST, TYPE_CURRENT or TYPE_FUTURE. */
	private int periodType = DEFAULT_MONTH_TYPE;
	private String rangeStartText;
	private Double incomeUntilToday;
	private Double upcomingIncome;
	private Double expenseUntilToday;
	private Double upcomingExpense;
	private Double nonPaidBillAmount;
	private Double balance;
	private Double balanceUntilToday;
	private Double previousIncome;
	private Double previousExpense;

	public CashflowData() {
	}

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

	public String getGroupKey() {
		return groupKey;
	}

	public void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	/** A grouped total's main amount: what was spent. */
	public Double getPrimaryAmount() {
		return expenseAmount;
	}

	/** A grouped total's other amount: what came in. */
	public Double getSecondaryAmount() {
		return incomeAmount;
	}

	public Map<String, UserExpenseData> getUserExpenseMap() {
		return userExpenseMap;
	}

	public void setUserExpenseMap(Map<String, UserExpenseData> userExpenseMap) {
		this.userExpenseMap = userExpenseMap;
	}

	public void setIncomeAmount(Double incomeAmount) {
		this.incomeAmount = incomeAmount;
	}

	public void setExpenseAmount(Double expenseAmount) {
		this.expenseAmount = expenseAmount;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getPeriodType() {
		return periodType;
	}

	public void setPeriodType(int periodType) {
		this.periodType = periodType;
	}

	public String getRangeStartText() {
		return rangeStartText;
	}

	public void setRangeStartText(String rangeStartText) {
		this.rangeStartText = rangeStartText;
	}

	public Double getIncomeUntilToday() {
		return incomeUntilToday;
	}

	public void setIncomeUntilToday(Double incomeUntilToday) {
		this.incomeUntilToday = incomeUntilToday;
	}

	public Double getUpcomingIncome() {
		return upcomingIncome;
	}

	public void setUpcomingIncome(Double upcomingIncome) {
		this.upcomingIncome = upcomingIncome;
	}

	public Double getExpenseUntilToday() {
		return expenseUntilToday;
	}

	public void setExpenseUntilToday(Double expenseUntilToday) {
		this.expenseUntilToday = expenseUntilToday;
	}

	public Double getUpcomingExpense() {
		return upcomingExpense;
	}

	public void setUpcomingExpense(Double upcomingExpense) {
		this.upcomingExpense = upcomingExpense;
	}

	/** Upcoming income less upcoming expense; null while either is unknown. */
	public Double getNetUpcomingAmount() {
		if (upcomingIncome == null || upcomingExpense == null) {
			return null;
		}
		return upcomingIncome - upcomingExpense;
	}

	public Double getNonPaidBillAmount() {
		return nonPaidBillAmount;
	}

	public void setNonPaidBillAmount(Double nonPaidBillAmount) {
		this.nonPaidBillAmount = nonPaidBillAmount;
	}

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public Double getBalanceUntilToday() {
		return balanceUntilToday;
	}

	public void setBalanceUntilToday(Double balanceUntilToday) {
		this.balanceUntilToday = balanceUntilToday;
	}

	public Double getPreviousIncome() {
		return previousIncome;
	}

	public void setPreviousIncome(Double previousIncome) {
		this.previousIncome = previousIncome;
	}

	public Double getPreviousExpense() {
		return previousExpense;
	}

	public void setPreviousExpense(Double previousExpense) {
		this.previousExpense = previousExpense;
	}
}
