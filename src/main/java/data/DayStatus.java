package data;

/**
 * What the bills calendar marks on one day: a paid bill, a bill still due, an overdue bill; the
 * cashflow calendar also marks past and future transactions. A day may carry several flags.
 */
public class DayStatus {

    private boolean paid;
    private boolean due;
    private boolean overdue;
    private boolean transactionPast;
    private boolean transactionFuture;

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isDue() {
        return due;
    }

    public void setDue(boolean due) {
        this.due = due;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public boolean isTransactionPast() {
        return transactionPast;
    }

    public void setTransactionPast(boolean transactionPast) {
        this.transactionPast = transactionPast;
    }

    public boolean isTransactionFuture() {
        return transactionFuture;
    }

    public void setTransactionFuture(boolean transactionFuture) {
        this.transactionFuture = transactionFuture;
    }
}
