/*
 * Uploads local data to the server in one ordered pass and lets at most one pass run at a time. A
 * volatile flag, claimed under the object's monitor, makes a second caller return at once instead
 * of waiting. The caller that claims the flag reads three preference values, runs the uploads one
 * after another while holding syncLock, and clears the flag in finally.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import app.api.BudgetSyncManager
import app.api.SyncManager
import app.bills.notify.BillNotificationHelper
import app.log.LogUtil
import app.util.UserSession
import billing.PendingPurchaseAcknowledger
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TransactionUploadHandler {

    private val logger: Logger = LoggerFactory.getLogger(TransactionUploadHandler::class.java)
    /**
     * Set only by the caller that wins the check in uploadTransactions3, and cleared only by that
     * same caller.
     */
    @Volatile private var syncInProgress = false
    private val syncLock = Any()

    suspend fun uploadTransactions3(
        fullSync: Boolean,
        lastSyncTime: Long,
        context: Context
    ):  ApiResult<Boolean> {

        LogUtil.info(logger, "uploadTransactions()...Start..IO")

        return withContext(Dispatchers.IO) {
            // Records whether this call set the flag, so that a skipped call's finally does not
            // clear a flag another call still holds.
            var ownsSync = false
            try {
                synchronized(this@TransactionUploadHandler) {
                    if (!syncInProgress) {
                        syncInProgress = true
                        ownsSync = true
                    }
                }
                if (!ownsSync) {
                    LogUtil.info(TransactionUploadHandler.logger, "Sync already in progress. Skipping.")
                    // A skip is reported as success with false, not as an error, so callers tell
                    // it apart from a completed pass by the value.
                    return@withContext ApiResult.SuccessResult(false)
                }

                val application = TimelyBillsApplication.getPreferences()
                // These defaults apply only when the preferences are null. In that case settings
                // are not uploaded, whereas with preferences present a missing key reads as true
                // and they are uploaded.
                var settingsSyncNeeded = false
                var purchaseInfoUploadPending = 0
                var pendingPurchaseAcknowledge = 0

                if (application != null) {
                    settingsSyncNeeded = application.getBoolean("settingsSyncNeeded", true)
                    purchaseInfoUploadPending = application.getInt("purchase_info_uploaded", 0)
                    pendingPurchaseAcknowledge = application.getInt("purchase_acknowledge_status", 0)
                }

                // ✅ CRITICAL SECTION SYNCHRONIZED
                synchronized(syncLock) {

                    SyncManager.getInstance().uploadAccounts2()

                    val lastTransactionCode =
                        SyncManager.getInstance().uploadTransactions2(fullSync, lastSyncTime)

                    SyncManager.getInstance().uploadDeletedTransactions2(fullSync)

                    BudgetSyncManager.getInstance().uploadBudgets2()

                    SyncManager.getInstance().uploadCategories2()

                    // Images are uploaded only when the transaction upload returned 501.
                    if (lastTransactionCode == 501) {
                        SyncManager.getInstance().uploadTransactionImages2()
                    }

                    SyncManager.getInstance().uploadAlerts2()

                    // Goals Sync
                    SyncManager.getInstance().uploadGoals2()

                    if (settingsSyncNeeded) {
                        SyncManager.getInstance().uploadSettings2(null)
                    }

                    // Purchase info is uploaded only when an auth token is present and the pending
                    // value read earlier equals 1.
                    if (UserSession.getAuthToken() != null &&
                        purchaseInfoUploadPending == 1
                    ) {
                        SyncManager.getInstance().uploadPurchaseInfoList(null, null)
                    }

                    // Auto-paid overdue check
                    BillNotificationHelper.checkAutoPaidOverdue(logger)

                    if (pendingPurchaseAcknowledge == 1) {
                        PendingPurchaseAcknowledger.initAcknowledgePurchase2(context)
                    }
                }

                // Reached only when every step above returned without throwing. A throw midway
                // skips all later uploads and becomes an ErrorResult.
                ApiResult.SuccessResult(true)

            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Any other exception is wrapped with code 1003 and its message, which may be
                // null.
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            } finally {
                // Runs on every exit of the run that set the flag, including thrown uploads, so a
                // failure never leaves the flag set.
                if (ownsSync) {
                    syncInProgress = false
                }
            }
        }
    }
}
