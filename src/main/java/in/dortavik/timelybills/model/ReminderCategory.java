package in.dortavik.timelybills.model;

/**
 * How many days before a due date the reminder comes; the value is the stored
 * remindBeforeDays, where a negative value means no reminder.
 */
public enum ReminderCategory {
    NO_REMINDER(-1, "No reminder"),
    SAME_DAY(0, "On the due date"),
    ONE_DAY(1, "1 day before"),
    TWO_DAYS(2, "2 days before"),
    THREE_DAYS(3, "3 days before"),
    FIVE_DAYS(5, "5 days before"),
    ONE_WEEK(7, "1 week before");

    private final int categoryValue;
    private final String categoryName;

    ReminderCategory(int categoryValue, String categoryName) {
        this.categoryValue = categoryValue;
        this.categoryName = categoryName;
    }

    public int getCategoryValue() {
        return categoryValue;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public static ReminderCategory getCategory(Integer value) {
        if (value != null) {
            for (ReminderCategory category : values()) {
                if (category.categoryValue == value.intValue()) {
                    return category;
                }
            }
        }
        return null;
    }

    public static String getCategoryName(Integer value) {
        ReminderCategory category = getCategory(value);
        return category != null ? category.categoryName : null;
    }

    /**
     * Value of the category with this name; null when no name matches.
     */
    public static Integer getCategoryValue(String name) {
        if (name != null) {
            for (ReminderCategory category : values()) {
                if (category.categoryName.equalsIgnoreCase(name.trim())) {
                    return category.categoryValue;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return categoryName;
    }
}
