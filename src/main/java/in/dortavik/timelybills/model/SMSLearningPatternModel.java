/*
 * Maps one learned SMS pattern to a database row through ORMLite annotations, and each annotated
 * field is one column whose name is given explicitly. Beside the keywords it records usage
 * (selection count, confidence score, first and last selection dates), what the pattern resolves
 * to (category, merchant, account, transaction type) and bookkeeping (user, active flag, creation
 * and update times). The class only stores these values and updates none of them itself.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * An SMS pattern learned from the user's corrections. Row of the SMSLearningPatternModel table.
 */
@DatabaseTable(tableName = "SMSLearningPatternModel")
public class SMSLearningPatternModel implements Serializable {


    /**
     * ORMLite fills this on insert because of generatedId; no accessor exposes it, so code using
     * this class cannot read or set a row's key through it.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    /**
     * Column names mix snake_case and camelCase and differ from some field names, so raw queries
     * and query builders must use these exact strings, such as sms_keywords rather than
     * smsKeywords.
     */
    @DatabaseField(columnName = "sms_keywords")
    private String smsKeywords;
    /**
     * Boxed numbers stay null until set, so code that adds to the count or compares scores must
     * handle null first.
     */
    @DatabaseField(columnName = "selectionCount")
    private Integer selectionCount;
    @DatabaseField(columnName = "confidenceScore")
    private Double confidenceScore;
    @DatabaseField(columnName = "categoryId")
    private Integer categoryId;
    @DatabaseField(columnName = "merchantId")
    private String merchantId;
    @DatabaseField(columnName = "merchantName")
    private String merchantName;
    @DatabaseField(columnName = "merchantUrl")
    private String merchantUrl;
    @DatabaseField(columnName = "accountId")
    private String accountId;
    /**
     * Stored as java.util.Date values. The annotations set none of the four date columns
     * automatically, so each one must be assigned through its setter.
     */
    @DatabaseField(columnName = "lastSelectedDate")
    private Date lastSelectedDate;
    @DatabaseField(columnName = "updated_at")
    private Date updatedAt;
    @DatabaseField(columnName = "transaction_type")
    private Integer transactionType;
    /**
     * Kept as a single String column; the class does not split or parse it.
     */
    @DatabaseField(columnName = "keywordsArray")
    private String keywordsArray;
    @DatabaseField(columnName = "user_id")
    private String userId;
    /**
     * A Boolean column that can hold null besides true and false; getIsActive returns it boxed, so
     * unboxing an unset value throws.
     */
    @DatabaseField(columnName = "is_active")
    private Boolean isActive;
    @DatabaseField(columnName = "created_at")
    private Date createdAt;
    @DatabaseField(columnName = "firstSelectedDate")
    private Date firstSelectedDate;

    /**
     * ORMLite needs this no-argument constructor to build objects when reading rows.
     */
    public SMSLearningPatternModel() {
    }

    public String getSmsKeywords() {
        return smsKeywords;
    }

    public void setSmsKeywords(String smsKeywords) {
        this.smsKeywords = smsKeywords;
    }

    public Integer getSelectionCount() {
        return selectionCount;
    }

    public void setSelectionCount(Integer selectionCount) {
        this.selectionCount = selectionCount;
    }

    public Double getConfidenceScore() {
        return confidenceScore;
    }

    public void setConfidenceScore(Double confidenceScore) {
        this.confidenceScore = confidenceScore;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    public String getMerchantUrl() {
        return merchantUrl;
    }

    public void setMerchantUrl(String merchantUrl) {
        this.merchantUrl = merchantUrl;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Date getLastSelectedDate() {
        return lastSelectedDate;
    }

    public void setLastSelectedDate(Date lastSelectedDate) {
        this.lastSelectedDate = lastSelectedDate;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public String getKeywordsArray() {
        return keywordsArray;
    }

    public void setKeywordsArray(String keywordsArray) {
        this.keywordsArray = keywordsArray;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getFirstSelectedDate() {
        return firstSelectedDate;
    }

    public void setFirstSelectedDate(Date firstSelectedDate) {
        this.firstSelectedDate = firstSelectedDate;
    }
}
