package in.dortavik.timelybills.model;

import java.io.Serializable;

public class LabelModel implements Serializable {


    private String label;
    private Integer transactionCount;
    private String labelColor;
    private Boolean familyShare;
    private String createdUserId;
    private String value;
    private Integer status;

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

    public String getValue() {
        return value;
    }

    public Integer getStatus() {
        return status;
    }

}
