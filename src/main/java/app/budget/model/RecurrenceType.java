/*
 * Names the budget recurrence kinds, each with a stored integer value and a label. The values are
 * 1 for DAY up to 4 for YEAR, and -1 for ONCE. Each label is read from the application's string
 * resources when the enum is first loaded. The application object must therefore exist by then,
 * and a later language change does not refresh the labels.
 */
package app.budget.model;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public enum RecurrenceType {
    DAY(1, TimelyBillsApplication.f().getResources().getString(R.string.label_daily)),
    WEEK(2, TimelyBillsApplication.f().getResources().getString(R.string.label_weekly)),
    MONTH(3, TimelyBillsApplication.f().getResources().getString(R.string.label_monthly)),
    YEAR(4, TimelyBillsApplication.f().getResources().getString(R.string.label_yearly)),
    ONCE(-1, TimelyBillsApplication.f().getResources().getString(R.string.label_once));

    private final String label;
    private final int value;

    RecurrenceType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * Null or an unknown value gives MONTH. For example, fromValue(2) is WEEK, fromValue(-1) is
     * ONCE, and fromValue(0) is MONTH.
     */
    public static RecurrenceType fromValue(Integer value) {
        if (value == null) {
            return MONTH;
        }
        for (RecurrenceType recurrenceType : values()) {
            if (recurrenceType.getValue() == value.intValue()) {
                return recurrenceType;
            }
        }
        return MONTH;
    }

    /**
     * Compares the name, ignoring case, against the localized labels captured at load time, so a
     * match depends on the language active then. It returns the value of the first match, or null
     * when none matches, including for a null name.
     */
    public static Integer findIdByName(String name) {
        for (RecurrenceType recurrenceType : values()) {
            if (recurrenceType.getLabel().equalsIgnoreCase(name)) {
                return recurrenceType.getValue();
            }
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

    public String getLabel() {
        return this.label;
    }
}
