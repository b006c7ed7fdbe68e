/*
 * Holds one budget progress entry: an amount, a percentage, label text, a numeric status and a
 * sort order, all set and read through plain accessors.
 */
package app.budget.model;

public class BudgetProgressStatus {
    /**
     * Boxed, like percentage, so it reads null while unset, while the int fields default to 0.
     */
    private Double amount;
    private int status;
    private String labelText;
    private Float percentage;
    private int sortOrder;

    public String getLabelText() {
        return this.labelText;
    }

    public Double getAmount() {
        return this.amount;
    }

    public int getStatus() {
        return this.status;
    }

    public Float getPercentage() {
        return this.percentage;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPercentage(Float percentage) {
        this.percentage = percentage;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
