/*
 * Carries one flag exposed through isRefreshedNeeded(). Two events with the same flag are equal
 * and hash alike, since both methods use only that field. toString prints the name BudgetsUpdated.
 */
package app.events;

public final class BudgetsRefreshEvent {
    private final boolean isRefreshedNeeded;

    public BudgetsRefreshEvent(boolean isRefreshedNeeded) {
        this.isRefreshedNeeded = isRefreshedNeeded;
    }

    public final boolean isRefreshedNeeded() {
        return this.isRefreshedNeeded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof BudgetsRefreshEvent)) {return false;}
        BudgetsRefreshEvent that = (BudgetsRefreshEvent) o;
        return isRefreshedNeeded == that.isRefreshedNeeded;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(isRefreshedNeeded);
    }

    @Override
    public String toString() {
        return "BudgetsUpdated(isRefreshedNeeded=" + isRefreshedNeeded + ")";
    }
}
