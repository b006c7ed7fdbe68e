package reportmodel;

import java.io.Serializable;
import java.util.Date;

/**
 * Balance of an account (or a sum of accounts) at one point of a report's time axis; frequency
 * is the range the axis labels are formatted for.
 */
public class AccountReportData implements Serializable, Comparable<AccountReportData> {

    private Date date;
    private Integer frequency;
    private Double amount;
    private String accountId;
    private String userId;

    public AccountReportData() {
    }

    /** A copy of other, to sum further amounts into. */
    public AccountReportData(AccountReportData other) {
        this.date = other.date;
        this.frequency = other.frequency;
        this.amount = other.amount;
        this.accountId = other.accountId;
        this.userId = other.userId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Ordered along the time axis, by date; an undated point comes first. */
    @Override
    public int compareTo(AccountReportData other) {
        if (date == null || other.date == null) {
            return date == null ? (other.date == null ? 0 : -1) : 1;
        }
        return date.compareTo(other.date);
    }
}
