/*
 * Holds the outcome of a goal progress calculation as a Serializable bean: numeric amounts next to
 * their formatted text, plus a status type and a month count. It stores whatever the setters pass
 * and computes nothing itself.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class GoalProgressComputeModel implements Serializable {


    /**
     * Boxed flag, null until setLoanAccountTypeGoal is called.
     */
    private Boolean loanAccountTypeGoal;
    private Double actualSavedAmount;
    private Double currentMonthGoalTnxAmount;
    /**
     * Count of months as a boxed Integer; null until set, and no range check rejects negatives.
     */
    private Integer goalPastMonths;
    private Double expectedAmount;
    private Double currentDueAmount;
    /**
     * The formatted strings are set separately from expectedAmount and currentDueAmount, so
     * whoever sets one must also set its partner, or the text and the number will disagree.
     */
    private String formatExpectedAmount;
    private String formatCurrentDueAmount;
    /**
     * Boxed Integer whose allowed values are not defined here; getGoalStatusType returns null
     * until set.
     */
    private Integer goalStatusType;

    public GoalProgressComputeModel() {
    }

    public void setLoanAccountTypeGoal(Boolean loanAccountTypeGoal) {
        this.loanAccountTypeGoal = loanAccountTypeGoal;
    }

    public Double getActualSavedAmount() {
        return actualSavedAmount;
    }

    public void setActualSavedAmount(Double actualSavedAmount) {
        this.actualSavedAmount = actualSavedAmount;
    }

    public void setCurrentMonthGoalTnxAmount(Double currentMonthGoalTnxAmount) {
        this.currentMonthGoalTnxAmount = currentMonthGoalTnxAmount;
    }

    public void setGoalPastMonths(Integer goalPastMonths) {
        this.goalPastMonths = goalPastMonths;
    }

    public Double getExpectedAmount() {
        return expectedAmount;
    }

    public void setExpectedAmount(Double expectedAmount) {
        this.expectedAmount = expectedAmount;
    }

    public Double getCurrentDueAmount() {
        return currentDueAmount;
    }

    public void setCurrentDueAmount(Double currentDueAmount) {
        this.currentDueAmount = currentDueAmount;
    }

    public void setFormatExpectedAmount(String formatExpectedAmount) {
        this.formatExpectedAmount = formatExpectedAmount;
    }

    public String getFormatCurrentDueAmount() {
        return formatCurrentDueAmount;
    }

    public void setFormatCurrentDueAmount(String formatCurrentDueAmount) {
        this.formatCurrentDueAmount = formatCurrentDueAmount;
    }

    public Integer getGoalStatusType() {
        return goalStatusType;
    }

    public void setGoalStatusType(Integer goalStatusType) {
        this.goalStatusType = goalStatusType;
    }

}
