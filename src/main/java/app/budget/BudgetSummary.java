package app.budget;

/**
 * One line of text per group of this month's budgets: over the limit, near it, on track and
 * unused. Built by BudgetAlertNotifier.buildBudgetSummary; a group with no budget stays null.
 */
public class BudgetSummary {

    private String overspendingName;
    private String spendingName;
    private String onTrackName;
    private String unusedName;

    public String getOverspendingName() {
        return overspendingName;
    }

    public void setOverspendingName(String overspendingName) {
        this.overspendingName = overspendingName;
    }

    public String getSpendingName() {
        return spendingName;
    }

    public void setSpendingName(String spendingName) {
        this.spendingName = spendingName;
    }

    public String getOnTrackName() {
        return onTrackName;
    }

    public void setOnTrackName(String onTrackName) {
        this.onTrackName = onTrackName;
    }

    public String getUnusedName() {
        return unusedName;
    }

    public void setUnusedName(String unusedName) {
        this.unusedName = unusedName;
    }
}
