package app.util;

import android.content.SharedPreferences;

import java.util.Date;

import app.log.LogUtil;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Moves the start of the transaction download window kept in the preferences, so the next
 * transaction sync asks the server for everything changed since that time.
 */
public class TransactionCallService {

    private static final Logger LOG = LoggerFactory.getLogger(TransactionCallService.class);

    public void updateSyncWindow(String userId, long startTime) {
        LogUtil.info(LOG, "updateSyncWindow()...user: " + userId + ", start: " + startTime);
        SharedPreferences preferences = TimelyBillsApplication.getPreferences();
        if (preferences != null) {
            preferences.edit()
                    .putString("lastTransactionSyncServerTime", DateUtils.formatIsoUtc(new Date(startTime)))
                    .putBoolean("transactionSyncNeeded", true)
                    .commit();
        }
    }
}
