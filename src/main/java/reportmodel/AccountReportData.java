package reportmodel;

import java.io.Serializable;
import java.util.Date;

/**
 * Balance of an account (or a sum of accounts) at one point of a report's time axis; frequency
 * is the range the axis labels are formatted for.
 */
public class AccountReportData implements Serializable {

    private Date date;
    private Integer frequency;
    private Double amount;

    /** A copy of other, to sum further amounts into. */
    public AccountReportData(AccountReportData other) {
        this.date = other.date;
        this.frequency = other.frequency;
        this.amount = other.amount;
    }

    public Date getDate() {
        return date;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}
