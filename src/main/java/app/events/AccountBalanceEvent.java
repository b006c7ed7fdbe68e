/*
 * Carries one flag that subscribers read through isUpdated(). Equality and hash depend only on
 * that flag, so two events with the same value are equal. toString prints the name
 * UpdateAccountBalanceEvent.
 */
package app.events;

public final class AccountBalanceEvent {
    private final boolean isUpdated;

    public AccountBalanceEvent(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public final boolean isUpdated() {
        return this.isUpdated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof AccountBalanceEvent)) {return false;}
        AccountBalanceEvent that = (AccountBalanceEvent) o;
        return isUpdated == that.isUpdated;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(isUpdated);
    }

    @Override
    public String toString() {
        return "UpdateAccountBalanceEvent(isUpdated=" + isUpdated + ")";
    }
}
