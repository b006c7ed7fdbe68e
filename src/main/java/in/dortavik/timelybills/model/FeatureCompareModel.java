/*
 * Builds entries for a plan comparison list through two factories: createSection gives a heading
 * entry and createRow gives a feature entry carrying one availability flag.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class FeatureCompareModel implements Serializable {

    /**
     * True for entries from createRow, false for createSection, and null on an instance made with
     * the bare constructor.
     */
    private Boolean row;
    private String sectionTitle;
    private String rowTitle;
    private Boolean availableInFree;

    public FeatureCompareModel() {
    }

    public Boolean isRow() {
        return row;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getRowTitle() {
        return rowTitle;
    }

    public Boolean isAvailableInFree() {
        return availableInFree;
    }

    public static FeatureCompareModel createSection(String sectionTitle) {
        FeatureCompareModel model = new FeatureCompareModel();
        model.row = false;
        model.sectionTitle = sectionTitle;
        return model;
    }

    /**
     * A feature row; each flag is 1 when the plan has the feature. Only the free plan's flag is
     * shown.
     */
    public static FeatureCompareModel createRow(String rowTitle, int inFree, int inPro, int inPremium) {
        FeatureCompareModel model = new FeatureCompareModel();
        model.row = true;
        model.rowTitle = rowTitle;
        // Only exactly 1 counts as available; for example 0 or 2 both give false.
        model.availableInFree = inFree == 1;
        return model;
    }
}
