/*
 * Carries one flag exposed through isRefreshedNeeded(). Equality and hash depend only on that
 * flag, so equal values compare equal. toString prints the name GoalsUpdated.
 */
package app.events;

public final class GoalsSyncedEvent {
    private final boolean isRefreshedNeeded;

    public GoalsSyncedEvent(boolean isRefreshedNeeded) {
        this.isRefreshedNeeded = isRefreshedNeeded;
    }

    public final boolean isRefreshedNeeded() {
        return this.isRefreshedNeeded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof GoalsSyncedEvent)) {return false;}
        GoalsSyncedEvent that = (GoalsSyncedEvent) o;
        return isRefreshedNeeded == that.isRefreshedNeeded;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(isRefreshedNeeded);
    }

    @Override
    public String toString() {
        return "GoalsUpdated(isRefreshedNeeded=" + isRefreshedNeeded + ")";
    }
}
