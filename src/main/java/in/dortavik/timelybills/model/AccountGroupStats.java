/*
 * Holds one overall balance plus a current and a previous balance for each of seven account groups
 * (archive, cash, credit, loan, investment, asset, other). Every field is public and also has a
 * plain getter and setter, so reading or writing either way has the same effect. Nothing here
 * computes a value; overallBalance is not derived from the group fields, and whoever fills the
 * object sets each total.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class AccountGroupStats implements Serializable {


    /**
     * Starts at 0.0 like every field here, so an unfilled group reads zero. This field has no
     * previous-balance partner.
     */
    public Double overallBalance = 0.0;
    public Double balanceArchiveAccounts = 0.0;
    /**
     * Previous fields drop the Accounts suffix: balanceArchiveAccounts pairs with
     * previousBalanceArchive, balanceCashAccounts with previousBalanceCash, and so on for each
     * group.
     */
    public Double previousBalanceArchive = 0.0;
    public Double balanceCashAccounts = 0.0;
    public Double previousBalanceCash = 0.0;
    public Double balanceCreditAccounts = 0.0;
    public Double previousBalanceCredit = 0.0;
    public Double balanceLoanAccounts = 0.0;
    public Double previousBalanceLoan = 0.0;
    public Double balanceInvestmentAccounts = 0.0;
    public Double previousBalanceInvestment = 0.0;
    public Double balanceAssetAccounts = 0.0;
    public Double previousBalanceAsset = 0.0;
    public Double balanceOtherAccounts = 0.0;
    /**
     * Last pair; fifteen Double fields in all, one overall and seven current-and-previous pairs.
     */
    public Double previousBalanceOther = 0.0;

    /**
     * Leaves each field at its 0.0 initializer.
     */
    public AccountGroupStats() {
    }

    /**
     * Fields are boxed Double, so arithmetic on a field that was set to null unboxes null and
     * throws NullPointerException.
     */
    public Double getOverallBalance() {
        return overallBalance;
    }

    /**
     * Accepts null, which replaces the 0.0 default.
     */
    public void setOverallBalance(Double overallBalance) {
        this.overallBalance = overallBalance;
    }

    /**
     * Each getter returns the field as it stands; none falls back to zero when the field holds
     * null.
     */
    public Double getBalanceArchiveAccounts() {
        return balanceArchiveAccounts;
    }

    public void setBalanceArchiveAccounts(Double balanceArchiveAccounts) {
        this.balanceArchiveAccounts = balanceArchiveAccounts;
    }

    public Double getPreviousBalanceArchive() {
        return previousBalanceArchive;
    }

    public void setPreviousBalanceArchive(Double previousBalanceArchive) {
        this.previousBalanceArchive = previousBalanceArchive;
    }

    public Double getBalanceCashAccounts() {
        return balanceCashAccounts;
    }

    public void setBalanceCashAccounts(Double balanceCashAccounts) {
        this.balanceCashAccounts = balanceCashAccounts;
    }

    public Double getPreviousBalanceCash() {
        return previousBalanceCash;
    }

    public void setPreviousBalanceCash(Double previousBalanceCash) {
        this.previousBalanceCash = previousBalanceCash;
    }

    public Double getBalanceCreditAccounts() {
        return balanceCreditAccounts;
    }

    public void setBalanceCreditAccounts(Double balanceCreditAccounts) {
        this.balanceCreditAccounts = balanceCreditAccounts;
    }

    public Double getPreviousBalanceCredit() {
        return previousBalanceCredit;
    }

    public void setPreviousBalanceCredit(Double previousBalanceCredit) {
        this.previousBalanceCredit = previousBalanceCredit;
    }

    public Double getBalanceLoanAccounts() {
        return balanceLoanAccounts;
    }

    public void setBalanceLoanAccounts(Double balanceLoanAccounts) {
        this.balanceLoanAccounts = balanceLoanAccounts;
    }

    public Double getPreviousBalanceLoan() {
        return previousBalanceLoan;
    }

    public void setPreviousBalanceLoan(Double previousBalanceLoan) {
        this.previousBalanceLoan = previousBalanceLoan;
    }

    public Double getBalanceInvestmentAccounts() {
        return balanceInvestmentAccounts;
    }

    public void setBalanceInvestmentAccounts(Double balanceInvestmentAccounts) {
        this.balanceInvestmentAccounts = balanceInvestmentAccounts;
    }

    public Double getPreviousBalanceInvestment() {
        return previousBalanceInvestment;
    }

    public void setPreviousBalanceInvestment(Double previousBalanceInvestment) {
        this.previousBalanceInvestment = previousBalanceInvestment;
    }

    public Double getBalanceAssetAccounts() {
        return balanceAssetAccounts;
    }

    public void setBalanceAssetAccounts(Double balanceAssetAccounts) {
        this.balanceAssetAccounts = balanceAssetAccounts;
    }

    public Double getPreviousBalanceAsset() {
        return previousBalanceAsset;
    }

    public void setPreviousBalanceAsset(Double previousBalanceAsset) {
        this.previousBalanceAsset = previousBalanceAsset;
    }

    public Double getBalanceOtherAccounts() {
        return balanceOtherAccounts;
    }

    public void setBalanceOtherAccounts(Double balanceOtherAccounts) {
        this.balanceOtherAccounts = balanceOtherAccounts;
    }

    public Double getPreviousBalanceOther() {
        return previousBalanceOther;
    }

    public void setPreviousBalanceOther(Double previousBalanceOther) {
        this.previousBalanceOther = previousBalanceOther;
    }

}
