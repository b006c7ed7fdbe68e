/*
 * Maps one purchase record onto an ORMLite table, each annotated field becoming the column named
 * in its annotation, and also serves as a Serializable bean. Callers fill it through setters and
 * read it through getters, while ORMLite builds instances with the no-argument constructor when it
 * loads rows and reads the fields straight into columns when it saves them. The FIELD_NAME
 * constants repeat column names for code that refers to columns by name, the ARG_NAME constants
 * hold key strings for the same data, and two pairs of int codes sit beside them.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A store purchase of the paid plan, with its upload state. Row of the ProPurchaseInfo table.
 */
@DatabaseTable(tableName = "ProPurchaseInfo")
public class ProPurchaseInfo implements Serializable {

    /**
     * Some keys differ from the field or column they go with, such as currency for currencyCode,
     * paidAmount for amount and proExpiryTime for expiryTime, and purchases and vendorOrderIds
     * have no field here at all.
     */
    public static final String ARG_NAME_createTime = "createTime";
    public static final String ARG_NAME_currency = "currency";
    public static final String ARG_NAME_deviceName = "deviceName";
    public static final String ARG_NAME_deviceType = "deviceType";
    public static final String ARG_NAME_lastModifyTime = "lastModifyTime";
    public static final String ARG_NAME_orderId = "orderId";
    public static final String ARG_NAME_paidAmount = "paidAmount";
    public static final String ARG_NAME_proExpiryTime = "proExpiryTime";
    public static final String ARG_NAME_productCode = "productCode";
    public static final String ARG_NAME_purchaseMethod = "purchaseMethod";
    public static final String ARG_NAME_purchaseTime = "purchaseTime";
    public static final String ARG_NAME_purchaseToken = "purchaseToken";
    public static final String ARG_NAME_purchases = "purchases";
    public static final String ARG_NAME_status = "status";
    public static final String ARG_NAME_userId = "userId";
    public static final String ARG_NAME_vendorOrderIds = "vendorOrderIds";
    /**
     * Each equals a columnName below letter for letter, so renaming a column means changing its
     * constant too, or code built from the constant names a column that no longer exists.
     */
    public static final String FIELD_NAME_expiryTime = "expiryTime";
    public static final String FIELD_NAME_groupUserId = "groupUserId";
    public static final String FIELD_NAME_productCode = "productCode";
    public static final String FIELD_NAME_purchaseTime = "purchaseTime";
    public static final String FIELD_NAME_status = "status";
    public static final String FIELD_NAME_userId = "userId";
    /**
     * PURCHASE_UPLOADED and STATUS_UPDATED are both 1, and PURCHASE_NOT_UPLOADED and
     * STATUS_NEW_CREATED are both 0, so a stored number does not by itself tell which pair it came
     * from.
     */
    public static final int PURCHASE_NOT_UPLOADED = 0;
    public static final int PURCHASE_UPLOADED = 1;
    public static final int STATUS_UPDATED = 1;
    public static final int STATUS_NEW_CREATED = 0;

    @DatabaseField(columnName = "productCode")
    private String productCode;
    @DatabaseField(columnName = "expiryTime")
    private Long expiryTime;
    @DatabaseField(columnName = "uploadedStatus")
    private Integer uploadedStatus;
    /**
     * A String column, while uploadedStatus and purchaseStatus are Integer; the int codes above
     * cannot be stored here without first turning them into text.
     */
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "amount")
    private Double amount;
    @DatabaseField(columnName = "currencyCode")
    private String currencyCode;
    @DatabaseField(columnName = "orderId")
    private String orderId;
    @DatabaseField(columnName = "purchaseToken")
    private String purchaseToken;
    @DatabaseField(columnName = "purchaseTime")
    private Long purchaseTime;
    @DatabaseField(columnName = "deviceName")
    private String deviceName;
    @DatabaseField(columnName = "deviceType")
    private String deviceType;
    /**
     * lastModifyMillis and lastModifyTime are separate columns with separate accessors; setting
     * one leaves the other unchanged.
     */
    @DatabaseField(columnName = "lastModifyMillis")
    private Long lastModifyMillis;
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "groupUserId")
    private String groupUserId;
    /**
     * Boxed Boolean, null when the column is empty, so if (info.getCancelled()) throws a
     * NullPointerException on such a row; the Long and Integer fields unbox the same way.
     */
    @DatabaseField(columnName = "cancelled")
    private Boolean cancelled;
    @DatabaseField(columnName = "cancellationTime")
    private Long cancellationTime;
    @DatabaseField(columnName = "purchaseStatus")
    private Integer purchaseStatus;
    @DatabaseField(columnName = "createTime")
    private Long createTime;
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    /**
     * With generatedId, ORMLite has the database assign the key when a row is created with a null
     * id; allowGeneratedIdInsert lets a row created with an id already set keep that value
     * instead.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;
    @DatabaseField(columnName = "subscriptionId")
    private String subscriptionId;

    /**
     * ORMLite needs this no-argument constructor to build an instance for each row it reads; it
     * leaves every field null.
     */
    public ProPurchaseInfo() {
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public Integer getUploadedStatus() {
        return uploadedStatus;
    }

    public void setUploadedStatus(Integer uploadedStatus) {
        this.uploadedStatus = uploadedStatus;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Long getLastModifyMillis() {
        return lastModifyMillis;
    }

    public void setLastModifyMillis(Long lastModifyMillis) {
        this.lastModifyMillis = lastModifyMillis;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Long getCancellationTime() {
        return cancellationTime;
    }

    public void setCancellationTime(Long cancellationTime) {
        this.cancellationTime = cancellationTime;
    }

    public Integer getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(Integer purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    /**
     * createTime and lastModifyTime have no setters, so they get values only by direct field
     * access, as when ORMLite fills them from a loaded row.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

}
