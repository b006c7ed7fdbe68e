/*
 * Reads and writes app settings in the SharedPreferences object returned by
 * TimelyBillsApplication.s(), using static helpers that fetch that object on each call. Exceptions
 * caught inside their try blocks are logged through LogUtil rather than rethrown.
 * getRecentAccountIds and saveRecentAccountId share a most-recent-first list of account IDs,
 * stored as one comma-separated string under "recent_selected_accounts". syncSettingsFromServer
 * merges a server SettingModel over the stored values and commits them in one batch;
 * markSettingsSyncNeeded sets the local modify time that the merge compares against. Some keys,
 * such as "purchase_info_uploaded", "onBoardingStage", "default_reminder_time" and
 * "trial_period_plan_start_time", are written by more than one method, so the last write wins.
 */
package app.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.log.LogUtil;
import org.slf4j.Logger;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CalendarStartDayWeekType;
import in.dortavik.timelybills.model.SettingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper methods for updating values in Shared Preference file
 */

public abstract class SharedPrefsUtil {

    /**
     * Splits the stored string on "," and keeps the trimmed, non-empty parts in stored order, so
     * index 0 is the most recent. For example, "a, b,,c" with maxAccounts 2 gives [a, b]. A
     * missing key, an empty string or a null prefs object gives an empty list. On an exception the
     * error is logged and the list built so far is returned, so the result is never null.
     */
    public static List getRecentAccountIds(int maxAccounts, Logger log) {
        List accountIds = new ArrayList();
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                String savedAccountIds = prefs.getString("recent_selected_accounts", null);
                if (savedAccountIds != null && !savedAccountIds.isEmpty()) {
                    String[] idArray = savedAccountIds.split(",");
                    for (String id : idArray) {
                        String trimmedId = id.trim();
                        if (!trimmedId.isEmpty()) {
                            accountIds.add(trimmedId);
                        }
                    }
                    // Limit to maxAccounts (most recent first)
                    if (accountIds.size() > maxAccounts) {
                        // subList returns a view backed by the full list, not a copy. The remove
                        // and add calls in saveRecentAccountId act on this view and pass through
                        // to the backing list.
                        accountIds = accountIds.subList(0, maxAccounts);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(log, "Error getting recent account IDs", e);
        }
        return accountIds;
    }

    /**
     * Returns true when the day of the year from DateUtils.dayOfYear(DateUtils.now()) differs from
     * the int stored under preference_key. A key that was never written reads as -1, so the result
     * is also true in that case. If anything throws, including getInt on a null prefs object, the
     * throwable is logged and false is returned.
     */
    public static boolean hasUserIdChanged(String preference_key, Logger log) {
        boolean ret = false;
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            Integer currentDayOfWeek = DateUtils.dayOfYear(DateUtils.now());
            int savedDayOfWeek = prefs.getInt(preference_key, -1);
            // currentDayOfWeek is an Integer and savedDayOfWeek is an int, so != unboxes and
            // compares numeric values. A null from dayOfYear would throw during unboxing, which is
            // caught, and the method returns false.
            if (currentDayOfWeek != savedDayOfWeek) {
                ret = true;
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateUserSignInWithGoogle...exception:", e);
        }
        return ret;
    }

    /**
     * Stores a non-empty token under "firebase_token" with commit, which writes synchronously on
     * the calling thread. A null or empty token is ignored and leaves any earlier token in place.
     */
    public static void saveFirebaseToken(String token, Logger log) {

        LogUtil.info(log, "saveFirebaseTokenInSharedPreference()...start");
        if (!TextUtils.isEmpty(token)) {
            try {
                SharedPreferences prefs = TimelyBillsApplication.s();
                if (prefs != null) {
                    prefs.edit().putString("firebase_token", token).commit();
                }
            } catch (Throwable e) {
                LogUtil.error(log, "saveFirebaseTokenInSharedPreference()...unknown exception:", e);
            }
        }
    }

    /**
     * Stores the timely_merchant_type value under "recent_merchant_time" when merchantType is
     * "Recent", or under "popular_merchant_time" when it is "Popular"; any other merchantType
     * writes nothing. The comparison is case-sensitive and runs outside the try block, so a null
     * merchantType throws NullPointerException to the caller. A null or empty value is skipped.
     */
    public static void saveMerchantTimestamp(String timely_merchant_type, Logger log, String merchantType) {
        if (merchantType.equals("Recent")) {
            LogUtil.info(log, "saveMerchantTimeStampInPreference() Recent Timestamp >> " + timely_merchant_type);
            if (!TextUtils.isEmpty(timely_merchant_type)) {
                try {
                    SharedPreferences prefs = TimelyBillsApplication.s();
                    if (prefs != null)
                        prefs.edit().putString("recent_merchant_time", timely_merchant_type).commit();
                } catch (Exception e) {
                    LogUtil.error(log, "saveMerchantTimeStampInPreference() --- unknown exception: ", e);
                }
            }
        } else if (merchantType.equals("Popular")) {
            LogUtil.info(log, "saveMerchantTimeStampInPreference() Recent Timestamp >> " + timely_merchant_type);
            if (!TextUtils.isEmpty(timely_merchant_type)) {
                try {
                    SharedPreferences prefs = TimelyBillsApplication.s();
                    if (prefs != null)
                        prefs.edit().putString("popular_merchant_time", timely_merchant_type).commit();
                } catch (Exception e) {
                    LogUtil.error(log, "saveMerchantTimeStampInPreference() -- failed ", e);
                }
            }
        }
    }

    /**
     * Moves accountId to the front of the stored list, removing an earlier copy, and keeps at most
     * maxAccounts entries. Example with stored "a,b,c" and maxAccounts 3: saving "b" gives [a,c],
     * then [b,a,c], stored as "b,a,c". Saving "d" instead gives [d,a,b,c], cut to "d,a,b". Null or
     * blank IDs return before anything is read.
     */
    public static void saveRecentAccountId(String accountId, int maxAccounts, Logger log) {
        if (accountId == null || accountId.trim().isEmpty()) {
            return;
        }
        
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                // The list read back is already cut to maxAccounts, so after the single insertion
                // below it exceeds the limit by at most one entry, which the later subList drops.
                List<String> recentAccounts = getRecentAccountIds(maxAccounts, log);
                
                // Remove if already exists to avoid duplicates
                recentAccounts.remove(accountId);
                
                // Add to the beginning (most recent first)
                recentAccounts.add(0, accountId);
                
                // Keep only the most recent maxAccounts
                if (recentAccounts.size() > maxAccounts) {
                    recentAccounts = recentAccounts.subList(0, maxAccounts);
                }
                
                // Build comma-separated string
                StringBuilder sb = new StringBuilder();
                // Joins with "," and no spaces, the same separator getRecentAccountIds splits on
                // before trimming each part.
                for (int i = 0; i < recentAccounts.size(); i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(recentAccounts.get(i));
                }
                
                // apply updates the in-memory value at once and writes to disk asynchronously, so
                // an immediate getRecentAccountIds call already sees the new order. Several other
                // methods in this class use commit instead.
                prefs.edit().putString("recent_selected_accounts", sb.toString()).apply();
                LogUtil.info(log, "Saved recent account IDs: " + sb.toString());
            }
        } catch (Exception e) {
            LogUtil.error(log, "Error saving recent account ID", e);
        }
    }

    /**
     * The day count is stored as a String, so readers of "default_reminder_days" must use
     * getString. Reading it with getInt makes SharedPreferences throw ClassCastException.
     */
    public static void saveBillReminderDays(int days, Logger log) {
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                prefs.edit().putString("default_reminder_days", String.valueOf(days)).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateBillReminderDays()...exception:", e);
        }
    }

    /**
     * Writes time as given under "default_reminder_time". syncSettingsFromServer reads this key as
     * the local value and replaces it when the server sends a notification time. A null time
     * removes the key, because SharedPreferences treats putString with null as a removal.
     */
    public static void saveBillReminderTime(String time, Logger log) {
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                prefs.edit().putString("default_reminder_time", time).commit();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateBillReminderTime...exception:", e);
        }
    }

    /**
     * Saves value under the caller's key with apply. Nothing is written when prefs is null, and
     * any throwable is logged.
     */
    public static void saveIntValue(String key, int value, Logger log) {
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null && prefs.edit() != null) {
                prefs.edit().putInt(key, value).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateUserSignInWithGoogle...exception:", e);
        }
    }

    /**
     * @param isCompleted true if user completed on boarding
     * @param log         Logger
     */

    public static void setOnboardingCompleted(boolean isCompleted, Logger log) {
        // Stores the flag under "completed_onboarding" with apply. A null prefs object makes this
        // a no-op.
        LogUtil.info(log, "updateTrialPeriodPlanType()...start ");
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null && prefs.edit() != null) {
                prefs.edit().putBoolean("completed_onboarding", isCompleted).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateTrialPeriodPlanType()...unknown exception ", e);
        }
    }

    /**
     * Stores stage under "onBoardingStage". syncSettingsFromServer overwrites this key whenever
     * the server sends a non-empty stage, so a locally set stage can be replaced on the next sync.
     */
    public static void setOnBoardingStage(String stage, Logger log) {
        LogUtil.info(log, "updateTrialPeriodPlanType()...start ");
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null && prefs.edit() != null) {
                prefs.edit().putString("onBoardingStage", stage).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateTrialPeriodPlanType()...unknown exception ", e);
        }
    }

    /**
     * Writes val to "purchase_info_uploaded", the same key that savePurchaseUploadStatus writes.
     * Whichever of the two runs last decides the stored value.
     */
    public static void savePurchaseInfoUploaded(int val, Logger log) {
        try {

            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null && prefs.edit() != null) {
                prefs.edit().putInt("purchase_info_uploaded", val).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updatePurchaseInfo()...unknown exception ", e);
        }
    }

    /**
     * Writes statusCode to "purchase_info_uploaded" with apply. It shares that key with
     * savePurchaseInfoUploaded.
     */
    public static void savePurchaseUploadStatus(int statusCode, Logger log) {
        LogUtil.info(log, "updatePurchaseUploadStatue()...start ");
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null && prefs.edit() != null) {
                prefs.edit().putInt("purchase_info_uploaded", statusCode).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updatePurchaseUploadStatue()...unknown exception ", e);
        }
    }

    /**
     * @param log             Logger for printing logs
     * @param settingModel    The settings model from server
     * @param isForceOverride Whether to force update
     */

    public static void syncSettingsFromServer(SettingModel settingModel, boolean isForceOverride, Logger
            log) {
        // Works in three phases: read the stored values into locals, decide whether the server
        // copy may replace them, then overlay each usable server field and commit everything in
        // one batch. A field the server leaves out keeps its local value instead of being cleared.
        // Any throwable is logged and ends the method. A failure before the batch commit leaves
        // the batched keys unchanged, though a currency or week start change may already have been
        // applied.
        LogUtil.info(log, "updateSettingsFromServer()...start ");
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            // The locals start at null or 0 and are filled from prefs only when prefs is non-null.
            // After that, they serve as the fallback for every server field that is missing or
            // rejected.
            long lastModifyTime = 0L;
            Integer proPriceChangeStatus = 0, aiChatBotChatsLimit = 0;
            String savedGcmToken = null;
            String currencyCode = null;
            Boolean showBillReminderNotif = null, showOverdueBillReminderNotif = null,
                    showBeyondBudgetNotif = null, showSpentNotif = null, showAddExpenseNotif = null;

            Boolean spendingInsights = null, projectionsPlanning = null, bankUnusualActivity = null, bankTransactionSync = null, autoBillGeneration = null;
            Boolean groupNotifications = null, appActivityNotifications = null, reportStatements = null, dailyTipsNotifications = null, monthlyMarketingNotifications = null,signInEmailNotifications = null;

            String recurrentReminderTime = null, timezoneCode = null, timezoneOffset = null, languageCode = null, googleEmail = null, outlookEmail = null, cashAccountGroups = null, investmentAccountGroups = null, assetAccountGroups = null, purchasedFeatures = null;
            String proOrRetryProductSku = null, proOrRetryProductToken = null;
            String bankSyncProductSku = null;
            long bankSyncExpiryTime = 0L;
            Boolean isBetaUser = null;
            Long proOrRetryExpiryEpoch = null;

            String creditAccountGroups = null, loanAccountGroups = null, otherAccountGroups = null, onBoardingStage = null, outlookRefreshToken = null, googleRefreshToken = null;
            Boolean isUserPlanRequired = null, budgetMigrated = null, enabledNetworthCard = null, showOffers = null;
            Long trialPeriodStartTime = null;
            if (prefs != null) {
                // gcmAppToken is read only so the skip check below can recognise settings last
                // changed from this device.
                savedGcmToken = prefs.getString("gcmAppToken", null);
                lastModifyTime = prefs.getLong("lastSettingsModifyTime", 0L);
                // The currency code comes from CurrencyFormatter rather than from a preference
                // read here, but the batch below writes it to "key_currency_code".
                currencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
                timezoneCode = prefs.getString("timezoneCode", null);
                timezoneOffset = prefs.getString("timezoneOffset", null);
                showBillReminderNotif = prefs.getBoolean("enable_bill_reminder", true);
                showOverdueBillReminderNotif = prefs.getBoolean("enable_overdue_bill_reminder", true);
                showBeyondBudgetNotif = prefs.getBoolean("enable_beyond_budget_notification", true);
                showSpentNotif = prefs.getBoolean("enable_spent_notification", true);
                showAddExpenseNotif = prefs.getBoolean("enable_add_expense_notification", true);
                spendingInsights = prefs.getBoolean("enable_spending_insights", true);
                projectionsPlanning = prefs.getBoolean("enable_projections_planning", true);
                bankUnusualActivity = prefs.getBoolean("enable_bank_unusual_activity", true);
                bankTransactionSync = prefs.getBoolean("enable_bank_transaction_sync", true);
                autoBillGeneration = prefs.getBoolean("enable_auto_bill_generation", true);
                groupNotifications = prefs.getBoolean("enable_group_notifications", true);
                appActivityNotifications = prefs.getBoolean("enable_app_activity_notifications", true);
                reportStatements = prefs.getBoolean("enable_report_statement", true);
                dailyTipsNotifications = prefs.getBoolean("enable_daily_tips_notifications", true);
                monthlyMarketingNotifications = prefs.getBoolean("enable_monthly_marketing", true);
                signInEmailNotifications = prefs.getBoolean("enable_signin_email_notification", true);
                isBetaUser = prefs.getBoolean("beta_user", false);
                recurrentReminderTime = prefs.getString("default_reminder_time", null);
                languageCode = prefs.getString("key_language_code", null);
                proOrRetryExpiryEpoch = prefs.getLong("pro_expiry_time", 0L);
                googleEmail = prefs.getString("googleLoginEmail", null);
                outlookEmail = prefs.getString("outlookLoginEmail", null);
                cashAccountGroups = prefs.getString("KEY_ACCOUNT_GROUP_CASH", null);
                creditAccountGroups = prefs.getString("KEY_ACCOUNT_GROUP_CREDIT", null);
                loanAccountGroups = prefs.getString("KEY_ACCOUNT_GROUP_LOAN", null);
                investmentAccountGroups = prefs.getString("KEY_ACCOUNT_GROUP_INVESTMENT", null);
                assetAccountGroups = prefs.getString("KEY_ACCOUNT_GROUP_ASSET", null);
                otherAccountGroups = prefs.getString("KEY_ACCOUNT_GROUP_OTHERS", null);
                purchasedFeatures = prefs.getString("onetime_feature_purchases", null);
                proOrRetryProductSku = prefs.getString("pro_purchase_sku", null);
                proPriceChangeStatus = prefs.getInt("proPriceChangeStatusCode", 0);
                // The chat limit defaults to 25 when the key is absent, while
                // "proPriceChangeStatusCode" defaults to 0.
                aiChatBotChatsLimit = prefs.getInt("ai_chat_bot_chats_limit", 25);
                proOrRetryProductToken = prefs.getString("pro_purchase_token", null);
                bankSyncProductSku = prefs.getString("bank_sync_sku", null);
                bankSyncExpiryTime = prefs.getLong("bank_sync_expiry_time", 0L);
                isUserPlanRequired = prefs.getBoolean("user_is_plan_required", false);
                onBoardingStage = prefs.getString("onBoardingStage", null);
                trialPeriodStartTime = prefs.getLong("trial_period_plan_start_time", 0L);
                googleRefreshToken = prefs.getString("googleRefreshToken", null);
                outlookRefreshToken = prefs.getString("outlookRefreshToken", null);
                budgetMigrated = prefs.getBoolean("budgetMigrated", false);
                enabledNetworthCard = prefs.getBoolean("enabledNetworthGraph", true);
                showOffers = prefs.getBoolean("show_offers", true);
            }

            // A null model returns after only reading, so nothing is written and
            // settingsSyncNeeded keeps its current value.
            if (settingModel == null) {
                return;
            }
            // Without a forced override, the server copy is dropped in two cases. The first is
            // when its modify-device value matches the stored gcmAppToken, ignoring case. The
            // second is when the stored modify time is strictly newer. Example: local 2000 and
            // server 1500 returns here, while equal times or local 1500 and server 2000 continue.
            if (!isForceOverride) {
                //do not update settings from server, if user has modified the settings sent by server
                if (settingModel.getLastModifyDevice() != null) {
                    // equalsIgnoreCase returns false for a null argument, so with no saved token
                    // this check never causes a skip.
                    if (settingModel.getLastModifyDevice().equalsIgnoreCase(savedGcmToken)) {
                        //settings update from current device, do not override
                        return;
                    }
                }

                if (lastModifyTime > settingModel.getLastModifyTime()) {
                    return;
                }
            }

            // This check comes after the skip rules. With a null prefs object every local still
            // holds its null or 0 default, and there is nothing to write to.
            if (prefs == null) {
                return;
            }

            // The currency is applied through CurrencyFormatter immediately, before the batch
            // commit. The batch still stores the untrimmed server code under "key_currency_code".
            // A blank code is stored but not applied.
            if (settingModel.getCurrencyCode() != null) {
                currencyCode = settingModel.getCurrencyCode();
                if (currencyCode != null && currencyCode.trim().length() > 0) {
                    CurrencyFormatter.setCurrencySymbol2(currencyCode.trim());
                }
            }

            // The week start day is converted to a code by CalendarStartDayWeekType and saved
            // through DateUtils right away. If that throws, the method returns, so none of the
            // batched keys are written.
            if (settingModel.getWeekStartDay() != null) {
                try {
                    String weekStartDay = settingModel.getWeekStartDay();
                    LogUtil.info(log, "syncSettings()...weekStartDay: " + weekStartDay);
                    if (weekStartDay != null && weekStartDay.trim().length() > 0) {
                        int weekTypeCode = CalendarStartDayWeekType.Companion.getWeekTypeCode(weekStartDay);
                        LogUtil.info(log, "syncSettings()...weekTypeCode: " + weekTypeCode);
                        DateUtils.saveFirstDayOfWeek(String.valueOf(weekTypeCode));
                    }
                } catch (Throwable e) {
                    LogUtil.error(log, "updateHomeCardsPositionArray()...unknown exception:", e);
                    return;
                }
            }
            // From here on, each non-null server field replaces its local value and a null keeps
            // the stored one. For the Boolean flags, a server false replaces a stored true just as
            // a true does.
            if (settingModel.getTimezoneOffset() != null) {
                timezoneOffset = settingModel.getTimezoneOffset();
            }
            if (settingModel.getTimezoneId() != null) {
                timezoneCode = settingModel.getTimezoneId().toString();
            }
            if (settingModel.getNotificationTime() != null) {
                recurrentReminderTime = settingModel.getNotificationTime();
            }
            if (settingModel.getBillNotifications() != null) {
                showBillReminderNotif = settingModel.getBillNotifications();
            }
            if (settingModel.getOverdueBillNotifications() != null) {
                showOverdueBillReminderNotif = settingModel.getOverdueBillNotifications();
            }
            if (settingModel.getBudgetNotifications() != null) {
                showBeyondBudgetNotif = settingModel.getBudgetNotifications();
            }
            if (settingModel.getSpentNotifications() != null) {
                showSpentNotif = settingModel.getSpentNotifications();
            }
            if (settingModel.getExpenseNotifications() != null) {
                showAddExpenseNotif = settingModel.getExpenseNotifications();
            }
            if (settingModel.getSpendingInsights() != null) {
                spendingInsights = settingModel.getSpendingInsights();
            }
            if (settingModel.getProjectionsPlanning() != null) {
                projectionsPlanning = settingModel.getProjectionsPlanning();
            }
            if (settingModel.getBankUnusualActivity() != null) {
                bankUnusualActivity = settingModel.getBankUnusualActivity();
            }
            if (settingModel.getBankTransactionSync() != null) {
                bankTransactionSync = settingModel.getBankTransactionSync();
            }
            if (settingModel.getAutoBillGeneration() != null) {
                autoBillGeneration = settingModel.getAutoBillGeneration();
            }
            if (settingModel.getGroupNotifications() != null) {
                groupNotifications = settingModel.getGroupNotifications();
            }
            if (settingModel.getAppActivityNotifications() != null) {
                appActivityNotifications = settingModel.getAppActivityNotifications();
            }
            if (settingModel.getReportStatement() != null) {
                reportStatements = settingModel.getReportStatement();
            }
            if (settingModel.getDailyTipsNotifications() != null) {
                dailyTipsNotifications = settingModel.getDailyTipsNotifications();
            }
            if (settingModel.getMonthlyMarketing() != null) {
                monthlyMarketingNotifications = settingModel.getMonthlyMarketing();
            }
            if (settingModel.getSignInEmailNotifications() != null) {
                signInEmailNotifications = settingModel.getSignInEmailNotifications();
            }
            // A server time of 0 or less keeps the local modify time. With a forced override, a
            // positive but older server time still replaces it.
            if (settingModel.getLastModifyTime() > 0L) {
                lastModifyTime = settingModel.getLastModifyTime();
            }

            // only supported languages are taken over
            if (settingModel.getLanguage() != null && settingModel.getLanguage().length() > 0) {
                // A language missing from LocaleHelper.supportedLanguages is dropped and the
                // current language code is kept.
                if (LocaleHelper.supportedLanguages.indexOf(settingModel.getLanguage()) >= 0) {
                    languageCode = settingModel.getLanguage();
                }
            }
            if (settingModel.getGoogleEmail() != null) {
                googleEmail = settingModel.getGoogleEmail();
            }
            if (settingModel.getOutlookEmail() != null) {
                outlookEmail = settingModel.getOutlookEmail();
            }
            // The expiry must be above 0 and the product ID non-empty, so the server cannot clear
            // a stored pro purchase by sending 0 or "". The purchase token below has no such check
            // and takes any non-null value.
            if (settingModel.getProExpiryTime() != null && settingModel.getProExpiryTime() > 0L) {
                proOrRetryExpiryEpoch = settingModel.getProExpiryTime();
            }
            if (settingModel.getProProductId() != null && settingModel.getProProductId().length() > 0) {
                proOrRetryProductSku = settingModel.getProProductId();
            }
            if (settingModel.getAccountGroupCash() != null) {
                cashAccountGroups = settingModel.getAccountGroupCash();
            }
            if (settingModel.getAccountGroupCredit() != null) {
                creditAccountGroups = settingModel.getAccountGroupCredit();
            }
            if (settingModel.getAccountGroupLoan() != null) {
                loanAccountGroups = settingModel.getAccountGroupLoan();
            }
            if (settingModel.getAccountGroupInvestment() != null) {
                investmentAccountGroups = settingModel.getAccountGroupInvestment();
            }
            if (settingModel.getAccountGroupAsset() != null) {
                assetAccountGroups = settingModel.getAccountGroupAsset();
            }
            if (settingModel.getAccountGroupOther() != null) {
                otherAccountGroups = settingModel.getAccountGroupOther();
            }
            // Length alone decides, not content. For example, local "ab" and server "abc" takes
            // the server value, while server "x" keeps "ab".
            if (settingModel.getFeaturePurchases() != null && settingModel.getFeaturePurchases().length() > 0) {
                //update features only if the server value is longer
                if (purchasedFeatures == null || purchasedFeatures.length() < settingModel.getFeaturePurchases().length()) {
                    purchasedFeatures = settingModel.getFeaturePurchases();
                }
            }
            // Price-change status and chat limit are replaced only by positive server values. For
            // example, a stored limit of 25 stays when the server sends 0.
            if (settingModel.getProPriceChangeStatus() != null && settingModel.getProPriceChangeStatus() > 0) {
                proPriceChangeStatus = settingModel.getProPriceChangeStatus();
            }
            if (settingModel.getAiChatbotChatsLimit() != null && settingModel.getAiChatbotChatsLimit() > 0) {
                aiChatBotChatsLimit = settingModel.getAiChatbotChatsLimit();
            }
            if (settingModel.getProPurchaseToken() != null) {
                proOrRetryProductToken = settingModel.getProPurchaseToken();
            }
            if (settingModel.getBetaUser() != null) {
                isBetaUser = settingModel.getBetaUser();
            }
            if (settingModel.getBankSyncProductId() != null && !settingModel.getBankSyncProductId().isEmpty()) {
                bankSyncProductSku = settingModel.getBankSyncProductId();
            }
            // The bank-sync expiry only moves forward. Local 1000 and server 900 keeps 1000, while
            // server 1200 stores 1200.
            if (settingModel.getBankSyncExpiryTime() != null && settingModel.getBankSyncExpiryTime() > bankSyncExpiryTime) {
                bankSyncExpiryTime = settingModel.getBankSyncExpiryTime();
            }
            // Only a server true is copied, so once "user_is_plan_required" is true locally this
            // merge cannot set it back to false.
            if (settingModel.getPlanMandatory() != null && settingModel.getPlanMandatory()) {
                isUserPlanRequired = settingModel.getPlanMandatory();
            }
            // The stage must be a non-empty string and the trial start time a value above 0;
            // otherwise the local values are kept.
            if (settingModel.getOnBoardingStage() != null && !settingModel.getOnBoardingStage().isEmpty()) {
                onBoardingStage = settingModel.getOnBoardingStage();
            }
            if (settingModel.getTrialPeriodStartTime() != null && settingModel.getTrialPeriodStartTime() > 0) {
                trialPeriodStartTime = settingModel.getTrialPeriodStartTime();
            }
            // Like the emails and account groups above, the calendar refresh tokens accept any
            // non-null server value, including an empty string.
            if (settingModel.getGoogleCalendarRefreshToken() != null) {
                googleRefreshToken = settingModel.getGoogleCalendarRefreshToken();
            }
            if (settingModel.getOutlookCalendarRefreshToken() != null) {
                outlookRefreshToken = settingModel.getOutlookCalendarRefreshToken();
            }
            if (settingModel.getBudgetMigrated() != null) {
                budgetMigrated = settingModel.getBudgetMigrated();
            }
            if (settingModel.getEnabledNetworthCard() != null) {
                enabledNetworthCard = settingModel.getEnabledNetworthCard();
            }
            if (settingModel.getDisableAds() != null) {
                showOffers = settingModel.getDisableAds();
            }

            // Writes every merged value through one editor and commits synchronously, so the keys
            // change together. The boxed Boolean, Integer and Long locals unbox here. Each holds a
            // value read from prefs or a non-null server value, so none is null at this point. A
            // String local that is still null makes putString remove that key.
            prefs.edit()
                    .putString("key_currency_code", currencyCode)
                    .putString("default_reminder_time", recurrentReminderTime)
                    .putString("timezoneCode", timezoneCode)
                    .putString("timezoneOffset", timezoneOffset)
                    .putBoolean("enable_bill_reminder", showBillReminderNotif)
                    .putBoolean("enable_overdue_bill_reminder", showOverdueBillReminderNotif)
                    .putBoolean("enable_beyond_budget_notification", showBeyondBudgetNotif)
                    .putBoolean("enable_spent_notification", showSpentNotif)
                    .putBoolean("enable_add_expense_notification", showAddExpenseNotif)
                    .putBoolean("enable_spending_insights", spendingInsights)
                    .putBoolean("enable_projections_planning", projectionsPlanning)
                    .putBoolean("enable_bank_unusual_activity", bankUnusualActivity)
                    .putBoolean("enable_bank_transaction_sync", bankTransactionSync)
                    .putBoolean("enable_auto_bill_generation", autoBillGeneration)
                    .putBoolean("enable_group_notifications", groupNotifications)
                    .putBoolean("enable_app_activity_notifications", appActivityNotifications)
                    .putBoolean("enable_report_statement", reportStatements)
                    .putBoolean("enable_daily_tips_notifications", dailyTipsNotifications)
                    .putBoolean("enable_monthly_marketing",monthlyMarketingNotifications)
                    .putBoolean("enable_signin_email_notification",signInEmailNotifications)
                    .putBoolean("beta_user", isBetaUser)
                    .putLong("lastSettingsModifyTime", lastModifyTime)
                    .putLong("pro_expiry_time", proOrRetryExpiryEpoch)
                    .putString("pro_purchase_sku", proOrRetryProductSku)
                    .putString("pro_purchase_token", proOrRetryProductToken)
                    .putString("key_language_code", languageCode)
                    .putString("googleLoginEmail", googleEmail)
                    .putString("outlookLoginEmail", outlookEmail)
                    .putString("KEY_ACCOUNT_GROUP_CASH", cashAccountGroups)
                    .putString("KEY_ACCOUNT_GROUP_CREDIT", creditAccountGroups)
                    .putString("KEY_ACCOUNT_GROUP_LOAN", loanAccountGroups)
                    .putString("KEY_ACCOUNT_GROUP_INVESTMENT", investmentAccountGroups)
                    .putString("KEY_ACCOUNT_GROUP_ASSET", assetAccountGroups)
                    .putString("KEY_ACCOUNT_GROUP_OTHERS", otherAccountGroups)
                    .putString("onetime_feature_purchases", purchasedFeatures)
                    .putInt("proPriceChangeStatusCode", proPriceChangeStatus)
                    .putInt("ai_chat_bot_chats_limit", aiChatBotChatsLimit)
                    .putLong("bank_sync_expiry_time", bankSyncExpiryTime)
                    .putString("bank_sync_sku", bankSyncProductSku)
                    .putBoolean("user_is_plan_required", isUserPlanRequired)
                    .putString("onBoardingStage", onBoardingStage)
                    .putLong("trial_period_plan_start_time", trialPeriodStartTime)
                    .putString("googleRefreshToken", googleRefreshToken)
                    .putString("outlookRefreshToken", outlookRefreshToken)
                    .putBoolean("budgetMigrated", budgetMigrated)
                    .putBoolean("enabledNetworthGraph", enabledNetworthCard)
                    .putBoolean("show_offers", showOffers)
                    .commit();

            // settingsSyncNeeded is set to false only when the server sent a non-blank timezone
            // offset or a timezone ID above 0; otherwise it is set to true. For example, a null
            // offset with ID 0 sets it to true. This is a separate commit after the batch.
            if ((settingModel.getTimezoneOffset() != null && settingModel.getTimezoneOffset().trim().length() > 0)
                    || (settingModel.getTimezoneId() != null && settingModel.getTimezoneId() > 0)) {
                prefs.edit().putBoolean("settingsSyncNeeded", false).commit();
            } else {
                prefs.edit().putBoolean("settingsSyncNeeded", true).commit();
            }

            LogUtil.info(log, "syncSettings()...settings updated from server. ");
        } catch (Throwable e) {
            LogUtil.error(log, "updateHomeCardsPositionArray()...unknown exception:", e);
        }

    }

    /**
     * Sets settingsSyncNeeded to true and stamps lastSettingsModifyTime with the current time in
     * milliseconds, in one commit. A later non-forced syncSettingsFromServer then ignores any
     * server copy whose modify time is older than this stamp.
     */
    public static void markSettingsSyncNeeded(Logger log) {
        LogUtil.info(log, "updateSettingsSyncNeededFlag()...start ");
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                prefs.edit()
                        .putBoolean("settingsSyncNeeded", true)
                        .putLong("lastSettingsModifyTime", System.currentTimeMillis())
                        .commit();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateSettingsSyncNeededFlag()...unknown exception ", e);
        }
    }

    /**
     * Sets sign_up_status to 3 and removes authToken, because putString with null deletes the key.
     * Both changes go through one commit.
     */
    public static void clearSignInStatus(Logger log) {
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                prefs.edit()
                        .putInt("sign_up_status", 3)
                        .putString("authToken", null)
                        .commit();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateSignoutStatus exception:", e);
        }
    }

    /**
     * Stores the purchase-sync flag under "purchase_sync_needed" with apply. Nothing is written
     * when prefs is null.
     */
    public static void setPurchaseSyncNeeded(boolean isUpdateNeeded, Logger log) {
        LogUtil.info(log, "updateSyncPurchasesNeeded()...start ");
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null && prefs.edit() != null) {
                prefs.edit().putBoolean("purchase_sync_needed", isUpdateNeeded).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateSyncPurchasesNeeded()...unknown exception ", e);
        }
    }

    /**
     * Writes only the plan type. saveTrialPeriodStart writes the same key together with the start
     * time.
     */
    public static void saveTrialPeriodPlanType(String type, Logger log) {
        LogUtil.info(log, "updateTrialPeriodPlanType()...start ");
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                prefs.edit().putString("trial_period_plan_type", type).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateTrialPeriodPlanType()...unknown exception ", e);
        }
    }

    /**
     * Writes the trial start time and plan type through one editor, so a single apply stores both.
     * syncSettingsFromServer also overwrites the start time key when the server sends a positive
     * trial start.
     */
    public static void saveTrialPeriodStart(long time, String planType, Logger log) {
        LogUtil.info(log, "updatePurchaseUploadStatue()...start ");
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null && prefs.edit() != null) {
                prefs.edit().putLong("trial_period_plan_start_time", time)
                        .putString("trial_period_plan_type", planType).apply();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updatePurchaseUploadStatue()...unknown exception ", e);
        }
    }

    /**
     * @param flag Whether user signed in with google or not
     * @param log  Logger
     */
    public static void setSignInWithGoogle(boolean flag, Logger log) {
        // Stores the Google sign-in flag with commit, a synchronous write. A null prefs object
        // makes this a no-op.
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                prefs.edit().putBoolean("user_sign_in_with_google", flag).commit();
            }
        } catch (Throwable e) {
            LogUtil.error(log, "updateUserSignInWithGoogle...exception:", e);
        }
    }
}
