package app.sms;

import android.content.SharedPreferences;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.data.smsparser.asynhandler.SmsStatusSync;

/**
 * Stores SMS feature settings, counters and timestamps in preferences.
 */
public abstract class DataPurger {

    private static final String DETECTED_COUNT_KEY = "sms_detected_count";
    private static final String ACCEPTED_COUNT_KEY = "sms_accepted_count";
    private static final String REJECTED_COUNT_KEY = "sms_rejected_count";
    private static final String LAST_READ_TIMESTAMP_KEY = "last_sms_read_timestamp";
    private static final String LOOKBACK_DAYS_KEY = "sms_lookback_days";
    private static final String DETECT_TIME_KEY = "sms_detect_time";
    private static final String SUPPORTED_CURRENCIES_KEY = "sms_feature_supported_currencies";

    private static final int DEFAULT_LOOKBACK_DAYS = 15;

    /**
     * Set auto-detect enabled/disabled
     * @param enabled true to enable auto-detect, false to disable
     */
    public static void setAutoDetectEnabled(boolean enabled) {
        // The same literal key is read by isAutoDetectEnabled and hasAutoDetectSetting; keep all
        // three in step.
        TimelyBillsApplication.s().edit()
                .putBoolean("enable_sms_auto_detect", enabled)
                .apply();
    }

    /**
     * Check if auto-detect is enabled
     * @return true if auto-detect is enabled, false otherwise
     */
    public static boolean isAutoDetectEnabled() {
        // An unset key reads as enabled; hasAutoDetectSetting tells that default apart from an
        // explicit choice.
        return TimelyBillsApplication.s().getBoolean("enable_sms_auto_detect", true);
    }

    /**
     * Check whether auto-detect setting has been explicitly set by the user.
     */
    public static boolean hasAutoDetectSetting() {
        return TimelyBillsApplication.s().contains("enable_sms_auto_detect");
    }

    /**
     * Check if SMS feature is available for user
     * @return true if SMS feature is available, false otherwise
     */
    public static boolean isSmsFeatureAvailable() {
        // An unset key reads as available.
        return TimelyBillsApplication.s().getBoolean("sms_feature_available", true);
    }

    /**
     * Add accepted count
     * @param count number of transactions accepted
     */
    public static void addAcceptedCount(int count) {
        // Zero and negative counts are ignored, so this total never decreases here.
        if (count <= 0) return;

        SharedPreferences sp = TimelyBillsApplication.s();
        int current = sp.getInt(ACCEPTED_COUNT_KEY, 0);
        sp.edit().putInt(ACCEPTED_COUNT_KEY, current + count).apply();
    }

    /**
     * Get accepted count
     * @return number of transactions accepted
     */
    public static int getAcceptedCount() {
        return TimelyBillsApplication.s().getInt(ACCEPTED_COUNT_KEY, 0);
    }

    /**
     * Increment detected count
     */
    public static void incrementDetectedCount() {
        SharedPreferences sp = TimelyBillsApplication.s();
        int count = sp.getInt(DETECTED_COUNT_KEY, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(DETECTED_COUNT_KEY, count + 1);

        // Set detect time if not set
        if (sp.getLong(DETECT_TIME_KEY, 0L) <= 0L) {
            editor.putLong(DETECT_TIME_KEY, System.currentTimeMillis());
        }

        // A single apply writes the new count and the first-detect time together.
        editor.apply();
    }

    /**
     * Get detected SMS count
     */
    public static int getDetectedCount() {
        return TimelyBillsApplication.s().getInt(DETECTED_COUNT_KEY, 0);
    }

    /**
     * Add rejected count
     */
    public static void addRejectedCount(int count) {
        if (count <= 0) return;

        SharedPreferences sp = TimelyBillsApplication.s();
        int current = sp.getInt(REJECTED_COUNT_KEY, 0);
        sp.edit().putInt(REJECTED_COUNT_KEY, current + count).apply();
    }

    /**
     * Get rejected count
     */
    public static int getRejectedCount() {
        return TimelyBillsApplication.s().getInt(REJECTED_COUNT_KEY, 0);
    }

    /**
     * Reset all SMS processing counters
     */
    public static void resetCounters() {
        // With the keys removed, the getters fall back to 0, and the next detection stamps a new
        // detect time.
        TimelyBillsApplication.s().edit()
                .remove(DETECTED_COUNT_KEY)
                .remove(ACCEPTED_COUNT_KEY)
                .remove(REJECTED_COUNT_KEY)
                .remove(DETECT_TIME_KEY)
                .apply();
    }

    /**
     * Check if currency is supported
     */
    public static boolean isCurrencySupported(String currency) {
        String supportedCurrencies = getSupportedCurrencies();

        // If no supported currencies set, allow all
        if (supportedCurrencies.isEmpty()) {
            // Reached before contains, so a null currency returns true here.
            return true;
        }

        // If ALLL is set, allow all currencies
        if ("ALLL".equals(supportedCurrencies)) {
            return true;
        }

        // Check if the currency is in the supported list
        return supportedCurrencies.contains(currency);
    }

    /**
     * Get supported currencies for current user
     */
    public static String getSupportedCurrencies() {
        return TimelyBillsApplication.s().getString(SUPPORTED_CURRENCIES_KEY, "");
    }

    /**
     * Report the SMS enable state together with the current time
     */
    public static void setSmsHandlerState(boolean enabled) {
        // The time is taken here, not by the caller, and sent with the state.
        long timestamp = System.currentTimeMillis();
        SmsStatusSync.newInstance().updateSmsEnableStatus(enabled, timestamp);
    }

    /**
     * Set the last processed SMS timestamp
     */
    public static void setLastReadTimestamp(long timestamp) {
        SharedPreferences sp = TimelyBillsApplication.s();
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(LAST_READ_TIMESTAMP_KEY, timestamp);
        editor.apply();
    }

    /**
     * Get the last processed SMS timestamp
     */
    public static long getLastReadTimestamp() {
        // 0 when nothing has been read yet; SmsReader then falls back to its lookback threshold.
        return TimelyBillsApplication.s().getLong(LAST_READ_TIMESTAMP_KEY, 0);
    }

    /**
     * Get lookback days setting
     */
    public static int getLookbackDays() {
        // 15 days when the user has never set a value.
        return TimelyBillsApplication.s().getInt(LOOKBACK_DAYS_KEY, DEFAULT_LOOKBACK_DAYS);
    }

    /**
     * Set lookback days setting
     */
    public static void setLookbackDays(int days) {
        // commit writes synchronously on the calling thread, unlike the apply calls elsewhere in
        // this class.
        TimelyBillsApplication.s().edit().putInt(LOOKBACK_DAYS_KEY, days).commit();
    }

    /**
     * Get SMS detect time (first detection)
     */
    public static long getDetectTime() {
        return TimelyBillsApplication.s().getLong(DETECT_TIME_KEY, 0L);
    }

    /**
     * Check if SMS processing is currently in progress
     */
    public static boolean isProcessingInProgress() {
        // Kept in preferences, so the flag outlives the process and stays set until
        // setProcessingInProgress(false) is called.
        return TimelyBillsApplication.s().getBoolean("sms_processing_in_progress", false);
    }

    /**
     * Set processing in progress state
     */
    public static void setProcessingInProgress(boolean inProgress) {
        TimelyBillsApplication.s().edit()
                .putBoolean("sms_processing_in_progress", inProgress)
                .apply();
    }

    /**
     * Set remind last timestamp
     */
    public static void setRemindLastTimestamp(long timestamp) {
        TimelyBillsApplication.s().edit()
                .putLong("sms_remind_last_timestamp", timestamp)
                .apply();
    }

    /**
     * Get remind last timestamp
     */
    public static long getRemindLastTimestamp() {
        // 0 when no reminder time has been stored.
        return TimelyBillsApplication.s().getLong("sms_remind_last_timestamp", 0L);
    }

    /**
     * Set whether the SMS permission dialog may be offered
     */
    public static void setSmsPermissionDialogEnabled(boolean enabled) {
        TimelyBillsApplication.s().edit()
                .putBoolean("sms_permission_dialog_enabled", enabled)
                .apply();
    }

    /**
     * Check if the SMS permission dialog may be offered
     */
    public static boolean isSmsPermissionDialogEnabled() {
        return TimelyBillsApplication.s().getBoolean("sms_permission_dialog_enabled", true);
    }

    /**
     * Set whether to show scan past SMS dialog
     */
    public static void setShowScanPastSmsDialog(boolean show) {
        TimelyBillsApplication.s().edit()
                .putBoolean("show_scan_past_sms_dialog", show)
                .apply();
    }

    /**
     * Check if scan past SMS dialog should be shown
     */
    public static boolean isShowScanPastSmsDialog() {
        // An unset key means the dialog is shown.
        return TimelyBillsApplication.s().getBoolean("show_scan_past_sms_dialog", true);
    }
}
