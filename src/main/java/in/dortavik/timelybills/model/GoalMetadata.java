/*
 * Describes one goal type offered to the user as a Serializable bean filled through setters and
 * read through getters. Its group list is a raw List, so element types are not checked at compile
 * time or when stored.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.List;

public class GoalMetadata implements Serializable {


    private String key;
    private Integer goalAccountType;
    private String title;
    private String description;
    private String goalTypeImage;
    /**
     * Raw List: readers must cast each element, and a wrong element type only fails at the point
     * of that cast.
     */
    private List goalGroupList;
    private Boolean familyShareFlag;
    private String imageUrl;

    public GoalMetadata() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getGoalAccountType() {
        return goalAccountType;
    }

    public void setGoalAccountType(Integer goalAccountType) {
        this.goalAccountType = goalAccountType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGoalTypeImage() {
        return goalTypeImage;
    }

    public void setGoalTypeImage(String goalTypeImage) {
        this.goalTypeImage = goalTypeImage;
    }

    public List getGoalGroupList() {
        return goalGroupList;
    }

    public void setGoalGroupList(List goalGroupList) {
        this.goalGroupList = goalGroupList;
    }

    /**
     * Returns the boxed flag, which is null when never set; using it directly in a condition would
     * throw a NullPointerException.
     */
    public Boolean isFamilyShareFlag() {
        return familyShareFlag;
    }

    public void setFamilyShareFlag(Boolean familyShareFlag) {
        this.familyShareFlag = familyShareFlag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
