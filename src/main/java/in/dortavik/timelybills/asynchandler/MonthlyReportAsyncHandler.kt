/*
 * Runs two monthly report server calls, one that generates a report from a model and one that
 * fetches report info, on the IO dispatcher and wraps each outcome as an ApiResult. Java callers
 * use the two async methods, which launch on the main dispatcher and deliver the value or
 * ApiException to a TaskResult.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportInfoWrapper
import `in`.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MonthlyReportAsyncHandler {

    private val logger = LoggerFactory.getLogger(MonthlyReportAsyncHandler::class.java)

    companion object {
        // Factory method
        fun getInstance(): MonthlyReportAsyncHandler = MonthlyReportAsyncHandler()
    }

    /**
     * Returns the Int that generateMonthlyReport3 yields. An ApiException from it is passed
     * through unchanged.
     */
    private suspend fun countMonthlyReports(model: MonthlyReportModel): ApiResult<Int> {
        return withContext(Dispatchers.IO) {
            try {
                // A new ServerApi is built for each call, as in fetchReportInfo.
                val response = ServerApi().generateMonthlyReport3(model)
                ApiResult.SuccessResult(response)
            } catch (e: ApiException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Any other failure is wrapped with code 1003, so the caller's onError still runs.
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    /**
     * Wraps results the same way as countMonthlyReports, including code 1003 for other failures,
     * but the success value is the report info wrapper.
     */
    private suspend fun fetchReportInfo(): ApiResult<MonthlyReportInfoWrapper> {
        return withContext(Dispatchers.IO) {
            try {
                val response = ServerApi().getMonthlyReportInfo2()
                ApiResult.SuccessResult(response)
            } catch (e: ApiException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    // Async method for Java
    fun countMonthlyReportsAsync(
        model: MonthlyReportModel,
        taskResult: TaskResult<Any?>
    ) {
        // Each call gets a fresh scope on the main dispatcher, so onSuccess and onError run there
        // after the IO work completes. Nothing here cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            val result = countMonthlyReports(model)
            when (result) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    // Both private methods build ErrorResult only with an ApiException, so this
                    // cast holds for results produced here.
                    taskResult.onError(result.error as ApiException)
                }
            }
        }
    }

    // Async method for Java
    fun fetchReportInfoAsync(
        taskResult: TaskResult<Any?>
    ) {
        // Dispatches the same way as countMonthlyReportsAsync. The wrapper reaches onSuccess typed
        // as Any?.
        CoroutineScope(Dispatchers.Main).launch {
            val result = fetchReportInfo()
            when (result) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as ApiException)
                }
            }
        }
    }
}
