/*
 * Runs a full or delta data sync against the server and reports an integer result code to a
 * listener. syncTransactions shows progress, picks one of the two suspend paths, and hands the
 * outcome back on the main thread. Each path works on the IO dispatcher inside a lock shared by
 * all instances. It stores the server's transaction result in resultCode, which then decides error
 * messages, balance recalculation, the code-specific follow-up in updateAppProcessesAfterSync2 and
 * the background upload started by syncProvidersAndUploadTransactions. Both paths post a
 * RefreshEvent at start and finish, and the process-wide allowSync flag is cleared once a sync
 * ends.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import app.api.BudgetSyncManager
import app.dao.ApplicationDaoImpl
import app.api.SyncManager
import org.greenrobot.eventbus.EventBus
import org.slf4j.LoggerFactory
import app.events.RefreshEvent
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.budgetmanager.BudgetHelper
import `in`.dortavik.timelybills.service.AppBackupManager
import java.util.Date
import org.json.JSONArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.labels.LabelRepository
import app.common.listener.TaskListener
import app.log.LogUtil
import app.notification.RecurringProcessor
import app.util.AccountUtils
import app.util.CategoryHelper
import app.util.DateUtils
import app.util.PendingLabelUpdates
import app.util.SubscriptionUtils
import app.util.TransactionHelper
import app.util.UserSession

/**
 * Keeps per-run state in fields, so one instance holds resultCode and the preference-derived flags
 * across calls. Later checks in a run read values written earlier in the same run, or values left
 * over from a previous run on this instance.
 */
class TransactionSyncHandler(context: Context?) : AbstractProgressAsyncHandler<ApiResult<Int>>() {

    companion object {
        /**
         * Shared by every instance, so full and delta syncs started from different handlers run
         * their main block one at a time.
         */
        private val syncLock = Any()
        /**
         * Starts true and is switched to false by the first sync run that reaches its finally
         * block. The start and end RefreshEvents carry the value read at that moment, so runs
         * after that post false.
         */
        @Volatile
        private var allowSync = true

        @JvmStatic
        fun isSyncAllowed(): Boolean = allowSync
    }

    /**
     * Receives the result code from syncTransactions: the path's code on success, or the
     * exception's error code on failure.
     */
    var asyncTaskListener: TaskListener? = null
    /**
     * TransactionProcessor.processTransactions2 can run in syncProvidersAndUploadTransactions only
     * when this is true.
     */
    var transactionsPending = false
    /**
     * Error messages are chosen after a sync only when this is exactly true; null and false both
     * skip them.
     */
    var syncSuccess: Boolean? = null
    // Set by SyncManager.runWithDialog along with the other fields above.
    var showSuccessMessage: Boolean = false
    var messageSuccess: String? = null

    /**
     * Written by the result-code checks in both sync paths and left unchanged when no listed code
     * matches, so it can still hold an earlier run's message.
     */
    private var errorMessage: String? = null
    /**
     * Both are loaded from preferences at the start of each sync and default to true when the key
     * is absent. If preferences are null, they keep their previous values.
     */
    private var reloadCategoriesNeeded = false
    private var purchaseSyncNeeded = false
    /**
     * Set when the background upload coroutine starts, and passed to the upload call as its
     * timestamp.
     */
    private var lastSyncTime: Long? = null

    /**
     * Per-instance guard: a second sync on the same handler while this is true returns code 2
     * without syncing. It is reset in the finally block.
     */
    @Volatile
    private var syncInProgress = false

    private val logger = LoggerFactory.getLogger(TransactionSyncHandler::class.java)
    /**
     * Stays -1 until a sync stores a server result. The full-data path checks it for 501 and 1001
     * before assigning it, so those checks see the previous run's code.
     */
    private var resultCode = -1
    /**
     * Loaded from preferences with -1 as the default. When it differs from todayDayOfYear, the
     * sync fetches currency conversions: for example, stored 44 with today 45 triggers the fetch,
     * while 45 with 45 skips it.
     */
    private var lastCurrencyConversionDay = -1
    private var todayDayOfYear = -1

    init {
        // getContext() can still yield null later, which is why the upload falls back to the
        // application context.
        setContext(context)
    }

    /**
     * includeTransactionUpdate is passed through to the sync steps, and syncAllData selects the
     * full path over the delta path.
     */
    fun syncTransactions(includeTransactionUpdate: Boolean, syncAllData: Boolean) {
        LogUtil.info(logger, "syncTransactions()...Start..MAIN")
        showProgress()
        // Launches on the main dispatcher so the listener and hideProgress run on the UI thread,
        // while the sync work switches to IO inside the suspend functions. The scope is created
        // here and is not tied to a lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            val result = if (syncAllData) {
                syncTransactionsAllData2(includeTransactionUpdate)
            } else {
                syncTransactionsDelta2(includeTransactionUpdate)
            }
            when (result) {
                is ApiResult.SuccessResult -> {
                    // A skipped call arrives here as code 2, reported the same way as a server
                    // result.
                    asyncTaskListener?.asyncTaskCompleted(result.value)
                    hideProgress()
                }
                is ApiResult.ErrorResult -> {
                    // Both paths build ErrorResult only from an ApiException: either the thrown
                    // one, or one with code 1003 wrapping any other exception.
                    asyncTaskListener?.asyncTaskCompleted(result.error!!.getErrorCode())
                    hideProgress()
                }
            }
        }
    }

    /**
     * Fire-and-forget: the launched coroutine is not awaited, so the sync path returns its result
     * while this work may still run. Each check reads resultCode at the moment it executes.
     * Exceptions are logged and never reach the listener.
     */
    private fun syncProvidersAndUploadTransactions(
        includeTransactionUpdate: Boolean,
        includeAccounts: Boolean
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                lastSyncTime = System.currentTimeMillis()

                // Local transactions are processed when some are pending and either the user has
                // no server account or the server reported 0, 501 or 510.
                if (transactionsPending &&
                    (!UserSession.isUserSignedUpOnServer() ||
                        UserSession.isUserSignedUpOnServer() &&
                        (resultCode == 0 ||
                            resultCode == 501 ||
                            resultCode == 510))) {
                    TransactionProcessor.processTransactions2()
                }

                UserSession.syncUserDevices()

                // Codes 1001 and 506 skip the upload. 506 is also the code on which
                // updateAppProcessesAfterSync2 clears the user's local data.
                if (resultCode != 1001 &&
                    resultCode != 506) {
                    val context = getContext() ?: TimelyBillsApplication.getAppContext()
                    TransactionUploadHandler.uploadTransactions3(includeTransactionUpdate, lastSyncTime!!, context)
                }

                // 1001 skips both the provider sync and the pending label counts; label counts
                // also require a server account.
                if (resultCode != 1001) {
                    ServiceSyncManager.syncServiceProviders3(includeAccounts)
                }

                if (resultCode != 1001 &&
                    UserSession.isUserSignedUpOnServer()) {
                    syncPendingLabelTransactionCounts2()
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "synProvidersAndUploadTransactions()...onError()", e)
            }
        }
    }

    /**
     * Pushes queued label count changes to the repository one entry at a time. Each entry is a
     * JSON object with label and transactionCount, and the count defaults to 0. Entries with an
     * empty label are skipped without counting as success or failure.
     */
    private suspend fun syncPendingLabelTransactionCounts2() {
        withContext(Dispatchers.IO) {
            try {
                LogUtil.info(logger, "syncPendingLabelTransactionCounts()...Start")
                
                val pendingUpdates = PendingLabelUpdates.getPendingLabelUpdates2()
                // A null list and an empty list both end the run with nothing written back.
                if (pendingUpdates == null) {
                    LogUtil.info(logger, "syncPendingLabelTransactionCounts()...No pending updates")
                    return@withContext
                }
                
                if (pendingUpdates.length() == 0) {
                    LogUtil.info(logger, "syncPendingLabelTransactionCounts()...No pending updates")
                    return@withContext
                }
                
                LogUtil.info(logger, "syncPendingLabelTransactionCounts()...Processing ${pendingUpdates.length()} pending updates")
                
                val labelRepository = LabelRepository.getInstance()
                var successCount = 0
                var failureCount = 0
                val failedUpdates = JSONArray()
                
                // One failing entry does not stop the loop; parse errors and repository failures
                // both add to failureCount.
                for (i in 0 until pendingUpdates.length()) {
                    try {
                        val update = pendingUpdates.getJSONObject(i)
                        val label = update.optString("label")
                        val countDelta = update.optInt("transactionCount", 0)
                        
                        if (label.isNullOrEmpty()) {
                            LogUtil.info(logger, "syncPendingLabelTransactionCounts()...Skipping update with empty label")
                            continue
                        }
                        
                        LogUtil.info(logger, "syncPendingLabelTransactionCounts()...Syncing: label=$label, delta=$countDelta")
                        
                        val success = labelRepository.updateLabelTransactionCount2(
                            label,
                            countDelta,
                            null,
                            null
                        )
                        
                        if (success) {
                            successCount++
                            LogUtil.info(logger, "syncPendingLabelTransactionCounts()...SUCCESS for label=$label")
                        } else {
                            failureCount++
                            failedUpdates.put(update)
                            LogUtil.error(logger, "syncPendingLabelTransactionCounts()...FAILED for label=$label", null)
                        }
                    } catch (e: Exception) {
                        failureCount++
                        LogUtil.error(logger, "syncPendingLabelTransactionCounts()...Error processing update at index $i", e)
                    }
                }
                
                // Worked numbers: with three entries where one succeeds and two return false, the
                // log shows success=1, failed=2, and those two entries are written back.
                LogUtil.info(logger, "syncPendingLabelTransactionCounts()...Completed: success=$successCount, failed=$failureCount")
                
                // Once at least one entry succeeded, the pending list is cleared and the entries
                // that failed are stored again for the next run. If none succeed, everything stays.
                if (successCount > 0) {
                    PendingLabelUpdates.clearPendingLabelUpdates2()
                    if (failedUpdates.length() > 0) {
                        // apply writes asynchronously; the stored value is the JSON text of
                        // failedUpdates.
                        TimelyBillsApplication.getAppPreferences().edit().putString("pending_label_transaction_updates", failedUpdates.toString()).apply()
                    }
                    LogUtil.info(logger, "syncPendingLabelTransactionCounts()...Cleared pending updates")
                }
                
            } catch (e: Exception) {
                LogUtil.error(logger, "syncPendingLabelTransactionCounts()...Error:", e)
            }
        }
    }

    /**
     * Full sync: settings, user, group, purchases, categories, accounts, budgets, goals, instance
     * and insight report all run before transactions. Follow-up steps then run with the
     * transaction result. Server codes come back inside SuccessResult; only thrown exceptions
     * become ErrorResult.
     */
    private suspend fun syncTransactionsAllData2(includeTransactionUpdate: Boolean): ApiResult<Int> {
        LogUtil.info(logger, "syncTransactionsAllData()...Start..IO")
        
        return withContext(Dispatchers.IO) {
            try {
                // Check if sync is in progress
                if (syncInProgress) {
                    LogUtil.info(logger, "Sync already in progress. Skipping.")
                    return@withContext ApiResult.SuccessResult(2)
                }
                syncInProgress = true

                // Broadcast sync start
                val allow = allowSync
                // Posted before waiting on syncLock, so listeners can receive a start event while
                // another instance still holds the lock.
                EventBus.getDefault().post(RefreshEvent(5, allow))

                // Everything inside, including the network calls, runs under the shared lock on an
                // IO thread, so syncs from other instances block here until this block returns.
                synchronized(syncLock) {
                    syncInProgress = true
                    LogUtil.info(logger, "syncTransactionsAll()...synchronized...Starts")

                    val prefs = TimelyBillsApplication.getAppPreferences()
                    prefs?.let {
                        reloadCategoriesNeeded = it.getBoolean("reloadCategoriesNeeded", true)
                        purchaseSyncNeeded = it.getBoolean("purchase_sync_needed", true)
                        lastCurrencyConversionDay = it.getInt("last_sync_currency_conversion_day", -1)
                        val currentTimeInMillis = System.currentTimeMillis()
                        val currentDate = Date(currentTimeInMillis)
                        todayDayOfYear = DateUtils.getDayOfYear(currentDate)
                    }

                    // Sync settings first
                    SyncManager.getInstance().syncSettings2(true)
                    SyncManager.getInstance().syncUserDetails2()
                    SyncManager.getInstance().syncGroupDetail2()
                    
                    // Purchases sync when the caller asks for updates or the stored purchase flag
                    // is set, which is true when the key is absent.
                    if (includeTransactionUpdate || purchaseSyncNeeded) {
                        SubscriptionUtils.syncPurchasesSilently()
                    }

                    // Sync categories if needed
                    if (reloadCategoriesNeeded || resultCode == 501) {
                        val categoryHandler = SyncCategoriesAsyncHandler(null)
                        categoryHandler.setProgressDialogEnabled(false)
                        categoryHandler.syncCategories4(includeTransactionUpdate, null)
                    }

                    // Sync accounts
                    SyncManager.getInstance().syncAccounts2(includeTransactionUpdate)
                    
                    if (UserSession.isInGroup()) {
                        SyncManager.getInstance().syncGroupAccounts2(includeTransactionUpdate)
                    }

                    BudgetSyncManager.getInstance().syncBudgets2()

                    // Goals are skipped when the previous run on this instance ended with 1001.
                    if (resultCode != 1001) {
                        SyncGoalAsyncHandler.syncGoals3(includeTransactionUpdate)
                    }

                    // Sync instance
                    SyncManager.getInstance().syncInstance(includeTransactionUpdate)

                    // Sync insight report
                    SyncManager.getInstance().startSyncInsightReport(includeTransactionUpdate)

                    // Sync transactions
                    resultCode = SyncManager.getInstance().syncTransactions2(includeTransactionUpdate)

                    // 1001 or 4001 asks for a new sign-in, 503 reports the server unavailable, and
                    // 1002 reports a blocked account. Other codes leave errorMessage as it was.
                    if (syncSuccess == true) {
                        when {
                            resultCode == 1001 || 
                            resultCode == 4001 -> {
                                errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.error_sync_sign_in_again)
                            }
                            resultCode == 503 -> {
                                errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.error_server_unavailable)
                            }
                            resultCode == 1002 -> {
                                errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.error_sync_account_blocked)
                            }
                        }
                    }

                    // Balances and carry-forward are recomputed after 501 or 510, when the
                    // application flags a balance update, or for users without a server account.
                    if (resultCode == 501 || 
                        resultCode == 510 ||
                        TimelyBillsApplication.isBalanceUpdateNeeded() ||
                        !UserSession.isUserSignedUpOnServer()) {
                        
                        AccountUtils.checkAndUpdateBalances(logger)
                        RecurringProcessor.processCarryForward()
                    }

                    if (todayDayOfYear != lastCurrencyConversionDay) {
                        SyncManager.getInstance().syncCurrencyConversions()
                    }

                    if (resultCode == 501) {
                        BudgetHelper.clearBudgetBadgeColor2()
                    }

                    // The code-specific state changes happen before the background upload is
                    // launched. For 642 and 643, sync flags and session data have already changed
                    // when that coroutine starts.
                    updateAppProcessesAfterSync2(this@withContext)
                    // true asks the provider sync to include accounts; the delta path passes
                    // false.
                    syncProvidersAndUploadTransactions(includeTransactionUpdate, true)

                    // Sync instance again
                    if (resultCode != 1001) {
                        // Requested a second time after the upload has been launched, though the
                        // upload has not necessarily finished.
                        SyncManager.getInstance().syncInstance(includeTransactionUpdate)
                    }

                    // Sync insight report again
                    if (resultCode != 1001) {
                        SyncManager.getInstance().startSyncInsightReport(includeTransactionUpdate)
                    }

                    ApiResult.SuccessResult(resultCode)
                }
            } catch (e: ApiException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Any other exception is mapped to code 1003 with its message, so the listener
                // always gets a numeric code.
                ApiResult.ErrorResult(ApiException(1003, e.message))
            } finally {
                syncInProgress = false
                val allowFinal = allowSync
                if (allowFinal) {
                    allowSync = false
                }
                // Event 3 closes a full sync here, while the delta path posts 4. Both carry the
                // allowSync value read before it was cleared.
                EventBus.getDefault().post(RefreshEvent(3, allowFinal))
            }
        }
    }

    /**
     * Delta sync: accounts and transactions come first. Settings and group details run only when
     * includeTransactionUpdate is true, and there is no insight report step.
     */
    suspend fun syncTransactionsDelta2(includeTransactionUpdate: Boolean): ApiResult<Int> {
        LogUtil.info(logger, "syncTransactionsDelta()...Start..IO")
        
        return withContext(Dispatchers.IO) {
            try {
                // Check if sync is in progress
                if (syncInProgress) {
                    LogUtil.info(logger, "Sync already in progress. Skipping.")
                    return@withContext ApiResult.SuccessResult(2)
                }
                syncInProgress = true

                // Broadcast sync start
                val allow = allowSync
                EventBus.getDefault().post(RefreshEvent(5, allow))

                synchronized(syncLock) {
                    syncInProgress = true
                    LogUtil.info(logger, "syncTransactionsDelta()...synchronized...Starts")

                    val prefs = TimelyBillsApplication.getAppPreferences()
                    prefs?.let {
                        reloadCategoriesNeeded = it.getBoolean("reloadCategoriesNeeded", true)
                        purchaseSyncNeeded = it.getBoolean("purchase_sync_needed", true)
                        lastCurrencyConversionDay = it.getInt("last_sync_currency_conversion_day", -1)
                        val currentTimeInMillis = System.currentTimeMillis()
                        val currentDate = Date(currentTimeInMillis)
                        todayDayOfYear = DateUtils.getDayOfYear(currentDate)
                    }

                    // Sync accounts
                    resultCode = SyncManager.getInstance().syncAccounts2(includeTransactionUpdate)

                    if (UserSession.isInGroup()) {
                        resultCode = SyncManager.getInstance().syncGroupAccounts2(includeTransactionUpdate)
                    }

                    // Sync transactions
                    resultCode = SyncManager.getInstance().syncTransactions2(includeTransactionUpdate)

                    // Sync settings if needed
                    if (includeTransactionUpdate) {
                        // Passes false, where the full path passes true to syncSettings2.
                        SyncManager.getInstance().syncSettings2(false)
                        SyncManager.getInstance().syncGroupDetail2()
                    }

                    if (includeTransactionUpdate || purchaseSyncNeeded) {
                        SubscriptionUtils.syncPurchasesSilently()
                    }

                    // Sync categories if needed
                    if (reloadCategoriesNeeded || 
                        resultCode == 501 ||
                        resultCode == 510 ||
                        resultCode == 518) {
                        
                        val categoryHandler = SyncCategoriesAsyncHandler(null)
                        categoryHandler.setProgressDialogEnabled(false)
                        categoryHandler.syncCategories4(includeTransactionUpdate, null)
                    }

                    CurrencySyncHandler.syncCurrenciesAsync(null)

                    CategorySyncHandler().syncCategoryIconsAsync(null)

                    BudgetSyncManager.getInstance().syncBudgets2()

                    if (resultCode != 1001) {
                        SyncGoalAsyncHandler.syncGoals3(includeTransactionUpdate)
                    }

                    // Sync instance
                    SyncManager.getInstance().syncInstance(includeTransactionUpdate)

                    if (syncSuccess == true) {
                        when {
                            resultCode == 1001 || 
                            resultCode == 4001 -> {
                                errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.error_sync_sign_in_again)
                            }
                            resultCode == 503 -> {
                                errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.error_server_unavailable)
                            }
                            resultCode == 1002 -> {
                                errorMessage = TimelyBillsApplication.getAppContext().getString(R.string.error_sync_account_blocked)
                            }
                        }
                    }

                    if (resultCode == 501 || 
                        resultCode == 510 || 
                        TimelyBillsApplication.isBalanceUpdateNeeded() ||
                        !UserSession.isUserSignedUpOnServer()) {
                        
                        AccountUtils.checkAndUpdateBalances(logger)
                        RecurringProcessor.processCarryForward()
                    }

                    if (todayDayOfYear != lastCurrencyConversionDay) {
                        SyncManager.getInstance().syncCurrencyConversions()
                    }

                    if (resultCode == 501) {
                        BudgetHelper.clearBudgetBadgeColor2()
                    }

                    // Runs on the IO thread while syncLock is still held, like the rest of this
                    // block.
                    updateAppProcessesAfterSync2(this@withContext)
                    syncProvidersAndUploadTransactions(includeTransactionUpdate, false)

                    // Sync instance again
                    if (resultCode != 1001) {
                        SyncManager.getInstance().syncInstance(includeTransactionUpdate)
                    }

                    ApiResult.SuccessResult(resultCode)
                }
            } catch (e: ApiException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(ApiException(1003, e.message))
            } finally {
                syncInProgress = false
                val allowFinal = allowSync
                if (allowFinal) {
                    allowSync = false
                }
                EventBus.getDefault().post(RefreshEvent(4, allowFinal))
            }
        }
    }

    /**
     * Applies follow-up changes for specific result codes. Other codes do nothing, and any
     * exception is logged rather than turning the sync into an error.
     */
    private fun updateAppProcessesAfterSync2(scope: CoroutineScope) {
        try {
            val prefs = TimelyBillsApplication.getAppPreferences()
            
            // For 501, 510 and 518, today's day of year is stored as lastTransactionSyncDay with
            // commit, which writes synchronously before returning.
            when (resultCode) {
                501,
                510,
                518 -> {
                    prefs?.let {
                        val currentTimeInMillis = System.currentTimeMillis()
                        val currentDate = Date(currentTimeInMillis)
                        val currentDay = DateUtils.getDayOfYear(currentDate)
                        val edit = it.edit()
                        edit.putInt("lastTransactionSyncDay", currentDay)
                        edit.commit()
                    }
                }
                
                506 -> {
                    prefs?.let {
                        // The server user id is read before resetUserIds so the local data for
                        // that id can be cleared. A backup request follows the reset.
                        val userIdServerSide = it.getString("userIdServerSide", null)
                        ApplicationDaoImpl().clearByUserId(userIdServerSide)
                        UserSession.updatePreferencesForDeleteAccount2()
                        UserSession.resetUserIds()
                        val backupManager = AppBackupManager()
                        backupManager.requestBackup()
                    }
                }
                
                // Group members only have their sync flags reset for download. Users outside a
                // group are also signed out, asked to sign in with the feature-not-available
                // message, and have categories marked for reload.
                642 -> {
                    if (UserSession.isInGroup()) {
                        TransactionHelper.resetSyncFlagsForDownloadOnly2(logger)
                    } else {
                        TransactionHelper.resetSyncFlagsForDownloadOnly2(logger)
                        UserSession.updatePreferencesForSignout2()
                        UserSession.setSignInNeededFlag(true, TimelyBillsApplication.getAppContext().getResources().getString(R.string.label_feature_not_available))
                        CategoryHelper.markCategoriesReloadNeeded(logger)
                    }
                }
                
                643 -> {
                    // Only group members are affected; for users outside a group, 643 changes
                    // nothing here.
                    if (UserSession.isInGroup()) {
                        // The owner id is read before the session changes, because that
                        // owner's data is cleared last.
                        val currentGroupId = UserSession.getGroupOwnerUserId()
                        TransactionHelper.resetSyncFlagsForDownloadOnly2(logger)
                        UserSession.updatePreferencesForSignout2()
                        UserSession.resetGroupRole()
                        UserSession.setSignInNeededFlag(true, TimelyBillsApplication.getAppContext().getResources().getString(R.string.msg_not_authorised))
                        CategoryHelper.markCategoriesReloadNeeded(logger)
                        ApplicationDaoImpl().clearByUserId(currentGroupId)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateAppProcessesAfterSync()...onError()", e)
        }
    }
}
