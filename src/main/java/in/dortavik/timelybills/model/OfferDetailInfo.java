/*
 * Holds one offer's order, web and app text and active flag. Only app has a getter; the other
 * fields can only be written here.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class OfferDetailInfo implements Serializable {

    /**
     * Key names for these values. The key isActive pairs with the field active, so key strings and
     * field names do not always match.
     */
    public static final String ARG_NAME_app = "app";
    public static final String ARG_NAME_isActive = "isActive";
    public static final String ARG_NAME_order = "order";
    public static final String ARG_NAME_web = "web";

    private Integer order;
    private String web;
    private String app;
    private Boolean active;

    public OfferDetailInfo() {
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

}
