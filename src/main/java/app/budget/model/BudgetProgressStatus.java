package app.budget.model;

/**
 * amount and percentage are boxed and stay null until set; status and sortOrder default to 0.
 */
public class BudgetProgressStatus {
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

    public void setLabelText(String str) {
        this.labelText = str;
    }

    public void setAmount(Double d) {
        this.amount = d;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setPercentage(Float f) {
        this.percentage = f;
    }

    public void setSortOrder(int i) {
        this.sortOrder = i;
    }
}
