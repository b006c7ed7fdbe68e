/*
 * Carries one budget category and period: name, note, numeric label, title, item count, start and
 * end dates, an optional recurrence id and count, and display text. It is a plain mutable bean
 * with no validation. It implements Serializable so an instance can be written whole with Java
 * serialization. That works because every field type it stores (String, Date, Integer, int) is
 * serializable.
 */
package app.budget.model;

import java.io.Serializable;
import java.util.Date;

public class BudgetCategoryCallback implements Serializable {
    private String categoryName;
    /**
     * The start and end dates are never checked against each other, and either may be null.
     */
    private Date endDate;
    private String categoryNote;
    private int categoryLabel;
    private Date startDate;
    private String title;
    /**
     * Stays 0 until set, like the int label.
     */
    private int itemCount;

    public Date getEndDate() {
        return this.endDate;
    }

    public String getTitle() {
        return this.title;
    }

    public int getItemCount() {
        return this.itemCount;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public int getCategoryLabel() {
        return this.categoryLabel;
    }

    public String getCategoryNote() {
        return this.categoryNote;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryLabel(int categoryLabel) {
        this.categoryLabel = categoryLabel;
    }

    public void setCategoryNote(String categoryNote) {
        this.categoryNote = categoryNote;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    // The budget frequency that the period belongs to (app.budget.BudgetDateHelper fills these).
    private Integer recurringCategoryId;
    /**
     * Boxed like the id above, so null means not set, unlike the int fields, which default to 0.
     */
    private Integer recurringCount;
    /**
     * Free text, null until set.
     */
    private String displayText;

    public Integer getRecurringCategoryId() {
        return this.recurringCategoryId;
    }

    public void setRecurringCategoryId(Integer recurringCategoryId) {
        this.recurringCategoryId = recurringCategoryId;
    }

    public Integer getRecurringCount() {
        return this.recurringCount;
    }

    public void setRecurringCount(Integer recurringCount) {
        this.recurringCount = recurringCount;
    }

    public String getDisplayText() {
        return this.displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }
}
