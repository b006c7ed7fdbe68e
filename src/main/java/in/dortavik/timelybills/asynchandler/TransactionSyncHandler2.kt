/*
 * Uploads recurring transaction DTOs to the server through ServerApi on the IO dispatcher and maps
 * the returned integer status to an ApiResult. syncTransactions is the suspending form.
 * syncTransactionsAsync launches it from a main-thread coroutine and forwards the value or error
 * to a TaskResult.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.log.LogUtil
import util.log
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransactionSyncHandler2 {
    /**
     * The list may be null and is passed unchanged to uploadRecurringTransactions.
     */
    suspend fun syncTransactions(
        recurringTransactionList: List<RecurringTransactionModelDTO?>?
    ): ApiResult<Any?> {

        LogUtil.info(log, "sync...start ")
        return withContext(Dispatchers.IO) {
            try {
                val serverApi = ServerApi()
                val serverResult =
                    serverApi.uploadRecurringTransactions(recurringTransactionList)
                // Only a status of 0 counts as success; any other value, for example 5, becomes
                // the error code of a BaseRuntimeException with the message "Server Error".
                if (serverResult == 0) {
                    ApiResult.SuccessResult(serverResult)
                } else {
                    ApiResult.ErrorResult(
                        BaseRuntimeException(
                            serverResult, "Server Error"
                        )
                    )
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (ex: Exception) {
                ApiResult.ErrorResult(
                    BaseRuntimeException(
                        1003,
                        ex.message
                    )
                )
            }
        }
    }

    /**
     * Returns at once without waiting; the outcome arrives only through taskResult.
     */
    fun syncTransactionsAsync(
        list: List<RecurringTransactionModelDTO?>,
        taskResult: TaskResult<Any?>
    )  {
        // Launched on Dispatchers.Main, so onSuccess and onError run on the UI thread after the
        // upload resumes from IO.
        CoroutineScope(Dispatchers.Main).launch {
            val result = syncTransactions(list)
            when (result) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }


    }

}
