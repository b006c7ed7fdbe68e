/*
 * Maps one bill occurrence row to a Java object through ORMLite, adding its own columns to those
 * inherited from AbstractNotificationModel. Nearly every method stores or returns a field
 * unchanged; the two with logic are getDisplayTitle, which picks a title from the inherited
 * AccountNumber value, the merchant name or the category name, and getSelected, which turns an
 * unset selection mark into false. All stored fields are wrappers, so NULL columns surface as
 * null. labelList is the only field in this class without a column, so it lives only in memory.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;
import java.util.List;

/**
 * One bill occurrence with its due date, amount, payment and reminder. Row of the
 * Billing_Notifications table.
 */
@DatabaseTable(tableName = "Billing_Notifications")
public class BillNotificationModel extends AbstractNotificationModel {

    /**
     * The ARG_NAME_ strings are a separate set from the FIELD_NAME_ column names; only accountId
     * among them matches a column declared in this class, so the two sets are not interchangeable.
     */
    public static final String ARG_NAME_accountId = "accountId";
    public static final String ARG_NAME_bill_tab_selected = "bill_tab_selected";
    public static final String ARG_NAME_filterUserId = "filterUserId";
    public static final String ARG_NAME_getAllNonPaidBills = "getAllNonPaidBills";
    public static final String ARG_NAME_labels = "labels";
    public static final String ARG_NAME_page = "page";
    /**
     * COLUMN_NAME_hasPaid and FIELD_NAME_hasPaid hold the same text, which is also the columnName
     * of hasPaid below; all three have to change together if that column is renamed.
     */
    public static final String COLUMN_NAME_hasPaid = "HasPaid";
    /**
     * AccountNumber is not declared as a column in this class; getDisplayTitle reads it through
     * the inherited getAccountNumber().
     */
    public static final String FIELD_NAME_accountNumber = "AccountNumber";
    public static final String FIELD_NAME_billAmountDue = "BillAmountDue";
    public static final String FIELD_NAME_billCategoryId = "BillCategoryId";
    public static final String FIELD_NAME_billDueDate = "BillDueDate";
    public static final String FIELD_NAME_createdUserId = "createdUserId";
    public static final String FIELD_NAME_familyShare = "familyShare";
    public static final String FIELD_NAME_hasPaid = "HasPaid";
    public static final String FIELD_NAME_localIdLong = "localIdLong";
    public static final String FIELD_NAME_recurringId = "recurringId";
    public static final String FIELD_NAME_recurringIdLong = "recurringIdLong";
    public static final String FIELD_NAME_recurringServerId = "recurringServerId";
    public static final String FIELD_NAME_reminderDateNext = "reminderDateNext";
    public static final String FIELD_NAME_serverId = "serverId";
    public static final String FIELD_NAME_serviceProviderId = "serviceProviderId";
    public static final String FIELD_NAME_time = "time";
    public static final String FIELD_NAME_transferAccountId = "transferAccountId";
    public static final String FIELD_NAME_userId = "userId";

    /**
     * Amounts are Double wrappers: a NULL column reads back as null rather than 0.0, and values
     * carry binary floating-point rounding, so a sum over many bills can differ in its last digits
     * from a decimal total.
     */
    @DatabaseField(columnName = "BillAmountDue")
    private Double billAmountDue;
    /**
     * Can hold null as well as true or false; unboxing getHasPaid() into a boolean throws
     * NullPointerException for a row where the column was never set.
     */
    @DatabaseField(columnName = "HasPaid")
    private Boolean hasPaid;
    /**
     * amountPaid, partialAmount and billAmountDue are independent columns; setHasPaid touches none
     * of them, so marking a bill paid here neither fills amountPaid nor clears the amount due.
     */
    @DatabaseField(columnName = "amountPaid")
    private Double amountPaid;
    @DatabaseField(columnName = "BillCategoryId")
    private Integer billCategoryId;
    @DatabaseField(columnName = "newTitle")
    private Boolean newTitle;
    @DatabaseField(columnName = "currencyAmount")
    private Double currencyAmount;
    @DatabaseField(columnName = "minimumAmount")
    private Double minimumAmount;
    /**
     * assignedUserId, createdUserId, userId and accountUserId are four separate stored strings,
     * none derived from another; FIELD_NAME_userId and FIELD_NAME_createdUserId name two of them
     * for queries.
     */
    @DatabaseField(columnName = "assignedUserId")
    private String assignedUserId;
    /**
     * time and dateLong are plain Long values with no unit or conversion in this class;
     * FIELD_NAME_time names this column for queries.
     */
    @DatabaseField(columnName = "time")
    private Long time;
    @DatabaseField(columnName = "dateLong")
    private Long dateLong;
    @DatabaseField(columnName = "createDate")
    private Date createDate;
    @DatabaseField(columnName = "categoryName")
    private String categoryName;
    @DatabaseField(columnName = "remindBeforeDays")
    private Integer remindBeforeDays;
    @DatabaseField(columnName = "serviceProviderId")
    private Integer serviceProviderId;
    @DatabaseField(columnName = "merchantName")
    private String merchantName;
    @DatabaseField(columnName = "notes")
    private String notes;
    @DatabaseField(columnName = "autoPaid")
    private Boolean autoPaid;
    @DatabaseField(columnName = "expenseNeeded")
    private Boolean expenseNeeded;
    @DatabaseField(columnName = "accountId")
    private String accountId;
    @DatabaseField(columnName = "accountUserId")
    private String accountUserId;
    @DatabaseField(columnName = "accountTitle")
    private String accountTitle;
    @DatabaseField(columnName = "transferAccountId")
    private String transferAccountId;
    @DatabaseField(columnName = "image")
    private String image;
    @DatabaseField(columnName = "isImageUploaded")
    private Boolean isImageUploaded;
    @DatabaseField(columnName = "paymentUrl")
    private String paymentUrl;
    @DatabaseField(columnName = "webURL")
    private String webURL;
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    @DatabaseField(columnName = "isModified")
    private Boolean isModified;
    /**
     * The next reminder is kept twice, here as a Date and in nextReminderDateLong as a Long;
     * setting one leaves the other untouched, so a writer has to set both to keep them matching.
     */
    @DatabaseField(columnName = "reminderDateNext")
    private Date reminderDateNext;
    /**
     * paidDate and paidDateLong are likewise stored separately, so a row can carry one without the
     * other.
     */
    @DatabaseField(columnName = "PaidDate")
    private Date paidDate;
    @DatabaseField(columnName = "paidDateLong")
    private Long paidDateLong;
    @DatabaseField(columnName = "imageServerUrl")
    private String imageServerUrl;
    @DatabaseField(columnName = "createdUserId")
    private String createdUserId;
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "merchantId")
    private String merchantId;
    @DatabaseField(columnName = "merchantIcon")
    private String merchantIcon;
    /**
     * recurringId is an Integer and recurringServerId a String in separate columns; nothing here
     * fills one from the other.
     */
    @DatabaseField(columnName = "recurringId")
    private Integer recurringId;
    @DatabaseField(columnName = "timePaid")
    private Long timePaid;
    @DatabaseField(columnName = "smsPatternId")
    private Integer smsPatternId;
    @DatabaseField(columnName = "status")
    private Integer status;
    @DatabaseField(columnName = "recurringServerId")
    private String recurringServerId;
    @DatabaseField(columnName = "deviceId")
    private String deviceId;
    @DatabaseField(columnName = "currencyCode")
    private String currencyCode;
    @DatabaseField(columnName = "lastModifyBy")
    private String lastModifyBy;
    @DatabaseField(columnName = "autoCreated")
    private Boolean autoCreated;
    @DatabaseField(columnName = "offset")
    private Integer offset;
    @DatabaseField(columnName = "familyShare")
    private Boolean familyShare;
    @DatabaseField(columnName = "billNumber")
    private String billNumber;
    @DatabaseField(columnName = "bankPaymentMatchStatus")
    private Integer bankPaymentMatchStatus;
    @DatabaseField(columnName = "label1")
    private String label1;
    @DatabaseField(columnName = "label2")
    private String label2;
    /**
     * markedUnpaid is its own column, separate from hasPaid, and nothing in this class stops both
     * from being true at once.
     */
    @DatabaseField(columnName = "markedUnpaid")
    private Boolean markedUnpaid;
    @DatabaseField(columnName = "nextReminderDateLong")
    private Long nextReminderDateLong;
    @DatabaseField(columnName = "partialAmount")
    private Double partialAmount;
    @DatabaseField(columnName = "snoozeCategoryId")
    private Integer snoozeCategoryId;
    /**
     * selected is a persisted column, so a selection mark set on the object and then saved is
     * written to the table with the bill.
     */
    @DatabaseField(columnName = "selected")
    private Boolean selected;
    /**
     * fromAmount, toAmount, amount and currencyAmount are separate stored values; no method here
     * computes one from another.
     */
    @DatabaseField(columnName = "fromAmount")
    private Double fromAmount;
    @DatabaseField(columnName = "paidAmountBaseCurrency")
    private Double paidAmountBaseCurrency;
    @DatabaseField(columnName = "toAmount")
    private Double toAmount;
    @DatabaseField(columnName = "interest")
    private Double interest;
    /**
     * Without a DatabaseField annotation ORMLite neither writes nor reads this field: an object
     * loaded from the table has a null labelList until setLabelList is called, and the list is
     * never saved with the row.
     */
    private List labelList;
    @DatabaseField(columnName = "amount")
    private Double amount;
    /**
     * Held as a String, so ordering or comparing by this column is textual rather than numeric.
     */
    @DatabaseField(columnName = "billReferenceIdLong")
    private String billReferenceIdLong;
    @DatabaseField(columnName = "sectionSeparatorType")
    private Integer sectionSeparatorType;

    /**
     * ORMLite creates each row object through this no-argument constructor and then fills the
     * fields, so it has to stay if constructors with arguments are added.
     */
    public BillNotificationModel() {
    }

    public Double getBillAmountDue() {
        return billAmountDue;
    }

    public void setBillAmountDue(Double billAmountDue) {
        this.billAmountDue = billAmountDue;
    }

    /**
     * The name shown for the bill: its own title (kept in AccountNumber), else the merchant's,
     * else the category's.
     */
    public String getDisplayTitle() {
        // The value is trimmed only for the emptiness test, so an AccountNumber of only spaces
        // counts as missing: with AccountNumber "   " and merchantName "Water" the method returns
        // "Water", while a non-blank value is returned untrimmed with its spaces kept.
        if (getAccountNumber() != null && !getAccountNumber().trim().isEmpty()) {
            return getAccountNumber();
        }
        // Same blank test for the merchant name; the test above calls getAccountNumber() twice and
        // relies on both calls giving the same value.
        if (merchantName != null && !merchantName.trim().isEmpty()) {
            return merchantName;
        }
        // The last fallback gets no blank check: when AccountNumber and merchantName are both
        // blank or null, the category name is returned as stored, which may itself be null or
        // empty.
        return categoryName;
    }

    public Boolean getHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(Boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public Double getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(Double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public Integer getBillCategoryId() {
        return billCategoryId;
    }

    public void setBillCategoryId(Integer billCategoryId) {
        this.billCategoryId = billCategoryId;
    }

    public Boolean getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(Boolean newTitle) {
        this.newTitle = newTitle;
    }

    public Double getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(Double currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public Double getMinimumAmount() {
        return minimumAmount;
    }

    public void setMinimumAmount(Double minimumAmount) {
        this.minimumAmount = minimumAmount;
    }

    public String getAssignedUserId() {
        return assignedUserId;
    }

    public void setAssignedUserId(String assignedUserId) {
        this.assignedUserId = assignedUserId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getDateLong() {
        return dateLong;
    }

    public void setDateLong(Long dateLong) {
        this.dateLong = dateLong;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getRemindBeforeDays() {
        return remindBeforeDays;
    }

    public void setRemindBeforeDays(Integer remindBeforeDays) {
        this.remindBeforeDays = remindBeforeDays;
    }

    public Integer getServiceProviderId() {
        return serviceProviderId;
    }

    public void setServiceProviderId(Integer serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Boolean getAutoPaid() {
        return autoPaid;
    }

    public void setAutoPaid(Boolean autoPaid) {
        this.autoPaid = autoPaid;
    }

    public Boolean getExpenseNeeded() {
        return expenseNeeded;
    }

    public void setExpenseNeeded(Boolean expenseNeeded) {
        this.expenseNeeded = expenseNeeded;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountUserId() {
        return accountUserId;
    }

    public void setAccountUserId(String accountUserId) {
        this.accountUserId = accountUserId;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public String getTransferAccountId() {
        return transferAccountId;
    }

    public void setTransferAccountId(String transferAccountId) {
        this.transferAccountId = transferAccountId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Boolean getIsImageUploaded() {
        return isImageUploaded;
    }

    public void setIsImageUploaded(Boolean isImageUploaded) {
        this.isImageUploaded = isImageUploaded;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Boolean getIsModified() {
        return isModified;
    }

    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

    public Date getReminderDateNext() {
        return reminderDateNext;
    }

    public void setReminderDateNext(Date reminderDateNext) {
        this.reminderDateNext = reminderDateNext;
    }

    public Date getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(Date paidDate) {
        this.paidDate = paidDate;
    }

    public Long getPaidDateLong() {
        return paidDateLong;
    }

    public void setPaidDateLong(Long paidDateLong) {
        this.paidDateLong = paidDateLong;
    }

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantIcon() {
        return merchantIcon;
    }

    public void setMerchantIcon(String merchantIcon) {
        this.merchantIcon = merchantIcon;
    }

    public Integer getRecurringId() {
        return recurringId;
    }

    public void setRecurringId(Integer recurringId) {
        this.recurringId = recurringId;
    }

    public Long getTimePaid() {
        return timePaid;
    }

    public void setTimePaid(Long timePaid) {
        this.timePaid = timePaid;
    }

    public Integer getSmsPatternId() {
        return smsPatternId;
    }

    public void setSmsPatternId(Integer smsPatternId) {
        this.smsPatternId = smsPatternId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRecurringServerId() {
        return recurringServerId;
    }

    public void setRecurringServerId(String recurringServerId) {
        this.recurringServerId = recurringServerId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public Boolean getAutoCreated() {
        return autoCreated;
    }

    public void setAutoCreated(Boolean autoCreated) {
        this.autoCreated = autoCreated;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setBankPaymentMatchStatus(Integer bankPaymentMatchStatus) {
        this.bankPaymentMatchStatus = bankPaymentMatchStatus;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public Boolean getMarkedUnpaid() {
        return markedUnpaid;
    }

    public void setMarkedUnpaid(Boolean markedUnpaid) {
        this.markedUnpaid = markedUnpaid;
    }

    public Long getNextReminderDateLong() {
        return nextReminderDateLong;
    }

    public void setNextReminderDateLong(Long nextReminderDateLong) {
        this.nextReminderDateLong = nextReminderDateLong;
    }

    public Double getPartialAmount() {
        return partialAmount;
    }

    public void setPartialAmount(Double partialAmount) {
        this.partialAmount = partialAmount;
    }

    public Integer getSnoozeCategoryId() {
        return snoozeCategoryId;
    }

    /** The list's selection mark: a bill never marked is not selected. */
    public Boolean getSelected() {
        // Boolean.TRUE.equals maps a stored null, and a stored false, to false, so unlike the
        // other Boolean getters this one never returns null and can be unboxed without a null
        // check; the field itself stays null until setSelected stores a value.
        return Boolean.TRUE.equals(selected);
    }

    public void setSelected(Boolean selected) {
        // The argument is stored as given, null included; getSelected still reports false for a
        // null.
        this.selected = selected;
    }

    public Double getFromAmount() {
        return fromAmount;
    }

    public void setFromAmount(Double fromAmount) {
        this.fromAmount = fromAmount;
    }

    public Double getPaidAmountBaseCurrency() {
        return paidAmountBaseCurrency;
    }

    public void setPaidAmountBaseCurrency(Double paidAmountBaseCurrency) {
        this.paidAmountBaseCurrency = paidAmountBaseCurrency;
    }

    public Double getToAmount() {
        return toAmount;
    }

    public void setToAmount(Double toAmount) {
        this.toAmount = toAmount;
    }

    public Double getInterest() {
        return interest;
    }

    public void setInterest(Double interest) {
        this.interest = interest;
    }

    public void setLabelList(List labelList) {
        this.labelList = labelList;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getBillReferenceIdLong() {
        return billReferenceIdLong;
    }

    public void setBillReferenceIdLong(String billReferenceIdLong) {
        this.billReferenceIdLong = billReferenceIdLong;
    }

    public Integer getSectionSeparatorType() {
        return sectionSeparatorType;
    }

    public void setSectionSeparatorType(Integer sectionSeparatorType) {
        this.sectionSeparatorType = sectionSeparatorType;
    }

}
