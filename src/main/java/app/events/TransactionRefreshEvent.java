/*
 * Carries one flag exposed through isRefreshedNeeded(). Equality and hash use only that flag, so
 * two events with the same value compare equal. toString prints the name TransactionUpdated.
 */
package app.events;

public final class TransactionRefreshEvent {
    private final boolean isRefreshedNeeded;

    public TransactionRefreshEvent(boolean isRefreshedNeeded) {
        this.isRefreshedNeeded = isRefreshedNeeded;
    }

    public final boolean isRefreshedNeeded() {
        return this.isRefreshedNeeded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof TransactionRefreshEvent)) {return false;}
        TransactionRefreshEvent that = (TransactionRefreshEvent) o;
        return isRefreshedNeeded == that.isRefreshedNeeded;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(isRefreshedNeeded);
    }

    @Override
    public String toString() {
        return "TransactionUpdated(isRefreshedNeeded=" + isRefreshedNeeded + ")";
    }
}
