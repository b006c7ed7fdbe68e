/*
 * Uploads pending local changes in a fixed sequence through SyncManager and BudgetSyncManager,
 * holding a static lock, and then notifies a listener. Three preference values are read first.
 * They decide whether the settings, purchase-info and purchase-acknowledgement steps run. The
 * public keepLocal and lastId fields are passed to the transaction uploads, so they must be set
 * before the task runs. The result is false only when an ApiException is thrown, and the listener
 * is notified either way.
 */
package app.common.listener;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.BudgetSyncManager;
import app.api.SyncManager;
import app.bills.notify.BillNotificationHelper;
import app.log.LogUtil;
import app.util.UserSession;
import billing.PendingPurchaseAcknowledger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import exception.ApiException;

import in.dortavik.timelybills.application.TimelyBillsApplication;

public class ExportDataTask extends BaseAsyncTask {

    private final static Logger log = LoggerFactory.getLogger(ExportDataTask.class);


    private String message = null;
    public TaskListener listener = null;
    /**
     * Passed to both uploadTransactions2 and uploadDeletedTransactions2.
     */
    public Boolean keepLocal = false;
    /**
     * Passed only to uploadTransactions2.
     */
    public Long lastId = null;
    /**
     * Not assigned anywhere in this class after its initializer, so the listener receives -1.
     */
    private int callbackCode = -1;

    /**
     * Held while the pending local changes are uploaded.
     */
    public final static Object lock = new Object();

    public ExportDataTask(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return exportData(typedParams(params, Integer[].class));
    }


    protected Boolean exportData(Integer... params) {
        LogUtil.info(log, "doInBackGround()...Start");
        Boolean result = true;

        try {

            // Stays null, so uploadSettings2 is always called with a null user id here.
            String userId = null;
            boolean syncNeeded = false;
            int acknowledgeNeeded = 0;
            int purchaseInfoSyncNeeded = 0;

            SharedPreferences sharedPref = TimelyBillsApplication.getPreferences();
            if (sharedPref != null) {
                // A missing settingsSyncNeeded key counts as true, so settings are uploaded by
                // default; the two purchase flags default to 0, which skips their steps.
                syncNeeded = sharedPref.getBoolean("settingsSyncNeeded", true);
                purchaseInfoSyncNeeded = sharedPref.getInt("purchase_info_uploaded", 0);
                acknowledgeNeeded = sharedPref.getInt("purchase_acknowledge_status", 0);
            }

            // The lock is static, so exports from separate task instances run this sequence one at
            // a time, as does any other code that synchronizes on ExportDataTask.lock.
            synchronized (lock) {
                SyncManager.getInstance().uploadAccounts2();
                int status = SyncManager.getInstance().uploadTransactions2(keepLocal, lastId);
                SyncManager.getInstance().uploadDeletedTransactions2(keepLocal);
                BudgetSyncManager.getInstance().uploadBudgets2();
                SyncManager.getInstance().uploadCategories2();
                // Image upload depends on the transaction upload's return value, so it must stay
                // after uploadTransactions2; it runs only when that value is 501.
                if (status == 501)
                    SyncManager.getInstance().uploadTransactionImages2();
                SyncManager.getInstance().uploadAlerts2();
                SyncManager.getInstance().uploadGoals2();

                if (syncNeeded) {
                    SyncManager.getInstance().uploadSettings2(userId);
                }

                // The purchase info upload needs both a non-null auth token and the preference
                // flag equal to 1.
                if (UserSession.getAuthToken() != null && purchaseInfoSyncNeeded == 1) {
                    SyncManager.getInstance().uploadPurchaseInfoList(null, log);
                }

                BillNotificationHelper.checkAutoPaidOverdue(log);

                // for uploading if any pending entitlement that needs to acknowledge
                if (acknowledgeNeeded == 1) {
                    // Runs only when purchase_acknowledge_status is exactly 1, as the last step
                    // inside the lock.
                    PendingPurchaseAcknowledger.initAcknowledgePurchase2(context);
                }

            }
        } catch (ApiException e) {
            // An ApiException at any step skips every upload after it; other exception types are
            // not caught here.
            LogUtil.error(log, "Exception while exporting data.", e);
            result = false;
        }

        return result;
    }

    /**
     * Notifies the listener that the export has finished.
     */
    protected void handleResult(Boolean result) {
        LogUtil.info(log, "onPostExecute()...");

        // Called whatever the export result was; the Boolean is not passed on to the listener.
        if (listener != null) {
            listener.asyncTaskCompleted(callbackCode);
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Boolean) result);
    }

}
