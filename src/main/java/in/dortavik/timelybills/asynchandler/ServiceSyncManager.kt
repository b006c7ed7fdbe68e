/*
 * Runs a set of weekly background sync steps on the IO dispatcher and returns an ApiResult holding
 * the provider sync status or the caught error. A volatile flag set under the object's own monitor
 * lets only one call proceed at a time; later callers return at once. The steps then run in order
 * under a separate lock, each gated by comparing a week number stored in shared preferences with
 * the current week of the year.
 */
package `in`.dortavik.timelybills.asynchandler

import app.alerts.AccountDataManager
import app.api.SyncManager
import app.log.LogUtil
import app.util.DateUtils
import app.util.UserSession
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

object ServiceSyncManager {
    private val logger: Logger = LoggerFactory.getLogger(ServiceSyncManager::class.java)

    /**
     * Guards the sync steps. It is a different monitor from the object itself, which guards only
     * the test-and-set of syncInProgress.
     */
    private val lock = Any()
    /**
     * Volatile because the finally block clears it without holding either lock.
     */
    @Volatile
    private var syncInProgress = false

    // --- Core Suspend Logic (Helper for Coroutine calls) ---
    suspend fun syncServiceProviders3(forceUpdate: Boolean): ApiResult<Any?> {
        LogUtil.info(logger, "syncServiceProviders()...Start..IO")

        // Stays -1 when the provider sync step is skipped, and that -1 is the value returned.
        var syncOperationStatus = -1
        var lastSyncWeek = -1
        var lastPartnerSyncWeek = -1
        var lastDumpAccountsWeek = -1
        var lastMerchantSyncWeek = -1

        return withContext(Dispatchers.IO) {
            var acquired = false
            try {
                // Atomic test-and-set: of two concurrent callers, only the first sees false and
                // claims the flag.
                acquired = synchronized(this@ServiceSyncManager) {
                    if (syncInProgress) false else { syncInProgress = true; true }
                }
                if (!acquired) {
                    LogUtil.info(logger, "Sync already in progress. Skipping.")

                    // Returns 2 as a success value so a skipped call is not reported as an error.
                    return@withContext ApiResult.SuccessResult(2)
                }

                synchronized(lock) {

                        val now = Date(System.currentTimeMillis())
                        // Example: a stored lastProviderSyncWeek of 14 and a current week of 15
                        // make the provider step run, and a later call in week 15 with the same
                        // stored value runs it again.
                        val weekOfYear = DateUtils.getWeekOfYear(now).toInt()

                        val sharedPref = TimelyBillsApplication.getSharedPreferences()
                        if (sharedPref != null) {
                            // A missing key reads as 0. With no preferences at all, the week
                            // values stay -1.
                            lastSyncWeek = sharedPref.getInt("lastProviderSyncWeek", 0)
                            lastPartnerSyncWeek = sharedPref.getInt("lastPartnerInfoSyncWeek", 0)
                            lastDumpAccountsWeek = sharedPref.getInt("dumpAccountsWeek", 0)
                            lastMerchantSyncWeek = sharedPref.getInt("merchantTypeSyncWeek", 0)
                        }


                        // 1. Sync Service Providers
                        if (forceUpdate || lastSyncWeek != weekOfYear) {
                            // Calls the core synchronous service method
                            syncOperationStatus = SyncManager.getInstance().syncServiceProviders2(forceUpdate)
                        }


                        // 2. Sync Partner Info
                        if (lastPartnerSyncWeek != weekOfYear && UserSession.isUserSignedUpOnServer()) {
                            // This step and the account dump run only for a user signed up on the
                            // server. forceUpdate does not affect them.
                            SyncManager.getInstance().syncCategoryPartnerInfo2()
                        }

                        // 3. Dump Accounts
                        if (lastDumpAccountsWeek != weekOfYear && UserSession.isUserSignedUpOnServer()) {
                            val accountList = AccountDataManager.getInstance().allAccounts
                            AccountAsyncHandler().dumpAccounts(accountList, null)
                        }

                        // 4. Sync Merchant Type
                        if (lastMerchantSyncWeek != weekOfYear) {
                            // Unlike the two steps above, it does not check sign-up state.
                            MerchantHandler.getInstance().fetchMerchantTypeList()
                        }

                        // 5. Upload recurring entries
                        RecurringUploadHandler.Companion.newInstance().uploadAllRecurringEntries(null)

                        // Return the final status from the initial service sync
                        ApiResult.SuccessResult(syncOperationStatus)

                }
            } catch (e: BaseRuntimeException) {
                // Catch any domain-specific API exceptions thrown by the sync calls
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Catch other generic exceptions
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            } finally {
                // Only the caller that set the flag clears it, so a skipped caller cannot release
                // a sync that is still running.
                if (acquired) syncInProgress = false
            }
        }
    }


}
