/*
 * Maps one category row to an object through ORMLite annotations: each annotated field is a
 * column, and the no-argument constructor lets the library build instances when it reads rows. The
 * public string constants hold the names of columns and of some other keys, so queries and lookups
 * can use them instead of spelling the text by hand. Beyond the columns the class has no logic.
 * Every accessor reads or writes one field directly, and every field except categoryListExpanded
 * starts null.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * A category as the screens show it, built from an expense or income category. Row of the
 * Categories table.
 */
@DatabaseTable(tableName = "Categories")
public class CategoryModel implements Serializable {

    /**
     * ARG_NAME_ strings are key names kept apart from the column list. ARG_NAME_id,
     * ARG_NAME_isHidden and ARG_NAME_userId hold the same text as the columns of those names, so
     * either group's constant selects the same column.
     */
    public static final String ARG_NAME_categories = "categories";
    public static final String ARG_NAME_categoryId = "categoryId";
    public static final String ARG_NAME_id = "id";
    public static final String ARG_NAME_isHidden = "isHidden";
    public static final String ARG_NAME_results = "results";
    public static final String ARG_NAME_userId = "userId";
    /**
     * Each FIELD_NAME_ string equals the columnName of the field it names below, so a query built
     * with it hits that column, and renaming a column means changing both places. The columns
     * categoryListExpanded, serverId, isModified, expenseDisplayOrder, merchantTypeCode and
     * selectable have no constant in either group, and isHidden has only an ARG_NAME_ one.
     */
    public static final String FIELD_NAME_budgetCategoryPercentage = "budgetCategoryPercentage";
    public static final String FIELD_NAME_budgetCategoryType = "budgetCategoryType";
    public static final String FIELD_NAME_createdUserId = "createdUserId";
    public static final String FIELD_NAME_description = "description";
    public static final String FIELD_NAME_familyShare = "familyShare";
    public static final String FIELD_NAME_groupCategory = "groupCategory";
    public static final String FIELD_NAME_groupId = "groupId";
    public static final String FIELD_NAME_iconBackground = "iconBackground";
    public static final String FIELD_NAME_iconColor = "iconColor";
    public static final String FIELD_NAME_iconUrl = "iconUrl";
    public static final String FIELD_NAME_id = "id";
    public static final String FIELD_NAME_imageUrl = "imageUrl";
    public static final String FIELD_NAME_isDeleted = "isDeleted";
    public static final String FIELD_NAME_isEditable = "isEditable";
    public static final String FIELD_NAME_lastModifyTime = "lastModifyTime";
    public static final String FIELD_NAME_merchantTypeCodes = "merchantTypeCodes";
    public static final String FIELD_NAME_name = "name";
    public static final String FIELD_NAME_originalCategoryId = "originalCategoryId";
    public static final String FIELD_NAME_serviceProviderType = "serviceProviderType";
    public static final String FIELD_NAME_serviceProviderTypes = "serviceProviderTypes";
    public static final String FIELD_NAME_standardCategory = "standardCategory";
    public static final String FIELD_NAME_status = "status";
    public static final String FIELD_NAME_type = "type";
    public static final String FIELD_NAME_userId = "userId";

    /**
     * This is the only field with an initializer, so a new instance starts as false rather than
     * null. It is persisted like any other column, and a row read from the table carries its
     * stored value.
     */
    @DatabaseField(columnName = "categoryListExpanded")
    private Boolean categoryListExpanded = false;
    /**
     * Local row key. With generatedId the database assigns a key when an instance is created with
     * a null id. allowGeneratedIdInsert lets an insert keep an id the caller has already set, so a
     * caller that chooses ids must avoid keys already in the table.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;
    @DatabaseField(columnName = "isHidden")
    private Boolean isHidden;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "groupCategory")
    private Boolean groupCategory;
    @DatabaseField(columnName = "iconColor")
    private String iconColor;
    /**
     * A string identifier in its own column, independent of the integer id; nothing here keeps the
     * two in step.
     */
    @DatabaseField(columnName = "serverId")
    private String serverId;
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "iconUrl")
    private String iconUrl;
    @DatabaseField(columnName = "iconBackground")
    private String iconBackground;
    /**
     * serviceProviderType and serviceProviderTypes are separate columns holding one string each;
     * nothing here splits the plural one or keeps the two consistent.
     */
    @DatabaseField(columnName = "serviceProviderType")
    private String serviceProviderType;
    @DatabaseField(columnName = "serviceProviderTypes")
    private String serviceProviderTypes;
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    @DatabaseField(columnName = "isEditable")
    private Boolean isEditable;
    @DatabaseField(columnName = "isModified")
    private Boolean isModified;
    @DatabaseField(columnName = "isDeleted")
    private Boolean isDeleted;
    @DatabaseField(columnName = "standardCategory")
    private Boolean standardCategory;
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "createdUserId")
    private String createdUserId;
    @DatabaseField(columnName = "familyShare")
    private Boolean familyShare;
    @DatabaseField(columnName = "groupId")
    private Integer groupId;
    /**
     * A second category id held as plain data, separate from id; setting it does not change the
     * row key.
     */
    @DatabaseField(columnName = "originalCategoryId")
    private Integer originalCategoryId;
    @DatabaseField(columnName = "merchantTypeCodes")
    private String merchantTypeCodes;
    @DatabaseField(columnName = "budgetCategoryType")
    private String budgetCategoryType;
    /**
     * Float gives single precision, so a percentage such as 12.5 is stored exactly but 0.1 only
     * approximately.
     */
    @DatabaseField(columnName = "budgetCategoryPercentage")
    private Float budgetCategoryPercentage;
    @DatabaseField(columnName = "imageUrl")
    private String imageUrl;
    @DatabaseField(columnName = "type")
    private Integer type;
    @DatabaseField(columnName = "expenseDisplayOrder")
    private Integer expenseDisplayOrder;
    @DatabaseField(columnName = "status")
    private Integer status;
    /**
     * A column distinct from merchantTypeCodes, with only a getter here; the two are stored
     * independently.
     */
    @DatabaseField(columnName = "merchantTypeCode")
    private String merchantTypeCode;
    @DatabaseField(columnName = "selectable")
    private Boolean selectable;

    /**
     * ORMLite needs this no-argument constructor to create instances when it maps query results.
     */
    public CategoryModel() {
    }

    /**
     * Returns the boxed value. It is null only after setCategoryListExpanded(null) or when null
     * was stored, and unboxing it in a condition then throws NullPointerException.
     */
    public Boolean isCategoryListExpanded() {
        return categoryListExpanded;
    }

    public void setCategoryListExpanded(Boolean categoryListExpanded) {
        this.categoryListExpanded = categoryListExpanded;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Changing id makes a later ORMLite update or delete of this object address the row with the
     * new key.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getGroupCategory() {
        return groupCategory;
    }

    public void setGroupCategory(Boolean groupCategory) {
        this.groupCategory = groupCategory;
    }

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconBackground() {
        return iconBackground;
    }

    public void setIconBackground(String iconBackground) {
        this.iconBackground = iconBackground;
    }

    public String getServiceProviderType() {
        return serviceProviderType;
    }

    public void setServiceProviderType(String serviceProviderType) {
        this.serviceProviderType = serviceProviderType;
    }

    public String getServiceProviderTypes() {
        return serviceProviderTypes;
    }

    public void setServiceProviderTypes(String serviceProviderTypes) {
        this.serviceProviderTypes = serviceProviderTypes;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Boolean getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(Boolean isEditable) {
        this.isEditable = isEditable;
    }

    public Boolean getIsModified() {
        return isModified;
    }

    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Boolean getStandardCategory() {
        return standardCategory;
    }

    public void setStandardCategory(Boolean standardCategory) {
        this.standardCategory = standardCategory;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getOriginalCategoryId() {
        return originalCategoryId;
    }

    public void setOriginalCategoryId(Integer originalCategoryId) {
        this.originalCategoryId = originalCategoryId;
    }

    public String getMerchantTypeCodes() {
        return merchantTypeCodes;
    }

    public void setMerchantTypeCodes(String merchantTypeCodes) {
        this.merchantTypeCodes = merchantTypeCodes;
    }

    public String getBudgetCategoryType() {
        return budgetCategoryType;
    }

    public void setBudgetCategoryType(String budgetCategoryType) {
        this.budgetCategoryType = budgetCategoryType;
    }

    public Float getBudgetCategoryPercentage() {
        return budgetCategoryPercentage;
    }

    public void setBudgetCategoryPercentage(Float budgetCategoryPercentage) {
        this.budgetCategoryPercentage = budgetCategoryPercentage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setExpenseDisplayOrder(Integer expenseDisplayOrder) {
        this.expenseDisplayOrder = expenseDisplayOrder;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMerchantTypeCode() {
        return merchantTypeCode;
    }

    /**
     * Boxed like the other flags, so it is null until set or loaded; a caller that needs a plain
     * boolean must handle null first.
     */
    public Boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(Boolean selectable) {
        this.selectable = selectable;
    }

}
