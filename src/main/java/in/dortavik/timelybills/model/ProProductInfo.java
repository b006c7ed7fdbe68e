/*
 * Holds one purchasable paid product: its text, images, product code, currency, costs and store
 * price details, each set and read one at a time through its own accessor. Every field starts null
 * and stays null until set, including the boxed Double amounts, so an unset price reads as null
 * rather than zero. The ARG_NAME constants hold key strings for these values, and the class is
 * Serializable so an instance can be passed or stored whole.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class ProProductInfo implements Serializable {

    /**
     * Several keys differ from the field they sit beside, such as currency for currencyCode,
     * totalCost for costTotal and imageLarge for imageUrl, and formattedPrice, priceMicros and
     * offerId have no key here.
     */
    public static final String ARG_NAME_cost = "cost";
    public static final String ARG_NAME_currency = "currency";
    public static final String ARG_NAME_currencySymbol = "currencySymbol";
    public static final String ARG_NAME_description = "description";
    public static final String ARG_NAME_imageLarge = "imageLarge";
    public static final String ARG_NAME_imageSmall = "imageSmall";
    public static final String ARG_NAME_productCode = "productCode";
    public static final String ARG_NAME_title = "title";
    public static final String ARG_NAME_totalCost = "totalCost";

    private String title;
    private String description;
    private String imageUrl;
    private String smallImageUrl;
    private String currencyCode;
    private String productCode;
    /**
     * Boxed Double, like costTotal and priceMicros: unboxing an unset value, as in double c =
     * getCost(), throws a NullPointerException.
     */
    private Double cost;
    private Double costTotal;
    private String currencySymbol;
    private String formattedPrice;
    private Double priceMicros;
    private String offerId;

    /**
     * Leaves every field null; all values arrive through the setters.
     */
    public ProProductInfo() {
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public void setCostTotal(Double costTotal) {
        this.costTotal = costTotal;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public Double getPriceMicros() {
        return priceMicros;
    }

    public void setPriceMicros(Double priceMicros) {
        this.priceMicros = priceMicros;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

}
