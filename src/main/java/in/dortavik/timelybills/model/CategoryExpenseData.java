/*
 * Carries one category's expense summary: the category object next to its numeric id, the amount
 * spent, the amount refunded and a transaction count. Every field is boxed, so each reads null
 * until it is set. The class is Serializable, so a whole instance can travel through Java
 * serialization.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class CategoryExpenseData implements Serializable {


    private BillCategory category;
    private Double expenseAmount;
    private Integer categoryId;
    private Double refundAmount;
    private Integer tnxCount;

    public CategoryExpenseData() {
    }

    public BillCategory getCategory() {
        return category;
    }

    public void setCategory(BillCategory category) {
        this.category = category;
    }

    public Double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(Double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(Double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public Integer getTnxCount() {
        return tnxCount;
    }

}
