/*
 * Holds one date's totals: expense amount, income amount and expense count, all boxed and null
 * until set. setDate stores the caller's Date object itself, so later changes to that object show
 * through getDate.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.Date;

public class DateExpenseData implements Serializable {


    private Double expenseAmount;
    private Date date;
    private Double incomeAmount;
    private Integer expenseCount;

    public DateExpenseData() {
    }

    public Double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(Double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Double getIncomeAmount() {
        return incomeAmount;
    }

    public Integer getExpenseCount() {
        return expenseCount;
    }

    public void setExpenseCount(Integer expenseCount) {
        this.expenseCount = expenseCount;
    }

}
