/*
 * Carries eight summary totals from whatever computes them to whatever shows them: bills paid,
 * overdue and upcoming; expense and income, both overall and for the month; and the monthly
 * budget. It only stores values: each getter returns exactly what its setter last received, and
 * nothing here adds, checks or derives one total from another.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape; adding, removing or
 * retyping a field makes copies serialized before the change fail to deserialize.
 */
public class HomeStatsData implements Serializable {


    /**
     * Every total is a boxed Double that starts null, so a total never set reads back as null, and
     * unboxing it into a double throws NullPointerException.
     */
    private Double billAmountPaid;
    private Double billAmountOverdue;
    private Double billAmountUpcoming;
    private Double expenseAmountOverall;
    private Double expenseAmountMonthly;
    private Double incomeAmountOverall;
    private Double incomeAmountMonthly;
    private Double budgetMonthly;

    public HomeStatsData() {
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

    public Double getExpenseAmountOverall() {
        return expenseAmountOverall;
    }

    public void setExpenseAmountOverall(Double expenseAmountOverall) {
        this.expenseAmountOverall = expenseAmountOverall;
    }

    public Double getExpenseAmountMonthly() {
        return expenseAmountMonthly;
    }

    public void setExpenseAmountMonthly(Double expenseAmountMonthly) {
        this.expenseAmountMonthly = expenseAmountMonthly;
    }

    public Double getIncomeAmountOverall() {
        return incomeAmountOverall;
    }

    public void setIncomeAmountOverall(Double incomeAmountOverall) {
        this.incomeAmountOverall = incomeAmountOverall;
    }

    public Double getIncomeAmountMonthly() {
        return incomeAmountMonthly;
    }

    public void setIncomeAmountMonthly(Double incomeAmountMonthly) {
        this.incomeAmountMonthly = incomeAmountMonthly;
    }

    public Double getBudgetMonthly() {
        return budgetMonthly;
    }

    public void setBudgetMonthly(Double budgetMonthly) {
        this.budgetMonthly = budgetMonthly;
    }

}
