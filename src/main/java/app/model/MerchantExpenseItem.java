/*
 * Serializable value object for one transaction grouped under a merchant, holding its title, note,
 * currency, status, amount and links to a category and an account. Ordering, equality and hashing
 * all depend on the amount alone, so sorting puts the largest amounts first and two items with the
 * same amount count as equal in sets and maps.
 */
package app.model;

import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.CategoryModel;

import java.io.Serializable;
import java.util.Objects;

public class MerchantExpenseItem implements Serializable, Comparable {



    private Integer transactionId;
    private String title;
    private String note;
    private String tag;
    private String currency;
    private String description;
    private Integer priority;
    private Integer status;
    private Integer accountId;
    private CategoryModel category;
    private AccountModel account;
    /**
     * Defaults to zero so equals, hashCode and compareTo have a value to work with on a freshly
     * built item.
     */
    private Double amount = 0D;
    private String merchantId;
    private String merchantName;
    /** Transaction type of the amount (1 = expense). */
    private Integer type;
    /** How many times the item counts as selected in a picker grid. */
    private Integer selectionCount;


    public AccountModel getAccount() {
        return account;
    }

    public Double getAmount() {
        return amount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public Integer getTransactionId() {
        return transactionId;
    }

    /**
     * Compares the other item's amount to this one, reversing natural order: with this at 5.0 and
     * other at 10.0 the result is positive, so this sorts after other and lists run in descending
     * amount. The argument must be a MerchantExpenseItem, or the cast throws ClassCastException.
     */
    public int compareTo(Object other) {
        return ((        MerchantExpenseItem)other).getAmount().compareTo(this.amount);
    }

    public CategoryModel getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if ((obj == null) || (getClass() != obj.getClass())) return false;
        MerchantExpenseItem t = (MerchantExpenseItem) obj;
        // Only the amount is compared, so two different transactions of 20.0 are equal and a
        // HashSet keeps one item per distinct amount; this matches compareTo returning zero for
        // equal amounts.
        return this.amount.equals(t.amount);
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals checks, so equal items always share a hash
        // code.
        return Objects.hash(amount);
    }

    public Integer getPriority() {
        return priority;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccount(AccountModel account) {
        this.account = account;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setTransactionId(Integer transactionId) {
        this.transactionId = transactionId;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setSelectionCount(Integer selectionCount) {
        this.selectionCount = selectionCount;
    }
}
