/*
 * A base class that lets bills and repeating bills share six column mappings. ORMLite fills each
 * annotated field from the column named in its annotation. The class holds no logic beyond getters
 * and setters. Serializable lets subclass instances travel as a whole, and every field here is
 * written with them.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;
import java.util.Date;

/**
 * Fields shared by bills and repeating bills; both tables hold these columns.
 */
public abstract class AbstractNotificationModel implements Serializable {


    /**
     * Generated integer key. allowGeneratedIdInsert lets an insert keep an id the caller already
     * set instead of always taking a new one. While the id is null, the database assigns it.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;
    @DatabaseField(columnName = "localIdLong")
    private String localIdLong;
    @DatabaseField(columnName = "serverId")
    private String serverId;
    @DatabaseField(columnName = "recurringIdLong")
    private String recurringIdLong;
    @DatabaseField(columnName = "AccountNumber")
    private String accountNumber;
    @DatabaseField(columnName = "BillDueDate")
    private Date billDueDate;

    /**
     * ORMLite builds read rows through a no-argument constructor.
     */
    public AbstractNotificationModel() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLocalIdLong() {
        return localIdLong;
    }

    public void setLocalIdLong(String localIdLong) {
        this.localIdLong = localIdLong;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRecurringIdLong() {
        return recurringIdLong;
    }

    public void setRecurringIdLong(String recurringIdLong) {
        this.recurringIdLong = recurringIdLong;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Date getBillDueDate() {
        return billDueDate;
    }

    public void setBillDueDate(Date billDueDate) {
        this.billDueDate = billDueDate;
    }

}
