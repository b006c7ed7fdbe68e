/*
 * Runs a full sync pass. Under a static lock, doInBackground syncs transactions and budgets, then
 * uses the transaction sync status to decide on account syncs, balance checks, currency refresh
 * and, for specific codes, account-deletion cleanup or sync-flag resets; preference flags read
 * during the pass are kept in fields. onPostExecute then shows any error toast and maps the status
 * to a listener code. Depending on the status and those flags, it starts follow-up tasks for
 * recurring transactions, preference reload, export and the weekly and provider syncs, plus a
 * daily device check. Set forceSync, resetRequested, includeRecurring and listener before
 * executing.
 */
package app.common.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import app.api.BudgetSyncManager;
import app.api.SyncManager;
import app.log.LogUtil;
import app.notification.RecurringProcessor;
import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.DateUtils;
import app.util.SubscriptionUtils;
import app.util.TransactionHelper;
import app.util.UserSession;

import exception.ApiException;

import in.dortavik.timelybills.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.DeviceAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.UserDevicesResponse;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.service.AppBackupManager;

import java.util.Date;

public class RefreshBillsTask extends BaseAsyncTask<String, Void, Boolean> {

    private static final Logger LOG = LoggerFactory.getLogger(RefreshBillsTask.class);

    public TaskListener listener = null;
    /**
     * Static, so two refreshes never run their sync pass at the same time within the process.
     */
    public static final Object syncLock = new Object();
    /**
     * Error messages for sign-in, blocked-account or unavailable-server statuses are prepared only
     * when this is true.
     */
    public Boolean forceSync = null;

    public Boolean resetRequested = false;

    /**
     * Starts at 503, so a failure before the transaction sync assigns it leaves the task treated
     * as server unavailable.
     */
    private int syncStatus = 503;
    private String errorMessage = null;

    private boolean categoryReloadNeeded = false;
    private boolean purchaseSyncNeeded = false;

    public Boolean includeRecurring = false;

    /**
     * Both start at -1, so if preferences are unavailable they stay equal and the currency
     * conversion sync is skipped.
     */
    private int lastSyncDay = -1;
    private int currentDay = -1;
    private Long startTime = null;

    public RefreshBillsTask(Context context) {

        super(context);

        mContext = context;
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        Boolean success = true;
        LogUtil.info(LOG,"doInBackGround()...Start");
        try {

            synchronized (syncLock ) {

                // Recorded at the start of the pass and later handed to the export task as its
                // lastId.
                startTime = System.currentTimeMillis();

                // Every later branch in the pass, and in onPostExecute, is keyed on this status.
                syncStatus = SyncManager.getInstance().syncTransactions2(resetRequested);

                BudgetSyncManager.getInstance().syncBudgets2();

                if (forceSync != null && forceSync) {

                    if (syncStatus == 1001
                            || syncStatus == 4001) {
                        // Statuses 1001 and 4001 share the sign-in-again message.
                        errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.error_sync_sign_in_again);
                    } else if (syncStatus == 1002) {
                        errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.error_sync_account_blocked);
                    } else if (syncStatus == 503) {
                        errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.error_server_unavailable);
                    }
                }
                // Statuses 501 and 510 also sync accounts, plus group accounts when the user is in
                // a group.
                if (syncStatus == 501
                        || syncStatus == 510) {

                    SyncManager.getInstance().syncAccounts2(resetRequested);
                    if (UserSession.isInGroup()) {  //check if group account is enabled
                        SyncManager.getInstance().syncGroupAccounts2(resetRequested);
                    }
                }

                SharedPreferences prefs = TimelyBillsApplication.getPreferences();
                if (prefs != null) {
                    // Defaults of true mean a missing preference triggers a preference reload and
                    // a silent purchase sync in onPostExecute.
                    categoryReloadNeeded = prefs.getBoolean("reloadCategoriesNeeded", true);
                    purchaseSyncNeeded = prefs.getBoolean("purchase_sync_needed", true);
                    // Comparing day-of-year numbers limits the currency conversion refresh to one
                    // run per day; for example, a last sync on day 40 with today as day 41 runs
                    // it.
                    lastSyncDay = prefs.getInt("last_sync_currency_conversion_day", -1);
                    currentDay = DateUtils.dayOfYear(new Date(System.currentTimeMillis()));
                }
                // Balances are rechecked and carry-forward is processed after a 501 or 510 sync,
                // when the app flags a refresh, or when the user has no server account.
                if (syncStatus == 501
                        || syncStatus == 510
                        || TimelyBillsApplication.isRefreshNeeded()
                        || !UserSession.isUserSignedUpOnServer()) {

                    //verify account balances:
                    AccountUtils.checkAndUpdateBalances(LOG);

                    RecurringProcessor.processCarryForward();
                }

                if (lastSyncDay != currentDay) {
                    SyncManager.getInstance().syncCurrencyConversions();
                }

                if (syncStatus == 501) {
                    BudgetHelper.clearBudgetBadgeColor2();
                }

                // Statuses 501, 510 and 518 record today's day-of-year as the last transaction
                // sync day, and commit writes it synchronously.
                if (syncStatus == 501
                        || syncStatus == 510
                        || syncStatus == 518) {

                    if (prefs != null) {
                        Integer lastUpdate = DateUtils.dayOfYear(new Date(System.currentTimeMillis()));
                        prefs.edit().putInt("lastTransactionSyncDay", lastUpdate).commit();
                    }
                } else if (syncStatus == 506) {

                    // For status 506, the server-side user id is read before resetUserIds clears
                    // the ids; that user's local data is then cleared, preferences are updated for
                    // account deletion and backup data is removed.
                    if(prefs != null) {
                        String userId = prefs.getString("userIdServerSide", null);
                        createHandler().clearByUserId(userId);
                        UserSession.updatePreferencesForDeleteAccount2();
                        UserSession.resetUserIds();

                        new AppBackupManager().clearBackupData();
                    }

                } else if (syncStatus == 642) {

                    // For status 642, sync flags are reset for download-only in both branches; a
                    // user outside a group is also signed out, asked to sign in again with a reset
                    // message, and has categories marked for reload.
                    if (UserSession.isInGroup()) {

                        TransactionHelper.resetSyncFlagsForDownloadOnly2(LOG);

                    } else {

                        TransactionHelper.resetSyncFlagsForDownloadOnly2(LOG);
                        UserSession.updatePreferencesForSignout2();
                        String message = TimelyBillsApplication.getAppContext().getResources().getString(R.string.message_data_reset);
                        UserSession.setSignInNeededFlag(true, message);

                        CategoryHelper.markCategoriesReloadNeeded(LOG);
                    }

                } else if (syncStatus == 643) {
                    // Status 643 affects only group members: the owner id is captured before
                    // sign-out and the group role reset, and that owner's local data is cleared
                    // last.
                    if (UserSession.isInGroup()) {
                        String ownerUserId = UserSession.getGroupOwnerUserId();

                        TransactionHelper.resetSyncFlagsForDownloadOnly2(LOG);
                        UserSession.updatePreferencesForSignout2();
                        UserSession.resetGroupRole();
                        String message = TimelyBillsApplication.getAppContext().getResources().getString(R.string.message_removed_from_group);
                        UserSession.setSignInNeededFlag(true, message);
                        CategoryHelper.markCategoriesReloadNeeded(LOG);

                        createHandler().clearByUserId(ownerUserId);
                    }
                }
            }
        } catch (Throwable t) {
            // Catching Throwable means any failure still lets onPostExecute run with whatever
            // status was reached.
            LogUtil.error(LOG,"doInBackGround()...unknown exception",t);
        }

        // The returned value is true on every path, so onPostExecute relies on syncStatus rather
        // than this result.
        return success;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        LogUtil.info(LOG,"onPostExecute()...Start");

        // errorMessage is set only when forceSync was true and the status matched one of the
        // handled codes.
        if (errorMessage != null) {
            Toast.makeText(mContext,errorMessage,Toast.LENGTH_LONG).show();
        }

        if (listener != null) {
            // Statuses 0, 501, 510 and 621 are reported to the listener as 501, and any other
            // status passes through unchanged; for example, 503 stays 503.
            if (syncStatus == 0
                    || syncStatus == 501
                    || syncStatus == 510) {
                listener.asyncTaskCompleted(501);
            } else if (listener != null && syncStatus == 621) {
                listener.asyncTaskCompleted(501);
            } else {
                listener.asyncTaskCompleted(syncStatus);
            }
        }

        // Recurring processing starts when includeRecurring is true and either the user is not
        // signed up on the server or the sync ended with 0, 501 or 510; && binds tighter than ||
        // here.
        if (includeRecurring != null && includeRecurring == true
            && (!UserSession.isUserSignedUpOnServer() || UserSession.isUserSignedUpOnServer()
                && (syncStatus == 0
                        || syncStatus == 501
                        || syncStatus == 510))) {
            // Started on the shared thread pool executor rather than through execute.
            new RecurringTransactionTask(mContext).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
        }

        // A pending category reload is enough on its own to reload preferences, and reloadNeeded
        // follows resetRequested.
        if (syncStatus == 501
                || syncStatus == 510
                || syncStatus == 518
                || categoryReloadNeeded) {

            PreferenceReloadTask reloadTask = new PreferenceReloadTask(mContext);
            reloadTask.setShowProgress(false);
            reloadTask.reloadNeeded = resetRequested;
            reloadTask.execute(new String[0]);
        }

        // A reset, or the purchase flag read during the pass, triggers a silent purchase sync.
        if ((resetRequested != null && resetRequested) || purchaseSyncNeeded) {
            SubscriptionUtils.syncPurchasesSilently();
        }
        // check device status once a day
        try {
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs != null) {
                // The saved day changes only in onSuccess, so a failed device fetch is retried on
                // the next refresh of the same day.
                int today = DateUtils.dayOfYear(DateUtils.now());
                int lastSyncToday = prefs.getInt("user_devices_sync_last_day", -1);
                if (today != lastSyncToday) {
                    DeviceAsyncHandler.Companion.getInstance().getUserDevices3(new TaskResult<UserDevicesResponse>() {
                        @Override
                        public void onSuccess(UserDevicesResponse response) {

                            LogUtil.info(LOG,"getUserDevices()...onSuccess()...Start");

                            //save last sync time here
                            prefs.edit().putInt("user_devices_sync_last_day", today)
                                    .putLong("user_devices_list_last_sync_time", System.currentTimeMillis()).apply();
                        }

                        @Override
                        public void onError(ApiException t) {

                            LogUtil.error(LOG,"getUserDevices()...onError()", t);
                        }
                    });
                    // Update appSettings for user
                    DeviceAsyncHandler.Companion.getInstance().updateAppSettings2(null);

                    SubscriptionUtils.syncPurchasesSilently();
                }
            }
        } catch (Throwable t) {

        }

        // Export is skipped for statuses 1001 and 506 and otherwise keeps local data when a reset
        // was requested.
        if (syncStatus != 1001 && syncStatus != 506) {
            ExportDataTask exportTask = new ExportDataTask(mContext);
            exportTask.setShowProgress(false);
            exportTask.keepLocal = resetRequested;
            exportTask.lastId = startTime;
            exportTask.execute(new Integer[0]);
        }

        // Status 1001 suppresses the weekly, provider and instance syncs below.
        if (syncStatus != 1001) {
            WeeklySyncTask weeklyTask = new WeeklySyncTask(mContext);
            weeklyTask.setShowProgress(false);
            weeklyTask.execute(new String[] {new String()});
        }
        if (syncStatus != 1001) {
            ProviderSyncTask providerTask = new ProviderSyncTask(mContext);
            providerTask.forceSync = resetRequested;
            providerTask.setShowProgress(false);
            providerTask.execute(new String[] {new String()});
        }

        if (syncStatus != 1001) {
            SyncManager.getInstance().syncInstance(resetRequested);
        }
        super.onPostExecute(result);
    }
}
