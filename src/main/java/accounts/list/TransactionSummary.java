/*
 * Mutable holder for a date, title, notes, raw and converted amounts, and an optional sort index,
 * set through plain accessors with no validation or derived values.
 */
package accounts.list;

import java.util.Date;

public class TransactionSummary {

    private Date date;
    private String title;
    private String notes;
    private Double amount;
    private Double convertedAmount;
    /**
     * Package-visible and null until setSortIndex is called.
     */
    Integer sortIndex = null;

    public TransactionSummary() {
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public String getNotes() {
        return notes;
    }

    public Date getDate() {
        return date;
    }

    public Double getConvertedAmount() {
        return convertedAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(final Double amount) {
        this.amount = amount;
    }

    public void setSortIndex(final Integer sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setNotes(final String notes) {
        this.notes = notes;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setConvertedAmount(final Double convertedAmount) {
        this.convertedAmount = convertedAmount;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
