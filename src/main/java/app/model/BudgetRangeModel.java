package app.model;

import java.util.Date;

/**
 * Start and end of one period of a budget.
 */
public class BudgetRangeModel {

    private Date startDate;
    private Date endDate;

    public BudgetRangeModel(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
