/*
 * Applies budget carry-forward updates for a list of expense transactions off the main thread and
 * reports the outcome through a TaskResult callback. The callback entry point launches on the main
 * dispatcher and awaits the suspend version, which moves to the IO dispatcher, walks the list
 * under a per-instance lock and hands each item to the CarryForwardManager singleton. The suspend
 * version returns an ApiResult that the entry point maps to onSuccess or onError.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import app.budget.CarryForwardManager
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.log.LogUtil
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.model.TransactionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Updates budget carry forward values for a list of expenses on a background thread.
 */
class ExpenseSyncManager {
    private val logger = org.slf4j.LoggerFactory.getLogger(ExpenseSyncManager::class.java)
    /**
     * Serializes carry-forward passes started on the same instance; separate instances each have
     * their own lock and can run at once.
     */
    val lock = Any()

    /**
     * Update budget carry forward values in the background.
     */
    fun updateBudgetCarryForward(
        expenseList: ArrayList<TransactionModel?>,
        carryForward: Boolean,
        context: Context,
        taskResult: TaskResult<Any?>,
    ) {
        // A new scope is created on each call, so the callback always runs on the main thread and
        // no outside owner cancels the work.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = updateBudgetCarryForwardAsync2(expenseList, carryForward, context)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Update budget carry forward values asynchronously.
     */
    suspend fun updateBudgetCarryForwardAsync2(
        list: java.util.ArrayList<TransactionModel?>?,
        carryForward: Boolean,
        context: android.content.Context?,
    ): ApiResult<Any?> {
        LogUtil.info(logger, "updateBudgetCarryForwardAsync()...start ")
        return withContext(Dispatchers.IO) {
            // A null or empty list skips all updates and falls through to a success result of 0.
            if (list != null && list.size > 0) {
                LogUtil.info(logger, "updateBudgetCarryForwardAsync...")
                try {
                    synchronized(lock) {
                        for (i in 0 until list.size) {
                            val transactionModel = list[i]
                            // Uses the earlier of the previous and current dates, so moving an
                            // expense from day 5 to day 10 passes day 5. If either date is
                            // missing, or the item itself is null, dateTime (possibly null) is
                            // passed.
                            val date =
                                if (transactionModel?.datePrevious != null && transactionModel.datePrevious.before(transactionModel.dateTime)) {
                                    transactionModel.datePrevious
                                } else {
                                    transactionModel?.dateTime
                                }
                            CarryForwardManager
                                .getInstance()
                                .updateCarryForward(date, transactionModel, carryForward)
                        }
                    }
                } catch (e: Throwable) {
                    // An exception on any item stops the rest of the list; it is logged and the
                    // method returns ErrorResult.
                    LogUtil.error(logger, "updateBudgetCarryForwardAsync()...unknown exception.", e)
                    // A BaseRuntimeException is passed through unchanged; any other throwable is
                    // wrapped with code 1003 and its message.
                    return@withContext ApiResult.ErrorResult(
                        if (e is BaseRuntimeException) e else BaseRuntimeException(1003, e.message)
                    )
                }
            }
            try {
                ApiResult.SuccessResult(0)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }
}
