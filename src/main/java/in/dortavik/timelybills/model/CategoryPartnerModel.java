/*
 * Maps a partner offer tied to a category to an ORMLite row: each annotated field is a column, and
 * the no-argument constructor lets the library build instances from query results. The constants
 * name the columns and a few other keys for callers to use. Accessors only read or write single
 * fields, with no checks. id has no accessor at all and gets its value from the database.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * A partner offer shown for a category. Row of the CategoryPartnerModel table.
 */
@DatabaseTable(tableName = "CategoryPartnerModel")
public class CategoryPartnerModel implements Serializable {

    /**
     * ARG_NAME_ constants hold key names whose text need not match the columns. ARG_NAME_isActive
     * is "isActive" while the column is "active", so it cannot stand in for that column name.
     * ARG_NAME_logoURL's text does equal the logoUrl column, despite the constant's spelling.
     */
    public static final String ARG_NAME_CategoryPartners = "CategoryPartners";
    public static final String ARG_NAME_benefitInfo = "benefitInfo";
    public static final String ARG_NAME_currencyCode = "currencyCode";
    public static final String ARG_NAME_endDate = "endDate";
    public static final String ARG_NAME_isActive = "isActive";
    public static final String ARG_NAME_logoURL = "logoUrl";
    public static final String ARG_NAME_partnerUrl = "partnerUrl";
    /**
     * Each FIELD_NAME_ string equals the columnName of the field it names, so a query built from
     * it hits that column.
     */
    public static final String FIELD_NAME_categoryAmount = "categoryAmount";
    public static final String FIELD_NAME_categoryId = "categoryId";
    public static final String FIELD_NAME_description = "description";
    public static final String FIELD_NAME_expiryDate = "expiryDate";
    public static final String FIELD_NAME_keywords = "keywords";
    public static final String FIELD_NAME_partnerId = "partnerId";
    public static final String FIELD_NAME_priority = "priority";
    public static final String FIELD_NAME_showNotification = "showNotification";
    public static final String FIELD_NAME_title = "title";
    public static final String FIELD_NAME_type = "type";

    /**
     * generatedId without allowGeneratedIdInsert means the database picks the key on insert
     * instead of taking one from the caller.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    /**
     * A string partner key, separate from the numeric row id; the annotation does not mark it
     * unique, so several rows may share it.
     */
    @DatabaseField(columnName = "partnerId")
    private String partnerId;
    @DatabaseField(columnName = "categoryId")
    private Integer categoryId;
    @DatabaseField(columnName = "type")
    private Integer type;
    @DatabaseField(columnName = "priority")
    private Integer priority;
    /**
     * Paired with currencyCode. The two are set separately, and nothing here checks that both are
     * present.
     */
    @DatabaseField(columnName = "categoryAmount")
    private Double categoryAmount;
    @DatabaseField(columnName = "currencyCode")
    private String currencyCode;
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "benefitInfo")
    private String benefitInfo;
    @DatabaseField(columnName = "partnerUrl")
    private String partnerUrl;
    @DatabaseField(columnName = "logoUrl")
    private String logoUrl;
    /**
     * Held as one string; any splitting into separate words is left to callers.
     */
    @DatabaseField(columnName = "keywords")
    private String keywords;
    @DatabaseField(columnName = "expiryDate")
    private Date expiryDate;
    @DatabaseField(columnName = "active")
    private Boolean active;
    @DatabaseField(columnName = "showNotification")
    private Boolean showNotification;

    /**
     * ORMLite needs this no-argument constructor to build instances from rows.
     */
    public CategoryPartnerModel() {
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Double getCategoryAmount() {
        return categoryAmount;
    }

    public void setCategoryAmount(Double categoryAmount) {
        this.categoryAmount = categoryAmount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBenefitInfo() {
        return benefitInfo;
    }

    public void setBenefitInfo(String benefitInfo) {
        this.benefitInfo = benefitInfo;
    }

    public String getPartnerUrl() {
        return partnerUrl;
    }

    public void setPartnerUrl(String partnerUrl) {
        this.partnerUrl = partnerUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Stores the caller's Date object itself, so changing that object afterwards also changes this
     * field.
     */
    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setShowNotification(Boolean showNotification) {
        this.showNotification = showNotification;
    }

}
