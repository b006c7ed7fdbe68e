/*
 * Maps one goal to a row of the Goals table through ORMLite annotations and is Serializable, so a
 * whole goal can be passed as one object. String constants repeat the column names, and two int
 * constants name status values. Every mapped field is a nullable object type that ORMLite fills
 * directly and app code reaches through the accessors, so a missing column value reads as null.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A saving or debt goal, with its target, linked account and progress. Row of the Goals table.
 */
@DatabaseTable(tableName = "Goals")
public class GoalModel implements Serializable {

    /**
     * Each ARG_NAME_ value is spelled exactly like a columnName below, so renaming a column means
     * changing its constant too, or the constant no longer names any column.
     */
    public static final String ARG_NAME_accountId = "accountId";
    public static final String ARG_NAME_accountUserId = "accountUserId";
    public static final String ARG_NAME_achievedAmount = "achievedAmount";
    public static final String ARG_NAME_amount = "amount";
    public static final String ARG_NAME_attributes = "attributes";
    public static final String ARG_NAME_createTime = "createTime";
    public static final String ARG_NAME_createdUserId = "createdUserId";
    public static final String ARG_NAME_deviceId = "deviceId";
    public static final String ARG_NAME_deviceName = "deviceName";
    public static final String ARG_NAME_endTime = "endTime";
    public static final String ARG_NAME_goalAccountType = "goalAccountType";
    public static final String ARG_NAME_goalId = "goalId";
    public static final String ARG_NAME_goalType = "goalType";
    public static final String ARG_NAME_goalTypeImage = "goalTypeImage";
    public static final String ARG_NAME_imageUrl = "imageUrl";
    public static final String ARG_NAME_initialActBalance = "initialActBalance";
    public static final String ARG_NAME_interestAmount = "interestAmount";
    public static final String ARG_NAME_lastModifyBy = "lastModifyBy";
    public static final String ARG_NAME_lastModifyDevice = "lastModifyDevice";
    public static final String ARG_NAME_lastModifyTime = "lastModifyTime";
    public static final String ARG_NAME_monthlyAmount = "monthlyAmount";
    public static final String ARG_NAME_name = "name";
    public static final String ARG_NAME_startTime = "startTime";
    public static final String ARG_NAME_status = "status";
    public static final String ARG_NAME_useInitialBalance = "useInitialBalance";
    public static final String ARG_NAME_userId = "userId";
    /**
     * FIELD_NAME_ constants follow the same rule for the contributionDateLong and familyShare
     * columns; imageUploaded has no constant of either kind.
     */
    public static final String FIELD_NAME_contributionDateLong = "contributionDateLong";
    public static final String FIELD_NAME_familyShare = "familyShare";
    /**
     * Values for the status field: 1 for active, 2 for achieved. Because status is a boxed
     * Integer, comparing it with == against these ints unboxes it and throws on null, so check for
     * null first.
     */
    public static final int STATUS_ACHIEVED = 2;
    public static final int STATUS_ACTIVE = 1;

    /**
     * Integer key assigned by the database on insert; goalId is a separate string column, and the
     * two are not linked here.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    /**
     * startTime, lastModifyTime, endTime, createTime and contributionDateLong are boxed Longs;
     * nothing here fixes their unit or checks that endTime follows startTime.
     */
    @DatabaseField(columnName = "startTime")
    private Long startTime;
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    @DatabaseField(columnName = "endTime")
    private Long endTime;
    @DatabaseField(columnName = "status")
    private Integer status;
    @DatabaseField(columnName = "createdUserId")
    private String createdUserId;
    /**
     * monthlyAmount, amount, interestAmount, achievedAmount and initialActBalance are Doubles, so
     * sums of them can carry binary rounding error, and any of them may be null.
     */
    @DatabaseField(columnName = "monthlyAmount")
    private Double monthlyAmount;
    @DatabaseField(columnName = "amount")
    private Double amount;
    @DatabaseField(columnName = "goalId")
    private String goalId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "goalType")
    private String goalType;
    /**
     * userId, accountUserId and createdUserId are three independent columns; setting one never
     * updates the others.
     */
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "accountUserId")
    private String accountUserId;
    @DatabaseField(columnName = "accountId")
    private String accountId;
    @DatabaseField(columnName = "interestAmount")
    private Double interestAmount;
    @DatabaseField(columnName = "achievedAmount")
    private Double achievedAmount;
    @DatabaseField(columnName = "imageUrl")
    private String imageUrl;
    @DatabaseField(columnName = "goalTypeImage")
    private String goalTypeImage;
    @DatabaseField(columnName = "initialActBalance")
    private Double initialActBalance;
    /**
     * Boxed flag; getUseInitialBalance returns null when unset, so a condition on it needs a null
     * check.
     */
    @DatabaseField(columnName = "useInitialBalance")
    private Boolean useInitialBalance;
    @DatabaseField(columnName = "goalAccountType")
    private Integer goalAccountType;
    @DatabaseField(columnName = "createTime")
    private Long createTime;
    /**
     * Free text column; this class does not define the format of its content.
     */
    @DatabaseField(columnName = "attributes")
    private String attributes;
    @DatabaseField(columnName = "familyShare")
    private Boolean familyShare;
    @DatabaseField(columnName = "contributionDateLong")
    private Long contributionDateLong;
    /**
     * deviceId, deviceName, lastModifyDevice and lastModifyBy are set through setters and
     * persisted by ORMLite, which reads the fields by reflection rather than through getters.
     */
    @DatabaseField(columnName = "deviceId")
    private String deviceId;
    @DatabaseField(columnName = "deviceName")
    private String deviceName;
    @DatabaseField(columnName = "lastModifyDevice")
    private String lastModifyDevice;
    @DatabaseField(columnName = "lastModifyBy")
    private String lastModifyBy;
    /**
     * Boxed flag stored in its own column; null until set.
     */
    @DatabaseField(columnName = "imageUploaded")
    private Boolean imageUploaded;

    /**
     * ORMLite needs this no-argument constructor to build instances from rows.
     */
    public GoalModel() {
    }

    public Long getStartTime() {
        return startTime;
    }

    /**
     * Setters only change this object; nothing reaches the Goals row until the goal is written
     * back through ORMLite.
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Accepts any Integer, including null and values other than STATUS_ACTIVE and STATUS_ACHIEVED.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    public Double getMonthlyAmount() {
        return monthlyAmount;
    }

    /**
     * No link to amount is kept here; changing either leaves the other as it was.
     */
    public void setMonthlyAmount(Double monthlyAmount) {
        this.monthlyAmount = monthlyAmount;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getGoalId() {
        return goalId;
    }

    /**
     * goalId is a string set by callers; unlike id, the database does not generate it.
     */
    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoalType() {
        return goalType;
    }

    public void setGoalType(String goalType) {
        this.goalType = goalType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountUserId() {
        return accountUserId;
    }

    public void setAccountUserId(String accountUserId) {
        this.accountUserId = accountUserId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Double getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(Double interestAmount) {
        this.interestAmount = interestAmount;
    }

    public Double getAchievedAmount() {
        return achievedAmount;
    }

    /**
     * Stored as given; nothing here compares it with amount or caps it there.
     */
    public void setAchievedAmount(Double achievedAmount) {
        this.achievedAmount = achievedAmount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGoalTypeImage() {
        return goalTypeImage;
    }

    public void setGoalTypeImage(String goalTypeImage) {
        this.goalTypeImage = goalTypeImage;
    }

    public Double getInitialActBalance() {
        return initialActBalance;
    }

    public void setInitialActBalance(Double initialActBalance) {
        this.initialActBalance = initialActBalance;
    }

    public Boolean getUseInitialBalance() {
        return useInitialBalance;
    }

    public void setUseInitialBalance(Boolean useInitialBalance) {
        this.useInitialBalance = useInitialBalance;
    }

    /**
     * Returns null when never set; the Integer is not checked against any list of types here.
     */
    public Integer getGoalAccountType() {
        return goalAccountType;
    }

    public void setGoalAccountType(Integer goalAccountType) {
        this.goalAccountType = goalAccountType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getAttributes() {
        return attributes;
    }

    /**
     * Stores the string as is; no parsing or validation happens here.
     */
    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    /**
     * Returns null when never set or stored as null, so check it before unboxing.
     */
    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public Long getContributionDateLong() {
        return contributionDateLong;
    }

    public void setContributionDateLong(Long contributionDateLong) {
        this.contributionDateLong = contributionDateLong;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLastModifyDevice(String lastModifyDevice) {
        this.lastModifyDevice = lastModifyDevice;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public Boolean getImageUploaded() {
        return imageUploaded;
    }

    public void setImageUploaded(Boolean imageUploaded) {
        this.imageUploaded = imageUploaded;
    }

}
