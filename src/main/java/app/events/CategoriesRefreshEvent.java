/*
 * Carries one flag exposed through isRefreshedNeeded(). Equality and hash use only that flag, so
 * any two events with the same value are interchangeable. toString prints the name
 * CategoriesUpdated.
 */
package app.events;

public final class CategoriesRefreshEvent {
    private final boolean isRefreshedNeeded;

    public CategoriesRefreshEvent(boolean isRefreshedNeeded) {
        this.isRefreshedNeeded = isRefreshedNeeded;
    }

    public final boolean isRefreshedNeeded() {
        return this.isRefreshedNeeded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof CategoriesRefreshEvent)) {return false;}
        CategoriesRefreshEvent that = (CategoriesRefreshEvent) o;
        return isRefreshedNeeded == that.isRefreshedNeeded;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(isRefreshedNeeded);
    }

    @Override
    public String toString() {
        return "CategoriesUpdated(isRefreshedNeeded=" + isRefreshedNeeded + ")";
    }
}
