/*
 * ORMLite maps this class to the Users table: each annotated field is one column, and the class
 * adds only accessors and constant values. ORMLite builds rows through the no-arg constructor. The
 * FIELD_NAME_* and ARG_NAME_* strings give column names for queries. Every column field is boxed,
 * so any of them can be null.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * A member of the user's family group. Row of the Users table.
 */
@DatabaseTable(tableName = "Users")
public class UserModel implements Serializable {

    public static final String ARG_NAME_isOwner = "isOwner";
    public static final String ARG_NAME_proExpiryTime = "proExpiryTime";
    public static final String ARG_NAME_profilePic = "profilePic";
    /**
     * The value is createdAt, while the date column below is named createDate.
     */
    public static final String FIELD_NAME_createdAt = "createdAt";
    /**
     * These values equal the columnName of their matching fields below (email, firstName,
     * lastName, signedInUserId, status, type, userId), so they can name those columns in queries.
     */
    public static final String FIELD_NAME_email = "email";
    public static final String FIELD_NAME_firstName = "firstName";
    public static final String FIELD_NAME_lastName = "lastName";
    public static final String FIELD_NAME_signedInUserId = "signedInUserId";
    public static final String FIELD_NAME_status = "status";
    public static final String FIELD_NAME_type = "type";
    public static final String FIELD_NAME_userId = "userId";
    /**
     * TYPE_OWNER and GROUP_ROLE_OWNER are both 1, but one is int and the other Integer. Comparing
     * two Integer objects with == tests identity, not value, so compare the Integer getters with
     * equals.
     */
    public static final int TYPE_OWNER = 1;
    public static final Integer GROUP_ROLE_OWNER = 1;
    /**
     * Status values run INVITED 0, ACTIVE 1, DELETED 2. Comparing getStatus() with these int
     * constants unboxes it, which throws NullPointerException when the column is null.
     */
    public static final int GROUP_STATUS_DELETED = 2;
    public static final Integer GROUP_ROLE_MEMBER = 2;
    public static final int GROUP_STATUS_ACTIVE = 1;
    public static final int GROUP_STATUS_INVITED = 0;
    public static final int TYPE_INVITEE = 0;

    /**
     * With generatedId, ORMLite assigns the key on insert, so id stays null on a new object until
     * the row is created.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "firstName")
    private String firstName;
    @DatabaseField(columnName = "lastName")
    private String lastName;
    @DatabaseField(columnName = "status")
    private Integer status;
    @DatabaseField(columnName = "email")
    private String email;
    /**
     * image and profilePic are separate columns; nothing here copies one into the other.
     */
    @DatabaseField(columnName = "image")
    private String image;
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "type")
    private Integer type;
    /**
     * Stored as Integer rather than Boolean. Its column name equals ARG_NAME_isOwner.
     */
    @DatabaseField(columnName = "isOwner")
    private Integer isOwner;
    @DatabaseField(columnName = "createDate")
    private Date createDate;
    @DatabaseField(columnName = "familyShare")
    private Boolean familyShare;
    @DatabaseField(columnName = "signedInUserId")
    private String signedInUserId;
    @DatabaseField(columnName = "profilePic")
    private String profilePic;
    /**
     * UserExpenseData carries amounts with the same names separately; nothing in these classes
     * copies values between the two.
     */
    @DatabaseField(columnName = "incomeAmount")
    private Double incomeAmount;
    @DatabaseField(columnName = "expenseAmount")
    private Double expenseAmount;

    /**
     * ORMLite needs this no-arg constructor to build objects from rows. It assigns nothing, so
     * every column field starts null.
     */
    public UserModel() {
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public String getSignedInUserId() {
        return signedInUserId;
    }

    public void setSignedInUserId(String signedInUserId) {
        this.signedInUserId = signedInUserId;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public Double getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(Double incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public Double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(Double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

}
