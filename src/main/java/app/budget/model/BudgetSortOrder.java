/*
 * Lists the budget sort choices. Each has a numeric code from 0 to 9 in declaration order and a
 * label string; fromCode maps a stored code back to its constant.
 */
package app.budget.model;

public enum BudgetSortOrder {
    AMOUNT_DESC(0, "AMOUNT_DESC"),
    AMOUNT_ASC(1, "AMOUNT_ASC"),
    PROGRESS_DESC(2, "PROGRESS_DESC"),
    PROGRESS_ASC(3, "PROGRESS_ASC"),
    REMAINING_DESC(4, "REMAINING_DESC"),
    REMAINING_ASC(5, "REMAINING_ASC"),
    NAME_DESC(6, "NAME_DESC"),
    NAME_ASC(7, "NAME_ASC"),
    DURATION_DESC(8, "DURATION_DESC"),
    DURATION_ASC(9, "DURATION_ASC");

    private final int code;
    private final String label;

    BudgetSortOrder(int code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Searches the values in a line. A code that matches none falls back to PROGRESS_DESC:
     * fromCode(7) gives NAME_ASC, while fromCode(12) or fromCode(-1) gives PROGRESS_DESC.
     */
    public static BudgetSortOrder fromCode(int code) {
        for (BudgetSortOrder budgetSortOrder : values()) {
            if (budgetSortOrder.getCode() == code) {
                return budgetSortOrder;
            }
        }
        return PROGRESS_DESC;
    }

    public int getCode() {
        return this.code;
    }
}
