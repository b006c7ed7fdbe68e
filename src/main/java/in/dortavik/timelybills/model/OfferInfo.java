/*
 * Holds an offer page's title, subtitle, description and list of offers as a caller sets them,
 * with the ARG_NAME keys naming each value.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OfferInfo implements Serializable {

    public static final String ARG_NAME_description = "description";
    public static final String ARG_NAME_offers = "offers";
    public static final String ARG_NAME_pageSubTitle = "pageSubTitle";
    public static final String ARG_NAME_pageTitle = "pageTitle";

    private String pageTitle;
    private String pageSubTitle;
    private String description;
    /**
     * A raw ArrayList, so any element type is accepted, and a reader has to cast each element with
     * no compile-time check.
     */
    private ArrayList offers;

    public OfferInfo() {
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageSubTitle() {
        return pageSubTitle;
    }

    public void setPageSubTitle(String pageSubTitle) {
        this.pageSubTitle = pageSubTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOffers(ArrayList offers) {
        this.offers = offers;
    }

}
