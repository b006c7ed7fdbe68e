/*
 * Holds one user's settings as a mutable bean. Every field is a boxed type that stays null until
 * its setter runs, and every getter returns the field as stored, with no defaults, conversion or
 * checks. Two families of string constants, argument keys and setting names, sit beside the
 * fields; the class never reads them, so any link between a key and a field is made by the code
 * that uses both. Because the class is Serializable, the whole object, tokens and purchase data
 * included, is written out and read back as one unit.
 */
package in.dortavik.timelybills.model;

import java.io.Serializable;

public class SettingModel implements Serializable {

    /**
     * Argument keys, where each value is the exact key string as spelled. Renaming a constant
     * leaves the key unchanged, while editing its value changes the key everywhere the constant is
     * used.
     */
    public static final String ARG_NAME_bankProExpiryTime = "bankProExpiryTime";
    public static final String ARG_NAME_bankProductId = "bankProductId";
    public static final String ARG_NAME_isPlanMandatory = "isPlanMandatory";
    public static final String ARG_NAME_lastModifyDevice = "lastModifyDevice";
    public static final String ARG_NAME_lastModifyTime = "lastModifyTime";
    public static final String ARG_NAME_proExpiryTime = "proExpiryTime";
    public static final String ARG_NAME_settings = "settings";
    public static final String ARG_NAME_signInEmailNotificaitons = "signInEmailNotificaitons";
    public static final String ARG_NAME_timeZoneCode = "timeZoneCode";
    public static final String ARG_NAME_trialPeriodStartTime = "trialPeriodStartTime";
    public static final String ARG_NAME_weekStartDay = "weekStartDay";
    /**
     * Setting-name keys. Constant names, values and field names do not always line up:
     * SETTING_NAME_notification_time holds notificationTime, and the key autoLocalBackup sits
     * beside a field named automaticLocalBackup. Take each key from its constant rather than
     * building it from a field name.
     */
    public static final String SETTING_NAME_accountGroupAsset = "accountGroupAsset";
    public static final String SETTING_NAME_accountGroupCash = "accountGroupCash";
    public static final String SETTING_NAME_accountGroupCredit = "accountGroupCredit";
    public static final String SETTING_NAME_accountGroupInvestment = "accountGroupInvestment";
    public static final String SETTING_NAME_accountGroupLoan = "accountGroupLoan";
    public static final String SETTING_NAME_accountGroupOther = "accountGroupOther";
    public static final String SETTING_NAME_aiChatbotChatsLimit = "aiChatbotChatsLimit";
    public static final String SETTING_NAME_appActivityNotifications = "appActivityNotifications";
    public static final String SETTING_NAME_autoBillGeneration = "autoBillGeneration";
    public static final String SETTING_NAME_autoLocalBackup = "autoLocalBackup";
    public static final String SETTING_NAME_bankTransactionSync = "bankTransactionSync";
    public static final String SETTING_NAME_bankUnusualActivity = "bankUnusualActivity";
    public static final String SETTING_NAME_betaUser = "betaUser";
    public static final String SETTING_NAME_billNotifications = "billNotifications";
    public static final String SETTING_NAME_budgetMigrated = "budgetMigrated";
    public static final String SETTING_NAME_budgetNotifications = "budgetNotifications";
    public static final String SETTING_NAME_currency = "currency";
    public static final String SETTING_NAME_dailyTipsNotifications = "dailyTipsNotifications";
    public static final String SETTING_NAME_disableAds = "disableAds";
    public static final String SETTING_NAME_enabledNetworthCard = "enabledNetworthCard";
    public static final String SETTING_NAME_expenseNotifications = "expenseNotifications";
    public static final String SETTING_NAME_featurePurchases = "featurePurchases";
    public static final String SETTING_NAME_googleCalendarRefreshToken = "googleCalendarRefreshToken";
    public static final String SETTING_NAME_googleEmail = "googleEmail";
    public static final String SETTING_NAME_groupNotifications = "groupNotifications";
    public static final String SETTING_NAME_language = "language";
    public static final String SETTING_NAME_monthlyMarketing = "monthlyMarketing";
    public static final String SETTING_NAME_notification_time = "notificationTime";
    public static final String SETTING_NAME_onBoardingStage = "onBoardingStage";
    public static final String SETTING_NAME_outlookCalendarRefreshToken = "outlookCalendarRefreshToken";
    public static final String SETTING_NAME_outlookEmail = "outlookEmail";
    public static final String SETTING_NAME_overdueBillReminder = "overdueBillReminder";
    public static final String SETTING_NAME_proPriceChangeStatus = "proPriceChangeStatus";
    public static final String SETTING_NAME_proProductId = "proProductId";
    public static final String SETTING_NAME_proPurchaseToken = "proPurchaseToken";
    public static final String SETTING_NAME_projectionsPlanning = "projectionsPlanning";
    public static final String SETTING_NAME_reportStatement = "reportStatement";
    public static final String SETTING_NAME_spendingBudgetNotifications = "spendingBudgetNotifications";
    public static final String SETTING_NAME_spendingInsights = "spendingInsights";
    public static final String SETTING_NAME_timezone = "timezone";
    public static final String SETTING_NAME_timezoneOffset = "timezoneOffset";

    /**
     * No field has a default. Null means never set, which is distinct from false, zero or an empty
     * string.
     */
    private String currencyCode;
    /**
     * Time values are Longs whose unit this class does not fix. lastModifyTime,
     * trialPeriodStartTime, proExpiryTime and bankSyncExpiryTime are all stored exactly as set.
     */
    private Long lastModifyTime;
    /**
     * The time zone is held three ways: an Integer id, an offset string and an ISO code. Each has
     * its own setter, so changing one leaves the other two as they were.
     */
    private Integer timezoneId;
    private String timezoneOffset;
    private String timezoneIsoCode;
    /**
     * Each notification switch is a Boolean with three states, and its getter returns the boxed
     * value. Writing if (getX()) therefore throws a NullPointerException when the switch was never
     * set.
     */
    private Boolean expenseNotifications;
    private Boolean signInEmailNotifications;
    private Boolean automaticLocalBackup;
    /**
     * Kept as text; the class neither parses nor checks its format.
     */
    private String notificationTime;
    private String language;
    /**
     * Six account-group strings whose names match the six SETTING_NAME_accountGroup keys; each is
     * stored as given.
     */
    private String accountGroupCash;
    private String accountGroupCredit;
    private String accountGroupLoan;
    private String accountGroupInvestment;
    private String accountGroupAsset;
    private String accountGroupOther;
    /**
     * A single String; any structure inside it is left to whoever reads it.
     */
    private String featurePurchases;
    private Long trialPeriodStartTime;
    /**
     * The accessors are getPlanMandatory and setPlanMandatory, without the is-prefix found in the
     * string isPlanMandatory.
     */
    private Boolean planMandatory;
    private String onBoardingStage;
    /**
     * The refresh tokens are ordinary String fields, not transient, so Java serialization writes
     * them out with the rest of the object.
     */
    private String googleCalendarRefreshToken;
    private String outlookCalendarRefreshToken;
    private Boolean budgetMigrated;
    private Boolean billNotifications;
    private Boolean overdueBillNotifications;
    private Boolean budgetNotifications;
    private Boolean spentNotifications;
    private Boolean spendingInsights;
    private Boolean projectionsPlanning;
    private Boolean bankUnusualActivity;
    private Boolean bankTransactionSync;
    private Boolean autoBillGeneration;
    private Boolean groupNotifications;
    private Boolean appActivityNotifications;
    private Boolean reportStatement;
    private Boolean dailyTipsNotifications;
    private Boolean monthlyMarketing;
    private Boolean enabledNetworthCard;
    private Boolean disableAds;
    /**
     * Stored as a String; the class defines no set of allowed day values.
     */
    private String weekStartDay;
    private String lastModifyDevice;
    /**
     * Pro and bank-sync purchase data: expiry times are Longs, and product ids and the purchase
     * token are Strings. Nothing here ties an expiry to a product id.
     */
    private Long proExpiryTime;
    private String proProductId;
    private String proPurchaseToken;
    private String googleEmail;
    private String outlookEmail;
    /**
     * An Integer status whose meaning is not defined in this class; null when unset.
     */
    private Integer proPriceChangeStatus;
    private Boolean betaUser;
    private String bankSyncProductId;
    private Long bankSyncExpiryTime;
    /**
     * A limit held as an Integer. Null means unset, which is not the same as a stored 0.
     */
    private Integer aiChatbotChatsLimit;

    /**
     * Leaves every field null; the object is then filled through its setters or by
     * deserialization.
     */
    public SettingModel() {
    }

    /**
     * Returns the stored code unchanged, with no fallback currency when it is null.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Stores the argument unchecked, so an unknown code, an empty string or null is kept as given.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Returns the boxed Long. Comparing two such values with == compares objects, so use equals,
     * or unbox after a null check.
     */
    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    /**
     * Accepts any value, including null or a negative number, without checks.
     */
    public void setLastModifyTime(Long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Integer getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(Integer timezoneId) {
        this.timezoneId = timezoneId;
    }

    /**
     * Returns the offset text as stored; it is not turned into a number or checked against
     * timezoneId.
     */
    public String getTimezoneOffset() {
        return timezoneOffset;
    }

    public void setTimezoneOffset(String timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    /**
     * Returns the ISO code as stored, possibly null, with no lookup.
     */
    public String getTimezoneIsoCode() {
        return timezoneIsoCode;
    }

    public void setTimezoneIsoCode(String timezoneIsoCode) {
        this.timezoneIsoCode = timezoneIsoCode;
    }

    /**
     * Returns the boxed switch. Boolean.TRUE.equals(getExpenseNotifications()) treats an unset
     * value as off without throwing.
     */
    public Boolean getExpenseNotifications() {
        return expenseNotifications;
    }

    public void setExpenseNotifications(Boolean expenseNotifications) {
        this.expenseNotifications = expenseNotifications;
    }

    public Boolean getSignInEmailNotifications() {
        return signInEmailNotifications;
    }

    public void setSignInEmailNotifications(Boolean signInEmailNotifications) {
        this.signInEmailNotifications = signInEmailNotifications;
    }

    /**
     * Null here means no backup choice was recorded; for example, boolean b =
     * getAutomaticLocalBackup() throws when the field is null.
     */
    public Boolean getAutomaticLocalBackup() {
        return automaticLocalBackup;
    }

    public void setAutomaticLocalBackup(Boolean automaticLocalBackup) {
        this.automaticLocalBackup = automaticLocalBackup;
    }

    /**
     * Returns whatever text was stored, without parsing it into a time of day.
     */
    public String getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns the cash group string exactly as set, and the other five group getters behave the
     * same way.
     */
    public String getAccountGroupCash() {
        return accountGroupCash;
    }

    public void setAccountGroupCash(String accountGroupCash) {
        this.accountGroupCash = accountGroupCash;
    }

    public String getAccountGroupCredit() {
        return accountGroupCredit;
    }

    public void setAccountGroupCredit(String accountGroupCredit) {
        this.accountGroupCredit = accountGroupCredit;
    }

    public String getAccountGroupLoan() {
        return accountGroupLoan;
    }

    public void setAccountGroupLoan(String accountGroupLoan) {
        this.accountGroupLoan = accountGroupLoan;
    }

    public String getAccountGroupInvestment() {
        return accountGroupInvestment;
    }

    public void setAccountGroupInvestment(String accountGroupInvestment) {
        this.accountGroupInvestment = accountGroupInvestment;
    }

    public String getAccountGroupAsset() {
        return accountGroupAsset;
    }

    public void setAccountGroupAsset(String accountGroupAsset) {
        this.accountGroupAsset = accountGroupAsset;
    }

    public String getAccountGroupOther() {
        return accountGroupOther;
    }

    public void setAccountGroupOther(String accountGroupOther) {
        this.accountGroupOther = accountGroupOther;
    }

    public String getFeaturePurchases() {
        return featurePurchases;
    }

    public void setFeaturePurchases(String featurePurchases) {
        this.featurePurchases = featurePurchases;
    }

    /**
     * Returns the stored Long as set; the class computes no trial end from it.
     */
    public Long getTrialPeriodStartTime() {
        return trialPeriodStartTime;
    }

    public void setTrialPeriodStartTime(Long trialPeriodStartTime) {
        this.trialPeriodStartTime = trialPeriodStartTime;
    }

    public Boolean getPlanMandatory() {
        return planMandatory;
    }

    public void setPlanMandatory(Boolean planMandatory) {
        this.planMandatory = planMandatory;
    }

    /**
     * Returns the stage as free text; the class defines no ordering of stages.
     */
    public String getOnBoardingStage() {
        return onBoardingStage;
    }

    public void setOnBoardingStage(String onBoardingStage) {
        this.onBoardingStage = onBoardingStage;
    }

    /**
     * Returns the stored token unchanged, including null when none was set.
     */
    public String getGoogleCalendarRefreshToken() {
        return googleCalendarRefreshToken;
    }

    public void setGoogleCalendarRefreshToken(String googleCalendarRefreshToken) {
        this.googleCalendarRefreshToken = googleCalendarRefreshToken;
    }

    public String getOutlookCalendarRefreshToken() {
        return outlookCalendarRefreshToken;
    }

    public void setOutlookCalendarRefreshToken(String outlookCalendarRefreshToken) {
        this.outlookCalendarRefreshToken = outlookCalendarRefreshToken;
    }

    /**
     * A migration flag read back as a Boolean; an unset value is null, not false.
     */
    public Boolean getBudgetMigrated() {
        return budgetMigrated;
    }

    public void setBudgetMigrated(Boolean budgetMigrated) {
        this.budgetMigrated = budgetMigrated;
    }

    public Boolean getBillNotifications() {
        return billNotifications;
    }

    public void setBillNotifications(Boolean billNotifications) {
        this.billNotifications = billNotifications;
    }

    /**
     * Returns the overdue-bill switch. It is kept apart from billNotifications, so either can be
     * on while the other is off or null.
     */
    public Boolean getOverdueBillNotifications() {
        return overdueBillNotifications;
    }

    public void setOverdueBillNotifications(Boolean overdueBillNotifications) {
        this.overdueBillNotifications = overdueBillNotifications;
    }

    public Boolean getBudgetNotifications() {
        return budgetNotifications;
    }

    public void setBudgetNotifications(Boolean budgetNotifications) {
        this.budgetNotifications = budgetNotifications;
    }

    public Boolean getSpentNotifications() {
        return spentNotifications;
    }

    public void setSpentNotifications(Boolean spentNotifications) {
        this.spentNotifications = spentNotifications;
    }

    public Boolean getSpendingInsights() {
        return spendingInsights;
    }

    public void setSpendingInsights(Boolean spendingInsights) {
        this.spendingInsights = spendingInsights;
    }

    public Boolean getProjectionsPlanning() {
        return projectionsPlanning;
    }

    public void setProjectionsPlanning(Boolean projectionsPlanning) {
        this.projectionsPlanning = projectionsPlanning;
    }

    public Boolean getBankUnusualActivity() {
        return bankUnusualActivity;
    }

    public void setBankUnusualActivity(Boolean bankUnusualActivity) {
        this.bankUnusualActivity = bankUnusualActivity;
    }

    /**
     * Boxed like the other switches, so a null is returned as is.
     */
    public Boolean getBankTransactionSync() {
        return bankTransactionSync;
    }

    public void setBankTransactionSync(Boolean bankTransactionSync) {
        this.bankTransactionSync = bankTransactionSync;
    }

    public Boolean getAutoBillGeneration() {
        return autoBillGeneration;
    }

    public void setAutoBillGeneration(Boolean autoBillGeneration) {
        this.autoBillGeneration = autoBillGeneration;
    }

    public Boolean getGroupNotifications() {
        return groupNotifications;
    }

    public void setGroupNotifications(Boolean groupNotifications) {
        this.groupNotifications = groupNotifications;
    }

    public Boolean getAppActivityNotifications() {
        return appActivityNotifications;
    }

    public void setAppActivityNotifications(Boolean appActivityNotifications) {
        this.appActivityNotifications = appActivityNotifications;
    }

    public Boolean getReportStatement() {
        return reportStatement;
    }

    public void setReportStatement(Boolean reportStatement) {
        this.reportStatement = reportStatement;
    }

    public Boolean getDailyTipsNotifications() {
        return dailyTipsNotifications;
    }

    public void setDailyTipsNotifications(Boolean dailyTipsNotifications) {
        this.dailyTipsNotifications = dailyTipsNotifications;
    }

    public Boolean getMonthlyMarketing() {
        return monthlyMarketing;
    }

    public void setMonthlyMarketing(Boolean monthlyMarketing) {
        this.monthlyMarketing = monthlyMarketing;
    }

    public Boolean getEnabledNetworthCard() {
        return enabledNetworthCard;
    }

    public void setEnabledNetworthCard(Boolean enabledNetworthCard) {
        this.enabledNetworthCard = enabledNetworthCard;
    }

    /**
     * Returns the boxed ad switch; the class does not treat a null here as false.
     */
    public Boolean getDisableAds() {
        return disableAds;
    }

    public void setDisableAds(Boolean disableAds) {
        this.disableAds = disableAds;
    }

    public String getWeekStartDay() {
        return weekStartDay;
    }

    public void setWeekStartDay(String weekStartDay) {
        this.weekStartDay = weekStartDay;
    }

    /**
     * Returns the device text as stored, without checks.
     */
    public String getLastModifyDevice() {
        return lastModifyDevice;
    }

    public void setLastModifyDevice(String lastModifyDevice) {
        this.lastModifyDevice = lastModifyDevice;
    }

    /**
     * Returns the stored expiry; the class does not compare it with the current time to decide
     * whether Pro is active.
     */
    public Long getProExpiryTime() {
        return proExpiryTime;
    }

    public void setProExpiryTime(Long proExpiryTime) {
        this.proExpiryTime = proExpiryTime;
    }

    public String getProProductId() {
        return proProductId;
    }

    public void setProProductId(String proProductId) {
        this.proProductId = proProductId;
    }

    public String getProPurchaseToken() {
        return proPurchaseToken;
    }

    /**
     * Stores the token as given, without encoding or checking it.
     */
    public void setProPurchaseToken(String proPurchaseToken) {
        this.proPurchaseToken = proPurchaseToken;
    }

    public String getGoogleEmail() {
        return googleEmail;
    }

    public void setGoogleEmail(String googleEmail) {
        this.googleEmail = googleEmail;
    }

    public String getOutlookEmail() {
        return outlookEmail;
    }

    public void setOutlookEmail(String outlookEmail) {
        this.outlookEmail = outlookEmail;
    }

    public Integer getProPriceChangeStatus() {
        return proPriceChangeStatus;
    }

    /**
     * Stores the status code unchecked; any Integer, including null, is accepted.
     */
    public void setProPriceChangeStatus(Integer proPriceChangeStatus) {
        this.proPriceChangeStatus = proPriceChangeStatus;
    }

    public Boolean getBetaUser() {
        return betaUser;
    }

    public void setBetaUser(Boolean betaUser) {
        this.betaUser = betaUser;
    }

    /**
     * Returns the bank-sync product id as stored; it is kept apart from proProductId.
     */
    public String getBankSyncProductId() {
        return bankSyncProductId;
    }

    public void setBankSyncProductId(String bankSyncProductId) {
        this.bankSyncProductId = bankSyncProductId;
    }

    /**
     * Returns the boxed expiry; null means no expiry was recorded.
     */
    public Long getBankSyncExpiryTime() {
        return bankSyncExpiryTime;
    }

    /**
     * Accepts any Long, including null, and leaves the other purchase fields as they are.
     */
    public void setBankSyncExpiryTime(Long bankSyncExpiryTime) {
        this.bankSyncExpiryTime = bankSyncExpiryTime;
    }

    /**
     * For example, when the limit is unset, int limit = getAiChatbotChatsLimit() throws a
     * NullPointerException, while a stored 0 unboxes to 0.
     */
    public Integer getAiChatbotChatsLimit() {
        return aiChatbotChatsLimit;
    }

    /**
     * Passing null clears the limit back to unset.
     */
    public void setAiChatbotChatsLimit(Integer aiChatbotChatsLimit) {
        this.aiChatbotChatsLimit = aiChatbotChatsLimit;
    }

}
