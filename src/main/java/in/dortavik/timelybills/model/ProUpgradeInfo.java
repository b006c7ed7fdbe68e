/*
 * Groups the title, descriptions and images of the upgrade offer with a list of features and a
 * list of products, as a Serializable bean filled through setters.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.List;

public class ProUpgradeInfo implements Serializable {

    /**
     * The list keys, features and products, differ from the field names featureList and
     * productList.
     */
    public static final String ARG_NAME_features = "features";
    public static final String ARG_NAME_products = "products";
    public static final String ARG_NAME_subDescription = "subDescription";

    private String title;
    private String description;
    private String subDescription;
    private String imageUrl;
    private String smallImageUrl;
    /**
     * Raw List: the compiler checks no element type, and serializing this object throws
     * NotSerializableException if any list element is not Serializable.
     */
    private List featureList;
    private List productList;

    public ProUpgradeInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubDescription(String subDescription) {
        this.subDescription = subDescription;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it show
     * here.
     */
    public void setFeatureList(List featureList) {
        this.featureList = featureList;
    }

    public void setProductList(List productList) {
        this.productList = productList;
    }

}
