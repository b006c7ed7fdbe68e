/*
 * Uploads recurring transactions to the server at most once every 30 days and can also upload a
 * single transaction on demand. The last upload is tracked as a day-of-year number in the app
 * preferences, with a correction when the year rolls over. Each public method launches on the main
 * dispatcher, awaits a private suspend function that does the network work on the IO dispatcher,
 * and forwards the ApiResult to an optional TaskResult. Server and other failures become
 * BaseRuntimeException-based error results instead of propagating.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.log.LogUtil
import app.util.DateUtils
import app.util.TransactionHelper
import app.util.UserSession
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.TransactionModel
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles recurring entry uploads to the server.
 */
class RecurringUploadHandler {
    private val logger = org.slf4j.LoggerFactory.getLogger(RecurringUploadHandler::class.java)

    /**
     * Upload all recurring entries to server in the background (TaskResult callback API).
     */
    fun uploadAllRecurringEntries(taskResult: TaskResult<Any?>?) {
        LogUtil.info(logger, "uploadAllRecurringEntries...start")
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = uploadAllRecurringEntriesSuspend()) {
                is ApiResult.SuccessResult -> taskResult?.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult?.onError(result.error as BaseRuntimeException)
            }
        }
    }

    private suspend fun uploadAllRecurringEntriesSuspend(): ApiResult<Any?> {
        LogUtil.info(logger, "uploadAllRecurringEntries...suspend...start")
        var errorCode = 0
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                // When no day has been stored yet this is 0, so the gap equals today's day of
                // year, and no upload happens before day 30 of a year.
                val lastSyncDay = preferences.getInt("recurringTnxSyncDay", 0)
                val currentDay = DateUtils.dayOfYear(Date(System.currentTimeMillis()))
                // A negative gap means the year rolled over. For example, a last sync on day 350
                // and today day 10 give -340 + 365 = 25, which is under 30, so nothing is
                // uploaded.
                val daysSinceSync = (currentDay - lastSyncDay).let { if (it < 0) it + daysInPreviousYear() else it }
                val shouldSync = daysSinceSync >= 30

                if (shouldSync) {
                    // The new day is stored before the upload runs, so if the upload then throws,
                    // the next attempt still waits the full 30 days.
                    val editor = preferences.edit()
                    editor?.putInt("recurringTnxSyncDay", currentDay)?.apply()

                    val token = UserSession.getAuthToken()
                    val transactionList = TransactionHelper.getRecurringTransactions()
                    // With no recurring transactions, the server call is skipped but the result is
                    // still success.
                    if (!transactionList.isNullOrEmpty()) {
                        ServerApi().updateTransactions(token, transactionList)
                    }
                }
                ApiResult.SuccessResult(0)
            } catch (e: BaseRuntimeException) {
                // This records the server's error code so the finally block can check it for 4001.
                errorCode = e.errorCode
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            } finally {
                // The value built here is not used; the try/catch result is returned.
                if (errorCode == 4001) {
                    ApiResult.ErrorResult(BaseRuntimeException(4001, "server not reachable"))
                } else {
                    ApiResult.SuccessResult(0)
                }
            }
        }
    }

    /**
     * Wraps the single transaction in a one-element list so it goes through the same
     * updateTransactions call as the bulk upload, without the 30-day check.
     */
    private suspend fun uploadSingleTransactionSuspend(transaction: TransactionModel): ApiResult<Any?> {
        LogUtil.info(logger, "uploadSingleTransaction...suspend...start")
        return withContext(Dispatchers.IO) {
            try {
                val token = UserSession.getAuthToken()
                val list = listOf(transaction)
                ServerApi().updateTransactions(token, list)
                ApiResult.SuccessResult(0)
            } catch (e: BaseRuntimeException) {
                LogUtil.error(logger, "uploadSingleTransaction...error: ${e.message}", e)
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                LogUtil.error(logger, "uploadSingleTransaction...exception: ${e.message}", e)
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Upload a single transaction (TaskResult callback API).
     */
    fun uploadSingleTransaction(
        transaction: TransactionModel,
        taskResult: TaskResult<Any?>?,
    ) {
        LogUtil.info(logger, "uploadSingleTransaction...start")
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = uploadSingleTransactionSuspend(transaction)) {
                is ApiResult.SuccessResult -> taskResult?.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult?.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * The year before the current date has 365 or 366 days, as reported by getActualMaximum.
     */
    private fun daysInPreviousYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -1)
        return calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
    }

    companion object {
        /**
         * Returns a new handler on each call; instances hold no state besides the logger.
         */
        fun newInstance(): RecurringUploadHandler = RecurringUploadHandler()
    }
}
