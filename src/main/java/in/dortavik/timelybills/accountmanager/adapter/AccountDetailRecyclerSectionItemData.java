package in.dortavik.timelybills.accountmanager.adapter;

import java.util.Date;

/**
 * Header data of one section of the account detail list: the month (or a title when there is no
 * date), the account balance, the balance change of that month, the currency and the account type.
 */
public class AccountDetailRecyclerSectionItemData {

    private final Date date;
    private final String title;
    private final Double accountBalance;
    private final Double monthlyBalance;
    private final String currencyCode;
    private final Integer accountType;

    public AccountDetailRecyclerSectionItemData(Date date, String title, Double accountBalance,
            Double monthlyBalance, String currencyCode, Integer accountType) {
        this.date = date;
        this.title = title;
        this.accountBalance = accountBalance;
        this.monthlyBalance = monthlyBalance;
        this.currencyCode = currencyCode;
        this.accountType = accountType;
    }

    public Date getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public Double getMonthlyBalance() {
        return monthlyBalance;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Integer getAccountType() {
        return accountType;
    }
}
