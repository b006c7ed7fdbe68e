/*
 * Describes one data-reset request. Six Boolean flags pick which kinds of data take part, two Long
 * times bound the request, and two strings carry a validation value and a group user id. Every
 * field starts null and is read back unchanged, with no checks or defaults. The ARG_NAME constants
 * are string keys kept beside the fields, and the class does not read them.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class ResetData implements Serializable {

    public static final String ARG_NAME_endTime = "endTime";
    public static final String ARG_NAME_fromTime = "fromTime";
    public static final String ARG_NAME_groupUserId = "groupUserId";
    public static final String ARG_NAME_isAccounts = "isAccounts";
    public static final String ARG_NAME_isBills = "isBills";
    public static final String ARG_NAME_isBudget = "isBudget";
    public static final String ARG_NAME_isCategories = "isCategories";
    public static final String ARG_NAME_isExpense = "isExpense";
    public static final String ARG_NAME_isIncome = "isIncome";

    /**
     * Each flag is a Boolean with three states, so a null flag is neither true nor false, and any
     * code testing it must decide what null means.
     */
    private Boolean accounts;
    private Boolean bills;
    private Boolean budget;
    private Boolean categories;
    private Boolean income;
    private Boolean expense;
    private Long fromTime;
    private Long endTime;
    private String validate;
    private String groupUserId;

    public ResetData() {
    }

    /**
     * Returns the boxed flag despite the is-prefix, so if (isAccounts()) throws a
     * NullPointerException when the flag was never set.
     */
    public Boolean isAccounts() {
        return accounts;
    }

    public void setAccounts(Boolean accounts) {
        this.accounts = accounts;
    }

    public Boolean isBills() {
        return bills;
    }

    public void setBills(Boolean bills) {
        this.bills = bills;
    }

    public Boolean isBudget() {
        return budget;
    }

    public void setBudget(Boolean budget) {
        this.budget = budget;
    }

    public Boolean isCategories() {
        return categories;
    }

    public void setCategories(Boolean categories) {
        this.categories = categories;
    }

    public Boolean isIncome() {
        return income;
    }

    public void setIncome(Boolean income) {
        this.income = income;
    }

    public Boolean isExpense() {
        return expense;
    }

    public void setExpense(Boolean expense) {
        this.expense = expense;
    }

    public Long getFromTime() {
        return fromTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getValidate() {
        return validate;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

}
