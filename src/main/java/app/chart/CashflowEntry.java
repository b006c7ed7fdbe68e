package app.chart;

import java.util.Date;

/**
 * One period of a cash-flow or trend chart: its start date, the income and expense of the period
 * (0 until set, so sums can add to them), and for the per-category and per-merchant trends the
 * category or merchant (label), its amount (with a second amount where two series share a chart)
 * and its colour. Entries sort by date.
 */
public class CashflowEntry implements Comparable<CashflowEntry> {

    private Date date;
    private Double income = 0.0d;
    private Double expense = 0.0d;
    private Double amount;
    private Double otherAmount;
    private Integer categoryId;
    private String color;
    private String label;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Double getIncome() {
        return income;
    }

    public void setIncome(Double income) {
        this.income = income;
    }

    public Double getExpense() {
        return expense;
    }

    public void setExpense(Double expense) {
        this.expense = expense;
    }

    /** The category's (or series') amount; without one set, the period's expense and income. */
    public Double getAmount() {
        if (amount != null) {
            return amount;
        }
        return (expense != null ? expense : 0.0d) + (income != null ? income : 0.0d);
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(Double otherAmount) {
        this.otherAmount = otherAmount;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** Earlier dates first; an entry without a date comes first. */
    @Override
    public int compareTo(CashflowEntry other) {
        if (date == null || other.date == null) {
            return date == null ? (other.date == null ? 0 : -1) : 1;
        }
        return date.compareTo(other.date);
    }
}
