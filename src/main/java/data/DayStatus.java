package data;

/**
 * What the bills calendar marks on one day: a paid bill, a bill still due, an overdue bill. A day
 * may carry several flags.
 */
public class DayStatus {

    private boolean paid;
    private boolean due;
    private boolean overdue;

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
}
