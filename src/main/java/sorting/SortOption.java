package sorting;

/**
 * Sort orders of the bill lists, picked in the "group by" sheet. The int value is what is stored
 * in a CashflowDateModel and passed between the sheets.
 */
public enum SortOption {
    DUE_DATE_ASC(1),
    DUE_DATE_DESC(2),
    AMOUNT_ASC(3),
    AMOUNT_DESC(4),
    TITLE(5);

    private final int value;

    SortOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Returns null for a value no option holds. */
    public static SortOption fromValue(int value) {
        for (SortOption option : values()) {
            if (option.value == value) {
                return option;
            }
        }
        return null;
    }
}
