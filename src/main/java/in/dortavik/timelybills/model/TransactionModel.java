/*
 * Holds one row of the Transactions table as an ORMLite-mapped bean, together with helpers that
 * derive new or changed transactions from it. Each persisted field names its column in
 * @DatabaseField, and the public string constants hold those same column names plus further
 * argument keys. getObjectCopyWithoutId clones a row by reflection so it can be inserted as a new
 * record. getObjectExpenseRefundType rewrites a transaction in place as the refund of another, and
 * appendLastModifyDevice keeps a comma list of the devices that edited the row. computeNextDate
 * steps a repeating transaction forward from dateTime to today, and compareTo orders instances by
 * dateTime.
 */
package in.dortavik.timelybills.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * A transaction: expense (type 1), income (type 2), budget (type 3) or transfer, with its repeat,
 * account, loan and sync fields. Row of the Transactions table.
 */
@DatabaseTable(tableName = "Transactions")
public class TransactionModel implements Serializable, Comparable<TransactionModel> {

    /**
     * Plain string keys. Several of them, such as page, query, results, syncStartTime and
     * syncEndTime, name no column of this class, while id, status, localIdLong, deviceId,
     * expenseNeeded and billNumber equal column names below. The keys are separate literals, so
     * renaming a column does not change them.
     */
    public static final String ARG_NAME_assignedUserId = "assignedUserId";
    public static final String ARG_NAME_billNumber = "billNumber";
    public static final String ARG_NAME_categoryIds = "categoryIds";
    public static final String ARG_NAME_createTime = "createTime";
    public static final String ARG_NAME_created_at = "created_at";
    public static final String ARG_NAME_deviceCheck = "deviceCheck";
    public static final String ARG_NAME_deviceId = "deviceId";
    public static final String ARG_NAME_endDate = "endDate";
    public static final String ARG_NAME_endTime = "endTime";
    public static final String ARG_NAME_expenseNeeded = "expenseNeeded";
    public static final String ARG_NAME_filterModel = "filterModel";
    public static final String ARG_NAME_id = "id";
    public static final String ARG_NAME_includeTransfer = "includeTransfer";
    public static final String ARG_NAME_isBankPaymentMatchStatus = "isBankPaymentMatchStatus";
    public static final String ARG_NAME_isFutureTnxs = "isFutureTnxs";
    public static final String ARG_NAME_isLedgerView = "isLedgerView";
    public static final String ARG_NAME_isManualTransaction = "isManualTransaction";
    public static final String ARG_NAME_labels = "labels";
    public static final String ARG_NAME_limitCheck = "limitCheck";
    public static final String ARG_NAME_localIdLong = "localIdLong";
    public static final String ARG_NAME_local_id = "local_id";
    public static final String ARG_NAME_markedUnpaid = "markedUnpaid";
    public static final String ARG_NAME_newTitle = "newTitle";
    public static final String ARG_NAME_nextReminderDateLong = "nextReminderDateLong";
    public static final String ARG_NAME_nextReminderTime = "nextReminderTime";
    public static final String ARG_NAME_nextRepeatDateLong = "nextRepeatDateLong";
    public static final String ARG_NAME_nextRepeatTime = "nextRepeatTime";
    public static final String ARG_NAME_page = "page";
    public static final String ARG_NAME_paidTime = "paidTime";
    public static final String ARG_NAME_query = "query";
    public static final String ARG_NAME_refundTransactionId = "refundTransactionId";
    public static final String ARG_NAME_results = "results";
    public static final String ARG_NAME_startDate = "startDate";
    public static final String ARG_NAME_startTime = "startTime";
    public static final String ARG_NAME_statementType = "statementType";
    public static final String ARG_NAME_status = "status";
    public static final String ARG_NAME_syncEndTime = "syncEndTime";
    public static final String ARG_NAME_syncStartTime = "syncStartTime";
    public static final String ARG_NAME_transactions = "transactions";
    public static final String ARG_NAME_transferNeeded = "transferNeeded";
    public static final String ARG_NAME_useUpdateBalance = "useUpdateBalance";
    /**
     * Each value here names a column declared on a field below, so changing one side without the
     * other leaves a name that matches no column. The constant's suffix and its value can differ:
     * FIELD_NAME_category_mapping_id holds categoryMappingId.
     */
    public static final String FIELD_NAME_PaymentUrl = "paymentUrl";
    public static final String FIELD_NAME_accountBalance = "accountBalance";
    public static final String FIELD_NAME_accountBalanceLog = "accountBalanceLog";
    public static final String FIELD_NAME_accountBalanceTime = "accountBalanceTime";
    public static final String FIELD_NAME_accountId = "accountId";
    public static final String FIELD_NAME_accountTitle = "accountTitle";
    public static final String FIELD_NAME_accountUserId = "accountUserId";
    public static final String FIELD_NAME_aggregatorStatus = "aggregatorStatus";
    public static final String FIELD_NAME_alertPercentage = "alertPercentage";
    public static final String FIELD_NAME_amount = "amount";
    public static final String FIELD_NAME_amountPaid = "amountPaid";
    public static final String FIELD_NAME_autoCalculateInterest = "autoCalculateInterest";
    public static final String FIELD_NAME_autoCreated = "autoCreated";
    public static final String FIELD_NAME_autoPaid = "autoPaid";
    public static final String FIELD_NAME_autoPaymentConfFromUser = "autoPaymentConfFromUser";
    public static final String FIELD_NAME_balanceResetTime = "balanceResetTime";
    public static final String FIELD_NAME_billReferenceId = "billReferenceId";
    public static final String FIELD_NAME_billReferenceIdLong = "billReferenceIdLong";
    public static final String FIELD_NAME_budgetIds = "budgetIds";
    public static final String FIELD_NAME_budgetMovedIn = "budgetMovedIn";
    public static final String FIELD_NAME_budgetMovedOut = "budgetMovedOut";
    public static final String FIELD_NAME_budgetType = "budgetType";
    public static final String FIELD_NAME_carryForward = "carryForward";
    public static final String FIELD_NAME_carryForwardAmount = "carryForwardAmount";
    public static final String FIELD_NAME_categoryId = "categoryId";
    public static final String FIELD_NAME_categoryName = "categoryName";
    public static final String FIELD_NAME_category_mapping_id = "categoryMappingId";
    public static final String FIELD_NAME_createdUserId = "createdUserId";
    public static final String FIELD_NAME_currencyAmount = "currencyAmount";
    public static final String FIELD_NAME_currencyCode = "currencyCode";
    public static final String FIELD_NAME_dateTime = "dateTime";
    public static final String FIELD_NAME_dayOfYear = "dayOfYear";
    public static final String FIELD_NAME_endMonth = "endMonth";
    public static final String FIELD_NAME_familyShare = "familyShare";
    public static final String FIELD_NAME_futureOperation = "futureOperation";
    public static final String FIELD_NAME_hasPaid = "hasPaid";
    public static final String FIELD_NAME_id = "id";
    public static final String FIELD_NAME_image = "image";
    public static final String FIELD_NAME_includeBudget = "includeBudget";
    public static final String FIELD_NAME_installmentId = "installmentId";
    public static final String FIELD_NAME_isRefund = "isRefund";
    public static final String FIELD_NAME_isTransfer = "isTransfer";
    public static final String FIELD_NAME_label1 = "label1";
    public static final String FIELD_NAME_label2 = "label2";
    public static final String FIELD_NAME_lastModifyBy = "lastModifyBy";
    public static final String FIELD_NAME_lastModifyDevice = "lastModifyDevice";
    public static final String FIELD_NAME_lastModifyTime = "lastModifyTime";
    public static final String FIELD_NAME_loanTransactionType = "loanTransactionType";
    public static final String FIELD_NAME_localIdLong = "localIdLong";
    public static final String FIELD_NAME_merchantIcon = "merchantIcon";
    public static final String FIELD_NAME_merchantName = "merchantName";
    public static final String FIELD_NAME_merchant_Id = "merchantId";
    public static final String FIELD_NAME_minimumAmount = "minimumAmount";
    public static final String FIELD_NAME_month = "month";
    public static final String FIELD_NAME_nextReminderDate = "nextReminderDate";
    public static final String FIELD_NAME_nextRepeatDate = "nextRepeatDate";
    public static final String FIELD_NAME_offset = "offset";
    public static final String FIELD_NAME_originalAmount = "originalAmount";
    public static final String FIELD_NAME_originalTrxId = "originalTrxId";
    public static final String FIELD_NAME_original_category_id = "originalCategoryId";
    public static final String FIELD_NAME_paidDate = "paidDate";
    public static final String FIELD_NAME_paidDateLong = "paidDateLong";
    public static final String FIELD_NAME_previousAmount = "previousAmount";
    public static final String FIELD_NAME_recurringCategoryId = "recurringCategoryId";
    public static final String FIELD_NAME_recurringIdLong = "recurringIdLong";
    public static final String FIELD_NAME_recurringRule = "recurringRule";
    public static final String FIELD_NAME_recurringServerId = "recurringServerId";
    public static final String FIELD_NAME_referenceId = "referenceId";
    public static final String FIELD_NAME_refundCategoryId = "refundCategoryId";
    public static final String FIELD_NAME_refundTransactionId = "refundTransactionId";
    public static final String FIELD_NAME_remindBeforeDays = "remindBeforeDays";
    public static final String FIELD_NAME_serverId = "serverId";
    public static final String FIELD_NAME_serviceProviderId = "serviceProviderId";
    public static final String FIELD_NAME_smsPatternId = "smsPatternId";
    public static final String FIELD_NAME_splitId = "splitId";
    public static final String FIELD_NAME_status = "status";
    public static final String FIELD_NAME_time = "time";
    public static final String FIELD_NAME_title = "title";
    public static final String FIELD_NAME_toAmount = "toAmount";
    public static final String FIELD_NAME_toCurrencyAmount = "toCurrencyAmount";
    public static final String FIELD_NAME_transferAccountId = "transferAccountId";
    public static final String FIELD_NAME_trxTime = "trxTime";
    public static final String FIELD_NAME_type = "type";
    public static final String FIELD_NAME_updateBalance = "updateBalance";
    public static final String FIELD_NAME_userId = "userId";
    public static final String FIELD_NAME_webURL = "webURL";
    public static final String FIELD_NAME_week = "week";
    public static final String FIELD_NAME_year = "year";
    /**
     * Column names under differently cased prefixes; as with the FIELD_NAME group, each value
     * names a column declared below.
     */
    public static final String FIELD_Name_dateLong = "dateLong";
    public static final String FIELD_Name_interest = "interest";
    public static final String FIELD_Name_interestRate = "interestRate";
    public static final String FIELD_notes = "notes";
    public static final String FIELD_recurringCount = "recurringCount";
    public static final String FIELD_recurringId = "recurringId";
    public static final String FIELD_repeatTillCount = "repeatTillCount";
    public static final String FIELD_repeatTillDate = "repeatTillDate";
    public static final String FIELD_repeatedCount = "repeatedCount";
    /**
     * The value 0 serves both STATUS_ACTIVE and STATUS_NEW_CREATED, so reading 0 back cannot tell
     * which of the two was meant.
     */
    public static final int STATUS_DELETED = 2;
    public static final int STATUS_ACTIVE = 0;
    public static final int STATUS_UPDATED = 1;
    public static final int STATUS_NEW_CREATED = 0;
    /**
     * The only transaction type declared here; getObjectExpenseRefundType forces it onto every
     * refund it builds.
     */
    public static final int TRANSACTION_TYPE_EXPENSE = 1;

    @DatabaseField(columnName = "time")
    private Long time;
    @DatabaseField(columnName = "amount")
    private Double amount;
    /**
     * Kind of transaction; refunds are stored under kind 1 like ordinary expenses.
     */
    @DatabaseField(columnName = "type")
    private Integer type;
    @DatabaseField(columnName = "merchantName")
    private String merchantName;
    /**
     * On a refund this holds the refunded expense's category, while the refund's own earlier
     * category moves to refundCategoryId.
     */
    @DatabaseField(columnName = "categoryId")
    private Integer categoryId;
    @DatabaseField(columnName = "accountId")
    private String accountId;
    @DatabaseField(columnName = "accountUserId")
    private String accountUserId;
    @DatabaseField(columnName = "notes")
    private String notes;
    /**
     * Cutoff for computeNextDate, which returns null only for a date strictly after it; a null
     * cutoff means the repeat has no end.
     */
    @DatabaseField(columnName = "repeatTillDate")
    private Date repeatTillDate;
    /**
     * computeNextDate returns this unchanged when there is no dateTime or no repeat rule, and it
     * never writes a value here.
     */
    @DatabaseField(columnName = "nextRepeatDate")
    private Date nextRepeatDate;
    @DatabaseField(columnName = "repeatTillCount")
    private Integer repeatTillCount;
    @DatabaseField(columnName = "repeatedCount")
    private Integer repeatedCount;
    /**
     * Selects the step computeNextDate uses. Daily, weekly, semimonthly, yearly and month-last-day
     * each have their own branch, and any other value, as long as it is not NO_REPEAT, is stepped
     * in months.
     */
    @DatabaseField(columnName = "recurringCategoryId")
    private Integer recurringCategoryId;
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    @DatabaseField(columnName = "isModified")
    private Boolean isModified;
    /**
     * Multiplier for the repeat step; computeNextDate counts null, zero or a negative value as
     * one.
     */
    @DatabaseField(columnName = "recurringCount")
    private Integer recurringCount;
    @DatabaseField(columnName = "dayOfYear")
    private Integer dayOfYear;
    @DatabaseField(columnName = "recurringRule")
    private String recurringRule;
    @DatabaseField(columnName = "nextReminderDate")
    private Date nextReminderDate;
    /**
     * Anchor and sort key: computeNextDate steps forward from it, and compareTo orders instances
     * by it.
     */
    @DatabaseField(columnName = "dateTime")
    private Date dateTime;
    @DatabaseField(columnName = "amountPaid")
    private Double amountPaid;
    @DatabaseField(columnName = "hasPaid")
    private Boolean hasPaid;
    @DatabaseField(columnName = "paidDate")
    private Date paidDate;
    /**
     * A column separate from nextRepeatDate; computeNextDate neither reads nor writes it.
     */
    @DatabaseField(columnName = "nextDate")
    private Date nextDate;
    @DatabaseField(columnName = "createdUserId")
    private String createdUserId;
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "tempDateLong")
    private Long tempDateLong;
    @DatabaseField(columnName = "accountTitle")
    private String accountTitle;
    @DatabaseField(columnName = "currencyCode")
    private String currencyCode;
    @DatabaseField(columnName = "isTransfer")
    private Boolean isTransfer;
    /**
     * Stored as a string, separate from the numeric id; a refund keeps the refunded row's value of
     * this field in refundTransactionId.
     */
    @DatabaseField(columnName = "localIdLong")
    private String localIdLong;
    @DatabaseField(columnName = "categoryName")
    private String categoryName;
    @DatabaseField(columnName = "month")
    private Integer month;
    @DatabaseField(columnName = "year")
    private Integer year;
    @DatabaseField(columnName = "dateLong")
    private Long dateLong;
    @DatabaseField(columnName = "createDate")
    private Date createDate;
    @DatabaseField(columnName = "updateBalance")
    private Boolean updateBalance;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "familyShare")
    private Boolean familyShare;
    @DatabaseField(columnName = "trxTime")
    private Long trxTime;
    @DatabaseField(columnName = "currencyAmount")
    private Double currencyAmount;
    @DatabaseField(columnName = "includeBudget")
    private Boolean includeBudget;
    @DatabaseField(columnName = "budgetIds")
    private String budgetIds;
    @DatabaseField(columnName = "label1")
    private String label1;
    @DatabaseField(columnName = "label2")
    private String label2;
    @DatabaseField(columnName = "interest")
    private Double interest;
    @DatabaseField(columnName = "transferAccountId")
    private String transferAccountId;
    /**
     * getObjectCopyWithoutId leaves this null on its copies, so a copied row carries no balance
     * from its source.
     */
    @DatabaseField(columnName = "accountBalance")
    private Double accountBalance;
    @DatabaseField(columnName = "accountBalanceLog")
    private String accountBalanceLog;
    @DatabaseField(columnName = "autoCalculateInterest")
    private Boolean autoCalculateInterest;
    @DatabaseField(columnName = "status")
    private Integer status;
    @DatabaseField(columnName = "previousAmount")
    private Double previousAmount;
    @DatabaseField(columnName = "installmentId")
    private String installmentId;
    @DatabaseField(columnName = "accountBalanceTime")
    private Long accountBalanceTime;
    @DatabaseField(columnName = "futureOperation")
    private String futureOperation;
    @DatabaseField(columnName = "balanceResetTime")
    private Long balanceResetTime;
    @DatabaseField(columnName = "interestRate")
    private Double interestRate;
    /**
     * With allowGeneratedIdInsert, an id set before insert is kept, and a null id lets the
     * database generate one. Copies from getObjectCopyWithoutId have a null id, so they get a
     * fresh one.
     */
    @DatabaseField(columnName = "id", generatedId = true, allowGeneratedIdInsert = true)
    private Integer id;
    @DatabaseField(columnName = "lastModifyBy")
    private String lastModifyBy;
    /**
     * Comma-separated device ids; appendLastModifyDevice adds one entry at a time and does not add
     * the same id twice.
     */
    @DatabaseField(columnName = "lastModifyDevice")
    private String lastModifyDevice;
    @DatabaseField(columnName = "recurringIdLong")
    private String recurringIdLong;
    @DatabaseField(columnName = "billReferenceIdLong")
    private String billReferenceIdLong;
    @DatabaseField(columnName = "loanTransactionType")
    private Integer loanTransactionType;
    @DatabaseField(columnName = "toCurrencyAmount")
    private Double toCurrencyAmount;
    @DatabaseField(columnName = "toAmount")
    private Double toAmount;
    @DatabaseField(columnName = "isRefund")
    private Boolean isRefund;
    /**
     * Holds the category the transaction had before getObjectExpenseRefundType replaced it.
     */
    @DatabaseField(columnName = "refundCategoryId")
    private Integer refundCategoryId;
    @DatabaseField(columnName = "serviceProviderId")
    private Integer serviceProviderId;
    @DatabaseField(columnName = "week")
    private Integer week;
    @DatabaseField(columnName = "image")
    private String image;
    /**
     * Points at the refunded expense through that expense's localIdLong string, not its numeric
     * id.
     */
    @DatabaseField(columnName = "refundTransactionId")
    private String refundTransactionId;
    @DatabaseField(columnName = "amountPrevious")
    private Double amountPrevious;
    @DatabaseField(columnName = "datePrevious")
    private Date datePrevious;
    @DatabaseField(columnName = "categoryIdPrevious")
    private Integer categoryIdPrevious;
    @DatabaseField(columnName = "recurringOptionModified")
    private Boolean recurringOptionModified;
    private HashMap editParamFlags;
    @DatabaseField(columnName = "imageServerUrl")
    private String imageServerUrl;
    /**
     * Left null on copies from getObjectCopyWithoutId, so the new row carries no server id from
     * its source.
     */
    @DatabaseField(columnName = "serverId")
    private String serverId;
    @DatabaseField(columnName = "webURL")
    private String webURL;
    @DatabaseField(columnName = "paymentUrl")
    private String paymentUrl;
    @DatabaseField(columnName = "newTitle")
    private Boolean newTitle;
    @DatabaseField(columnName = "merchantId")
    private String merchantId;
    @DatabaseField(columnName = "merchantIcon")
    private String merchantIcon;
    @DatabaseField(columnName = "recurringId")
    private Integer recurringId;
    @DatabaseField(columnName = "paidDateLong")
    private Long paidDateLong;
    @DatabaseField(columnName = "autoPaid")
    private Boolean autoPaid;
    @DatabaseField(columnName = "remindBeforeDays")
    private Integer remindBeforeDays;
    @DatabaseField(columnName = "smsPatternId")
    private Integer smsPatternId;
    @DatabaseField(columnName = "recurringServerId")
    private String recurringServerId;
    @DatabaseField(columnName = "deviceId")
    private String deviceId;
    @DatabaseField(columnName = "autoCreated")
    private Boolean autoCreated;
    @DatabaseField(columnName = "offset")
    private Integer offset;
    @DatabaseField(columnName = "expenseNeeded")
    private Boolean expenseNeeded;
    @DatabaseField(columnName = "billNumber")
    private String billNumber;
    @DatabaseField(columnName = "bankPaymentMatchStatus")
    private Integer bankPaymentMatchStatus;
    @DatabaseField(columnName = "markedUnpaid")
    private Boolean markedUnpaid;
    @DatabaseField(columnName = "minimumAmount")
    private Double minimumAmount;
    @DatabaseField(columnName = "assignedUserId")
    private String assignedUserId;
    @DatabaseField(columnName = "nextReminderDateLong")
    private Long nextReminderDateLong;
    @DatabaseField(columnName = "autoPaymentConfFromUser")
    private Integer autoPaymentConfFromUser;
    @DatabaseField(columnName = "billReferenceId")
    private Integer billReferenceId;
    @DatabaseField(columnName = "nextRepeatDateLong")
    private Long nextRepeatDateLong;
    @DatabaseField(columnName = "referenceId")
    private String referenceId;
    @DatabaseField(columnName = "originalAmount")
    private Double originalAmount;
    @DatabaseField(columnName = "splitId")
    private String splitId;
    @DatabaseField(columnName = "originalTrxId")
    private String originalTrxId;
    @DatabaseField(columnName = "budgetType")
    private Integer budgetType;
    @DatabaseField(columnName = "endMonth")
    private Integer endMonth;
    @DatabaseField(columnName = "carryForward")
    private Boolean carryForward;
    @DatabaseField(columnName = "carryForwardAmount")
    private Double carryForwardAmount;
    @DatabaseField(columnName = "budgetMovedIn")
    private String budgetMovedIn;
    @DatabaseField(columnName = "budgetMovedOut")
    private String budgetMovedOut;
    @DatabaseField(columnName = "alertPercentage")
    private Integer alertPercentage;
    @DatabaseField(columnName = "aggregatorStatus")
    private String aggregatorStatus;
    @DatabaseField(columnName = "categoryMappingId")
    private String categoryMappingId;
    @DatabaseField(columnName = "originalCategoryId")
    private String originalCategoryId;
    @DatabaseField(columnName = "typeName")
    private String typeName;
    @DatabaseField(columnName = "isImageUploaded")
    private Boolean isImageUploaded;
    @DatabaseField(columnName = "futureTrnx")
    private Boolean futureTrnx;
    /**
     * Starts false on every instance created through the constructor, until a column value or
     * setIsSelected replaces it.
     */
    @DatabaseField(columnName = "selected")
    private Boolean selected = false;
    @DatabaseField(columnName = "monthlyBalance")
    private Double monthlyBalance;
    @DatabaseField(columnName = "dailyBalance")
    private Double dailyBalance;
    @DatabaseField(columnName = "editType")
    private Integer editType;

    /**
     * ORMLite needs a no-argument constructor to build objects from query rows;
     * getObjectCopyWithoutId also starts each copy from it.
     */
    public TransactionModel() {
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * Refunds built by getObjectExpenseRefundType hold a negative amount here.
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getType() {
        return type;
    }

    /**
     * getObjectExpenseRefundType overwrites this with 1 whatever the prior kind was.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Date getRepeatTillDate() {
        return repeatTillDate;
    }

    public void setRepeatTillDate(Date repeatTillDate) {
        this.repeatTillDate = repeatTillDate;
    }

    public Date getNextRepeatDate() {
        return nextRepeatDate;
    }

    /**
     * computeNextDate only returns its result, so a caller that wants to keep the new date has to
     * store it here.
     */
    public void setNextRepeatDate(Date nextRepeatDate) {
        this.nextRepeatDate = nextRepeatDate;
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

    public Integer getRecurringCategoryId() {
        return recurringCategoryId;
    }

    public void setRecurringCategoryId(Integer recurringCategoryId) {
        this.recurringCategoryId = recurringCategoryId;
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

    public Integer getRecurringCount() {
        return recurringCount;
    }

    /**
     * Values below one behave like one in computeNextDate.
     */
    public void setRecurringCount(Integer recurringCount) {
        this.recurringCount = recurringCount;
    }

    public Integer getDayOfYear() {
        return dayOfYear;
    }

    public void setDayOfYear(Integer dayOfYear) {
        this.dayOfYear = dayOfYear;
    }

    public String getRecurringRule() {
        return recurringRule;
    }

    public void setRecurringRule(String recurringRule) {
        this.recurringRule = recurringRule;
    }

    public Date getNextReminderDate() {
        return nextReminderDate;
    }

    public void setNextReminderDate(Date nextReminderDate) {
        this.nextReminderDate = nextReminderDate;
    }

    public Date getDateTime() {
        return dateTime;
    }

    /**
     * Moving this moves every date computeNextDate derives and the item's place in any sort that
     * uses compareTo.
     */
    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public Double getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(Double amountPaid) {
        this.amountPaid = amountPaid;
    }

    public Boolean getHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(Boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public Date getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(Date paidDate) {
        this.paidDate = paidDate;
    }

    public Date getNextDate() {
        return nextDate;
    }

    public void setNextDate(Date nextDate) {
        this.nextDate = nextDate;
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

    public Long getTempDateLong() {
        return tempDateLong;
    }

    public void setTempDateLong(Long tempDateLong) {
        this.tempDateLong = tempDateLong;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Boolean getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(Boolean isTransfer) {
        this.isTransfer = isTransfer;
    }

    /**
     * getObjectExpenseRefundType reads this from the refunded expense and stores it as the
     * refund's refundTransactionId.
     */
    public String getLocalIdLong() {
        return localIdLong;
    }

    public void setLocalIdLong(String localIdLong) {
        this.localIdLong = localIdLong;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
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

    public Boolean getUpdateBalance() {
        return updateBalance;
    }

    public void setUpdateBalance(Boolean updateBalance) {
        this.updateBalance = updateBalance;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public Long getTrxTime() {
        return trxTime;
    }

    public void setTrxTime(Long trxTime) {
        this.trxTime = trxTime;
    }

    public Double getCurrencyAmount() {
        return currencyAmount;
    }

    public void setCurrencyAmount(Double currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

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

    public Double getInterest() {
        return interest;
    }

    public void setInterest(Double interest) {
        this.interest = interest;
    }

    public String getTransferAccountId() {
        return transferAccountId;
    }

    public void setTransferAccountId(String transferAccountId) {
        this.transferAccountId = transferAccountId;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAccountBalanceLog() {
        return accountBalanceLog;
    }

    public void setAccountBalanceLog(String accountBalanceLog) {
        this.accountBalanceLog = accountBalanceLog;
    }

    public Boolean getAutoCalculateInterest() {
        return autoCalculateInterest;
    }

    public void setAutoCalculateInterest(Boolean autoCalculateInterest) {
        this.autoCalculateInterest = autoCalculateInterest;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getPreviousAmount() {
        return previousAmount;
    }

    public void setPreviousAmount(Double previousAmount) {
        this.previousAmount = previousAmount;
    }

    public String getInstallmentId() {
        return installmentId;
    }

    public void setInstallmentId(String installmentId) {
        this.installmentId = installmentId;
    }

    public Long getAccountBalanceTime() {
        return accountBalanceTime;
    }

    public void setAccountBalanceTime(Long accountBalanceTime) {
        this.accountBalanceTime = accountBalanceTime;
    }

    public String getFutureOperation() {
        return futureOperation;
    }

    public void setFutureOperation(String futureOperation) {
        this.futureOperation = futureOperation;
    }

    public Long getBalanceResetTime() {
        return balanceResetTime;
    }

    public void setBalanceResetTime(Long balanceResetTime) {
        this.balanceResetTime = balanceResetTime;
    }

    public Double getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(Double interestRate) {
        this.interestRate = interestRate;
    }

    /**
     * Null on new objects and on copies from getObjectCopyWithoutId.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public String getLastModifyDevice() {
        return lastModifyDevice;
    }

    /**
     * Replaces the whole comma list, whereas appendLastModifyDevice only adds to it.
     */
    public void setLastModifyDevice(String lastModifyDevice) {
        this.lastModifyDevice = lastModifyDevice;
    }

    public String getRecurringIdLong() {
        return recurringIdLong;
    }

    public void setRecurringIdLong(String recurringIdLong) {
        this.recurringIdLong = recurringIdLong;
    }

    public String getBillReferenceIdLong() {
        return billReferenceIdLong;
    }

    public void setBillReferenceIdLong(String billReferenceIdLong) {
        this.billReferenceIdLong = billReferenceIdLong;
    }

    public Integer getLoanTransactionType() {
        return loanTransactionType;
    }

    public void setLoanTransactionType(Integer loanTransactionType) {
        this.loanTransactionType = loanTransactionType;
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

    public Boolean getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(Boolean isRefund) {
        this.isRefund = isRefund;
    }

    public Integer getRefundCategoryId() {
        return refundCategoryId;
    }

    public void setRefundCategoryId(Integer refundCategoryId) {
        this.refundCategoryId = refundCategoryId;
    }

    public Integer getServiceProviderId() {
        return serviceProviderId;
    }

    public void setServiceProviderId(Integer serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    public Integer getWeek() {
        return week;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRefundTransactionId() {
        return refundTransactionId;
    }

    public void setRefundTransactionId(String refundTransactionId) {
        this.refundTransactionId = refundTransactionId;
    }

    public Double getAmountPrevious() {
        return amountPrevious;
    }

    public void setAmountPrevious(Double amountPrevious) {
        this.amountPrevious = amountPrevious;
    }

    public Date getDatePrevious() {
        return datePrevious;
    }

    public void setDatePrevious(Date datePrevious) {
        this.datePrevious = datePrevious;
    }

    public void setCategoryIdPrevious(Integer categoryIdPrevious) {
        this.categoryIdPrevious = categoryIdPrevious;
    }

    /** An unset flag reads as not modified; the add-income screen tests it as a plain boolean. */
    public Boolean getRecurringOptionModified() {
        return recurringOptionModified != null && recurringOptionModified;
    }

    public void setRecurringOptionModified(Boolean recurringOptionModified) {
        this.recurringOptionModified = recurringOptionModified;
    }

    /**
     * Returns the live map, not a copy, so changes made through it change this object and any copy
     * sharing the map.
     */
    public HashMap getEditParamFlags() {
        return editParamFlags;
    }

    public void setEditParamFlags(HashMap editParamFlags) {
        this.editParamFlags = editParamFlags;
    }

    public String getImageServerUrl() {
        return imageServerUrl;
    }

    public void setImageServerUrl(String imageServerUrl) {
        this.imageServerUrl = imageServerUrl;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public Boolean getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(Boolean newTitle) {
        this.newTitle = newTitle;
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

    public Long getPaidDateLong() {
        return paidDateLong;
    }

    public void setPaidDateLong(Long paidDateLong) {
        this.paidDateLong = paidDateLong;
    }

    public Boolean getAutoPaid() {
        return autoPaid;
    }

    public void setAutoPaid(Boolean autoPaid) {
        this.autoPaid = autoPaid;
    }

    public Integer getRemindBeforeDays() {
        return remindBeforeDays;
    }

    public void setRemindBeforeDays(Integer remindBeforeDays) {
        this.remindBeforeDays = remindBeforeDays;
    }

    public Integer getSmsPatternId() {
        return smsPatternId;
    }

    public void setSmsPatternId(Integer smsPatternId) {
        this.smsPatternId = smsPatternId;
    }

    public String getRecurringServerId() {
        return recurringServerId;
    }

    public void setRecurringServerId(String recurringServerId) {
        this.recurringServerId = recurringServerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public Boolean getExpenseNeeded() {
        return expenseNeeded;
    }

    public void setExpenseNeeded(Boolean expenseNeeded) {
        this.expenseNeeded = expenseNeeded;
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

    public Boolean getMarkedUnpaid() {
        return markedUnpaid;
    }

    public void setMarkedUnpaid(Boolean markedUnpaid) {
        this.markedUnpaid = markedUnpaid;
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

    public Long getNextReminderDateLong() {
        return nextReminderDateLong;
    }

    public void setNextReminderDateLong(Long nextReminderDateLong) {
        this.nextReminderDateLong = nextReminderDateLong;
    }

    public Integer getAutoPaymentConfFromUser() {
        return autoPaymentConfFromUser;
    }

    public void setAutoPaymentConfFromUser(Integer autoPaymentConfFromUser) {
        this.autoPaymentConfFromUser = autoPaymentConfFromUser;
    }

    public Integer getBillReferenceId() {
        return billReferenceId;
    }

    public void setBillReferenceId(Integer billReferenceId) {
        this.billReferenceId = billReferenceId;
    }

    public Long getNextRepeatDateLong() {
        return nextRepeatDateLong;
    }

    public void setNextRepeatDateLong(Long nextRepeatDateLong) {
        this.nextRepeatDateLong = nextRepeatDateLong;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public Double getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(Double originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getSplitId() {
        return splitId;
    }

    public void setSplitId(String splitId) {
        this.splitId = splitId;
    }

    public String getOriginalTrxId() {
        return originalTrxId;
    }

    public void setOriginalTrxId(String originalTrxId) {
        this.originalTrxId = originalTrxId;
    }

    public Integer getBudgetType() {
        return budgetType;
    }

    public void setBudgetType(Integer budgetType) {
        this.budgetType = budgetType;
    }

    public Integer getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(Integer endMonth) {
        this.endMonth = endMonth;
    }

    public Boolean getCarryForward() {
        return carryForward;
    }

    public void setCarryForward(Boolean carryForward) {
        this.carryForward = carryForward;
    }

    public Double getCarryForwardAmount() {
        return carryForwardAmount;
    }

    public void setCarryForwardAmount(Double carryForwardAmount) {
        this.carryForwardAmount = carryForwardAmount;
    }

    public String getBudgetMovedIn() {
        return budgetMovedIn;
    }

    public void setBudgetMovedIn(String budgetMovedIn) {
        this.budgetMovedIn = budgetMovedIn;
    }

    public String getBudgetMovedOut() {
        return budgetMovedOut;
    }

    public void setBudgetMovedOut(String budgetMovedOut) {
        this.budgetMovedOut = budgetMovedOut;
    }

    public Integer getAlertPercentage() {
        return alertPercentage;
    }

    public void setAlertPercentage(Integer alertPercentage) {
        this.alertPercentage = alertPercentage;
    }

    public String getAggregatorStatus() {
        return aggregatorStatus;
    }

    public void setAggregatorStatus(String aggregatorStatus) {
        this.aggregatorStatus = aggregatorStatus;
    }

    public String getCategoryMappingId() {
        return categoryMappingId;
    }

    public void setCategoryMappingId(String categoryMappingId) {
        this.categoryMappingId = categoryMappingId;
    }

    public String getOriginalCategoryId() {
        return originalCategoryId;
    }

    public void setOriginalCategoryId(String originalCategoryId) {
        this.originalCategoryId = originalCategoryId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setIsImageUploaded(Boolean isImageUploaded) {
        this.isImageUploaded = isImageUploaded;
    }

    public void setFutureTrnx(Boolean futureTrnx) {
        this.futureTrnx = futureTrnx;
    }

    /**
     * Reads the same field as getIsSelected, so the two getters always agree.
     */
    public Boolean getSelected() {
        return selected;
    }

    public Boolean getIsSelected() {
        return selected;
    }

    /**
     * The only setter for selected; passing null makes both getters return null.
     */
    public void setIsSelected(Boolean selected) {
        this.selected = selected;
    }

    public Double getMonthlyBalance() {
        return monthlyBalance;
    }

    public void setMonthlyBalance(Double monthlyBalance) {
        this.monthlyBalance = monthlyBalance;
    }

    public Double getDailyBalance() {
        return dailyBalance;
    }

    public void setDailyBalance(Double dailyBalance) {
        this.dailyBalance = dailyBalance;
    }

    public Integer getEditType() {
        return editType;
    }

    public void setEditType(Integer editType) {
        this.editType = editType;
    }

    /**
     * A copy of every column but the local row id and the server id, so that saving it adds a new
     * row that the server has not seen yet, and but the account balance stamped on the source: the
     * new row has not moved its account's balance yet.
     */
    public static TransactionModel getObjectCopyWithoutId(TransactionModel source) {
        // A null source gives null, not an empty copy.
        if (source == null) {
            return null;
        }
        // Fields the loop skips keep the constructor's state: null, except selected, which starts
        // false.
        TransactionModel copy = new TransactionModel();
        try {
            // getDeclaredFields lists only fields declared in this class, in no fixed order. Order
            // does not matter because each field is copied on its own, and any instance field
            // added later is copied without a change here.
            for (Field field : TransactionModel.class.getDeclaredFields()) {
                // Static constants belong to the class and are skipped. The three excluded names
                // are matched as strings, so renaming id, serverId or accountBalance would start
                // copying that field. editParamFlags, though not a column, is still copied.
                if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("id")
                        || field.getName().equals("serverId") || field.getName().equals("accountBalance")) {
                    continue;
                }
                // Every field is private, and without this call field.get would throw
                // IllegalAccessException.
                field.setAccessible(true);
                // Copies references: Date objects and the editParamFlags map end up shared, so
                // changing one in place changes it on both objects. Boxed numbers and strings
                // cannot change, so sharing them has no such effect.
                field.set(copy, field.get(source));
            }
        } catch (IllegalAccessException e) {
            // Wraps the checked reflection failure in an unchecked exception, so callers need no
            // throws clause, and the half-filled copy is dropped.
            throw new IllegalStateException(e);
        }
        return copy;
    }

    /**
     * Turns trx into the refund of refundedExpense: an expense of the refunded category with a
     * negative amount, linked to the refunded transaction (the form the database upgrade gives
     * older refunds).
     */
    public static TransactionModel getObjectExpenseRefundType(TransactionModel trx, Double amount, TransactionModel refundedExpense) {
        // Mutates trx in place and returns that same object, not a copy; trx and refundedExpense
        // must both be non-null.
        trx.setIsRefund(Boolean.TRUE);
        // Has to run before setCategoryId below, because it saves trx's own category before that
        // is overwritten. Example: a trx in category 7 refunding an expense in category 3 ends
        // with refundCategoryId 7 and categoryId 3.
        trx.setRefundCategoryId(trx.getCategoryId());
        // The link is the refunded row's localIdLong string; its numeric id is not used.
        trx.setRefundTransactionId(refundedExpense.getLocalIdLong());
        trx.setCategoryId(refundedExpense.getCategoryId());
        // The refund becomes an expense whatever type trx had; an income of type 2, for example,
        // becomes type 1.
        trx.setType(TRANSACTION_TYPE_EXPENSE);
        // A null amount leaves trx's current amount as it is, sign included.
        if (amount != null) {
            // Forces the sign whatever sign is passed: 25.0 and -25.0 both become -25.0, and 0.0
            // becomes -0.0.
            trx.setAmount(-Math.abs(amount));
        }
        return trx;
    }

    /** Adds this device to the comma separated devices that changed the row, once. */
    public void appendLastModifyDevice() {
        // When the application gives no device id, or an empty one, the list is left as it is.
        String device = TimelyBillsApplication.getDeviceId();
        if (device == null || device.isEmpty()) {
            return;
        }
        // A null or whitespace-only list is replaced outright, so the result never starts with a
        // comma.
        if (lastModifyDevice == null || lastModifyDevice.trim().isEmpty()) {
            lastModifyDevice = device;
        } else if (!Arrays.asList(lastModifyDevice.split(",")).contains(device)) {
            // The list has no size limit and grows by one entry for each distinct device that
            // calls this.
            lastModifyDevice = lastModifyDevice + "," + device;
        }
    }

    /**
     * The first occurrence of a repeating transaction from today on, counted from dateTime by its
     * repeat category and count; null after repeatTillDate. A transaction that does not repeat
     * gives its stored nextRepeatDate.
     */
    public Date computeNextDate() {
        // With no anchor date or no repeat rule there is nothing to step, so the stored
        // nextRepeatDate comes back as it is, possibly null.
        if (dateTime == null || recurringCategoryId == null
                || recurringCategoryId == NotificationRepeatCategory.NO_REPEAT.getCategoryValue()) {
            return nextRepeatDate;
        }
        // Example: a weekly rule with recurringCount 2 moves two weeks per pass, and a null or 0
        // count moves one week.
        int step = (recurringCount != null && recurringCount > 0) ? recurringCount : 1;
        // Today is cut to local midnight, so an occurrence earlier today is not before it.
        // Example: if dateTime is 09:00 today and it is now 18:00, the loop does not run and
        // dateTime itself is returned.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Starts at dateTime and keeps its time of day through every step, since each branch
        // changes only date fields.
        Calendar next = Calendar.getInstance();
        next.setTime(dateTime);
        // Caps the loop at 5000 passes, and guard already counts 1 during the first pass. Once the
        // cap is reached the loop stops where it is. Example: a daily rule anchored about twenty
        // years back needs over 7000 passes, so the result stays about 5000 days past the anchor,
        // still before today.
        int guard = 0;
        while (next.before(today) && guard++ < 5000) {
            // Daily, weekly and yearly each add step units to the previous result. Example: a
            // yearly step from 29 February lands on 28 February and stays on the 28th in later
            // years.
            int category = recurringCategoryId;
            if (category == NotificationRepeatCategory.DAILY.getCategoryValue()) {
                next.add(Calendar.DAY_OF_YEAR, step);
            } else if (category == NotificationRepeatCategory.WEEKLY.getCategoryValue()) {
                next.add(Calendar.WEEK_OF_YEAR, step);
            } else if (category == NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue()) {
                // A fixed 15-day step; recurringCount is not applied on this branch.
                next.add(Calendar.DAY_OF_YEAR, 15);
            } else if (category == NotificationRepeatCategory.YEARLY.getCategoryValue()) {
                next.add(Calendar.YEAR, step);
            } else if (category == NotificationRepeatCategory.MONTHLASTDAY.getCategoryValue()) {
                // Adds months, then moves to that month's last day. Example: from 31 January, one
                // step gives 28 or 29 February, and the next gives 28 March, which is then pushed
                // out to 31 March.
                next.add(Calendar.MONTH, step);
                next.set(Calendar.DAY_OF_MONTH, next.getActualMaximum(Calendar.DAY_OF_MONTH));
            } else {
                // Restarts from dateTime and adds step times guard months, instead of adding to
                // the previous result, so the day of month does not drift after a short month.
                // Example: from 31 January with step 1, pass 1 gives 28 or 29 February and pass 2
                // gives 31 March, where repeated adding would give 28 March.
                next.setTime(dateTime);
                next.add(Calendar.MONTH, step * guard);
            }
        }
        // Checked once, after the loop. The result is null only when the first date from today on
        // falls after repeatTillDate; a date exactly on it is kept.
        if (repeatTillDate != null && next.getTime().after(repeatTillDate)) {
            return null;
        }
        // Returns a new Date on each call and changes none of the model's fields.
        return next.getTime();
    }

    /** Natural order: by date and time, oldest first; items without a date come last. */
    @Override
    public int compareTo(TransactionModel other) {
        // Compares dateTime only, so two transactions at the same instant compare as 0 whatever
        // their other fields.
        Date mine = getDateTime();
        // A null other is treated like a transaction without a date.
        Date theirs = other != null ? other.getDateTime() : null;
        if (mine == null) {
            // Returning 1 puts a dateless item after any dated one, and two dateless items tie.
            return theirs == null ? 0 : 1;
        }
        if (theirs == null) {
            return -1;
        }
        // Orders by Date down to the millisecond. Example: sorting items dated 5 March, none and 2
        // March gives 2 March, 5 March, then the dateless one.
        return mine.compareTo(theirs);
    }
}
