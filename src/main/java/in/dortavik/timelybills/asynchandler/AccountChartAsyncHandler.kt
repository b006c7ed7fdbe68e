/*
 * Fetches balance history for all accounts over a frequency and date range on the IO dispatcher,
 * then reports it through a TaskResult callback on the main thread. fetchAccountChartData wraps
 * the outcome in an ApiResult. loadAccountChartAsync launches the fetch and routes success or
 * error to the callback. Both error branches carry a BaseRuntimeException, which is why the cast
 * in the error branch holds.
 */
package `in`.dortavik.timelybills.asynchandler

import app.alerts.AccountDataManager
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.AccountModel
import reportmodel.AccountReportData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil
import app.util.ContactFetcher
import java.util.Date

class AccountChartAsyncHandler : AbstractBaseAsyncHandlerDS() {

    private val logger = LoggerFactory.getLogger(AccountChartAsyncHandler::class.java)

    companion object {

        fun newInstance(): AccountChartAsyncHandler {
            return AccountChartAsyncHandler()
        }
    }

    /**
     * A BaseRuntimeException passes through unchanged; any other exception, including a failed
     * cast of the returned map to HashMap, becomes code 1003 with the original message.
     */
    suspend fun fetchAccountChartData(
        frequency: Int,
        startDate: Date?,
        endDate: Date?
    ): ApiResult<HashMap<AccountModel?, MutableList<AccountReportData?>?>> {

        LogUtil.info(ContactFetcher.log, "getAccountChartData...start ")
        return withContext(Dispatchers.IO) {
            try {
                val chartDataMap: HashMap<AccountModel?, MutableList<AccountReportData?>?> =
                    AccountDataManager
                        .getInstance()
                        .getBalanceHistoryForAllAccounts(
                            frequency,
                            startDate,
                            endDate
                        ) as HashMap<AccountModel?, MutableList<AccountReportData?>?>

                ApiResult.SuccessResult(chartDataMap)

            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    fun loadAccountChartAsync(
        frequency: Int,startDate: Date,endDate: Date,
        taskResult: TaskResult<Any?>
    ) {
        // Launches in a new main-thread scope, so onSuccess and onError run on the main thread
        // after the IO work resumes, and this call returns before the data arrives.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = fetchAccountChartData(frequency,startDate,endDate)) {

                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }
}
