/*
 * Holds a budget's totals as boxed doubles that all start at 0.0, so a new summary totals 0.0;
 * only the total budget is derived, as the base plus extra.
 */
package in.dortavik.timelybills.budgetmanager;

public class BudgetSummary {


    protected Double baseBudget = 0.0;
    protected Double spent = 0.0;
    protected Double carried = 0.0;
    protected Double saved = 0.0;
    protected Double overspent = 0.0;
    protected Double reserved = 0.0;
    protected Double extra = 0.0;
    protected Double adjustment = 0.0;

    public BudgetSummary() {

    }



    public Double getTotalBudget() {

        // For example, base 1000.0 and extra 250.0 give 1250.0; a null field would throw when
        // unboxed.
        return  baseBudget + extra;
    }

    public Double getBaseBudget() {
        return baseBudget;
    }

    public Double getExtra() {
        return extra;
    }

    public Double getSpent() {
        return spent;
    }


}
