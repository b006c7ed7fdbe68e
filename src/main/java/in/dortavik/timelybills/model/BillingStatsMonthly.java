/*
 * A plain ORMLite-mapped holder with no logic of its own. ORMLite builds instances through the
 * no-argument constructor and fills the annotated fields directly when it reads rows. It writes
 * them back the same way. Every column uses a boxed type, so a column that was never written reads
 * back as null, and callers must check for null before unboxing a count or amount.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * Bill, expense, income and budget totals of one month. Row of the Billing_Stats_Monthly table.
 */
@DatabaseTable(tableName = "Billing_Stats_Monthly")
public class BillingStatsMonthly implements Serializable {

    public static final String FIELD_NAME_monthEndDate = "monthEndDate";
    public static final String FIELD_NAME_monthStartDate = "monthStartDate";

    /**
     * Assigned by the database on insert. Leave it null on a new object, and ORMLite writes the
     * generated key back into it after a create.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "billCountOverdue")
    private Integer billCountOverdue;
    @DatabaseField(columnName = "billCountUpcoming")
    private Integer billCountUpcoming;
    /**
     * The column name starts with a capital B, unlike the field and the other count columns. Raw
     * SQL or query-builder calls that name this column must use this exact spelling.
     */
    @DatabaseField(columnName = "BillCountRecurring")
    private Integer billCountRecurring;
    /**
     * Amounts are Double, so sums kept here carry binary floating-point rounding; for example, 0.1
     * + 0.2 is stored as 0.30000000000000004.
     */
    @DatabaseField(columnName = "expensesAmount")
    private Double expensesAmount;
    @DatabaseField(columnName = "incomeAmount")
    private Double incomeAmount;
    @DatabaseField(columnName = "budgetAmount")
    private Double budgetAmount;
    @DatabaseField(columnName = "billMonthYear")
    private Date billMonthYear;
    @DatabaseField(columnName = "billAmountPaid")
    private Double billAmountPaid;
    @DatabaseField(columnName = "billAmountOverdue")
    private Double billAmountOverdue;
    @DatabaseField(columnName = "billAmountUpcoming")
    private Double billAmountUpcoming;
    @DatabaseField(columnName = "expensesOverallAmount")
    private Double expensesOverallAmount;
    @DatabaseField(columnName = "incomeOverallAmount")
    private Double incomeOverallAmount;

    /**
     * Needed by ORMLite, which creates a row object before setting its fields by reflection.
     */
    public BillingStatsMonthly() {
    }

    /**
     * The three bill counts have getters only in this class, so their values come from rows read
     * from the table rather than from setters.
     */
    public Integer getBillCountOverdue() {
        return billCountOverdue;
    }

    public Integer getBillCountUpcoming() {
        return billCountUpcoming;
    }

    public Integer getBillCountRecurring() {
        return billCountRecurring;
    }

    public Double getExpensesAmount() {
        return expensesAmount;
    }

    public void setExpensesAmount(Double expensesAmount) {
        this.expensesAmount = expensesAmount;
    }

    public Double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(Double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public Double getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(Double budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public void setBillMonthYear(Date billMonthYear) {
        this.billMonthYear = billMonthYear;
    }

    public Double getBillAmountPaid() {
        return billAmountPaid;
    }

    public void setBillAmountPaid(Double billAmountPaid) {
        this.billAmountPaid = billAmountPaid;
    }

    public Double getBillAmountOverdue() {
        return billAmountOverdue;
    }

    public void setBillAmountOverdue(Double billAmountOverdue) {
        this.billAmountOverdue = billAmountOverdue;
    }

    public Double getBillAmountUpcoming() {
        return billAmountUpcoming;
    }

    public void setBillAmountUpcoming(Double billAmountUpcoming) {
        this.billAmountUpcoming = billAmountUpcoming;
    }

    public Double getExpensesOverallAmount() {
        return expensesOverallAmount;
    }

    public void setExpensesOverallAmount(Double expensesOverallAmount) {
        this.expensesOverallAmount = expensesOverallAmount;
    }

    public Double getIncomeOverallAmount() {
        return incomeOverallAmount;
    }

    public void setIncomeOverallAmount(Double incomeOverallAmount) {
        this.incomeOverallAmount = incomeOverallAmount;
    }

}
