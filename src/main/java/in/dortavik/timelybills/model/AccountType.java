/*
 * Fixes the set of account kinds and gives each the integer code kept with an account, plus the
 * name, icon key, labels, list position and group it is shown with. Static lookups turn a stored
 * code into its constant by scanning values(). The name and icon helpers build on that lookup and
 * pass null through for a null or unknown code.
 */
package in.dortavik.timelybills.model;

/**
 * Kind of an account; accountTypeValue is the value stored in the account's accountType. Values
 * 21 and 22 were the old lending and borrowing types, now stored as LendingBorrowing.
 */
public enum AccountType {
    /**
     * Codes are unique, so a lookup finds at most one match; codes 17 to 22 have no constant and
     * look up as null. displayOrder runs 1 to 17 in declaration order, which is also the order
     * values() returns.
     */
    BANK(1, "Bank", "icon_account_bank", "Balance", "Current balance", 1, "Cash"),
    Checking(8, "Checking", "icon_account_bank", "Balance", "Current balance", 2, "Cash"),
    Savings(9, "Savings", "icon_account_savings", "Balance", "Current balance", 3, "Cash"),
    CASH(2, "Cash", "icon_account_cash", "Balance", "Cash in hand", 4, "Cash"),
    Wallet(10, "Wallet", "icon_account_wallet", "Balance", "Current balance", 5, "Cash"),
    Credit_Card(3, "Credit card", "icon_account_credit_card", "Outstanding", "Amount owed", 6, "Credit"),
    LineOfCredit(11, "Line of credit", "icon_account_credit_card", "Outstanding", "Amount owed", 7, "Credit"),
    Mortgage(5, "Mortgage", "icon_account_mortgage", "Outstanding", "Amount owed", 8, "Loans"),
    Loan(4, "Loan", "icon_account_loan", "Outstanding", "Loan amount", 9, "Loans"),
    LendingBorrowing(23, "Lending / borrowing", "icon_account_lending", "Balance", "Amount", 10, "Loans"),
    Investments(6, "Investments", "icon_account_investment", "Value", "Current value", 11, "Investments"),
    Brokerage(12, "Brokerage", "icon_account_investment", "Value", "Current value", 12, "Investments"),
    Crypto(16, "Crypto", "icon_account_crypto", "Value", "Current value", 13, "Investments"),
    Retirement(13, "Retirement", "icon_account_retirement", "Value", "Current value", 14, "Investments"),
    Insurance(14, "Insurance", "icon_account_insurance", "Value", "Current value", 15, "Assets"),
    Property(15, "Property", "icon_account_property", "Value", "Current value", 16, "Assets"),
    Others(7, "Others", "icon_account_other", "Balance", "Current balance", 17, "Others");

    /**
     * Boxed, but always filled from an int, so it is never null; the lookup relies on that when it
     * calls intValue.
     */
    private final Integer accountTypeValue;
    private final String accountTypeName;
    private final String accountTypeIcon;
    private final String balanceLabel;
    private final String startingAmountLabel;
    private final Integer displayOrder;
    private final String tag;

    AccountType(int accountTypeValue, String accountTypeName, String accountTypeIcon, String balanceLabel,
                String startingAmountLabel, int displayOrder, String tag) {
        this.accountTypeValue = accountTypeValue;
        this.accountTypeName = accountTypeName;
        this.accountTypeIcon = accountTypeIcon;
        this.balanceLabel = balanceLabel;
        this.startingAmountLabel = startingAmountLabel;
        this.displayOrder = displayOrder;
        this.tag = tag;
    }

    public Integer getAccountTypeValue() {
        return accountTypeValue;
    }

    public String getAccountTypeName() {
        return accountTypeName;
    }

    public String getAccountTypeIcon() {
        return accountTypeIcon;
    }

    public String getBalanceLabel() {
        return balanceLabel;
    }

    public String getStartingAmountLabel() {
        return startingAmountLabel;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    /** Name of the group this type is listed under. */
    public String getTag() {
        return tag;
    }

    /** Provider type to search institutions with; none of the manual types has one. */
    public String getServiceProviderType() {
        return null;
    }

    /**
     * Compares intValue rather than the Integer objects, since == on two Integers checks identity
     * and can fail for equal codes outside the small cached range. For example, 23 returns
     * LendingBorrowing after checking ten constants, while null or 99 returns null.
     */
    public static AccountType getAccountType(Integer value) {
        if (value != null) {
            for (AccountType type : values()) {
                if (type.accountTypeValue.intValue() == value.intValue()) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null or unknown code, so callers that show the name need a fallback.
     */
    public static String getAccountTypeName(Integer value) {
        AccountType type = getAccountType(value);
        return type != null ? type.accountTypeName : null;
    }

    /**
     * Gives the same null result as the name lookup for any code without a constant.
     */
    public static String getAccountTypeIcon(Integer value) {
        AccountType type = getAccountType(value);
        return type != null ? type.accountTypeIcon : null;
    }
}
