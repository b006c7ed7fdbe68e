/*
 * Serializable holder that pairs a UserModel with Double totals for expense, income and refund,
 * plus a separate userId string. All values are boxed and start null under the no-arg constructor,
 * and nothing here keeps userId in step with user.getUserId().
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class UserExpenseData implements Serializable {


    private Double expenseAmount;
    private Double incomeAmount;
    private String userId;
    private Double refundAmount;
    private UserModel user;

    public UserExpenseData() {
    }

    /**
     * Arguments run user, userId, expense, income, refund. The three Doubles sit side by side, so
     * swapping them still compiles.
     */
    public UserExpenseData(UserModel user, String userId, Double expenseAmount, Double incomeAmount, Double refundAmount) {
        this.user = user;
        this.userId = userId;
        this.expenseAmount = expenseAmount;
        this.incomeAmount = incomeAmount;
        this.refundAmount = refundAmount;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRefundAmount(Double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

}
