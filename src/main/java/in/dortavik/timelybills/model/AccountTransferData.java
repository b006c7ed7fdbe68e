/*
 * Carries everything an account-to-account transfer needs while it is entered and saved: the
 * source and target accounts, the amount on each side with its base-currency counterpart, budget,
 * label and category choices, recurrence settings, and values held from before an edit. It has no
 * logic, and no setter derives one field from another. Every field is a wrapper or object type
 * that the no-arg constructor leaves null, so readers must treat null as not set.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Java serialization walks every non-null field, so fromAccount, toAccount, selectedTransaction
 * and recurringTransaction must refer to serializable objects, or writing the object fails with
 * NotSerializableException.
 */
public class AccountTransferData implements Serializable {


    private String createdUserId;
    /**
     * trxTime and date are separate fields, and setting one does not update the other, so code
     * that changes the transfer time has to set both.
     */
    private Long trxTime;
    /**
     * Stored beside amount with no link between them, so when amount changes the caller must
     * recompute this value itself.
     */
    private Double fromBaseCurrencyAmount;
    private Double amount;
    /**
     * Boolean wrappers let null mean not chosen; putting a getter result straight into an if
     * unboxes it and throws NullPointerException when the field is null.
     */
    private Boolean showAsExpense;
    private Boolean includeBudget;
    /**
     * Budget ids are held as one String rather than a list, so their format is whatever the caller
     * writes; this class neither splits nor checks it.
     */
    private String budgetIds;
    /**
     * getLabelList returns this same list object, so any change the caller makes to it shows up in
     * the transfer.
     */
    private List<String> labelList;
    private Double fromInterestAmount;
    private Double toBaseCurrencyAmount;
    /**
     * Amount for toAccount, kept apart from amount so the two sides can hold different values.
     */
    private Double toAmount;
    /**
     * The Date getters hand back the stored Date itself, so calling setTime on the result also
     * changes this transfer.
     */
    private Date date;
    private String recurringIdLong;
    private Double toInterestAmount;
    private Boolean toAccountAutoCalInterest;
    private String title;
    private Integer categoryId;
    /**
     * Kept next to amount and toAmount so a caller can hold old and new values at the same time;
     * nothing here fills them automatically.
     */
    private Double previousToAmount;
    private Double previousAmount;
    private String notes;
    private Boolean familyShare;
    /**
     * Both accounts stay null until set, so code reading them before the screen fills them must
     * check for null.
     */
    private AccountModel fromAccount;
    private AccountModel toAccount;
    private String referenceId;
    private Integer editingTransactionType;
    private Integer recurringCategoryId;
    /**
     * The recurrence fields are independent: setting recurringRule does not derive nextRepeatDate
     * or the repeat counts, so a caller that changes one must set the related ones itself.
     */
    private Integer recurringCount;
    private Date nextRepeatDate;
    private String recurringRule;
    private Integer repeatTillCount;
    private Integer repeatedCount;
    private Date repeatTillDate;
    /**
     * Stores the reference it is given, not a copy, so later changes to that transaction object
     * are seen here.
     */
    private TransactionModel selectedTransaction;
    private RecurringNotificationModel recurringTransaction;
    private Date startDate;
    private Date dateTimePrevious;
    private Integer loanTransactionType;

    public AccountTransferData() {
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public Long getTrxTime() {
        return trxTime;
    }

    public void setTrxTime(Long trxTime) {
        this.trxTime = trxTime;
    }

    public Double getFromBaseCurrencyAmount() {
        return fromBaseCurrencyAmount;
    }

    public void setFromBaseCurrencyAmount(Double fromBaseCurrencyAmount) {
        this.fromBaseCurrencyAmount = fromBaseCurrencyAmount;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Boolean getShowAsExpense() {
        return showAsExpense;
    }

    public void setShowAsExpense(Boolean showAsExpense) {
        this.showAsExpense = showAsExpense;
    }

    public Boolean getIncludeBudget() {
        return includeBudget;
    }

    public void setIncludeBudget(Boolean includeBudget) {
        this.includeBudget = includeBudget;
    }

    public String getBudgetIds() {
        return budgetIds;
    }

    public void setBudgetIds(String budgetIds) {
        this.budgetIds = budgetIds;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public Double getFromInterestAmount() {
        return fromInterestAmount;
    }

    public Double getToBaseCurrencyAmount() {
        return toBaseCurrencyAmount;
    }

    public void setToBaseCurrencyAmount(Double toBaseCurrencyAmount) {
        this.toBaseCurrencyAmount = toBaseCurrencyAmount;
    }

    public Double getToAmount() {
        return toAmount;
    }

    public void setToAmount(Double toAmount) {
        this.toAmount = toAmount;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getRecurringIdLong() {
        return recurringIdLong;
    }

    public void setRecurringIdLong(String recurringIdLong) {
        this.recurringIdLong = recurringIdLong;
    }

    public Double getToInterestAmount() {
        return toInterestAmount;
    }

    public Boolean getToAccountAutoCalInterest() {
        return toAccountAutoCalInterest;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Double getPreviousToAmount() {
        return previousToAmount;
    }

    public void setPreviousToAmount(Double previousToAmount) {
        this.previousToAmount = previousToAmount;
    }

    public Double getPreviousAmount() {
        return previousAmount;
    }

    public void setPreviousAmount(Double previousAmount) {
        this.previousAmount = previousAmount;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public AccountModel getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(AccountModel fromAccount) {
        this.fromAccount = fromAccount;
    }

    public AccountModel getToAccount() {
        return toAccount;
    }

    public void setToAccount(AccountModel toAccount) {
        this.toAccount = toAccount;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public Integer getEditingTransactionType() {
        return editingTransactionType;
    }

    public Integer getRecurringCategoryId() {
        return recurringCategoryId;
    }

    public void setRecurringCategoryId(Integer recurringCategoryId) {
        this.recurringCategoryId = recurringCategoryId;
    }

    public Integer getRecurringCount() {
        return recurringCount;
    }

    public void setRecurringCount(Integer recurringCount) {
        this.recurringCount = recurringCount;
    }

    public Date getNextRepeatDate() {
        return nextRepeatDate;
    }

    public void setNextRepeatDate(Date nextRepeatDate) {
        this.nextRepeatDate = nextRepeatDate;
    }

    public String getRecurringRule() {
        return recurringRule;
    }

    public void setRecurringRule(String recurringRule) {
        this.recurringRule = recurringRule;
    }

    public Integer getRepeatTillCount() {
        return repeatTillCount;
    }

    public void setRepeatTillCount(Integer repeatTillCount) {
        this.repeatTillCount = repeatTillCount;
    }

    public Integer getRepeatedCount() {
        return repeatedCount;
    }

    public void setRepeatedCount(Integer repeatedCount) {
        this.repeatedCount = repeatedCount;
    }

    public Date getRepeatTillDate() {
        return repeatTillDate;
    }

    public void setRepeatTillDate(Date repeatTillDate) {
        this.repeatTillDate = repeatTillDate;
    }

    public TransactionModel getSelectedTransaction() {
        return selectedTransaction;
    }

    public void setSelectedTransaction(TransactionModel selectedTransaction) {
        this.selectedTransaction = selectedTransaction;
    }

    public RecurringNotificationModel getRecurringTransaction() {
        return recurringTransaction;
    }

    public void setRecurringTransaction(RecurringNotificationModel recurringTransaction) {
        this.recurringTransaction = recurringTransaction;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getDateTimePrevious() {
        return dateTimePrevious;
    }

    public Integer getLoanTransactionType() {
        return loanTransactionType;
    }

}
