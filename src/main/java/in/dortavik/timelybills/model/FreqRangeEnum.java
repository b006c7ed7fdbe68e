package in.dortavik.timelybills.model;

/**
 * Length of a date range shown in cash flow, insights and reports. The value is what the
 * preferences and saved filters store.
 */
public enum FreqRangeEnum {
    WEEK(1),
    BIWEEK(2),
    MONTH(3),
    YEAR(4),
    CUSTOM(5);

    private final int value;

    FreqRangeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null or an unknown value gives MONTH.
     */
    public static FreqRangeEnum getFreqRangeEnum(Integer value) {
        if (value != null) {
            for (FreqRangeEnum range : values()) {
                if (range.value == value.intValue()) {
                    return range;
                }
            }
        }
        return MONTH;
    }
}
