package app.budget.model;

/**
 * Plain holder of four strings; each starts null and the setters accept any value, null included.
 */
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

    public void setColorName(String str) {
        this.colorName = str;
    }

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    public void setCode(String str) {
        this.code = str;
    }

    public void setIconName(String str) {
        this.iconName = str;
    }
}
