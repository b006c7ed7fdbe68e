package in.dortavik.timelybills.model;

/**
 * How long a bill reminder is snoozed, in days; NEVER is applied as that many years.
 */
public enum SnoozeCategory {
    ONE_DAY(1),
    NEVER(99);

    private final int categoryValue;

    SnoozeCategory(int categoryValue) {
        this.categoryValue = categoryValue;
    }

    public int getCategoryValue() {
        return categoryValue;
    }
}
