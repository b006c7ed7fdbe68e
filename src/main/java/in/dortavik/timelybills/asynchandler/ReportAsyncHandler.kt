package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.log.LogUtil
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.model.BillReportRequest
import `in`.dortavik.timelybills.asynchandler.model.ReportRequestModel
import `in`.dortavik.timelybills.asynchandler.model.StatementRequestModel
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * Bridges callback-style callers to coroutines: each public request method logs a start line,
 * launches on the main dispatcher, awaits its matching compute function on the IO dispatcher, then
 * hands the outcome to the caller's TaskResult. The only field is the logger; nothing else is
 * shared between calls.
 */
class ReportAsyncHandler {

    private val logger = LoggerFactory.getLogger(ReportAsyncHandler::class.java)

    /**
     * Runs the blocking server call on the IO dispatcher and turns every thrown exception into an
     * ApiResult.ErrorResult instead of propagating it.
     */
    private suspend fun computeStatement(model: StatementRequestModel): ApiResult<Int> {
        return withContext(Dispatchers.IO) {
            try {
                val result = ServerApi().generateMonthlyReport2(model)
                ApiResult.SuccessResult(result)
            } catch (apiException: ApiException) {
                ApiResult.ErrorResult(apiException)
            } catch (e: Exception) {
                LogUtil.info(logger, "generateStatementForJava()...Exception e: $e")
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    /**
     * Same IO-dispatcher, catch-and-wrap pattern as computeStatement, but calls sendBillReport.
     * The log text names that call so failures can be told apart.
     */
    private suspend fun computeBillReport(request: BillReportRequest): ApiResult<Int> {
        return withContext(Dispatchers.IO) {
            try {
                val result = ServerApi().sendBillReport(request)
                ApiResult.SuccessResult(result)
            } catch (apiException: ApiException) {
                ApiResult.ErrorResult(apiException)
            } catch (e: Exception) {
                LogUtil.info(logger, "sendBillReport()...Exception e: $e")
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    /**
     * Same pattern again, calling sendChartReport on a ReportRequestModel.
     */
    private suspend fun computeChartReport(model: ReportRequestModel): ApiResult<Int> {
        return withContext(Dispatchers.IO) {
            try {
                val result = ServerApi().sendChartReport(model)
                ApiResult.SuccessResult(result)
            } catch (apiException: ApiException) {
                ApiResult.ErrorResult(apiException)
            } catch (e: Exception) {
                LogUtil.info(logger, "sendChartReport()...Exception e: $e")
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    /**
     * Returns at once without blocking. Later, on the main dispatcher, taskResult gets either
     * onSuccess with the Int from the server or onError with the wrapped failure.
     */
    fun requestStatement(model: StatementRequestModel, taskResult: TaskResult<Any?>) {
        LogUtil.info(logger, "generateStatementForJava()...Start")
        // A new scope is built for each call and no reference to it or its job is kept, so nothing
        // in this class can cancel the launched work.
        CoroutineScope(Dispatchers.Main).launch {
            // Suspends while computeStatement runs on IO, then resumes on Main, so both callbacks
            // run on the main thread.
            when(val result = computeStatement(model)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * Same flow as requestStatement, routed through computeBillReport.
     */
    fun requestBillReport(request: BillReportRequest, taskResult: TaskResult<Any?>) {
        LogUtil.info(logger, "sendBillReport()...Start")
        CoroutineScope(Dispatchers.Main).launch {
            when(val result = computeBillReport(request)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * Same flow as requestStatement, routed through computeChartReport.
     */
    fun requestChartReport(model: ReportRequestModel, taskResult: TaskResult<Any?>) {
        LogUtil.info(logger, "sendChartReport()...Start")
        CoroutineScope(Dispatchers.Main).launch {
            when(val result = computeChartReport(model)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    companion object {
        // Each access creates a new handler instance.
        @JvmStatic
        val instance: ReportAsyncHandler
            get() = ReportAsyncHandler()
    }
}
