/*
 * Maps one detected transaction to an ORMLite row. The row holds the amount and currency, the
 * type, a category id with copies of the category's name, icon URL and icon color, account and
 * merchant details, timestamps and a status. A copy constructor lets a caller take a
 * field-by-field duplicate before editing; beyond that the class has only plain accessors with no
 * checks. The three FIELD_NAME_ constants name the creator, date and status columns for queries.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * A transaction read from an SMS, awaiting the user's confirmation. Row of the
 * DetectedTransactions table.
 */
@DatabaseTable(tableName = "DetectedTransactions")
public class DetectedTransactionModel implements Serializable {

    /**
     * Each string equals the columnName of the field it names, so renaming a column means changing
     * the constant too.
     */
    public static final String FIELD_NAME_createdUserId = "createdUserId";
    public static final String FIELD_NAME_dateTime = "dateTime";
    public static final String FIELD_NAME_status = "status";

    @DatabaseField(columnName = "title")
    private String title;
    /**
     * Boxed, so null until set; it is read in whatever currency currencyCode holds, and that code
     * is set independently.
     */
    @DatabaseField(columnName = "amount")
    private Double amount;
    @DatabaseField(columnName = "currencyCode")
    private String currencyCode;
    @DatabaseField(columnName = "type")
    private Integer type;
    @DatabaseField(columnName = "categoryId")
    private Integer categoryId;
    /**
     * dateTime and dateLong are separate columns with separate setters. Setting one leaves the
     * other as it was, so nothing here keeps them in step.
     */
    @DatabaseField(columnName = "dateTime")
    private Date dateTime;
    @DatabaseField(columnName = "dateLong")
    private Long dateLong;
    @DatabaseField(columnName = "notes")
    private String notes;
    @DatabaseField(columnName = "merchantName")
    private String merchantName;
    /**
     * accountId, accountUserId and accountTitle are three independent strings; nothing here checks
     * that they describe the same account.
     */
    @DatabaseField(columnName = "accountId")
    private String accountId;
    @DatabaseField(columnName = "accountUserId")
    private String accountUserId;
    @DatabaseField(columnName = "accountTitle")
    private String accountTitle;
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "createdUserId")
    private String createdUserId;
    /**
     * categoryName, categoryIconUrl and categoryIconColor are stored on this row next to
     * categoryId rather than looked up from it. Changing categoryId alone leaves them describing
     * the old category.
     */
    @DatabaseField(columnName = "categoryName")
    private String categoryName;
    @DatabaseField(columnName = "categoryIconUrl")
    private String categoryIconUrl;
    /**
     * Like dateTime, this column holds a Date object that is stored by reference.
     */
    @DatabaseField(columnName = "createDate")
    private Date createDate;
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    @DatabaseField(columnName = "merchantUrl")
    private String merchantUrl;
    @DatabaseField(columnName = "categoryIconColor")
    private String categoryIconColor;
    @DatabaseField(columnName = "familyShare")
    private Boolean familyShare;
    /**
     * A boxed flag, so null, false and true are three distinct stored states; unboxing null throws
     * NullPointerException.
     */
    @DatabaseField(columnName = "updateAccountBalance")
    private Boolean updateAccountBalance;
    /**
     * merchantName, merchantUrl and merchantId are set separately, and none is derived from
     * another.
     */
    @DatabaseField(columnName = "merchantId")
    private String merchantId;
    /**
     * The database generates this key when it is null on insert; allowGeneratedIdInsert keeps an
     * id the caller has already set.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;
    @DatabaseField(columnName = "status")
    private Integer status;

    /**
     * ORMLite needs this no-argument constructor to build instances from rows.
     */
    public DetectedTransactionModel() {
    }

    /** A copy of other, to edit without changing it. */
    public DetectedTransactionModel(DetectedTransactionModel other) {
        // other must not be null; otherwise the first field read throws NullPointerException.
        this.title = other.title;
        this.amount = other.amount;
        this.currencyCode = other.currencyCode;
        this.type = other.type;
        this.categoryId = other.categoryId;
        // Copies the Date reference, not the date itself. dateTime and createDate stay the same
        // objects in both instances, so calling setTime on one changes the other, while
        // setDateTime with a new Date does not.
        this.dateTime = other.dateTime;
        this.dateLong = other.dateLong;
        this.notes = other.notes;
        this.merchantName = other.merchantName;
        this.accountId = other.accountId;
        this.accountUserId = other.accountUserId;
        this.accountTitle = other.accountTitle;
        this.userId = other.userId;
        this.createdUserId = other.createdUserId;
        this.categoryName = other.categoryName;
        this.categoryIconUrl = other.categoryIconUrl;
        this.createDate = other.createDate;
        this.lastModifyTime = other.lastModifyTime;
        this.merchantUrl = other.merchantUrl;
        this.categoryIconColor = other.categoryIconColor;
        // Strings and boxed values cannot change, so sharing them between the two instances
        // affects neither one; only the Date fields are shared objects that can change.
        this.familyShare = other.familyShare;
        this.updateAccountBalance = other.updateAccountBalance;
        this.merchantId = other.merchantId;
        // The copy keeps other's id, so an ORMLite update of the copy targets the same row as
        // other.
        this.id = other.id;
        this.status = other.status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns the stored Date object, not a copy, so calling setTime on the result changes this
     * row's value.
     */
    public Date getDateTime() {
        return dateTime;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object appear here.
     */
    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setDateLong(Long dateLong) {
        this.dateLong = dateLong;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountUserId() {
        return accountUserId;
    }

    public void setAccountUserId(String accountUserId) {
        this.accountUserId = accountUserId;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }

    public void setCategoryIconUrl(String categoryIconUrl) {
        this.categoryIconUrl = categoryIconUrl;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getMerchantUrl() {
        return merchantUrl;
    }

    public void setMerchantUrl(String merchantUrl) {
        this.merchantUrl = merchantUrl;
    }

    public String getCategoryIconColor() {
        return categoryIconColor;
    }

    public void setCategoryIconColor(String categoryIconColor) {
        this.categoryIconColor = categoryIconColor;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public Boolean getUpdateAccountBalance() {
        return updateAccountBalance;
    }

    public void setUpdateAccountBalance(Boolean updateAccountBalance) {
        this.updateAccountBalance = updateAccountBalance;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
