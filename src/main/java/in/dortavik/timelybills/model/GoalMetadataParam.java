/*
 * Describes one input of a goal form as a Serializable bean set and read through accessors. It
 * holds things such as the label, input and data type, allowed values, unit, default, hint, bounds
 * and display flags. It only stores values, and nothing here checks them against each other.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class GoalMetadataParam implements Serializable {


    private String name;
    private String label;
    private String inputType;
    private String dataType;
    /**
     * Kept as given; the getter and setter pass the same array, so edits by one holder show in
     * every other.
     */
    private String[] inputValues;
    private String unit;
    private String unitPosition;
    /**
     * Stored as text whatever dataType says; callers convert it themselves.
     */
    private String defaultValue;
    private String hint;
    /**
     * Nullable bounds; setting them does not check that min stays at or below max, or that
     * defaultValue lies between them.
     */
    private Integer min;
    private Integer max;
    /**
     * The three flags are boxed and read as null when unset, so unboxing them needs a null check
     * first.
     */
    private Boolean mandatory;
    private Boolean hidden;
    private Boolean subType;

    public GoalMetadataParam() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String[] getInputValues() {
        return inputValues;
    }

    public void setInputValues(String[] inputValues) {
        this.inputValues = inputValues;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitPosition() {
        return unitPosition;
    }

    public void setUnitPosition(String unitPosition) {
        this.unitPosition = unitPosition;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public Boolean getSubType() {
        return subType;
    }

    public void setSubType(Boolean subType) {
        this.subType = subType;
    }

}
