/*
 * Maps one repeating bill onto an ORMLite table, each annotated field here stored under the
 * columnName in its annotation. Almost every member is a plain getter or setter over a nullable
 * boxed or object field, so any value may be null on a new instance or on a row with an empty
 * column. Setters only assign their own field: related columns, such as a date and its Long twin,
 * are never kept in step by this class. The one computed member, getDisplayTitle, picks a name
 * from the inherited account number, then merchantName, then categoryName.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.util.Date;

/**
 * A repeating bill: its rule, next due and reminder dates, and the values each occurrence gets.
 * Row of the RecurringNotificationModel table.
 */
@DatabaseTable(tableName = "RecurringNotificationModel")
public class RecurringNotificationModel extends AbstractNotificationModel {

    /**
     * Seven of these twelve equal a columnName declared below letter for letter, so each must
     * change with its column; id, BillDueDate, localIdLong, recurringIdLong and serverId match no
     * column declared in this class.
     */
    public static final String FIELD_NAME_accountId = "accountId";
    public static final String FIELD_NAME_bankPaymentMatchStatus = "bankPaymentMatchStatus";
    public static final String FIELD_NAME_billDueDate = "BillDueDate";
    public static final String FIELD_NAME_hasExpired = "hasExpired";
    public static final String FIELD_NAME_id = "id";
    public static final String FIELD_NAME_localIdLong = "localIdLong";
    public static final String FIELD_NAME_nextReminderDate = "nextReminderDate";
    public static final String FIELD_NAME_recurringIdLong = "recurringIdLong";
    public static final String FIELD_NAME_serverId = "serverId";
    public static final String FIELD_NAME_serviceProviderId = "serviceProviderId";
    public static final String FIELD_NAME_transferAccountId = "transferAccountId";
    public static final String FIELD_NAME_userId = "userId";

    @DatabaseField(columnName = "serviceProviderId")
    private Integer serviceProviderId;
    /**
     * Column names keep their own spelling, with BillCategoryId, BillAmountDue and the BillDueDate
     * constant capitalized while the field names are not; code that refers to columns must use the
     * column names.
     */
    @DatabaseField(columnName = "BillCategoryId")
    private Integer billCategoryId;
    @DatabaseField(columnName = "recurringCategoryId")
    private Integer recurringCategoryId;
    /**
     * Free text stored beside recurringRule; neither is derived from the other here.
     */
    @DatabaseField(columnName = "recurringDayText")
    private String recurringDayText;
    /**
     * Boxed Boolean, like every flag in this class: null on a row with an empty column, and if
     * (model.getHasExpired()) then throws a NullPointerException.
     */
    @DatabaseField(columnName = "hasExpired")
    private Boolean hasExpired;
    /**
     * Amounts are boxed Double, so an unset amount stays null, not 0.0; arithmetic on a getter's
     * result unboxes it and throws a NullPointerException when it is null.
     */
    @DatabaseField(columnName = "BillAmountDue")
    private Double billAmountDue;
    @DatabaseField(columnName = "createdUserId")
    private String createdUserId;
    /**
     * nextDueDate and nextReminderDate are Date columns, while nextReminderDateLong,
     * nextRepeatDateLong and dateLong are Long columns; setting nextReminderDate leaves
     * nextReminderDateLong as it was, so callers that use both must set both.
     */
    @DatabaseField(columnName = "nextDueDate")
    private Date nextDueDate;
    @DatabaseField(columnName = "nextReminderDate")
    private Date nextReminderDate;
    @DatabaseField(columnName = "nextReminderDateLong")
    private Long nextReminderDateLong;
    /**
     * An end date, an end count and a running count sit in three independent nullable columns; the
     * setters store each as given, and nothing here relates one to another.
     */
    @DatabaseField(columnName = "repeatTillDate")
    private Date repeatTillDate;
    @DatabaseField(columnName = "repeatTillCount")
    private Integer repeatTillCount;
    @DatabaseField(columnName = "repeatedCount")
    private Integer repeatedCount;
    @DatabaseField(columnName = "newTitle")
    private Boolean newTitle;
    @DatabaseField(columnName = "currencyAmount")
    private Double currencyAmount;
    @DatabaseField(columnName = "minimumAmount")
    private Double minimumAmount;
    @DatabaseField(columnName = "assignedUserId")
    private String assignedUserId;
    @DatabaseField(columnName = "createDate")
    private Date createDate;
    /**
     * Integer day with no range check in its setter; any value, including null, 0 or 40, is stored
     * as given.
     */
    @DatabaseField(columnName = "billDueDay")
    private Integer billDueDay;
    @DatabaseField(columnName = "dateLong")
    private Long dateLong;
    @DatabaseField(columnName = "notes")
    private String notes;
    @DatabaseField(columnName = "categoryName")
    private String categoryName;
    /**
     * Stored as given; this class does not derive nextReminderDate from it, so changing it alone
     * moves no reminder.
     */
    @DatabaseField(columnName = "remindBeforeDays")
    private Integer remindBeforeDays;
    /**
     * recurringCount is a column separate from repeatedCount and repeatTillCount; this class keeps
     * no link between them.
     */
    @DatabaseField(columnName = "recurringCount")
    private Integer recurringCount;
    @DatabaseField(columnName = "merchantName")
    private String merchantName;
    @DatabaseField(columnName = "autoPaid")
    private Boolean autoPaid;
    @DatabaseField(columnName = "expenseNeeded")
    private Boolean expenseNeeded;
    /**
     * Account ids are Strings, unlike the Integer serviceProviderId and category ids, so lookups
     * must compare them as text.
     */
    @DatabaseField(columnName = "accountId")
    private String accountId;
    @DatabaseField(columnName = "accountUserId")
    private String accountUserId;
    @DatabaseField(columnName = "accountTitle")
    private String accountTitle;
    @DatabaseField(columnName = "transferAccountId")
    private String transferAccountId;
    /**
     * image, isImageUploaded and imageServerUrl are three independent columns; setting image does
     * not reset isImageUploaded or clear imageServerUrl.
     */
    @DatabaseField(columnName = "image")
    private String image;
    @DatabaseField(columnName = "isImageUploaded")
    private Boolean isImageUploaded;
    @DatabaseField(columnName = "paymentUrl")
    private String paymentUrl;
    @DatabaseField(columnName = "webURL")
    private String webURL;
    /**
     * Stored as free text; this class neither parses nor checks it.
     */
    @DatabaseField(columnName = "recurringRule")
    private String recurringRule;
    /**
     * Set only through setLastModifyTime; nothing in this class updates it when another field
     * changes.
     */
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    /**
     * Only setIsModified writes this flag; changing other fields through their setters does not
     * set it.
     */
    @DatabaseField(columnName = "isModified")
    private Boolean isModified;
    @DatabaseField(columnName = "imageServerUrl")
    private String imageServerUrl;
    @DatabaseField(columnName = "lastModifyBy")
    private String lastModifyBy;
    @DatabaseField(columnName = "nextRepeatDateLong")
    private Long nextRepeatDateLong;
    /**
     * toCurrencyAmount and toAmount sit beside currencyAmount and billAmountDue as separate
     * nullable columns; no setter here computes one from another, so each must be set on its own.
     */
    @DatabaseField(columnName = "toCurrencyAmount")
    private Double toCurrencyAmount;
    @DatabaseField(columnName = "toAmount")
    private Double toAmount;
    @DatabaseField(columnName = "familyShare")
    private Boolean familyShare;
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "currencyCode")
    private String currencyCode;
    /**
     * Integer column set only through setOffset; this class applies it to no date.
     */
    @DatabaseField(columnName = "offset")
    private Integer offset;
    @DatabaseField(columnName = "isTransfer")
    private Boolean isTransfer;
    @DatabaseField(columnName = "referenceId")
    private String referenceId;
    /**
     * Only a flag here: interestAmount is stored as given, and this class computes no interest
     * from it.
     */
    @DatabaseField(columnName = "autoCalculateInterest")
    private Boolean autoCalculateInterest;
    @DatabaseField(columnName = "loanTransactionType")
    private Integer loanTransactionType;
    @DatabaseField(columnName = "billNumber")
    private String billNumber;
    /**
     * Integer code with a FIELD_NAME constant above, so code can filter rows on it; this class
     * defines no named values for it.
     */
    @DatabaseField(columnName = "bankPaymentMatchStatus")
    private Integer bankPaymentMatchStatus;
    @DatabaseField(columnName = "label1")
    private String label1;
    @DatabaseField(columnName = "label2")
    private String label2;
    @DatabaseField(columnName = "interestAmount")
    private Double interestAmount;
    @DatabaseField(columnName = "merchantId")
    private String merchantId;
    @DatabaseField(columnName = "merchantIcon")
    private String merchantIcon;
    @DatabaseField(columnName = "includeBudget")
    private Boolean includeBudget;
    @DatabaseField(columnName = "budgetIds")
    private String budgetIds;
    @DatabaseField(columnName = "status")
    private Integer status;
    @DatabaseField(columnName = "idBillDelete")
    private Integer idBillDelete;
    @DatabaseField(columnName = "trxTime")
    private Long trxTime;
    @DatabaseField(columnName = "expireAlertDismissed")
    private Boolean expireAlertDismissed;

    /**
     * ORMLite needs this no-argument constructor to build an instance for each row it reads; it
     * leaves every field null.
     */
    public RecurringNotificationModel() {
    }

    public Integer getServiceProviderId() {
        return serviceProviderId;
    }

    public void setServiceProviderId(Integer serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    public Integer getBillCategoryId() {
        return billCategoryId;
    }

    public void setBillCategoryId(Integer billCategoryId) {
        this.billCategoryId = billCategoryId;
    }

    public Integer getRecurringCategoryId() {
        return recurringCategoryId;
    }

    public void setRecurringCategoryId(Integer recurringCategoryId) {
        this.recurringCategoryId = recurringCategoryId;
    }

    public String getRecurringDayText() {
        return recurringDayText;
    }

    public void setRecurringDayText(String recurringDayText) {
        this.recurringDayText = recurringDayText;
    }

    public Boolean getHasExpired() {
        return hasExpired;
    }

    public void setHasExpired(Boolean hasExpired) {
        this.hasExpired = hasExpired;
    }

    public Double getBillAmountDue() {
        return billAmountDue;
    }

    public void setBillAmountDue(Double billAmountDue) {
        this.billAmountDue = billAmountDue;
    }

    public String getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(String createdUserId) {
        this.createdUserId = createdUserId;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it with setTime also changes this
     * model's value; the same holds for the other Date getters.
     */
    public Date getNextDueDate() {
        return nextDueDate;
    }

    /**
     * Keeps the caller's Date object, not a copy, so later changes to that object show up here.
     */
    public void setNextDueDate(Date nextDueDate) {
        this.nextDueDate = nextDueDate;
    }

    public Date getNextReminderDate() {
        return nextReminderDate;
    }

    public void setNextReminderDate(Date nextReminderDate) {
        this.nextReminderDate = nextReminderDate;
    }

    public Long getNextReminderDateLong() {
        return nextReminderDateLong;
    }

    public void setNextReminderDateLong(Long nextReminderDateLong) {
        this.nextReminderDateLong = nextReminderDateLong;
    }

    public Date getRepeatTillDate() {
        return repeatTillDate;
    }

    public void setRepeatTillDate(Date repeatTillDate) {
        this.repeatTillDate = repeatTillDate;
    }

    public Integer getRepeatTillCount() {
        return repeatTillCount;
    }

    public void setRepeatTillCount(Integer repeatTillCount) {
        this.repeatTillCount = repeatTillCount;
    }

    public Integer getRepeatedCount() {
        return repeatedCount;
    }

    public void setRepeatedCount(Integer repeatedCount) {
        this.repeatedCount = repeatedCount;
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

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Integer getBillDueDay() {
        return billDueDay;
    }

    public void setBillDueDay(Integer billDueDay) {
        this.billDueDay = billDueDay;
    }

    public Long getDateLong() {
        return dateLong;
    }

    public void setDateLong(Long dateLong) {
        this.dateLong = dateLong;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    public Integer getRecurringCount() {
        return recurringCount;
    }

    public void setRecurringCount(Integer recurringCount) {
        this.recurringCount = recurringCount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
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

    public String getRecurringRule() {
        return recurringRule;
    }

    public void setRecurringRule(String recurringRule) {
        this.recurringRule = recurringRule;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public Long getNextRepeatDateLong() {
        return nextRepeatDateLong;
    }

    public void setNextRepeatDateLong(Long nextRepeatDateLong) {
        this.nextRepeatDateLong = nextRepeatDateLong;
    }

    public Double getToCurrencyAmount() {
        return toCurrencyAmount;
    }

    public void setToCurrencyAmount(Double toCurrencyAmount) {
        this.toCurrencyAmount = toCurrencyAmount;
    }

    public Double getToAmount() {
        return toAmount;
    }

    public void setToAmount(Double toAmount) {
        this.toAmount = toAmount;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Boolean getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(Boolean isTransfer) {
        this.isTransfer = isTransfer;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public Boolean getAutoCalculateInterest() {
        return autoCalculateInterest;
    }

    public void setAutoCalculateInterest(Boolean autoCalculateInterest) {
        this.autoCalculateInterest = autoCalculateInterest;
    }

    /**
     * Returns a boxed Integer; comparing two such results with == tests identity, which matches
     * equal values only inside the Integer cache range of -128 to 127, so use equals.
     */
    public Integer getLoanTransactionType() {
        return loanTransactionType;
    }

    public void setLoanTransactionType(Integer loanTransactionType) {
        this.loanTransactionType = loanTransactionType;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public Integer getBankPaymentMatchStatus() {
        return bankPaymentMatchStatus;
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

    public Double getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(Double interestAmount) {
        this.interestAmount = interestAmount;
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

    /**
     * Boxed Boolean; Boolean.TRUE.equals(getIncludeBudget()) reads null as false without unboxing.
     */
    public Boolean getIncludeBudget() {
        return includeBudget;
    }

    public void setIncludeBudget(Boolean includeBudget) {
        this.includeBudget = includeBudget;
    }

    public String getBudgetIds() {
        return budgetIds;
    }

    public void setBudgetIds(String budgetIds) {
        this.budgetIds = budgetIds;
    }

    /**
     * Integer, so a comparison such as getStatus() == 1 unboxes and throws a NullPointerException
     * when no status was set.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The name shown for the bill: its own title (kept in AccountNumber), else the merchant's,
     * else the category's.
     */
    public String getDisplayTitle() {
        // Blank values are skipped: a value of only spaces counts as absent, yet a title with
        // spaces around its text, such as ' Rent ', is returned as stored, spaces included.
        if (getAccountNumber() != null && !getAccountNumber().trim().isEmpty()) {
            return getAccountNumber();
        }
        // Same blank test for the merchant name; with account number '  ' and merchantName 'Rent',
        // the result is 'Rent'.
        if (merchantName != null && !merchantName.trim().isEmpty()) {
            return merchantName;
        }
        // Returned with no test, so the result is null or blank when both names above are blank or
        // null and categoryName is too.
        return categoryName;
    }

    public Integer getIdBillDelete() {
        return idBillDelete;
    }

    public void setIdBillDelete(Integer idBillDelete) {
        this.idBillDelete = idBillDelete;
    }

    /**
     * Writes only the field; the value reaches the trxTime column when ORMLite saves this object.
     */
    public void setTrxTime(Long trxTime) {
        this.trxTime = trxTime;
    }

    /**
     * Boxed Boolean: null until set or loaded, so callers must treat null as a state apart from
     * false before unboxing.
     */
    public Boolean getExpireAlertDismissed() {
        return expireAlertDismissed;
    }

    public void setExpireAlertDismissed(Boolean expireAlertDismissed) {
        this.expireAlertDismissed = expireAlertDismissed;
    }

}
