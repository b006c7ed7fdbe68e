/*
 * Reads the SMS messages that arrived since the last successful read, but only when READ_SMS is
 * granted. readNewSms picks the later of two times: the stored last-read time and a lookback
 * threshold built from DataPurger's lookback days. It asks sms.SmsReader for messages after that
 * time. On success it stores the time captured before the read as the new last-read time, then
 * passes the list on. readSmsWithPermission is the Activity entry point: it reads when permission
 * is held, and otherwise only starts the system permission request.
 */
package app.sms;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import exception.ApiException;
import app.log.LogUtil;
import app.util.DateUtils;

import in.dortavik.timelybills.accountmanager.online.TaskResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * SMS Reader - Handles reading new SMS messages
 */
public abstract class SmsReader {

    private static final Logger LOG = LoggerFactory.getLogger(SmsReader.class);
    /**
     * hasSmsPermission checks this array and requestSmsPermission requests it, so adding a
     * permission here affects both the check and the request.
     */
    private static final String[] SMS_PERMISSIONS = {Manifest.permission.READ_SMS};


    /**
     * Check if we have SMS permissions
     */
    public static boolean hasSmsPermission(Context context) {
        // Returns false at the first permission not granted; true only when every entry is
        // granted.
        for(String permission:SMS_PERMISSIONS){
            if(ContextCompat.checkSelfPermission(context, permission)!= PermissionChecker.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }


    public static void readNewSms(Context context, final TaskResult callback) {
        // Check permissions first
        if (!hasSmsPermission(context)) {
            LogUtil.info(LOG, "SMS permissions not granted. Cannot read SMS.");
            // Reports error code 1003 and leaves the stored timestamp untouched. The callback is
            // dereferenced on every path, so it must not be null; readSmsWithPermission supplies a
            // default when it is given null.
            callback.onError(new ApiException(1003, "SMS permissions not granted"));
            return;
        }

        // This is 0 when nothing has been stored yet, so on a first read the lookback threshold
        // wins in the max below.
        long lastReadTimestamp = DataPurger.getLastReadTimestamp();

        // Apply lookback limit:
        // If lastReadTimestamp is too old, limit to lookback period
        int lookbackDays = DataPurger.getLookbackDays();  // Default: 15 days
        long currentTimeMs = System.currentTimeMillis();
        // The threshold is derived through DateUtils from the current time shifted back by
        // lookbackDays days.
        long lookbackThreshold = DateUtils.midnightOf(DateUtils.endOfDayPlusDays(DateUtils.now(), -lookbackDays)).getTime();
        // Keeps the newer bound: a last read 40 days ago is raised to the 15-day threshold, while
        // a read 2 hours ago stays as it is.
        long effectiveTimestamp = Math.max(lastReadTimestamp, lookbackThreshold);

        // Debug timestamp information
        DateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The formatted dates are used only in the log lines below; the actual read uses
        // effectiveTimestamp as a raw millisecond value.
        String lastReadDate = dataformat.format(new Date(lastReadTimestamp));
        String currentDate = dataformat.format(new Date(currentTimeMs));

        LogUtil.info(LOG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        LogUtil.info(LOG, "\ud83d\udcf1 SMS TIMESTAMP DEBUG");
        LogUtil.info(LOG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        LogUtil.info(LOG, "Last read timestamp: " + lastReadTimestamp);
        LogUtil.info(LOG, "Last read date: " + lastReadDate);
        LogUtil.info(LOG, "Current timestamp: " + currentTimeMs);
        LogUtil.info(LOG, "Current date: " + currentDate);
        LogUtil.info(LOG, "Effective timestamp: " + effectiveTimestamp);
        LogUtil.info(LOG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");

        // This time is captured before the read starts, so messages that arrive while it runs come
        // after the stored time and may be read again next time rather than skipped.
        final long timestamp2Update = currentTimeMs;

        // Capture the callback for use in our wrapper
        final TaskResult originalCallback = callback;

        // The stored timestamp advances only inside onSuccess, so a failed read leaves it
        // unchanged and the next call covers the same window.
        sms.SmsReader.Companion.newInstance().readSmsAfterTimestamp2(context, effectiveTimestamp, new TaskResult<List>(){
            @Override
            public void onSuccess(List smsList) {
                // smsList is dereferenced at once, so a null list would fail here, before the
                // timestamp is saved.
                LogUtil.info(LOG, "New SMS count: " + smsList.size());
                // The timestamp is saved before the caller's onSuccess runs, so an exception
                // thrown by the caller does not undo the update.
                DataPurger.setLastReadTimestamp(timestamp2Update);
                LogUtil.info(LOG, "Updated last read timestamp to: " + timestamp2Update);

                // Call the original callback with results
                originalCallback.onSuccess(smsList);
            }

            @Override
            public void onError(ApiException ex) {
                LogUtil.error(LOG, "Error reading SMS: " + ex.getMessage(), ex);
                originalCallback.onError(ex);
            }
        });
    }


    /**
     * Request SMS permissions if needed
     */
    public static void requestSmsPermission(Activity activity) {
        // The Activity's onRequestPermissionsResult receives request code 101 for this request.
        ActivityCompat.requestPermissions(activity, SMS_PERMISSIONS, 101);
    }

    /**
     * Read new SMS if permissions are granted, otherwise request them
     */
    public static void readSmsWithPermission(Activity activity, TaskResult callback) {
        if (hasSmsPermission(activity)) {
            LogUtil.info(LOG, "Permissions granted. Starting async SMS reading...");
            final TaskResult callback1 = callback;

            // Pass callback directly OR provide default callback
            TaskResult wrapper = (callback1 != null) ? callback1 : new TaskResult<List>() {
                @Override
                public void onSuccess(List smsList) {
                    LogUtil.info(LOG, "SMS reading completed successfully");
                }

                @Override
                public void onError(ApiException ex) {
                    LogUtil.error(LOG, "SMS reading failed: " + ex.getMessage(), ex);
                }
            };
            readNewSms(activity, wrapper);
        } else {
            LogUtil.info(LOG, "Requesting SMS permissions...");
            // This path only starts the system request and returns; no read is made here.
            requestSmsPermission(activity);
        }
    }

}
