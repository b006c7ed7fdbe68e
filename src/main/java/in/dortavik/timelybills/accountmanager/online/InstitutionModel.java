/*
 * Carries one institution record in two forms: as an OrmLite entity, each field mapped to a column
 * of the Institutions table, and as a Serializable object handed between screens in Bundles. The
 * ARG_NAME constants hold JSON key names and the FIELD_NAME constants hold column names for
 * queries; a column's name comes sometimes from one set, sometimes from a literal. localId is the
 * table's own generated key, apart from id. Status strings are compared ignoring case, as the
 * deletion dialog does with STATUS_DELETED.
 */
package in.dortavik.timelybills.accountmanager.online;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A bank connected through an aggregator, with its connection status. Row of the Institutions
 * table; code and memberId both hold the aggregator's member id, fiCode the institution's code.
 */
@DatabaseTable(tableName = "Institutions")
public class InstitutionModel implements Serializable {

    // JSON names in the server's replies and requests
    public static final String ARG_NAME_fiId = "fiId";
    public static final String ARG_NAME_fiName = "fiName";
    public static final String ARG_NAME_fiCode = "fiCode";
    public static final String ARG_NAME_fiMemberId = "fiMemberId";
    public static final String ARG_NAME_status = "status";
    public static final String ARG_NAME_iconUrl = "iconUrl";
    public static final String ARG_NAME_userId = "userId";
    public static final String ARG_NAME_aggregator = "aggregator";
    public static final String ARG_NAME_aggregatorErrorMsg = "aggregatorErrorMsg";
    public static final String ARG_NAME_aggregatorUserId = "aggregatorUserId";
    /**
     * JSON name of the creation time, which is stored in the createTime column.
     */
    public static final String ARG_NAME_created_at = "created_at";
    /**
     * A value sent with delete requests; no field of this class holds it.
     */
    public static final String ARG_NAME_deleteTransaction = "deleteTransaction";
    // Bundle key under which screens hand the institution on
    public static final String ARG_NAME_institutionobj = "institutionObj";

    // Column names
    public static final String FIELD_NAME_code = "code";
    public static final String FIELD_NAME_memberId = "memberId";
    public static final String FIELD_NAME_logoBase64 = "logoBase64";
    public static final String FIELD_NAME_alreadyDeletedWithAggregator = "alreadyDeletedWithAggregator";

    // Connection states; compared ignoring case
    public static final String STATUS_CREATED = "CREATED";
    public static final String STATUS_CONNECTED = "CONNECTED";
    public static final String STATUS_UPDATED = "UPDATED";
    public static final String STATUS_DELAYED = "DELAYED";
    public static final String STATUS_RESUMED = "RESUMED";
    public static final String STATUS_PENDING = "PENDING";
    public static final String STATUS_DISCONNECTED = "DISCONNECTED";
    public static final String STATUS_DISCONTINUED = "DISCONTINUED";
    public static final String STATUS_DISABLED = "DISABLED";
    public static final String STATUS_LOCKED = "LOCKED";
    public static final String STATUS_CLOSED = "CLOSED";
    /**
     * The deletion dialog matches this status to set the alreadyDeleted flag it sends with the
     * request.
     */
    public static final String STATUS_DELETED = "DELETED";

    /**
     * Generated by OrmLite on insert, so it stays null on a new object until it is stored.
     */
    @DatabaseField(columnName = "localId", generatedId = true)
    private Integer localId;
    /**
     * The server's id, kept apart from localId and not the table's key.
     */
    @DatabaseField(columnName = "id")
    private String id;
    @DatabaseField(columnName = "name")
    private String name;
    /**
     * Named by the FIELD_NAME constant so queries can refer to the column by the same string.
     */
    @DatabaseField(columnName = FIELD_NAME_code)
    private String code;
    @DatabaseField(columnName = "fiCode")
    private String fiCode;
    @DatabaseField(columnName = FIELD_NAME_memberId)
    private String memberId;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "iconUrl")
    private String iconUrl;
    /**
     * The column name reuses the JSON constant, so both are userId.
     */
    @DatabaseField(columnName = ARG_NAME_userId)
    private String userId;
    @DatabaseField(columnName = "aggregator")
    private String aggregator;
    @DatabaseField(columnName = "aggregatorErrorMsg")
    private String aggregatorErrorMsg;
    @DatabaseField(columnName = "aggregatorUserId")
    private String aggregatorUserId;
    /**
     * Null when not set; its JSON counterpart is created_at.
     */
    @DatabaseField(columnName = "createTime")
    private Long createTime;
    /**
     * Has a FIELD_NAME constant so queries can name this column.
     */
    @DatabaseField(columnName = FIELD_NAME_logoBase64)
    private String logoBase64;

    /**
     * OrmLite needs this no-argument constructor to build objects from table rows.
     */
    public InstitutionModel() {
    }

    /**
     * Plain accessors without checks; OrmLite by default reads and writes the fields directly, not
     * through these.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getFiCode() { return fiCode; }
    public void setFiCode(String fiCode) { this.fiCode = fiCode; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAggregator() { return aggregator; }
    public void setAggregator(String aggregator) { this.aggregator = aggregator; }
    public String getAggregatorErrorMsg() { return aggregatorErrorMsg; }
    public void setAggregatorErrorMsg(String aggregatorErrorMsg) { this.aggregatorErrorMsg = aggregatorErrorMsg; }
    public String getAggregatorUserId() { return aggregatorUserId; }
    public void setAggregatorUserId(String aggregatorUserId) { this.aggregatorUserId = aggregatorUserId; }
    public Long getCreateTime() { return createTime; }
    public void setCreateTime(Long createTime) { this.createTime = createTime; }
    public String getLogoBase64() { return logoBase64; }
    public void setLogoBase64(String logoBase64) { this.logoBase64 = logoBase64; }
}
