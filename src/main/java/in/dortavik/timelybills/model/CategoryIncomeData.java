/*
 * Pairs a category id with an income amount; only getters exist here, and both values are null on
 * a new instance.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class CategoryIncomeData implements Serializable {


    private Integer categoryId;
    private Double amount;

    public CategoryIncomeData() {
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public Double getAmount() {
        return amount;
    }

}
