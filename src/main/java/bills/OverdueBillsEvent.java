package bills;

/**
 * EventBus event posted when the overdue bills sheet has (re)loaded its list: hasOverdueBills
 * tells that the overdue state was refreshed, isEmpty that no overdue bill is left.
 */
public class OverdueBillsEvent {

    private final boolean hasOverdueBills;
    private final boolean isEmpty;

    public OverdueBillsEvent(boolean hasOverdueBills, boolean isEmpty) {
        this.hasOverdueBills = hasOverdueBills;
        this.isEmpty = isEmpty;
    }

    public boolean hasOverdueBills() {
        return hasOverdueBills;
    }

    public boolean isEmpty() {
        return isEmpty;
    }
}
