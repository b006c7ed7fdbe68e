/*
 * Pairs a sync state number with an initial-sync flag, both read through getters; no method
 * changes them after construction. Equality needs both fields to match. toString prints the name
 * SyncTriggered.
 */
package app.events;

public final class RefreshEvent {
    private int syncState;
    private boolean isInitialSync;

    public RefreshEvent(int syncState, boolean isInitialSync) {
        this.syncState = syncState;
        this.isInitialSync = isInitialSync;
    }

    public final int getSyncState() {
        return this.syncState;
    }

    public final boolean isInitialSync() {
        return this.isInitialSync;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        if (!(o instanceof RefreshEvent)) {return false;}
        RefreshEvent that = (RefreshEvent) o;
        if (syncState != that.syncState) {return false;}
        return isInitialSync == that.isInitialSync;
    }

    @Override
    public int hashCode() {
        // Example: syncState 2 with isInitialSync true gives 2 * 31 + 1231 = 1293.
        return Integer.hashCode(syncState) * 31 + Boolean.hashCode(isInitialSync);
    }

    @Override
    public String toString() {
        return "SyncTriggered(syncState=" + syncState + ", isInitialSync=" + isInitialSync + ")";
    }
}
