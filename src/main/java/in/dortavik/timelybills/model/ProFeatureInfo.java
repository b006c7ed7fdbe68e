/*
 * Carries the title, long and short descriptions and two image URLs of one paid feature as
 * nullable strings that callers fill through the setters and read through the getters; being
 * Serializable, an instance can be written out and read back whole.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class ProFeatureInfo implements Serializable {

    /**
     * Key strings for the feature's values; the two image keys, imageLarge and imageSmall, differ
     * from the field names imageUrl and smallImageUrl that sit beside them.
     */
    public static final String ARG_NAME_description = "description";
    public static final String ARG_NAME_imageLarge = "imageLarge";
    public static final String ARG_NAME_imageSmall = "imageSmall";
    public static final String ARG_NAME_shortDescription = "shortDescription";
    public static final String ARG_NAME_title = "title";

    private String title;
    private String description;
    private String shortDescription;
    private String imageUrl;
    private String smallImageUrl;

    public ProFeatureInfo() {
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

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

}
