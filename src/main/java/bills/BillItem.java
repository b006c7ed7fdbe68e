package bills;

import java.util.Date;

import in.dortavik.timelybills.model.BillNotificationModel;

/**
 * One row of the grouped bill lists: type 1 is a group's total row (its title, total amount and
 * the group's date range and category), type 2 a bill row holding its bill. Paging goes on from
 * the last row's group.
 */
public class BillItem {

    public static final int TYPE_TOTAL = 1;
    public static final int TYPE_BILL = 2;

    private final String title;
    private final Double amount;
    private final Date startDate;
    private final Date endDate;
    private final BillNotificationModel bill;
    private final int type;
    private String category;

    public BillItem(String title, Double amount, Date startDate, Date endDate, BillNotificationModel bill, int type) {
        this.title = title;
        this.amount = amount;
        this.startDate = startDate;
        this.endDate = endDate;
        this.bill = bill;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public Double getAmount() {
        return amount;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public BillNotificationModel getBill() {
        return bill;
    }

    public int getType() {
        return type;
    }

    /** The group (bill category or range key) the row belongs to. */
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
