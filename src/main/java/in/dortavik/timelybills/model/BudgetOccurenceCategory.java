package in.dortavik.timelybills.model;

/**
 * Budget recurrence as stored in recurringCategoryId (the same values as the budget
 * RecurrenceType).
 */
public enum BudgetOccurenceCategory {
    MONTH(3);

    private final int categoryValue;

    BudgetOccurenceCategory(int categoryValue) {
        this.categoryValue = categoryValue;
    }

    public int getCategoryValue() {
        return categoryValue;
    }
}
