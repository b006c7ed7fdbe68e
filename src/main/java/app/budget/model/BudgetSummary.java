/*
 * Holds display data for one budget entry as four strings: code, display name, icon name and color
 * name, each null until set.
 */
package app.budget.model;

public class BudgetSummary {
    private String colorName;
    private String iconName;
    private String displayName;
    private String code;

    public String getColorName() {
        return this.colorName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getCode() {
        return this.code;
    }

    public String getIconName() {
        return this.iconName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
