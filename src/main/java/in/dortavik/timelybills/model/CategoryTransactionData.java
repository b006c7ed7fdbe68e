/*
 * Groups a category with the total amount and transaction count of its transactions, plus a
 * list-expanded flag. The flag is a primitive boolean, so it defaults to false and its getter
 * never returns null, unlike the boxed flag on the category model. categoryId is held apart from
 * category, and nothing here keeps the two matching.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class CategoryTransactionData implements Serializable {


    private CategoryModel category;
    private Double amount;
    private boolean categoryListExpanded;
    private Integer transactionCount;
    private Integer categoryId;

    public CategoryTransactionData() {
    }

    public CategoryModel getCategory() {
        return category;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public boolean isCategoryListExpanded() {
        return categoryListExpanded;
    }

    public Integer getTransactionCount() {
        return transactionCount;
    }

    public void setTransactionCount(Integer transactionCount) {
        this.transactionCount = transactionCount;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

}
