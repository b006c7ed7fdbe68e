/*
 * Records one move of budget for a category: the category name, the amount, a date already
 * formatted as text, a move time and a transaction id held as text. Every field is a plain
 * nullable value that passes through its getter and setter unchanged.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class MoveCategoryBudgetData implements Serializable {


    private String categoryName;
    private Double amount;
    /**
     * Kept as a preformatted string, so this class cannot parse or compare it as a date.
     */
    private String budgetFormatDate;
    private Long budgetMovedTime;
    private String transactionLocalIdLong;

    public MoveCategoryBudgetData() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getBudgetFormatDate() {
        return budgetFormatDate;
    }

    public void setBudgetFormatDate(String budgetFormatDate) {
        this.budgetFormatDate = budgetFormatDate;
    }

    public Long getBudgetMovedTime() {
        return budgetMovedTime;
    }

    public void setBudgetMovedTime(Long budgetMovedTime) {
        this.budgetMovedTime = budgetMovedTime;
    }

    public String getTransactionLocalIdLong() {
        return transactionLocalIdLong;
    }

    public void setTransactionLocalIdLong(String transactionLocalIdLong) {
        this.transactionLocalIdLong = transactionLocalIdLong;
    }

}
