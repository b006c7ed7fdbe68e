/*
 * Holds one label as plain values: its name, colour, sharing flag, owner ids, status, timestamps
 * and a transaction count. No field is derived from another. getValue returns the same string as
 * getLabel, so both change together when setLabel is called.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class LabelModel implements Serializable {


    private String label;
    /**
     * A stored count, not computed here; adding or removing transactions does not change it until
     * setTransactionCount is called.
     */
    private Integer transactionCount;
    private String labelColor;
    private Boolean familyShare;
    private String createdUserId;
    /**
     * A nullable Integer whose values this class does not check.
     */
    private Integer status;
    /**
     * The id is text, unlike the integer keys of the database-mapped models.
     */
    private String id;
    private String userId;
    /**
     * Both timestamps are kept as strings exactly as set, with no parsing, so comparing them
     * compares text, not times.
     */
    private String createdAt;
    private String updatedAt;

    public LabelModel() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getTransactionCount() {
        return transactionCount;
    }

    public void setTransactionCount(Integer transactionCount) {
        this.transactionCount = transactionCount;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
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

    /** The label's value: its name. */
    public String getValue() {
        return label;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
