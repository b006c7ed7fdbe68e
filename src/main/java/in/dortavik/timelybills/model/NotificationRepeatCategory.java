/*
 * Maps stored repeat values to repeat kinds and their display names. getCategory scans the
 * constants for a matching value, and the two name lookups build on it, returning null for null or
 * unknown input. getCategoryValue goes the other way, from display name to value.
 */
package in.dortavik.timelybills.model;

/**
 * How often a bill or transaction repeats; the value is the stored recurringCategoryId, where 0
 * means no repeat.
 */
public enum NotificationRepeatCategory {
    /**
     * Each value from 0 to 6 is used once. A new constant needs an unused value, or getCategory
     * returns whichever duplicate comes first.
     */
    NO_REPEAT(0, "Does not repeat", "Does not repeat"),
    DAILY(1, "Daily", "days"),
    WEEKLY(2, "Weekly", "weeks"),
    MONTHLY(3, "Monthly", "months"),
    YEARLY(4, "Yearly", "years"),
    SEMIMONTHLY(5, "Twice a month", "half months"),
    /**
     * Shares the plural months with MONTHLY, so getCategoryNamePlural(6) and
     * getCategoryNamePlural(3) both return months.
     */
    MONTHLASTDAY(6, "Last day of month", "months");

    private final int categoryValue;
    private final String categoryName;
    private final String categoryNamePlural;

    NotificationRepeatCategory(int categoryValue, String categoryName, String categoryNamePlural) {
        this.categoryValue = categoryValue;
        this.categoryName = categoryName;
        this.categoryNamePlural = categoryNamePlural;
    }

    public int getCategoryValue() {
        return categoryValue;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public static NotificationRepeatCategory getCategory(Integer value) {
        if (value != null) {
            for (NotificationRepeatCategory category : values()) {
                if (category.categoryValue == value.intValue()) {
                    return category;
                }
            }
        }
        return null;
    }

    public static String getCategoryName(Integer value) {
        NotificationRepeatCategory category = getCategory(value);
        return category != null ? category.categoryName : null;
    }

    public static String getCategoryNamePlural(Integer value) {
        NotificationRepeatCategory category = getCategory(value);
        return category != null ? category.categoryNamePlural : null;
    }

    /**
     * Value of the category with this name; null when no name matches.
     */
    public static Integer getCategoryValue(String name) {
        if (name != null) {
            for (NotificationRepeatCategory category : values()) {
                // Compares against the display name, trimmed and ignoring case: input ' twice a
                // month ' gives 5, but the constant name SEMIMONTHLY gives null.
                if (category.categoryName.equalsIgnoreCase(name.trim())) {
                    return category.categoryValue;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Returns the display name, so toString differs from name(); valueOf still expects the
        // constant name, such as MONTHLASTDAY, not Last day of month.
        return categoryName;
    }
}
