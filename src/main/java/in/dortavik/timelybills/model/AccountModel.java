/*
 * Maps one row of the Accounts table through ORMLite. Each @DatabaseField field is read from and
 * written to the column named in its annotation. The unannotated fields, currencyModel and the
 * selected* fields, live only in memory. All column fields use boxed types, so any of them can be
 * null after a read. Besides getters and setters, the class carries string constants and int codes
 * for the status and aggregatorStatus columns. generateAccountIdLong is the only method that does
 * more than read or write a field.
 */
package in.dortavik.timelybills.model;

import app.util.AccountUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Date;

/**
 * An account (bank, cash, credit card, loan, lending, crypto, investment, property...) with its
 * balances, aggregator link and loan and bill settings. Row of the Accounts table.
 */
@DatabaseTable(tableName = "Accounts")
public class AccountModel implements Serializable {

    /**
     * ARG_NAME_ keys form their own set beside the FIELD_NAME_ strings. Some share text with a
     * FIELD_NAME_ value, such as paymentDueAt in both.
     */
    public static final String ARG_NAME_accountId = "accountId";
    public static final String ARG_NAME_accountTotal = "accountTotal";
    public static final String ARG_NAME_accounts = "accounts";
    public static final String ARG_NAME_completeAccountId = "completeAccountId";
    public static final String ARG_NAME_createdAt = "createdAt";
    public static final String ARG_NAME_isGroupShared = "isGroupShared";
    public static final String ARG_NAME_isMyAccount = "isMyAccount";
    public static final String ARG_NAME_lastSyncTime = "lastSyncTime";
    public static final String ARG_NAME_paymentDueAt = "paymentDueAt";
    public static final String ARG_NAME_results = "results";
    public static final String ARG_NAME_shareTransaction = "shareTransaction";
    public static final String ARG_NAME_transactionsDeleted = "transactionsDeleted";
    public static final String ARG_NAME_userId = "userId";
    /**
     * ORMLite query builders take column names as plain strings. Where one of these constants is
     * used that way, renaming a columnName below means changing the matching constant too, or the
     * query fails at run time.
     */
    public static final String FIELD_NAME_accountBalance = "accountBalance";
    public static final String FIELD_NAME_accountConfirmed = "accountConfirmed";
    public static final String FIELD_NAME_accountEmail = "accountEmail";
    public static final String FIELD_NAME_accountIdLong = "accountIdLong";
    public static final String FIELD_NAME_accountName = "accountName";
    public static final String FIELD_NAME_accountNumber = "accountNumber";
    public static final String FIELD_NAME_accountType = "accountType";
    public static final String FIELD_NAME_accountTypeList = "accountTypeList";
    public static final String FIELD_NAME_aggregator = "aggregator";
    public static final String FIELD_NAME_aggregatorAccountName = "aggregatorAccountName";
    public static final String FIELD_NAME_aggregatorErrorMsg = "aggregatorErrorMsg";
    public static final String FIELD_NAME_aggregatorFiCode = "aggregatorFiCode";
    public static final String FIELD_NAME_aggregatorLastSyncTime = "aggregatorLastSyncTime";
    public static final String FIELD_NAME_aggregatorMemberId = "aggregatorMemberId";
    public static final String FIELD_NAME_aggregatorStatus = "aggregatorStatus";
    public static final String FIELD_NAME_availableBalance = "availableBalance";
    public static final String FIELD_NAME_billDueTime = "billDueTime";
    public static final String FIELD_NAME_billGenerationTime = "billGenerationTime";
    public static final String FIELD_NAME_billReminderEnabled = "billReminderEnabled";
    public static final String FIELD_NAME_coinsJson = "coinsJson";
    public static final String FIELD_NAME_compoundFrequency = "compoundFrequency";
    public static final String FIELD_NAME_createTime = "createTime";
    public static final String FIELD_NAME_creditLimit = "creditLimit";
    public static final String FIELD_NAME_creditUtalizationThreshold = "creditUtalizationThreshold";
    public static final String FIELD_NAME_cryptoAccountType = "cryptoAccountType";
    public static final String FIELD_NAME_cryptoPlatform = "cryptoPlatform";
    public static final String FIELD_NAME_cryptoPlatformLogo = "cryptoPlatformLogo";
    public static final String FIELD_NAME_currencyCode = "currencyCode";
    public static final String FIELD_NAME_currentBalance = "currentBalance";
    public static final String FIELD_NAME_effectiveInterestRate = "effectiveInterestRate";
    public static final String FIELD_NAME_endDateOfLoan = "endDateOfLoan";
    public static final String FIELD_NAME_familyShare = "familyShare";
    public static final String FIELD_NAME_frequencyRangeValue = "frequencyRangeValue";
    public static final String FIELD_NAME_generateZeroAmountBill = "generateZeroAmountBill";
    public static final String FIELD_NAME_groupUserId = "groupUserId";
    public static final String FIELD_NAME_guarantor = "guarantor";
    public static final String FIELD_NAME_iconUrl = "iconUrl";
    public static final String FIELD_NAME_id = "id";
    public static final String FIELD_NAME_ignore = "ignore";
    public static final String FIELD_NAME_imageName = "imageName";
    public static final String FIELD_NAME_includeBalance = "includeBalance";
    public static final String FIELD_NAME_installmentAmountPending = "installmentAmountPending";
    public static final String FIELD_NAME_interestAmountPaid = "interestAmountPaid";
    public static final String FIELD_NAME_interestAmountReceived = "interestAmountReceived";
    public static final String FIELD_NAME_interestRate = "interestRate";
    public static final String FIELD_NAME_isModified = "isModified";
    public static final String FIELD_NAME_joint = "joint";
    public static final String FIELD_NAME_lastModifyBy = "lastModifyBy";
    public static final String FIELD_NAME_lastModifyTime = "lastModifyTime";
    public static final String FIELD_NAME_lastPayment = "lastPayment";
    public static final String FIELD_NAME_lastPaymentAt = "lastPaymentAt";
    public static final String FIELD_NAME_loanType = "loanType";
    public static final String FIELD_NAME_logoBase64 = "logoBase64";
    public static final String FIELD_NAME_minPaymentAmount = "minPaymentAmount";
    public static final String FIELD_NAME_nextBillDueTime = "nextBillDueTime";
    public static final String FIELD_NAME_nextBillGenerationTime = "nextBillGenerationTime";
    public static final String FIELD_NAME_notes = "notes";
    public static final String FIELD_NAME_onlineAccount = "onlineAccount";
    public static final String FIELD_NAME_paybackFrequency = "paybackFrequency";
    public static final String FIELD_NAME_paymentAmount = "paymentAmount";
    public static final String FIELD_NAME_paymentDueAt = "paymentDueAt";
    public static final String FIELD_NAME_periodInMonths = "periodInMonths";
    public static final String FIELD_NAME_plaidMigration = "plaidMigration";
    public static final String FIELD_NAME_principalAmountPaid = "principalAmountPaid";
    public static final String FIELD_NAME_principalAmountReceived = "principalAmountReceived";
    public static final String FIELD_NAME_propertyAddress = "propertyAddress";
    public static final String FIELD_NAME_rangeDaysDiff = "rangeDaysDiff";
    public static final String FIELD_NAME_rangeEndDate = "rangeEndDate";
    public static final String FIELD_NAME_rangeStartDate = "rangeStartDate";
    public static final String FIELD_NAME_recurringCategoryId = "recurringCategoryId";
    public static final String FIELD_NAME_recurringCount = "recurringCount";
    public static final String FIELD_NAME_recurringRule = "recurringRule";
    public static final String FIELD_NAME_remindBeforeDays = "remindBeforeDays";
    public static final String FIELD_NAME_renewalDateLong = "renewalDateLong";
    public static final String FIELD_NAME_serviceProviderId = "serviceProviderId";
    public static final String FIELD_NAME_showTransactions = "showTransactions";
    public static final String FIELD_NAME_sortingOrder = "sortingOrder";
    public static final String FIELD_NAME_startDateOfLoan = "startDateOfLoan";
    public static final String FIELD_NAME_status = "status";
    public static final String FIELD_NAME_utilizationWarningEnabled = "utilizationWarningEnabled";
    /**
     * STATUS_ codes belong in the status column and AGGREGATOR_STATUS_ codes in aggregatorStatus.
     * The two sets reuse numbers, for example 3 is both STATUS_ARCHIVED and
     * AGGREGATOR_STATUS_IN_PROGRESS, so a code is only meaningful against its own column.
     */
    public static final int STATUS_DELETED = 2;
    /**
     * The AGGREGATOR_STATUS_ codes cover 1 through 9 with one constant each, declared out of
     * numeric order.
     */
    public static final int AGGREGATOR_STATUS_MANUAL_DISCONNECTED = 9;
    public static final int STATUS_ARCHIVED = 3;
    /** Order of an account the user has not placed; such accounts sort by balance. */
    public static final int DEFAULT_SORTING_ORDER = 9999;
    public static final int AGGREGATOR_STATUS_ERROR = 4;
    public static final int AGGREGATOR_STATUS_IN_PROGRESS = 3;
    public static final int AGGREGATOR_STATUS_ACCOUNT_NOT_EXISTS = 6;
    public static final int AGGREGATOR_STATUS_CHALLENGED = 5;
    public static final int AGGREGATOR_STATUS_NOT_APPLICABLE = 8;
    public static final int AGGREGATOR_STATUS_MEMBER_NOT_EXIST = 7;
    public static final int AGGREGATOR_STATUS_PENDING = 2;
    public static final int STATUS_HIDDEN = 4;
    /**
     * Zero is also the int default, but the status field is an Integer that starts null. A new
     * AccountModel therefore holds null, not this code, until setStatus(0) runs.
     */
    public static final int STATUS_NEW_CREATED = 0;
    public static final int AGGREGATOR_STATUS_SUCCESS = 1;

    /**
     * The key is supplied by code, not generated. It must be set before the row is created, and
     * two objects with the same id refer to one row.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "userId")
    private String userId;
    @DatabaseField(columnName = "currencyCode")
    private String currencyCode;
    /**
     * Boolean columns read as null when empty. A test like if (getShowTransactions()) unboxes and
     * throws on null, while Boolean.TRUE.equals(...) treats null as false.
     */
    @DatabaseField(columnName = "showTransactions")
    private Boolean showTransactions;
    @DatabaseField(columnName = "cryptoPlatformName")
    private String cryptoPlatformName;
    @DatabaseField(columnName = "cryptoAccountType")
    private String cryptoAccountType;
    /**
     * Several balance columns sit side by side (currentBalance, currentBalanceTemp,
     * accountBalance, amountTotal, availableBalance, previousMonthBalance). This class derives
     * none from another, so keeping them consistent is up to the code that sets them.
     */
    @DatabaseField(columnName = "currentBalance")
    private Double currentBalance;
    @DatabaseField(columnName = "aggregatorAccountName")
    private String aggregatorAccountName;
    /**
     * Only the id is stored. setSelectedServiceProvider does not change it, so the stored id and
     * the in-memory selection can differ.
     */
    @DatabaseField(columnName = "serviceProviderId")
    private Integer serviceProviderId;
    /**
     * Stored as an Integer code. setSelectedAccountType leaves it unchanged, so a selection is
     * persisted only once a caller copies it here.
     */
    @DatabaseField(columnName = "accountType")
    private Integer accountType;
    @DatabaseField(columnName = "accountName")
    private String accountName;
    @DatabaseField(columnName = "accountNumber")
    private String accountNumber;
    @DatabaseField(columnName = "onlineAccount")
    private Boolean onlineAccount;
    @DatabaseField(columnName = "joint")
    private Boolean joint;
    /**
     * Held as text. It gets the value from generateAccountIdLong only when a caller passes that
     * result to setAccountIdLong.
     */
    @DatabaseField(columnName = "accountIdLong")
    private String accountIdLong;
    @DatabaseField(columnName = "groupUserId")
    private String groupUserId;
    @DatabaseField(columnName = "effectiveInterestRate")
    private Double effectiveInterestRate;
    @DatabaseField(columnName = "principalAmountPaid")
    private Double principalAmountPaid;
    @DatabaseField(columnName = "interestAmountPaid")
    private Double interestAmountPaid;
    @DatabaseField(columnName = "installmentAmountPending")
    private Double installmentAmountPending;
    @DatabaseField(columnName = "principalAmountReceived")
    private Double principalAmountReceived;
    @DatabaseField(columnName = "interestAmountReceived")
    private Double interestAmountReceived;
    @DatabaseField(columnName = "currentBalanceTemp")
    private Double currentBalanceTemp;
    @DatabaseField(columnName = "isModified")
    private Boolean isModified;
    /**
     * Times take three forms in this class: Long (createTime, lastModifyTime, billDueTime,
     * nextDueDate and others), Date (startDate, paymentDueDate, rangeStartDate, rangeEndDate) and
     * String (endDateOfLoan, lastPaymentAt). Moving a value between fields needs a conversion.
     */
    @DatabaseField(columnName = "lastModifyTime")
    private Long lastModifyTime;
    @DatabaseField(columnName = "resetTitle")
    private String resetTitle;
    @DatabaseField(columnName = "resetTransactionAmount")
    private Double resetTransactionAmount;
    /**
     * Comparing getStatus() == STATUS_DELETED unboxes the Integer and throws when the column is
     * empty. Check for null first, or use equals.
     */
    @DatabaseField(columnName = "status")
    private Integer status;
    @DatabaseField(columnName = "familyShare")
    private Boolean familyShare;
    @DatabaseField(columnName = "aggregator")
    private String aggregator;
    @DatabaseField(columnName = "accountBalance")
    private Double accountBalance;
    @DatabaseField(columnName = "amountTotal")
    private Double amountTotal;
    @DatabaseField(columnName = "creditLimit")
    private Double creditLimit;
    @DatabaseField(columnName = "includeBalance")
    private Boolean includeBalance;
    @DatabaseField(columnName = "createTime")
    private Long createTime;
    /**
     * Stored as a code. setSelectedLoanType does not write it.
     */
    @DatabaseField(columnName = "loanType")
    private Integer loanType;
    @DatabaseField(columnName = "interestRate")
    private Double interestRate;
    @DatabaseField(columnName = "periodInMonths")
    private Integer periodInMonths;
    @DatabaseField(columnName = "compoundFrequency")
    private Integer compoundFrequency;
    @DatabaseField(columnName = "paybackFrequency")
    private Integer paybackFrequency;
    /**
     * Date is mutable, and getStartDate returns this same instance. A caller that changes the
     * returned Date changes the model, which is saved on the next update.
     */
    @DatabaseField(columnName = "startDate")
    private Date startDate;
    @DatabaseField(columnName = "paymentDueDate")
    private Date paymentDueDate;
    @DatabaseField(columnName = "paymentAmount")
    private Double paymentAmount;
    @DatabaseField(columnName = "creditUtilizationThreshold")
    private Integer creditUtilizationThreshold;
    @DatabaseField(columnName = "utilizationWarningEnabled")
    private Boolean utilizationWarningEnabled;
    @DatabaseField(columnName = "billDueTime")
    private Long billDueTime;
    @DatabaseField(columnName = "nextBillDueTime")
    private Long nextBillDueTime;
    @DatabaseField(columnName = "remindBeforeDays")
    private Integer remindBeforeDays;
    @DatabaseField(columnName = "recurringCount")
    private Integer recurringCount;
    @DatabaseField(columnName = "billReminderEnabled")
    private Boolean billReminderEnabled;
    @DatabaseField(columnName = "generateZeroAmountBill")
    private Boolean generateZeroAmountBill;
    @DatabaseField(columnName = "recurringCategoryId")
    private Integer recurringCategoryId;
    @DatabaseField(columnName = "billGenerationTime")
    private Long billGenerationTime;
    /**
     * Kept as raw text. Nothing in this class parses or checks it.
     */
    @DatabaseField(columnName = "recurringRule")
    private String recurringRule;
    @DatabaseField(columnName = "ignore")
    private Boolean ignore;
    @DatabaseField(columnName = "imageName")
    private String imageName;
    @DatabaseField(columnName = "accountEmail")
    private String accountEmail;
    @DatabaseField(columnName = "shareTransaction")
    private Boolean shareTransaction;
    @DatabaseField(columnName = "frequencyRangeValue")
    private Integer frequencyRangeValue;
    @DatabaseField(columnName = "rangeDaysDiff")
    private Integer rangeDaysDiff;
    @DatabaseField(columnName = "rangeStartDate")
    private Date rangeStartDate;
    @DatabaseField(columnName = "rangeEndDate")
    private Date rangeEndDate;
    @DatabaseField(columnName = "plaidMigration")
    private String plaidMigration;
    /**
     * May be null, DEFAULT_SORTING_ORDER, or a user-set position. Unboxing null throws, so test
     * for null before comparing numbers.
     */
    @DatabaseField(columnName = "sortingOrder")
    private Integer sortingOrder;
    @DatabaseField(columnName = "minPaymentAmount")
    private Double minPaymentAmount;
    /**
     * Stored as a String, unlike the Date startDate, so date arithmetic needs parsing first.
     */
    @DatabaseField(columnName = "endDateOfLoan")
    private String endDateOfLoan;
    @DatabaseField(columnName = "propertyAddress")
    private String propertyAddress;
    @DatabaseField(columnName = "guarantor")
    private String guarantor;
    @DatabaseField(columnName = "lastPayment")
    private Double lastPayment;
    /**
     * A String, while lastPayment beside it is a Double amount.
     */
    @DatabaseField(columnName = "lastPaymentAt")
    private String lastPaymentAt;
    @DatabaseField(columnName = "cryptoCoins")
    private String cryptoCoins;
    @DatabaseField(columnName = "cryptoPlatformLogo")
    private String cryptoPlatformLogo;
    @DatabaseField(columnName = "notes")
    private String notes;
    @DatabaseField(columnName = "renewalDateLong")
    private Long renewalDateLong;
    @DatabaseField(columnName = "aggregatorLastSyncTime")
    private Long aggregatorLastSyncTime;
    @DatabaseField(columnName = "lastModifyBy")
    private String lastModifyBy;
    @DatabaseField(columnName = "accountConfirmed")
    private Boolean accountConfirmed;
    @DatabaseField(columnName = "aggregatorErrorMsg")
    private String aggregatorErrorMsg;
    @DatabaseField(columnName = "iconUrl")
    private String iconUrl;
    /**
     * Holds one of the AGGREGATOR_STATUS_ codes 1 to 9 or null. Nothing here rejects other
     * numbers.
     */
    @DatabaseField(columnName = "aggregatorStatus")
    private Integer aggregatorStatus;
    @DatabaseField(columnName = "aggregatorFiCode")
    private String aggregatorFiCode;
    @DatabaseField(columnName = "aggregatorMemberId")
    private String aggregatorMemberId;
    @DatabaseField(columnName = "transactionDeleted")
    private Boolean transactionDeleted;
    @DatabaseField(columnName = "availableBalance")
    private Double availableBalance;
    /**
     * A Long, whereas paymentDueDate is a Date. The two are separate columns and are not kept in
     * step here.
     */
    @DatabaseField(columnName = "nextDueDate")
    private Long nextDueDate;
    @DatabaseField(columnName = "nextBillGenerationTime")
    private Long nextBillGenerationTime;
    @DatabaseField(columnName = "logoBase64")
    private String logoBase64;
    @DatabaseField(columnName = "previousMonthBalance")
    private Double previousMonthBalance;
    @DatabaseField(columnName = "enableAllAccountsBalance")
    private Boolean enableAllAccountsBalance;
    @DatabaseField(columnName = "accountGroupType")
    private Integer accountGroupType;
    @DatabaseField(columnName = "clearAccountBalancePendingTnx")
    private Boolean clearAccountBalancePendingTnx;
    /**
     * Has no annotation, so ORMLite neither saves nor loads it, and it is null after a read until
     * set. It is still written when the account is serialized, which requires a Serializable
     * value.
     */
    private CurrencyModel currencyModel;
    @DatabaseField(columnName = "icon")
    private String icon;
    @DatabaseField(columnName = "showInWidget")
    private Boolean showInWidget;
    @DatabaseField(columnName = "updateAccount")
    private Boolean updateAccount;
    /**
     * These four selection fields are in-memory only, like currencyModel. Setting one does not
     * change accountType, loanType, serviceProviderId or currencyCode.
     */
    private AccountType selectedAccountType;
    private LoanType selectedLoanType;
    private ServiceProvider selectedServiceProvider;
    private CurrencyModel selectedCurrency;
    /**
     * Only a getter is offered, so the value comes from the stored row that ORMLite reads.
     */
    @DatabaseField(columnName = "expenseAmount")
    private Double expenseAmount;
    @DatabaseField(columnName = "incomeAmount")
    private Double incomeAmount;

    /**
     * ORMLite creates instances through this no-argument constructor and then fills fields by
     * reflection.
     */
    public AccountModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Boolean getShowTransactions() {
        return showTransactions;
    }

    public void setShowTransactions(Boolean showTransactions) {
        this.showTransactions = showTransactions;
    }

    public String getCryptoPlatformName() {
        return cryptoPlatformName;
    }

    public void setCryptoPlatformName(String cryptoPlatformName) {
        this.cryptoPlatformName = cryptoPlatformName;
    }

    public String getCryptoAccountType() {
        return cryptoAccountType;
    }

    public void setCryptoAccountType(String cryptoAccountType) {
        this.cryptoAccountType = cryptoAccountType;
    }

    public Double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(Double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getAggregatorAccountName() {
        return aggregatorAccountName;
    }

    public void setAggregatorAccountName(String aggregatorAccountName) {
        this.aggregatorAccountName = aggregatorAccountName;
    }

    public Integer getServiceProviderId() {
        return serviceProviderId;
    }

    public void setServiceProviderId(Integer serviceProviderId) {
        this.serviceProviderId = serviceProviderId;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public Boolean getOnlineAccount() {
        return onlineAccount;
    }

    public void setOnlineAccount(Boolean onlineAccount) {
        this.onlineAccount = onlineAccount;
    }

    public Boolean getJoint() {
        return joint;
    }

    public void setJoint(Boolean joint) {
        this.joint = joint;
    }

    public String getAccountIdLong() {
        return accountIdLong;
    }

    public void setAccountIdLong(String accountIdLong) {
        this.accountIdLong = accountIdLong;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public Double getEffectiveInterestRate() {
        return effectiveInterestRate;
    }

    public void setEffectiveInterestRate(Double effectiveInterestRate) {
        this.effectiveInterestRate = effectiveInterestRate;
    }

    public Double getPrincipalAmountPaid() {
        return principalAmountPaid;
    }

    public void setPrincipalAmountPaid(Double principalAmountPaid) {
        this.principalAmountPaid = principalAmountPaid;
    }

    public Double getInterestAmountPaid() {
        return interestAmountPaid;
    }

    public void setInterestAmountPaid(Double interestAmountPaid) {
        this.interestAmountPaid = interestAmountPaid;
    }

    public Double getInstallmentAmountPending() {
        return installmentAmountPending;
    }

    public void setInstallmentAmountPending(Double installmentAmountPending) {
        this.installmentAmountPending = installmentAmountPending;
    }

    public Double getPrincipalAmountReceived() {
        return principalAmountReceived;
    }

    public void setPrincipalAmountReceived(Double principalAmountReceived) {
        this.principalAmountReceived = principalAmountReceived;
    }

    public Double getInterestAmountReceived() {
        return interestAmountReceived;
    }

    public void setInterestAmountReceived(Double interestAmountReceived) {
        this.interestAmountReceived = interestAmountReceived;
    }

    public Double getCurrentBalanceTemp() {
        return currentBalanceTemp;
    }

    public void setCurrentBalanceTemp(Double currentBalanceTemp) {
        this.currentBalanceTemp = currentBalanceTemp;
    }

    /**
     * Boxed Boolean: null means the column was empty, which is not the same as false.
     */
    public Boolean getIsModified() {
        return isModified;
    }

    public void setIsModified(Boolean isModified) {
        this.isModified = isModified;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getResetTitle() {
        return resetTitle;
    }

    public void setResetTitle(String resetTitle) {
        this.resetTitle = resetTitle;
    }

    public Double getResetTransactionAmount() {
        return resetTransactionAmount;
    }

    public void setResetTransactionAmount(Double resetTransactionAmount) {
        this.resetTransactionAmount = resetTransactionAmount;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Takes any Integer, including null; nothing checks it against the STATUS_ codes.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Boolean getFamilyShare() {
        return familyShare;
    }

    public void setFamilyShare(Boolean familyShare) {
        this.familyShare = familyShare;
    }

    public String getAggregator() {
        return aggregator;
    }

    public void setAggregator(String aggregator) {
        this.aggregator = aggregator;
    }

    public Double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public Double getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(Double amountTotal) {
        this.amountTotal = amountTotal;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public Boolean getIncludeBalance() {
        return includeBalance;
    }

    public void setIncludeBalance(Boolean includeBalance) {
        this.includeBalance = includeBalance;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getLoanType() {
        return loanType;
    }

    public void setLoanType(Integer loanType) {
        this.loanType = loanType;
    }

    public Double getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(Double interestRate) {
        this.interestRate = interestRate;
    }

    public Integer getPeriodInMonths() {
        return periodInMonths;
    }

    public void setPeriodInMonths(Integer periodInMonths) {
        this.periodInMonths = periodInMonths;
    }

    public Integer getCompoundFrequency() {
        return compoundFrequency;
    }

    public void setCompoundFrequency(Integer compoundFrequency) {
        this.compoundFrequency = compoundFrequency;
    }

    public Integer getPaybackFrequency() {
        return paybackFrequency;
    }

    public void setPaybackFrequency(Integer paybackFrequency) {
        this.paybackFrequency = paybackFrequency;
    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Keeps the caller's Date instance, so later changes to that object show here too.
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(Date paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public Double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public Integer getCreditUtilizationThreshold() {
        return creditUtilizationThreshold;
    }

    public void setCreditUtilizationThreshold(Integer creditUtilizationThreshold) {
        this.creditUtilizationThreshold = creditUtilizationThreshold;
    }

    public Boolean getUtilizationWarningEnabled() {
        return utilizationWarningEnabled;
    }

    public void setUtilizationWarningEnabled(Boolean utilizationWarningEnabled) {
        this.utilizationWarningEnabled = utilizationWarningEnabled;
    }

    public Long getBillDueTime() {
        return billDueTime;
    }

    public void setBillDueTime(Long billDueTime) {
        this.billDueTime = billDueTime;
    }

    public Long getNextBillDueTime() {
        return nextBillDueTime;
    }

    public void setNextBillDueTime(Long nextBillDueTime) {
        this.nextBillDueTime = nextBillDueTime;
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

    public Boolean getBillReminderEnabled() {
        return billReminderEnabled;
    }

    public void setBillReminderEnabled(Boolean billReminderEnabled) {
        this.billReminderEnabled = billReminderEnabled;
    }

    public Boolean getGenerateZeroAmountBill() {
        return generateZeroAmountBill;
    }

    public void setGenerateZeroAmountBill(Boolean generateZeroAmountBill) {
        this.generateZeroAmountBill = generateZeroAmountBill;
    }

    public Integer getRecurringCategoryId() {
        return recurringCategoryId;
    }

    public void setRecurringCategoryId(Integer recurringCategoryId) {
        this.recurringCategoryId = recurringCategoryId;
    }

    public Long getBillGenerationTime() {
        return billGenerationTime;
    }

    public void setBillGenerationTime(Long billGenerationTime) {
        this.billGenerationTime = billGenerationTime;
    }

    public String getRecurringRule() {
        return recurringRule;
    }

    public void setRecurringRule(String recurringRule) {
        this.recurringRule = recurringRule;
    }

    public Boolean getIgnore() {
        return ignore;
    }

    public void setIgnore(Boolean ignore) {
        this.ignore = ignore;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public Boolean getShareTransaction() {
        return shareTransaction;
    }

    public void setShareTransaction(Boolean shareTransaction) {
        this.shareTransaction = shareTransaction;
    }

    public Integer getFrequencyRangeValue() {
        return frequencyRangeValue;
    }

    public void setFrequencyRangeValue(Integer frequencyRangeValue) {
        this.frequencyRangeValue = frequencyRangeValue;
    }

    public Integer getRangeDaysDiff() {
        return rangeDaysDiff;
    }

    public void setRangeDaysDiff(Integer rangeDaysDiff) {
        this.rangeDaysDiff = rangeDaysDiff;
    }

    public Date getRangeStartDate() {
        return rangeStartDate;
    }

    /**
     * Like the start date, stores the given instance; no check orders the range start before the
     * end.
     */
    public void setRangeStartDate(Date rangeStartDate) {
        this.rangeStartDate = rangeStartDate;
    }

    public Date getRangeEndDate() {
        return rangeEndDate;
    }

    public void setRangeEndDate(Date rangeEndDate) {
        this.rangeEndDate = rangeEndDate;
    }

    public String getPlaidMigration() {
        return plaidMigration;
    }

    public void setPlaidMigration(String plaidMigration) {
        this.plaidMigration = plaidMigration;
    }

    public Integer getSortingOrder() {
        return sortingOrder;
    }

    public void setSortingOrder(Integer sortingOrder) {
        this.sortingOrder = sortingOrder;
    }

    public Double getMinPaymentAmount() {
        return minPaymentAmount;
    }

    public void setMinPaymentAmount(Double minPaymentAmount) {
        this.minPaymentAmount = minPaymentAmount;
    }

    public String getEndDateOfLoan() {
        return endDateOfLoan;
    }

    public void setEndDateOfLoan(String endDateOfLoan) {
        this.endDateOfLoan = endDateOfLoan;
    }

    public String getPropertyAddress() {
        return propertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }

    public String getGuarantor() {
        return guarantor;
    }

    public void setGuarantor(String guarantor) {
        this.guarantor = guarantor;
    }

    public Double getLastPayment() {
        return lastPayment;
    }

    public void setLastPayment(Double lastPayment) {
        this.lastPayment = lastPayment;
    }

    public String getLastPaymentAt() {
        return lastPaymentAt;
    }

    public void setLastPaymentAt(String lastPaymentAt) {
        this.lastPaymentAt = lastPaymentAt;
    }

    public String getCryptoCoins() {
        return cryptoCoins;
    }

    public void setCryptoCoins(String cryptoCoins) {
        this.cryptoCoins = cryptoCoins;
    }

    public String getCryptoPlatformLogo() {
        return cryptoPlatformLogo;
    }

    public void setCryptoPlatformLogo(String cryptoPlatformLogo) {
        this.cryptoPlatformLogo = cryptoPlatformLogo;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Long getRenewalDateLong() {
        return renewalDateLong;
    }

    public void setRenewalDateLong(Long renewalDateLong) {
        this.renewalDateLong = renewalDateLong;
    }

    public Long getAggregatorLastSyncTime() {
        return aggregatorLastSyncTime;
    }

    public void setAggregatorLastSyncTime(Long aggregatorLastSyncTime) {
        this.aggregatorLastSyncTime = aggregatorLastSyncTime;
    }

    public String getLastModifyBy() {
        return lastModifyBy;
    }

    public void setLastModifyBy(String lastModifyBy) {
        this.lastModifyBy = lastModifyBy;
    }

    public Boolean getAccountConfirmed() {
        return accountConfirmed;
    }

    public void setAccountConfirmed(Boolean accountConfirmed) {
        this.accountConfirmed = accountConfirmed;
    }

    public String getAggregatorErrorMsg() {
        return aggregatorErrorMsg;
    }

    public void setAggregatorErrorMsg(String aggregatorErrorMsg) {
        this.aggregatorErrorMsg = aggregatorErrorMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getAggregatorStatus() {
        return aggregatorStatus;
    }

    public void setAggregatorStatus(Integer aggregatorStatus) {
        this.aggregatorStatus = aggregatorStatus;
    }

    public String getAggregatorFiCode() {
        return aggregatorFiCode;
    }

    public void setAggregatorFiCode(String aggregatorFiCode) {
        this.aggregatorFiCode = aggregatorFiCode;
    }

    public String getAggregatorMemberId() {
        return aggregatorMemberId;
    }

    public void setAggregatorMemberId(String aggregatorMemberId) {
        this.aggregatorMemberId = aggregatorMemberId;
    }

    public Boolean getTransactionDeleted() {
        return transactionDeleted;
    }

    public void setTransactionDeleted(Boolean transactionDeleted) {
        this.transactionDeleted = transactionDeleted;
    }

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(Double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public Long getNextDueDate() {
        return nextDueDate;
    }

    public void setNextDueDate(Long nextDueDate) {
        this.nextDueDate = nextDueDate;
    }

    public Long getNextBillGenerationTime() {
        return nextBillGenerationTime;
    }

    public void setNextBillGenerationTime(Long nextBillGenerationTime) {
        this.nextBillGenerationTime = nextBillGenerationTime;
    }

    public String getLogoBase64() {
        return logoBase64;
    }

    public void setLogoBase64(String logoBase64) {
        this.logoBase64 = logoBase64;
    }

    public Double getPreviousMonthBalance() {
        return previousMonthBalance;
    }

    public void setPreviousMonthBalance(Double previousMonthBalance) {
        this.previousMonthBalance = previousMonthBalance;
    }

    public Boolean getEnableAllAccountsBalance() {
        return enableAllAccountsBalance;
    }

    public void setEnableAllAccountsBalance(Boolean enableAllAccountsBalance) {
        this.enableAllAccountsBalance = enableAllAccountsBalance;
    }

    /**
     * Only a getter is offered; the value is set by ORMLite from the accountGroupType column.
     */
    public Integer getAccountGroupType() {
        return accountGroupType;
    }

    /** The stored local id, or null when none was generated yet. */
    public String getAccountIdLongIfExist() {
        // Reads the field exactly as getAccountIdLong does and never calls generateAccountIdLong.
        return accountIdLong;
    }

    public Boolean getClearAccountBalancePendingTnx() {
        return clearAccountBalancePendingTnx;
    }

    public void setClearAccountBalancePendingTnx(Boolean clearAccountBalancePendingTnx) {
        this.clearAccountBalancePendingTnx = clearAccountBalancePendingTnx;
    }

    /**
     * Null after a database read, since this field is not a column.
     */
    public CurrencyModel getCurrencyModel() {
        return currencyModel;
    }

    public void setCurrencyModel(CurrencyModel currencyModel) {
        this.currencyModel = currencyModel;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Boolean getShowInWidget() {
        return showInWidget;
    }

    public void setShowInWidget(Boolean showInWidget) {
        this.showInWidget = showInWidget;
    }

    /**
     * updateAccount is a persisted column, so this value is saved with the row.
     */
    public void setUpdateAccount(Boolean updateAccount) {
        this.updateAccount = updateAccount;
    }

    public void setSelectedAccountType(AccountType selectedAccountType) {
        this.selectedAccountType = selectedAccountType;
    }

    public void setSelectedLoanType(LoanType selectedLoanType) {
        this.selectedLoanType = selectedLoanType;
    }

    public void setSelectedServiceProvider(ServiceProvider selectedServiceProvider) {
        this.selectedServiceProvider = selectedServiceProvider;
    }

    /**
     * Returns only what setSelectedCurrency stored. It does not fall back to currencyModel or
     * currencyCode.
     */
    public CurrencyModel getSelectedCurrency() {
        return selectedCurrency;
    }

    /**
     * Leaves currencyCode unchanged; saving the choice needs setCurrencyCode as well.
     */
    public void setSelectedCurrency(CurrencyModel selectedCurrency) {
        this.selectedCurrency = selectedCurrency;
    }

    public Double getExpenseAmount() {
        return expenseAmount;
    }

    /**
     * Like getExpenseAmount, reflects the stored column with no setter here.
     */
    public Double getIncomeAmount() {
        return incomeAmount;
    }

    /** A new unique local id for this account (timestamp plus random letters). */
    public String generateAccountIdLong() {
        // Returns the new id without storing it; accountIdLong stays as it was until
        // setAccountIdLong is called with the result.
        return AccountUtils.generateUniqueId();
    }
}
