/*
 * Carries a long month time that subscribers read through getMonthTime(). Equality compares that
 * value, and the hash folds its high and low 32 bits together through Long.hashCode.
 */
package app.events;

public final class BudgetMonthChangedEvent {
    private final long monthTime;

    public BudgetMonthChangedEvent(long monthTime) {
        this.monthTime = monthTime;
    }

    public final long getMonthTime() {
        return this.monthTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof BudgetMonthChangedEvent)) {return false;}
        BudgetMonthChangedEvent that = (BudgetMonthChangedEvent) o;
        return monthTime == that.monthTime;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(monthTime);
    }

    @Override
    public String toString() {
        return "BudgetMonthChanged(monthTime=" + monthTime + ")";
    }
}
