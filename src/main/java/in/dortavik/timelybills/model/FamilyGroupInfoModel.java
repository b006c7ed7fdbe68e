/*
 * Maps one family group to a row of the Group_Info table through ORMLite annotations. The library
 * builds each instance with the no-argument constructor and fills the annotated fields, while app
 * code reads and writes them through the getters and setters. Every field is a nullable object
 * type, so absent column values come back as null rather than zero.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * The user's family group. Row of the Group_Info table.
 */
@DatabaseTable(tableName = "Group_Info")
public class FamilyGroupInfoModel implements Serializable {


    /**
     * Primary key assigned by the database on insert; ORMLite writes it back into this field after
     * creating the row.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    /**
     * Boxed Long, so a group with no stored trial expiry reads as null and callers must check
     * before unboxing.
     */
    @DatabaseField(columnName = "trialExpiryTime")
    private Long trialExpiryTime;
    @DatabaseField(columnName = "createDate")
    private Date createDate;
    @DatabaseField(columnName = "groupName")
    private String groupName;
    @DatabaseField(columnName = "image")
    private String image;
    @DatabaseField(columnName = "ownerUserId")
    private String ownerUserId;
    @DatabaseField(columnName = "updateDate")
    private Date updateDate;
    @DatabaseField(columnName = "userId")
    private String userId;

    /**
     * ORMLite needs this no-argument constructor to instantiate the rows it reads.
     */
    public FamilyGroupInfoModel() {
    }

    public Long getTrialExpiryTime() {
        return trialExpiryTime;
    }

    public void setTrialExpiryTime(Long trialExpiryTime) {
        this.trialExpiryTime = trialExpiryTime;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
