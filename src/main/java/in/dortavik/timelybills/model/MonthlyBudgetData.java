/*
 * Holds one month's budget figures as a caller sets them: the budget, carry-forward amount,
 * effective budget, expense, alert percentage and whether the user defined the budget. Nothing
 * here computes effectiveBudgetAmount from the other amounts, so any relation between them is kept
 * by whoever sets them.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.Date;

public class MonthlyBudgetData implements Serializable {


    private Double budgetAmount;
    /**
     * getMonth and setMonth pass the same Date object, not a copy, so changing the Date a caller
     * holds also changes this month.
     */
    private Date month;
    /**
     * A nullable Integer with no range check here.
     */
    private Integer alertPercentage;
    private Double carryForwardAmount;
    private Double expenseAmount;
    /**
     * A boxed Boolean: when unset it reads as null, not false.
     */
    private Boolean isMonthlyBudgetDefinedByUser;
    private Double effectiveBudgetAmount;

    public MonthlyBudgetData() {
    }

    public Double getBudgetAmount() {
        return budgetAmount;
    }

    public void setBudgetAmount(Double budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public Date getMonth() {
        return month;
    }

    public void setMonth(Date month) {
        this.month = month;
    }

    public Integer getAlertPercentage() {
        return alertPercentage;
    }

    public void setAlertPercentage(Integer alertPercentage) {
        this.alertPercentage = alertPercentage;
    }

    public Double getCarryForwardAmount() {
        return carryForwardAmount;
    }

    public void setCarryForwardAmount(Double carryForwardAmount) {
        this.carryForwardAmount = carryForwardAmount;
    }

    public Double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(Double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public Boolean getIsMonthlyBudgetDefinedByUser() {
        return isMonthlyBudgetDefinedByUser;
    }

    public void setIsMonthlyBudgetDefinedByUser(Boolean isMonthlyBudgetDefinedByUser) {
        this.isMonthlyBudgetDefinedByUser = isMonthlyBudgetDefinedByUser;
    }

    public Double getEffectiveBudgetAmount() {
        return effectiveBudgetAmount;
    }

    public void setEffectiveBudgetAmount(Double effectiveBudgetAmount) {
        this.effectiveBudgetAmount = effectiveBudgetAmount;
    }

}
