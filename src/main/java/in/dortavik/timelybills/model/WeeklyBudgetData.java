/*
 * Serializable holder for one week's figures: a start date, an end date, the amount spent and the
 * budget amount. Every field is a reference type that the constructor leaves unset, so each reads
 * null until its setter runs, and readers must handle that null.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.Date;

public class WeeklyBudgetData implements Serializable {


    private Date startDate;
    private Date endDate;
    private Double expenseAmount;
    private Double budgetAmount;

    public WeeklyBudgetData() {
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

    public Double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(Double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public Double getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(Double budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

}
