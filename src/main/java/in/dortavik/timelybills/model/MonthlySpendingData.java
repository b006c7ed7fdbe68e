/*
 * Holds one month's expense and income totals and counts, plus an expanded flag for that month's
 * list. Fields are set and read as given, and no total is derived from another.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.Date;

public class MonthlySpendingData implements Serializable {


    /**
     * Stored and returned as the same Date object, so a caller that changes it changes this record
     * too.
     */
    private Date date;
    /**
     * The only field with a starting value: a new object reports false from isMonthlyListExpanded,
     * not null, unlike the totals and counts.
     */
    private Boolean monthlyListExpanded = false;
    private Double expenseAmount;
    private Double incomeAmount;
    private Integer expenseCount;
    private Integer incomeCount;

    public MonthlySpendingData() {
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Boolean isMonthlyListExpanded() {
        return monthlyListExpanded;
    }

    public Double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(Double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public Double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(Double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public Integer getExpenseCount() {
        return expenseCount;
    }

    public void setExpenseCount(Integer expenseCount) {
        this.expenseCount = expenseCount;
    }

    public Integer getIncomeCount() {
        return incomeCount;
    }

    public void setIncomeCount(Integer incomeCount) {
        this.incomeCount = incomeCount;
    }

}
