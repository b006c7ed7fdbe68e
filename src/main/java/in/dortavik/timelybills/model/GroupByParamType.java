package in.dortavik.timelybills.model;

/**
 * What transaction totals are grouped by.
 */
public enum GroupByParamType {
    CATEGORY,
    MERCHANT
}
