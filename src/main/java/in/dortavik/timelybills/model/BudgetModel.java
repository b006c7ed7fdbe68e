/*
 * Maps one budget to a row through ORMLite annotations, with the local id string as primary key,
 * so reads and updates address a budget by that id. Apart from getEffectiveBudgetAmount, every
 * accessor only reads or writes its field. That getter derives a value on the fly when no
 * effective amount is stored, and does not write it back. The FIELD_NAME constants let queries
 * name columns without literal strings, and the STATUS constants give values for the status
 * column. secondaryBudgetModel lives in memory only; a caller can attach another budget to it, and
 * CategoryBudgetData then copies that budget's period and amounts in place of this one's.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * A budget: amount, categories, accounts and period, with its carry-forward and moves. Row of the
 * Budgets table.
 */
@DatabaseTable(tableName = "Budgets")
public class BudgetModel implements Serializable {

    /**
     * None of these argument keys matches a column name in this class.
     */
    public static final String ARG_NAME_budgets = "budgets";
    public static final String ARG_NAME_results = "results";
    public static final String ARG_Name_periodEndDate = "periodEndDate";
    public static final String ARG_Name_periodStartDate = "periodStartDate";
    public static final String ARG_Name_selectedDate = "selectedDate";
    /**
     * Each FIELD_NAME value equals the columnName of a field below. Renaming a column means
     * changing both, or queries built from the constant will name a column the table lacks.
     */
    public static final String FIELD_NAME_accountIds = "accountIds";
    public static final String FIELD_NAME_alertPercentage = "alertPercentage";
    public static final String FIELD_NAME_amount = "amount";
    public static final String FIELD_NAME_budgetMovedIn = "budgetMovedIn";
    public static final String FIELD_NAME_budgetMovedOut = "budgetMovedOut";
    public static final String FIELD_NAME_carryForward = "carryForward";
    public static final String FIELD_NAME_carryForwardAmount = "carryForwardAmount";
    public static final String FIELD_NAME_createTime = "createTime";
    public static final String FIELD_NAME_currencyCode = "currencyCode";
    public static final String FIELD_NAME_dayOfMonth = "dayOfMonth";
    public static final String FIELD_NAME_deleteDateLong = "deleteDateLong";
    public static final String FIELD_NAME_deviceId = "deviceId";
    public static final String FIELD_NAME_enableOverspendingAlert = "enableOverspendingAlert";
    public static final String FIELD_NAME_enableSpendingAlert = "enableSpendingAlert";
    public static final String FIELD_NAME_iconColor = "iconColor";
    public static final String FIELD_NAME_iconName = "iconName";
    public static final String FIELD_NAME_includeInCatTotal = "includeInCatTotal";
    public static final String FIELD_NAME_lastModifyBy = "lastModifyBy";
    public static final String FIELD_NAME_lastModifyDevice = "lastModifyDevice";
    public static final String FIELD_NAME_time = "time";
    public static final String FIELD_NAME_title = "title";
    public static final String FIELD_NAME_budgetType = "budgetType";
    public static final String FIELD_NAME_categoryIds = "categoryIds";
    public static final String FIELD_NAME_createdUserId = "createdUserId";
    public static final String FIELD_NAME_familyShare = "familyShare";
    public static final String FIELD_NAME_imageName = "imageName";
    public static final String FIELD_NAME_includeSelectedTnx = "includeSelectedTnx";
    public static final String FIELD_NAME_isImageUploaded = "isImageUploaded";
    public static final String FIELD_NAME_isModified = "isModified";
    public static final String FIELD_NAME_lastModifyTime = "lastModifyTime";
    public static final String FIELD_NAME_localIdLong = "localIdLong";
    public static final String FIELD_NAME_recurringCategoryId = "recurringCategoryId";
    public static final String FIELD_NAME_recurringCount = "recurringCount";
    public static final String FIELD_NAME_recurringIdLong = "recurringIdLong";
    public static final String FIELD_NAME_serverId = "serverId";
    public static final String FIELD_NAME_status = "status";
    public static final String FIELD_NAME_userId = "userId";
    public static final String FIELD_Name_endDateLong = "endDateLong";
    public static final String FIELD_Name_startDateLong = "startDateLong";
    /**
     * Only these two status values are named. Status is a nullable Integer, so a row with no
     * status reads null and equals neither constant.
     */
    public static final int STATUS_DELETED = 2;
    public static final int STATUS_ACTIVE = 0;

    /**
     * createdUserId and userId are separate nullable strings, and CategoryBudgetData copies both
     * unchanged.
     */
    @DatabaseField(columnName = "createdUserId")
    private String createdUserId;
    @DatabaseField(columnName = "userId")
    private String userId;
    // a budget is found and updated by its local id (BudgetDataManager.getBudgetByLocalId, saveBudget)
    @DatabaseField(columnName = "localIdLong", id = true)
    private String localIdLong;
    /**
     * Period bounds are nullable Long values with no unit fixed by this class, and
     * getEffectiveBudgetAmount does not look at them.
     */
    @DatabaseField(columnName = "startDateLong")
    private Long startDateLong;
    /**
     * Base amount of the budget. When it is null and no effective amount is stored,
     * getEffectiveBudgetAmount returns null.
     */
    @DatabaseField(columnName = "amount")
    private Double amount;
    /**
     * Category ids, like account ids below, are kept as one string. This class does not split or
     * check them, and CategoryBudgetData copies them as-is.
     */
    @DatabaseField(columnName = "categoryIds")
    private String categoryIds;
    @DatabaseField(columnName = "budgetType")
    private Integer budgetType;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "createTime")
    private Long createTime;
    /**
     * Nullable like every Boolean flag here. Read it with Boolean.TRUE.equals or a null check
     * rather than unboxing.
     */
    @DatabaseField(columnName = "familyShare")
    private Boolean familyShare;
    @DatabaseField(columnName = "recurringIdLong")
    private String recurringIdLong;
    /**
     * Compare with STATUS_ACTIVE or STATUS_DELETED through equals or after a null check, since
     * unboxing a null Integer throws NullPointerException.
     */
    @DatabaseField(columnName = "status")
    private Integer status;
    /**
     * trnxDate is the only date kept as java.util.Date; the other dates are Long columns.
     */
    @DatabaseField(columnName = "trnxDate")
    private Date trnxDate;
    @DatabaseField(columnName = "imageName")
    private String imageName;
    @DatabaseField(columnName = "isImageUploaded")
    private Boolean isImageUploaded;
    @DatabaseField(columnName = "serverId")
    private String serverId;
    @DatabaseField(columnName = "accountIds")
    private String accountIds;
    @DatabaseField(columnName = "iconName")
    private String iconName;
    @DatabaseField(columnName = "iconColor")
    private String iconColor;
    /**
     * Null counts as off: getEffectiveBudgetAmount adds carryForwardAmount only when this is
     * Boolean.TRUE.
     */
    @DatabaseField(columnName = "carryForward")
    private Boolean carryForward;
    /**
     * Nullable Integer copied to CategoryBudgetData; no range is enforced here.
     */
    @DatabaseField(columnName = "alertPercentage")
    private Integer alertPercentage;
    @DatabaseField(columnName = "time")
    private Long time;
    @DatabaseField(columnName = "endDateLong")
    private Long endDateLong;
    /**
     * Recurrence code; BudgetOccurenceCategory gives 3 for a monthly budget.
     */
    @DatabaseField(columnName = "recurringCategoryId")
    private Integer recurringCategoryId;
    @DatabaseField(columnName = "recurringCount")
    private Integer recurringCount;
    /**
     * Added to amount by getEffectiveBudgetAmount when carryForward is on. A negative value lowers
     * the effective amount; for example, 500 + (-80) = 420.
     */
    @DatabaseField(columnName = "carryForwardAmount")
    private Double carryForwardAmount;
    /**
     * Both move fields are plain text, copied unchanged into CategoryBudgetData; this class does
     * not parse them.
     */
    @DatabaseField(columnName = "budgetMovedIn")
    private String budgetMovedIn;
    @DatabaseField(columnName = "budgetMovedOut")
    private String budgetMovedOut;
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    @DatabaseField(columnName = "deviceId")
    private String deviceId;
    @DatabaseField(columnName = "lastModifyDevice")
    private String lastModifyDevice;
    @DatabaseField(columnName = "lastModifyBy")
    private String lastModifyBy;
    @DatabaseField(columnName = "deleteDateLong")
    private Long deleteDateLong;
    @DatabaseField(columnName = "enableOverspendingAlert")
    private Boolean enableOverspendingAlert;
    @DatabaseField(columnName = "enableSpendingAlert")
    private Boolean enableSpendingAlert;
    /**
     * Stored as given; nothing here checks it against a list of currencies.
     */
    @DatabaseField(columnName = "currencyCode")
    private String currencyCode;
    /**
     * Stored as given, with no range check. createCategoryBudgetDataModel copies it along with the
     * recurrence fields.
     */
    @DatabaseField(columnName = "dayOfMonth")
    private Integer dayOfMonth;
    @DatabaseField(columnName = "includeInCatTotal")
    private Boolean includeInCatTotal;
    @DatabaseField(columnName = "includeSelectedTnx")
    private Boolean includeSelectedTnx;
    /**
     * Nullable flag, written by both setIsModified and setModified.
     */
    @DatabaseField(columnName = "isModified")
    private Boolean isModified;
    private BudgetModel secondaryBudgetModel;
    /**
     * These three columns have no FIELD_NAME constant, so queries on them must spell out the
     * column name.
     */
    @DatabaseField(columnName = "selectedStartDate")
    private Long selectedStartDate;
    @DatabaseField(columnName = "selectedEndDate")
    private Long selectedEndDate;
    /**
     * Stored as given. ORMLite reads and writes fields directly by default, so the column holds
     * this field's value, not what getEffectiveBudgetAmount computes. A null here makes the getter
     * fall back to the derived amount.
     */
    @DatabaseField(columnName = "effectiveBudgetAmount")
    private Double effectiveBudgetAmount;

    /**
     * No-argument constructor that ORMLite needs to create row objects when loading.
     */
    public BudgetModel() {
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocalIdLong() {
        return localIdLong;
    }

    /**
     * This is the primary key. Changing it on a loaded object makes a later update or
     * createOrUpdate address a different row, and the old row stays in place.
     */
    public void setLocalIdLong(String localIdLong) {
        this.localIdLong = localIdLong;
    }

    public Long getStartDateLong() {
        return startDateLong;
    }

    /**
     * There is no check that the start comes before the end; the class accepts any pair.
     */
    public void setStartDateLong(Long startDateLong) {
        this.startDateLong = startDateLong;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public Integer getBudgetType() {
        return budgetType;
    }

    public void setBudgetType(Integer budgetType) {
        this.budgetType = budgetType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public String getRecurringIdLong() {
        return recurringIdLong;
    }

    public void setRecurringIdLong(String recurringIdLong) {
        this.recurringIdLong = recurringIdLong;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getTrnxDate() {
        return trnxDate;
    }

    public void setTrnxDate(Date trnxDate) {
        this.trnxDate = trnxDate;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Returns the boxed flag, which is null when unset. Using it directly in an if statement
     * unboxes it and throws NullPointerException on null.
     */
    public Boolean isImageUploaded() {
        return isImageUploaded;
    }

    public void setIsImageUploaded(Boolean isImageUploaded) {
        this.isImageUploaded = isImageUploaded;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(String accountIds) {
        this.accountIds = accountIds;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public Boolean getCarryForward() {
        return carryForward;
    }

    public void setCarryForward(Boolean carryForward) {
        this.carryForward = carryForward;
    }

    public Integer getAlertPercentage() {
        return alertPercentage;
    }

    public void setAlertPercentage(Integer alertPercentage) {
        this.alertPercentage = alertPercentage;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getEndDateLong() {
        return endDateLong;
    }

    public void setEndDateLong(Long endDateLong) {
        this.endDateLong = endDateLong;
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

    public Double getCarryForwardAmount() {
        return carryForwardAmount;
    }

    /**
     * Changing this moves the derived effective amount only while no effective amount is stored.
     */
    public void setCarryForwardAmount(Double carryForwardAmount) {
        this.carryForwardAmount = carryForwardAmount;
    }

    public String getBudgetMovedIn() {
        return budgetMovedIn;
    }

    public void setBudgetMovedIn(String budgetMovedIn) {
        this.budgetMovedIn = budgetMovedIn;
    }

    public String getBudgetMovedOut() {
        return budgetMovedOut;
    }

    public void setBudgetMovedOut(String budgetMovedOut) {
        this.budgetMovedOut = budgetMovedOut;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLastModifyDevice() {
        return lastModifyDevice;
    }

    public void setLastModifyDevice(String lastModifyDevice) {
        this.lastModifyDevice = lastModifyDevice;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public Long getDeleteDateLong() {
        return deleteDateLong;
    }

    public void setDeleteDateLong(Long deleteDateLong) {
        this.deleteDateLong = deleteDateLong;
    }

    public Boolean getEnableOverspendingAlert() {
        return enableOverspendingAlert;
    }

    public void setEnableOverspendingAlert(Boolean enableOverspendingAlert) {
        this.enableOverspendingAlert = enableOverspendingAlert;
    }

    public Boolean getEnableSpendingAlert() {
        return enableSpendingAlert;
    }

    public void setEnableSpendingAlert(Boolean enableSpendingAlert) {
        this.enableSpendingAlert = enableSpendingAlert;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Integer getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(Integer dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public Boolean getIncludeInCatTotal() {
        return includeInCatTotal;
    }

    public void setIncludeInCatTotal(Boolean includeInCatTotal) {
        this.includeInCatTotal = includeInCatTotal;
    }

    public Boolean getIncludeSelectedTnx() {
        return includeSelectedTnx;
    }

    public void setIncludeSelectedTnx(Boolean includeSelectedTnx) {
        this.includeSelectedTnx = includeSelectedTnx;
    }

    /**
     * Nullable like isImageUploaded; test it with Boolean.TRUE.equals before branching.
     */
    public Boolean isModified() {
        return isModified;
    }

    /**
     * Same effect as setModified; both write isModified.
     */
    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

    /** Setter of the Kotlin property isModified. */
    public void setModified(Boolean isModified) {
        this.isModified = isModified;
    }

    /**
     * Null unless a caller has attached one. When present, CategoryBudgetData takes the id, period
     * and amount fields from it.
     */
    public BudgetModel getSecondaryBudgetModel() {
        return secondaryBudgetModel;
    }

    public void setSecondaryBudgetModel(BudgetModel secondaryBudgetModel) {
        this.secondaryBudgetModel = secondaryBudgetModel;
    }

    public Long getSelectedStartDate() {
        return selectedStartDate;
    }

    public void setSelectedStartDate(Long selectedStartDate) {
        this.selectedStartDate = selectedStartDate;
    }

    public Long getSelectedEndDate() {
        return selectedEndDate;
    }

    public void setSelectedEndDate(Long selectedEndDate) {
        this.selectedEndDate = selectedEndDate;
    }

    /** When none is stored: the amount, with the carried-forward amount of a budget that carries forward. */
    public Double getEffectiveBudgetAmount() {
        // A stored effective amount always wins, even when it disagrees with amount and
        // carryForwardAmount. With nothing stored and amount null, the stored null is returned, so
        // the result can be null.
        if (effectiveBudgetAmount != null || amount == null) {
            return effectiveBudgetAmount;
        }
        // Example: amount 500, carryForward true and carryForwardAmount 120 give 620. If
        // carryForward is false or null, or carryForwardAmount is null, the result is 500. The
        // computed value is not saved into the field.
        return Boolean.TRUE.equals(carryForward) && carryForwardAmount != null ? amount + carryForwardAmount : amount;
    }

    /**
     * A non-null value fixes the result of getEffectiveBudgetAmount; setting null returns it to
     * the derived amount.
     */
    public void setEffectiveBudgetAmount(Double effectiveBudgetAmount) {
        this.effectiveBudgetAmount = effectiveBudgetAmount;
    }

}
