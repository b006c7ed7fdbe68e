/*
 * Builds AlertModel records for the alert feed and hands each one to
 * AlertManager.getInstance().insertAlert. toAlertModel wraps an InsightModel, and parseAlertJson
 * fills a model key by key from a JSONObject. The store methods share one pattern. Each builds an
 * id of the form PREFIX-<today from DateUtils.formatCompactDayMonthYear>-<suffix> and sets a
 * numeric alert type, an icon name and a color from the static fields. Most of them also set the
 * group user ids from UserSession. processTrnxShareUnshareAlerts resolves a category name and
 * localized strings before delegating to storeShareUnshareTrnxAlert. Every store method catches
 * Throwable, so a failure drops the alert instead of reaching the caller.
 */
package app.util;

import com.google.gson.Gson;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AlertModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.network.retrofit.model.InsightModel;

import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.alerts.AlertManager;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.alerts.UserDao;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only static members are declared, and being abstract stops direct construction with new.
 */
public abstract class AlertUtils {

    /**
     * Used by the methods that take no logger; parseAlertJson logs to the logger its caller passes
     * in instead.
     */
    private static final Logger LOG = LoggerFactory.getLogger(AlertUtils.class);

    /**
     * Hex color strings passed to setIconColor. Several hold the same value, for example
     * colorOverspendingBudget, colorOverdueBill and colorBudgetUpdate, so the icon color alone
     * does not tell alert kinds apart. The fields are public and not final, so a change made
     * anywhere applies to every alert built afterwards.
     */
    public static String colorOverspendingBudget = "#ff5722";
    public static String colorCreditUtilization = "#8bc34a";
    public static String colorBudgetOverspending = "#f4df1e";

    public static String colorBillDefault = "#ffffff";
    public static String colorOverdueBill = "#ff5722";
    public static String colorPaidBill = "#8bc34a";

    public static String colorBudgetReminder = "#8bc34a";
    public static String colorGoalReminder = "#8bc34a";
    public static String colorAddBill = "#ffffff";
    public static String colorBudgetUpdate = "#ff5722";

    public static String colorFamilyShare = "#ffffff";
    public static String colorUrgentBill = "#f4df1e";


    /**
     * First segment of generated alert ids, joined to the date and suffix with "-". Some prefixes
     * start with another one, such as FAMILYBUDGET and FAMILYBUDGETUNSHARE, so a startsWith test
     * on the shorter one also matches the longer. These fields are mutable too, and changing one
     * changes ids for later alerts only.
     */
    public static String prefixOverspending = "OSPENT";
    public static String prefixBudget = "BUDGET";
    public static String prefixCreateBudget = "CREATEBUDGET";
    public static String prefixUpdateBudget = "UPDATEBUDGET";
    public static String prefixDeleteBudget = "DELETEBUDGET";
    public static String prefixStopBudget = "STOPBUDGET";
    public static String prefixFamilyBudget = "FAMILYBUDGET";
    public static String prefixFamilyBudgetUnshare = "FAMILYBUDGETUNSHARE";

    public static String prefixSharedBill = "SHBILL";
    public static String prefixUpdateBill = "UPBILL";
    public static String prefixOverdueBill = "OVBILL";
    public static String prefixUrgentBill = "URBILL";
    public static String prefixPaidBill = "PBILL";
    public static String prefixAddBill = "ADDBILL";

    public static String prefixFamilyGoal = "FAMILYGOAL";
    public static String prefixFamilyAccount = "FAMILYACCOUNT";
    public static String prefixFamilyAccountUnshare = "FAMILYACCOUNTUNSHARE";
    public static String prefixFamilyCurrency = "FAMILYCUR";
    public static String prefixScheduledTrnx = "STRNX";
    public static String prefixDailyTrnx = "DTRNX";

    /**
     * Converts a server insight into a feed alert, and returns null for a null source. The id,
     * type and date all come from the insight, so converting the same insight twice yields equal
     * ids.
     */
    public static AlertModel toAlertModel(InsightModel source) {
        if (source == null) return null;

        long dateLong = source.getDateLong();

        AlertModel alertModel = new AlertModel();
        // The insight type, or "budget_insights" when it is null, joined to the date. For example,
        // a null type with dateLong 1500 gives "budget_insights_1500".
        String uniqueId = (source.getType() != null ? source.getType() : "budget_insights") + "_" + dateLong;
        alertModel.setAlertId(uniqueId);
        alertModel.setType(AlertModel.TYPE_INSIGHTS);
        // Every converted insight gets alert type 13, alongside the model type TYPE_INSIGHTS.
        alertModel.setAlertType(13);
        alertModel.setTitle(source.getTitle());

        alertModel.setMessage(source.getMessage());

        alertModel.setDateLong(dateLong);

        // The whole InsightModel is serialized to JSON with Gson, so any field not copied above
        // still travels with the alert inside htmlMessage.
        alertModel.setHtmlMessage(new Gson().toJson(source));

        alertModel.setChartMetaData(source.getChartMetadata());

        return alertModel;
    }

    /**
     * Never returns null. Each key is read only when present and not JSON null, and an absent key
     * leaves the model's default. The first failure outside the inner try blocks ends parsing, and
     * the partly filled model is still returned.
     */
    public static AlertModel parseAlertJson(JSONObject jsonObject, Logger log) {
        AlertModel alertModel = new AlertModel();
        try {

            // Its own try block means a value that getLong cannot convert is skipped silently, and
            // the remaining keys are still read.
            if (jsonObject.has(AlertModel.ARG_NAME_createTime) && !jsonObject.isNull(AlertModel.ARG_NAME_createTime)) {
                long createTime = 0;
                try {
                    createTime = jsonObject.getLong(AlertModel.ARG_NAME_createTime);
                    alertModel.setCreateTime(Long.valueOf(createTime));
                } catch (Throwable e) {
                }
            }

            if (jsonObject.has(AlertModel.ARG_NAME_lastModifyTime) && !jsonObject.isNull(AlertModel.ARG_NAME_lastModifyTime)) {
                long modifyTime = 0;
                try {
                    modifyTime = jsonObject.getLong(AlertModel.ARG_NAME_lastModifyTime);
                    alertModel.setLastModifyTime(Long.valueOf(modifyTime));
                } catch (Throwable e) {
                }
            }

            if (jsonObject.has(AlertModel.ARG_NAME_status) && !jsonObject.isNull(AlertModel.ARG_NAME_status)) {

                // The cast needs the parsed value to be an Integer. Another numeric type throws
                // ClassCastException, which the outer catch handles, so status and every later key
                // stay unset.
                Integer status = (Integer) jsonObject.get(AlertModel.ARG_NAME_status);
                if (status != null) {
                    alertModel.setStatus(status);
                }
            }

            if (jsonObject.has(AlertModel.ARG_NAME_alertType) && !jsonObject.isNull(AlertModel.ARG_NAME_alertType)) {

                Integer alertType = (Integer) jsonObject.get(AlertModel.ARG_NAME_alertType);
                if (alertType != null) {
                    alertModel.setAlertType(alertType);
                }
            }
            // userId is stored as received, even when it is empty or only spaces. The string keys
            // that follow are trimmed, and they are skipped when blank.
            if (jsonObject.has(AlertModel.ARG_NAME_userId) && !jsonObject.isNull(AlertModel.ARG_NAME_userId)) {

                String userId = (String) jsonObject.get(AlertModel.ARG_NAME_userId);
                if (userId != null) {
                    alertModel.setUserId(userId);
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_alertId) && !jsonObject.isNull(AlertModel.ARG_NAME_alertId)) {

                String alertId = (String) jsonObject.get(AlertModel.ARG_NAME_alertId);
                if (alertId != null && alertId.trim().length() > 0) {
                    alertModel.setAlertId(alertId.trim());
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_title) && !jsonObject.isNull(AlertModel.ARG_NAME_title)) {

                String title = (String) jsonObject.get(AlertModel.ARG_NAME_title);
                if (title != null && title.trim().length() > 0) {
                    alertModel.setTitle(title.trim());
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_url) && !jsonObject.isNull(AlertModel.ARG_NAME_url)) {

                String url = (String) jsonObject.get(AlertModel.ARG_NAME_url);
                if (url != null && url.trim().length() > 0) {
                    alertModel.setUrl(url.trim());
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_imageUrl) && !jsonObject.isNull(AlertModel.ARG_NAME_imageUrl)) {

                String imageUrl = (String) jsonObject.get(AlertModel.ARG_NAME_imageUrl);
                if (imageUrl != null && imageUrl.trim().length() > 0) {
                    alertModel.setImageUrl(imageUrl.trim());
                }
            }
            // created_at must be ISO-8601 instant text that Instant.parse accepts. Because it is
            // read after createTime, a valid created_at overwrites that value. A parse failure is
            // swallowed, which leaves the earlier createTime in place.
            if (jsonObject.has(AlertModel.ARG_NAME_created_at)
                    && !jsonObject.isNull(AlertModel.ARG_NAME_created_at)) {
                try {
                    String dateString = (String) jsonObject.get(AlertModel.ARG_NAME_created_at);
                    Instant instant = Instant.parse(dateString);
                    long timestamp = instant.toEpochMilli();
                    if (dateString != null) {
                        alertModel.setCreateTime(Long.valueOf(timestamp));
                    }
                } catch (Throwable e) {
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_imageUrl) && !jsonObject.isNull(AlertModel.ARG_NAME_imageUrl)) {

                String imageUrl = (String) jsonObject.get(AlertModel.ARG_NAME_imageUrl);
                if (imageUrl != null && imageUrl.trim().length() > 0) {
                    alertModel.setImageUrl(imageUrl.trim());
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_message) && !jsonObject.isNull(AlertModel.ARG_NAME_message)) {

                String message = (String) jsonObject.get(AlertModel.ARG_NAME_message);
                if (message != null && message.trim().length() > 0) {
                    alertModel.setMessage(message.trim());
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_icon) && !jsonObject.isNull(AlertModel.ARG_NAME_icon)) {

                String icon = (String) jsonObject.get(AlertModel.ARG_NAME_icon);
                if (icon != null && icon.trim().length() > 0) {
                    alertModel.setIcon(icon.trim());
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_iconcolor) && !jsonObject.isNull(AlertModel.ARG_NAME_iconcolor)) {

                String iconColor = (String) jsonObject.get(AlertModel.ARG_NAME_iconcolor);
                if (iconColor != null && iconColor.trim().length() > 0) {
                    alertModel.setIconColor(iconColor.trim());
                }
            }
            // getLong throws JSONException for a non-numeric value. That exception reaches the
            // outer catch, so familyShare, type, chartMetaData and the other later keys are not
            // read.
            if (jsonObject.has(AlertModel.ARG_NAME_dateTime) && !jsonObject.isNull(AlertModel.ARG_NAME_dateTime)) {

                long dateLong = jsonObject.getLong(AlertModel.ARG_NAME_dateTime);
                alertModel.setDateTime(dateLong);
            }
            if (jsonObject.has(AlertModel.ARG_NAME_familyShare) && !jsonObject.isNull(AlertModel.ARG_NAME_familyShare)) {

                // org.json's getBoolean accepts a boolean or the strings "true"/"false", ignoring
                // case. Any other value throws and ends parsing early.
                boolean familyShare = jsonObject.getBoolean(AlertModel.ARG_NAME_familyShare);

                alertModel.setFamilyShare(familyShare);
            }
            // Stored untrimmed, like userId, even when empty.
            if (jsonObject.has(AlertModel.ARG_NAME_createdUserId) && !jsonObject.isNull(AlertModel.ARG_NAME_createdUserId)) {

                String createUserId = (String) jsonObject.get(AlertModel.ARG_NAME_createdUserId);
                if (createUserId != null) {
                    alertModel.setCreatedUserId(createUserId);
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_sharedMessage) && !jsonObject.isNull(AlertModel.ARG_NAME_sharedMessage)) {

                String sharedMessage = (String) jsonObject.get(AlertModel.ARG_NAME_sharedMessage);
                if (sharedMessage != null) {
                    alertModel.setSharedMessage(sharedMessage);
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_type) && !jsonObject.isNull(AlertModel.ARG_NAME_type)) {
                // Unlike status and alertType, type has its own try. A non-Integer type is
                // therefore skipped without stopping chartMetaData and htmlMessage from being
                // read.
                try {
                    Integer type = (Integer) jsonObject.get(AlertModel.ARG_NAME_type);
                    if (type != null) {
                        alertModel.setType(type);
                    }
                } catch (Throwable e) {

                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_chartMetaData) && !jsonObject.isNull(AlertModel.ARG_NAME_chartMetaData)) {

                String chartMetaData = (String) jsonObject.get(AlertModel.ARG_NAME_chartMetaData);
                if (chartMetaData != null && chartMetaData.trim().length() > 0) {
                    alertModel.setChartMetaData(chartMetaData.trim());
                }
            }
            if (jsonObject.has(AlertModel.ARG_NAME_htmlMessage) && !jsonObject.isNull(AlertModel.ARG_NAME_htmlMessage)) {

                String htmlMessage = (String) jsonObject.get(AlertModel.ARG_NAME_htmlMessage);
                if (htmlMessage != null && htmlMessage.trim().length() > 0) {
                    alertModel.setHtmlMessage(htmlMessage.trim());
                }
            }
        } catch (Exception e) {
            // Reached when a cast or getter outside the inner try blocks fails. Fields set before
            // the failure are kept.
            LogUtil.error(log, "convertToAccountObj()...unknown exception:", e);
        }

        return alertModel;

    }

   /**
    * Looks only at the first element, so the answer depends on the order the caller gives the
    * list. A null or empty list returns false.
    */
   public static boolean hasAlertToday(List<AlertModel> alertList) {
        if(alertList != null && alertList.size() > 0 ){
            AlertModel alertObj = alertList.get(0);

            return DateUtils.isToday(alertObj.getCreateTime());
        }

        return false;
    }

    /**
     * Stores a group alert for a family-shared transaction. Nothing happens when familyShare is
     * false or the user is not in a group. The alert text depends on alertType, and the category
     * name is resolved from the transaction.
     */
    public static void processTrnxShareUnshareAlerts(int alertType, String trnxId, boolean familyShare, TransactionModel transaction) {

        if (!familyShare) {
            return;
        }
        try {
            // create alert if need to send in group
            if (UserSession.isInGroup()) {
                // These defaults stay empty when the category is missing or alertType matches
                // neither branch below. The alert is still stored with them.
                String categoryName = "";
                String title = "";
                String message = "";
                String sharedMessage = "";
                // type 2: income transaction
                if (transaction.getType() != null && transaction.getType().intValue() == 2) {
                    // Transaction type 2 is looked up in the income category service. Any other
                    // type, including null, is looked up in the bill category cache.
                    IncomeCategory category = IncomeCategoryService.getInstance().getCategory(transaction.getCategoryId());
                    if (category != null && category.getName() != null) {
                        categoryName = category.getName();
                    }
                } else {
                    BillCategory category = BillCategoryCache.getInstance().getCategoryById(transaction.getCategoryId());
                    if (category != null && category.getName() != null) {
                        categoryName = category.getName();
                    }
                }
                // The signed-in user's display name only goes into sharedMessage, the text meant
                // for other group members.
                String userDisplayName = UserDao.getUserDisplayName(UserDao.getInstance().getUser(UserSession.getSignedInUserId2()));
                // Alert type 9 picks the share strings and 10 picks the delete strings. Each is a
                // formatted string resource built with the category name.
                if (alertType == 9) {
                    if (familyShare) {
                        title = TimelyBillsApplication.f().getString(R.string.label_share_trnx_alert_title, categoryName);
                        message = TimelyBillsApplication.f().getString(R.string.label_share_trnx_alert_message, categoryName);
                        sharedMessage = TimelyBillsApplication.f().getString(R.string.label_share_trnx_alert_shared_message, userDisplayName, categoryName);
                    } else {
                        title = TimelyBillsApplication.f().getString(R.string.label_unshare_trnx_alert_title, categoryName);
                        message = TimelyBillsApplication.f().getString(R.string.label_unshare_trnx_alert_message, categoryName);
                        sharedMessage = TimelyBillsApplication.f().getString(R.string.label_unshare_trnx_alert_shared_message, userDisplayName, categoryName);

                    }

                } else if (alertType == 10) {
                    title = TimelyBillsApplication.f().getString(R.string.label_delete_trnx_alert_title, categoryName);
                    message = TimelyBillsApplication.f().getString(R.string.label_delete_trnx_alert_message, categoryName);
                    sharedMessage = TimelyBillsApplication.f().getString(R.string.label_delete_trnx_alert_shared_message, userDisplayName, categoryName);

                }
                // Runs for any alertType once the group check passes, so another type stores an
                // alert with empty title and messages.
                storeShareUnshareTrnxAlert(title, message, sharedMessage, alertType, trnxId);
            }
        } catch (Exception e) {
            // A null transaction throws NullPointerException at getType and lands here. It is
            // logged, and no alert is stored.
            LogUtil.error(LOG, "exception processTrnxShareUnshareAlerts ...", e);
        }
    }

    /**
     * Builds and inserts one family-shared transaction alert for all group users. Only alertType 9
     * and 10 map to a prefix.
     */
    public static void storeShareUnshareTrnxAlert(String title, String message, String sharedMessage, int alertType, String trnxId) {
        try {
            AlertModel alert = new AlertModel();
            String alertIconColor = colorFamilyShare;

            Calendar cal = Calendar.getInstance();
            StringBuffer alertId = new StringBuffer();
            // Type 10 uses DTRNX and type 9 uses STRNX. For example, type 9 with trnxId "t7" gives
            // "STRNX-<today>-t7". Any other type gets no prefix, so the id begins with "-".
            if (alertType == 10) {
                alertId.append(prefixDailyTrnx);
            } else if (alertType == 9) {
                alertId.append(prefixScheduledTrnx);
            }

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate);
            // A null or empty trnxId leaves the id as prefix and date only. Two such alerts of the
            // same type on one day then get the same id.
            if (trnxId != null && trnxId.length() > 0) {
                alertId.append("-").append(trnxId);
            }
            LogUtil.info(LOG, "shareUnshareDeleteTrnxAlert AlertId: " + alertId.toString());
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);
            alert.setAlertType(alertType);
            alert.setIcon("icon_bills");
            alert.setIconColor(alertIconColor);
            // Always marked shared, whatever the caller's familyShare was, and addressed to the
            // session's current group member ids.
            alert.setFamilyShare(Boolean.TRUE);
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {
            LogUtil.error(LOG, "shareUnshareDeleteTrnxAlert()...unknown exception.", e);
        }
    }

    /**
     * Inserts an alert of type 12 with the ADDBILL prefix. Any failure is swallowed without a log
     * entry, so a missing alert leaves no trace here.
     */
    public static void storeAddBillAlert(String title, String message, String sharedMessage, String alertSuffix, Boolean familyShare) {
        try {
            Calendar cal = Calendar.getInstance();
            StringBuffer alertId = new StringBuffer();

            alertId.append(prefixAddBill);

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            // alertSuffix is appended unconditionally. A null suffix becomes the text "null"
            // through StringBuffer.append, as in "ADDBILL-<today>-null".
            alertId.append(currentDate).append("-").append(alertSuffix);
            LogUtil.info(LOG, "storePaidFamilyBillAlert AlertId: " + alertId.toString());
            AlertModel alert = new AlertModel();
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);

            alert.setAlertType(12);
            alert.setIcon("icon_bills");

            alert.setIconColor(colorAddBill);
            // A null familyShare leaves the model's own default in place instead of forcing false.
            if (familyShare != null) {
                alert.setFamilyShare(familyShare);
            }
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {

        }
    }

    /**
     * Stores a bill alert whose prefix and color depend on alertType. Only the shared-bill type is
     * addressed to the group.
     */
    public static void storeBillReminderAlert(String title, String message, String sharedMessage, int alertType, String trnxId) {
        try {
            AlertModel alert = new AlertModel();
            String alertIconColor = "";

            Calendar cal = Calendar.getInstance();
            StringBuffer alertId = new StringBuffer();

            // 4 maps to OVBILL, 8 to SHBILL, 14 to URBILL, and any other type to UPBILL with the
            // default color. The alertType passed in is stored unchanged, so an unknown type keeps
            // its own number under the UPBILL prefix.
            if (alertType == 4) {
                alertId.append(prefixOverdueBill);
                alertIconColor = colorOverdueBill;
            } else if (alertType == 8) {
                alertId.append(prefixSharedBill);
                alertIconColor = colorFamilyShare;
                // Only type 8 sets group users and family share. Other bill reminders keep the
                // model's defaults for both.
                alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
                alert.setFamilyShare(Boolean.TRUE);
            } else if (alertType == 14) {
                alertId.append(prefixUrgentBill);
                alertIconColor = colorUrgentBill;
            } else {
                alertId.append(prefixUpdateBill);
                alertIconColor = colorBillDefault;
            }

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate);
            // As in storeShareUnshareTrnxAlert, a null or empty trnxId drops the suffix, and the
            // id repeats for every such call on the same day.
            if (trnxId != null && trnxId.length() > 0) {
                alertId.append("-").append(trnxId);
            }
            LogUtil.info(LOG, "storeBillReminderAlert AlertId: " + alertId.toString());
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);

            alert.setAlertType(alertType);
            alert.setIcon("icon_bills");

            alert.setIconColor(alertIconColor);
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {
            LogUtil.error(LOG, "storeBillReminderAlert()...unknown exception.", e);
        }
    }
    /**
     * Stores a type 3 budget alert under a prefix the caller chooses, such as prefixCreateBudget,
     * giving "CREATEBUDGET-<today>-<trnxId>".
     */
    public static void storeBudgetAlert(String prefix,String title, String message, String sharedMessage, String trnxId, Date alertDate, Boolean familyShare) {
        try {
            Calendar cal = Calendar.getInstance();
            StringBuffer alertId = new StringBuffer();

            // A null prefix or trnxId is appended as the text "null" rather than failing.
            alertId.append(prefix);

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate).append("-").append(trnxId);
            LogUtil.info(LOG, "storeCreateUpdateDeleteBudgetAlert AlertId: " + alertId.toString());
            AlertModel alert = new AlertModel();
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);
            alert.setAlertType(3);
            alert.setIcon("icon_budget");
            alert.setIconColor(colorAddBill);
            // A null alertDate throws NullPointerException here, before insertAlert. The catch
            // logs it, and nothing is stored.
            alert.setDateTime(alertDate.getTime());
            if (familyShare != null) {
                alert.setFamilyShare(familyShare);
            }
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {

            LogUtil.error(LOG, "storeCreateUpdateDeleteBudgetAlert()...unknown exception.",e);
        }
    }

    /**
     * This uses the FAMILYCUR prefix and type 7, which the family account alerts also use.
     * sharedMessage is set on the alert.
     */
    public static void storeCreditUtilizationAlert(String title, String message, String trnxId, Date alertDate, String sharedMessage, Boolean familyShare) {
        // Like the other store methods, the id's date is today's date, not alertDate, which only
        // sets dateTime. A null alertDate throws before insertion, and that failure is swallowed
        // without logging.
        try {
            Calendar cal = Calendar.getInstance();
            StringBuffer alertId = new StringBuffer();

            alertId.append(prefixFamilyCurrency);

            alertId.append("-");
            String currentDate =  DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate).append("-").append(trnxId);
            LogUtil.info(LOG, "storeCreditUtilizationAlert AlertId: " + alertId.toString());
            AlertModel alert = new AlertModel();
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);
            alert.setAlertType(7);
            alert.setIcon("account_credit_card");
            alert.setIconColor(colorCreditUtilization);
            alert.setDateTime(alertDate.getTime());
            if (familyShare != null) {
                alert.setFamilyShare(familyShare);
            }
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {

        }
    }
    /**
     * Same id scheme, type 3 and icon as storeBudgetAlert. Only the icon color differs
     * (colorBudgetUpdate), so callers pick between the two to choose the color.
     */
    public static void storeBudgetChangeAlert(String prefix,String title, String message, String sharedMessage, String trnxId, Date alertDate, Boolean familyShare) {
        try {
            Calendar cal = Calendar.getInstance();
            StringBuffer alertId = new StringBuffer();

            alertId.append(prefix);

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate).append("-").append(trnxId);
            LogUtil.info(LOG, "storeCreateUpdateDeleteBudgetAlert AlertId: " + alertId.toString());
            AlertModel alert = new AlertModel();
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);
            alert.setAlertType(3);
            alert.setIcon("icon_budget");
            alert.setIconColor(colorBudgetUpdate);
            alert.setDateTime(alertDate.getTime());
            if (familyShare != null) {
                alert.setFamilyShare(familyShare);
            }
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {

            LogUtil.error(LOG, "storeCreateUpdateDeleteBudgetAlert()...unknown exception.",e);
        }
    }
    /**
     * Stores a type 6 goal alert with id FAMILYGOAL-<today>-<trnxId> and the goals_default icon.
     * Failures, including a null alertDate, are swallowed without logging.
     */
    public static void storeGoalAlert(String title, String message, String sharedMessage, String trnxId, Date alertDate, Boolean familyShare) {
        try {

            Calendar cal = Calendar.getInstance();
            StringBuffer alertId = new StringBuffer();

            alertId.append(prefixFamilyGoal);

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate).append("-").append(trnxId);
            LogUtil.info(LOG, "storeCreateGoalAlert AlertId: " + alertId.toString());
            AlertModel alert = new AlertModel();
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);
            alert.setAlertType(6);
            alert.setIcon("goals_default");
            alert.setIconColor(colorAddBill);
            alert.setDateTime(alertDate.getTime());
            if (familyShare != null) {
                alert.setFamilyShare(familyShare);
            }
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {

        }
    }

    /**
     * Stores a type 2 alert with id OSPENT-<today>-<trnxId>. It is the only store method here that
     * uses type 2. A null alertDate throws before insertion, and the failure is swallowed
     * silently.
     */
    public static void storeOverspendingAlert(String title, String message, String sharedMessage, String trnxId, Date alertDate, Boolean familyShare) {
        try {
            Calendar cal = Calendar.getInstance();
            StringBuffer alertId = new StringBuffer();

            alertId.append(prefixOverspending);

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate).append("-").append(trnxId);
            LogUtil.info(LOG, "storeOverspendingAlert AlertId: " + alertId.toString());
            AlertModel alert = new AlertModel();
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);
            alert.setAlertType(2);
            alert.setIcon("icon_budget");
            alert.setIconColor(colorOverspendingBudget);
            alert.setDateTime(alertDate.getTime());
            if (familyShare != null) {
                alert.setFamilyShare(familyShare);
            }
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {

        }
    }

    /**
     * Stores a type 5 paid-bill alert with id PBILL-<today>-<alertSuffix>, colored with
     * colorPaidBill. Failures are swallowed without logging.
     */
    public static void storePaidBillAlert(String title, String message, String sharedMessage, String alertSuffix, Date alertDate, Boolean familyShare) {
        try {

            Calendar cal = Calendar.getInstance();
            StringBuffer alertId = new StringBuffer();

            alertId.append(prefixPaidBill);

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate).append("-").append(alertSuffix);
            LogUtil.info(LOG, "storePaidFamilyBillAlert AlertId: " + alertId.toString());
            AlertModel alert = new AlertModel();
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);

            alert.setAlertType(5);
            alert.setIcon("icon_bills");

            alert.setIconColor(colorPaidBill);
            alert.setDateTime(alertDate.getTime());
            if (familyShare != null) {
                alert.setFamilyShare(familyShare);
            }
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {

        }
    }

    /**
     * Stores a type 7 account sharing alert. The id prefix depends on shareAccount. The alert is
     * always marked family-shared and addressed to the group.
     */
    public static void storeShareFamilyAccountAlert(String title, String message, String sharedMessage, String alertSuffix, Date alertDate, Boolean shareAccount) {
        try {

            Calendar cal = Calendar.getInstance();
            AlertModel alert = new AlertModel();
            StringBuffer alertId = new StringBuffer();
            // Only Boolean.TRUE selects FAMILYACCOUNT. Both null and false select
            // FAMILYACCOUNTUNSHARE. Both branches set the same color, so the prefix is the only
            // difference.
            if (shareAccount != null && shareAccount) {

                alertId.append(prefixFamilyAccount);
                alert.setIconColor(colorFamilyShare);
            } else {
                alertId.append(prefixFamilyAccountUnshare);
                alert.setIconColor(colorFamilyShare);
            }

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate).append("-").append(alertSuffix);
            LogUtil.info(LOG, "storeShareFamilyAccountAlert AlertId: " + alertId.toString());
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);
            alert.setAlertType(7);
            alert.setIcon("icon_account");

            alert.setDateTime(alertDate.getTime());
            // Set to true even for an unshare, so group members also see the unshare alert.
            alert.setFamilyShare(Boolean.TRUE);
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {

        }
    }

    /**
     * Same flow as storeShareFamilyAccountAlert, but with the FAMILYBUDGET or FAMILYBUDGETUNSHARE
     * prefix, alert type 11 and the icon_budget_default icon. A null shareAccount is treated as an
     * unshare.
     */
    public static void storeShareFamilyBudgetAlert(String title, String message, String sharedMessage, String alertSuffix, Date alertDate, Boolean shareAccount) {
        try {

            Calendar cal = Calendar.getInstance();
            AlertModel alert = new AlertModel();
            StringBuffer alertId = new StringBuffer();
            if (shareAccount != null && shareAccount) {
                alertId.append(prefixFamilyBudget);
                alert.setIconColor(colorFamilyShare);
            } else {
                alertId.append(prefixFamilyBudgetUnshare);
                alert.setIconColor(colorFamilyShare);
            }

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate).append("-").append(alertSuffix);
            LogUtil.info(LOG, "storeShareFamilyBudgetAlert AlertId: " + alertId.toString());
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);
            alert.setAlertType(11);
            alert.setIcon("icon_budget_default");

            alert.setDateTime(alertDate.getTime());
            alert.setFamilyShare(Boolean.TRUE);
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {

        }
    }

    /**
     * Stores a type 3 alert with id BUDGET-<today>-<trnxId>. Unlike the other budget store
     * methods, it takes the alert time directly as epoch milliseconds instead of a Date.
     */
    public static void storeBudgetOverspendingAlert(String title, String message, String sharedMessage, String trnxId, Long alertTime, Boolean familyShare) {
        try {
            Calendar cal = Calendar.getInstance();
            StringBuffer alertId = new StringBuffer();

            alertId.append(prefixBudget);

            alertId.append("-");
            String currentDate = DateUtils.formatCompactDayMonthYear(cal.getTime());

            alertId.append(currentDate).append("-").append(trnxId);
            LogUtil.info(LOG, "storeOverspendingAlert AlertId: " + alertId.toString());
            AlertModel alert = new AlertModel();
            alert.setAlertId(alertId.toString());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setSharedMessage(sharedMessage);
            alert.setAlertType(3);
            alert.setIcon("icon_budget");
            alert.setIconColor(colorBudgetOverspending);
            alert.setDateTime(alertTime);
            if (familyShare != null) {
                alert.setFamilyShare(familyShare);
            }
            alert.setGroupUsers(UserSession.getCommaSeparatedGroupUserIds());
            AlertManager.getInstance().insertAlert(alert);
        } catch (Throwable e) {

        }
    }
}
