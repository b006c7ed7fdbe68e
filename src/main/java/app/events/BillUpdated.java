/*
 * Holds one flag compared by value in equals and hashCode. Boolean.hashCode gives 1231 for true
 * and 1237 for false.
 */
package app.events;

public final class BillUpdated {
    private final boolean isRefreshedNeeded;

    public BillUpdated(boolean isRefreshedNeeded) {
        this.isRefreshedNeeded = isRefreshedNeeded;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof BillUpdated)) {return false;}
        BillUpdated that = (BillUpdated) o;
        return isRefreshedNeeded == that.isRefreshedNeeded;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(isRefreshedNeeded);
    }

    @Override
    public String toString() {
        return "BillUpdated(isRefreshedNeeded=" + isRefreshedNeeded + ")";
    }
}
