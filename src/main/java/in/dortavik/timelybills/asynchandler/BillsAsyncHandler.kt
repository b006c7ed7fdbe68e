/*
 * Runs the bill search away from the main thread and reports the outcome as an AsyncResult, with a
 * callback-based entry point for Java callers. searchBills switches to the IO dispatcher, calls
 * the bill service and turns every exception into an Error holding a BaseRuntimeException.
 * searchBillsForJava launches on the Main dispatcher, waits for searchBills, then hands the value
 * or error to the TaskResult, so the callbacks run on the main thread.
 */
package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.log.LogUtil
import `in`.dortavik.timelybills.model.BillNotificationModel
import app.bill.BillService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class BillsAsyncHandler {
    private val LOGGER: Logger = LoggerFactory.getLogger(BillsAsyncHandler::class.java)

    // Search the bills on a background thread and give the result either as success
    // or error result
    suspend fun searchBills(
        billCategory: String?,
        searchQuery: String?,
        hasPaid: Boolean,
        page: Int
    ): AsyncResult<List<BillNotificationModel>> {
        LogUtil.debug(LOGGER, "searchBills()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val bills =
                    BillService.getInstance().searchBills2(billCategory, searchQuery, page, hasPaid);
                AsyncResult.Success(bills)
            } catch (exception: BaseRuntimeException) {
                AsyncResult.Error(exception)
            } catch (exception: Exception) {
                AsyncResult.Error(BaseRuntimeException(1003, exception.message))
            }
        }
    }

    // Wrapper for Java classes to handle the async behavior of Kotlin coroutines
    fun searchBillsForJava(
        billCategory: String,
        searchQuery: String,
        hasPaid: Boolean,
        page: Int,
        taskResult: TaskResult<List<BillNotificationModel>>
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = searchBills(billCategory, searchQuery, hasPaid, page)
            when (result) {
                is AsyncResult.Success -> {
                    taskResult.onSuccess(result.value)
                }

                is AsyncResult.Error -> {
                    // The cast matches what searchBills produces, since each Error it returns
                    // wraps a BaseRuntimeException.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }
}
