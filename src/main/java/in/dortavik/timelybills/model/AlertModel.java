/*
 * Maps each alert record to ORMLite columns, with a database-generated local id beside the
 * server-side alertId string. The ARG_NAME constants hold key names for the same data, and the
 * numeric constants give the codes for type and status. Callers set type to TYPE_ALERT or
 * TYPE_INSIGHTS and status to one of the STATUS_ codes; the class itself enforces neither. All
 * fields are wrapper types, so a column left empty reads back as null.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * An alert or insight shown to the user, kept in sync with the server. Row of the Alerts table.
 */
@DatabaseTable(tableName = "Alerts")
public class AlertModel implements Serializable {

    /**
     * These are key names, not column names. They mostly match the columns, but
     * ARG_NAME_groupUserIds is groupUserIds while the column is groupUsers, and alerts, results
     * and created_at have no field here, so do not use one set in place of the other.
     */
    public static final String ARG_NAME_alertId = "alertId";
    public static final String ARG_NAME_alertType = "alertType";
    public static final String ARG_NAME_alerts = "alerts";
    public static final String ARG_NAME_chartMetaData = "chartMetaData";
    public static final String ARG_NAME_createTime = "createTime";
    public static final String ARG_NAME_createdUserId = "createdUserId";
    public static final String ARG_NAME_created_at = "created_at";
    public static final String ARG_NAME_dateTime = "dateTime";
    public static final String ARG_NAME_familyShare = "familyShare";
    public static final String ARG_NAME_groupUserIds = "groupUserIds";
    public static final String ARG_NAME_htmlMessage = "htmlMessage";
    public static final String ARG_NAME_icon = "icon";
    public static final String ARG_NAME_iconcolor = "iconColor";
    public static final String ARG_NAME_imageUrl = "imageUrl";
    public static final String ARG_NAME_isModified = "isModified";
    public static final String ARG_NAME_lastModifyTime = "lastModifyTime";
    public static final String ARG_NAME_lastSyncTime = "lastSyncTime";
    public static final String ARG_NAME_message = "message";
    public static final String ARG_NAME_results = "results";
    public static final String ARG_NAME_sharedMessage = "sharedMessage";
    public static final String ARG_NAME_status = "status";
    public static final String ARG_NAME_title = "title";
    public static final String ARG_NAME_type = "type";
    public static final String ARG_NAME_url = "url";
    public static final String ARG_NAME_userId = "userId";
    /**
     * Type and status codes share numbers: 2 is TYPE_INSIGHTS for type but STATUS_DELETED for
     * status, so compare each constant only with its own field.
     */
    public static final int TYPE_INSIGHTS = 2;
    public static final int STATUS_DELETED = 2;
    public static final int STATUS_READ = 1;
    public static final int STATUS_SYSTEM_ALERT = 3;
    public static final int TYPE_ALERT = 1;
    public static final int STATUS_NEW_CREATED = 0;

    /**
     * ORMLite fills this on insert, so it is null on a new object until it is created; it is the
     * local key and is separate from the server's alertId.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "alertId")
    private String alertId;
    @DatabaseField(columnName = "type")
    private Integer type;
    @DatabaseField(columnName = "alertType")
    private Integer alertType;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "message")
    private String message;
    /**
     * dateLong and dateTime are separate columns, and setting one leaves the other unchanged.
     */
    @DatabaseField(columnName = "dateLong")
    private Long dateLong;
    @DatabaseField(columnName = "htmlMessage")
    private String htmlMessage;
    @DatabaseField(columnName = "chartMetaData")
    private String chartMetaData;
    /**
     * Kept as Long with no conversion here, so readers must assume the same time unit the writer
     * used.
     */
    @DatabaseField(columnName = "createTime")
    private Long createTime;
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    /**
     * Holds one of the STATUS_ codes, or null if it was never set.
     */
    @DatabaseField(columnName = "status")
    private Integer status;
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "imageUrl")
    private String imageUrl;
    @DatabaseField(columnName = "icon")
    private String icon;
    @DatabaseField(columnName = "iconColor")
    private String iconColor;
    @DatabaseField(columnName = "dateTime")
    private Long dateTime;
    /**
     * A Boolean wrapper, so null and false are distinct, and unboxing null throws
     * NullPointerException.
     */
    @DatabaseField(columnName = "familyShare")
    private Boolean familyShare;
    @DatabaseField(columnName = "createdUserId")
    private String createdUserId;
    @DatabaseField(columnName = "sharedMessage")
    private String sharedMessage;
    /**
     * The group users are kept in a single String column; any splitting or joining happens outside
     * this class.
     */
    @DatabaseField(columnName = "groupUsers")
    private String groupUsers;
    /**
     * A Boolean column; ORMLite writes whatever value is set, null included, on the next create or
     * update.
     */
    @DatabaseField(columnName = "isModified")
    private Boolean isModified;
    @DatabaseField(columnName = "lastModifyBy")
    private String lastModifyBy;

    /**
     * ORMLite builds each row read from the Alerts table through this no-arg constructor before it
     * sets the fields, so the constructor must stay.
     */
    public AlertModel() {
    }

    public String getAlertId() {
        return alertId;
    }

    public void setAlertId(String alertId) {
        this.alertId = alertId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getAlertType() {
        return alertType;
    }

    public void setAlertType(Integer alertType) {
        this.alertType = alertType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getDateLong() {
        return dateLong;
    }

    public void setDateLong(Long dateLong) {
        this.dateLong = dateLong;
    }

    public String getHtmlMessage() {
        return htmlMessage;
    }

    public void setHtmlMessage(String htmlMessage) {
        this.htmlMessage = htmlMessage;
    }

    public String getChartMetaData() {
        return chartMetaData;
    }

    public void setChartMetaData(String chartMetaData) {
        this.chartMetaData = chartMetaData;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    public String getSharedMessage() {
        return sharedMessage;
    }

    public void setSharedMessage(String sharedMessage) {
        this.sharedMessage = sharedMessage;
    }

    public String getGroupUsers() {
        return groupUsers;
    }

    public void setGroupUsers(String groupUsers) {
        this.groupUsers = groupUsers;
    }

    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }
}
