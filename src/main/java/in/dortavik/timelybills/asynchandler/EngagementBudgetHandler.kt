/*
 * Posts engagement budget metadata to the server off the main thread and hands the response, or an
 * ApiException, to a TaskResult on the main dispatcher. sendBudgetRequest wraps the ServerApi call
 * in an ApiResult, and sendBillReport launches it and routes the result.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.model.EngagementBudgetRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EngagementBudgetHandler {

    private val logger: Logger = LoggerFactory.getLogger(EngagementBudgetHandler::class.java)

    companion object {
        // Creates a new handler on every call instead of returning a shared one.
        @JvmStatic
        fun getInstance(): EngagementBudgetHandler {
            return EngagementBudgetHandler()
        }
    }

    private suspend fun sendBudgetRequest(requestModel: EngagementBudgetRequest): ApiResult<Any?> {
        return withContext(Dispatchers.IO) {
            try {
                // A new ServerApi is built for each request, and its response becomes the success
                // value.
                val engagementBudgetResponse = ServerApi().sendEngagementBudgetMetadata(requestModel)
                ApiResult.SuccessResult(engagementBudgetResponse)
            } catch (ex: ApiException) {
                ApiResult.ErrorResult(ex)
            } catch (e: Exception) {
                // Non-API failures are logged and mapped to code 1003 with their message, while an
                // ApiException passes through unlogged with its own code.
                LogUtil.info(logger, "engagementBudgetMetadata()...Exception e: $e")
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    /**
     * Returns at once; the outcome reaches taskResult later on the main dispatcher, and the new
     * scope is not tied to any lifecycle.
     */
    fun sendBillReport(requestModel: EngagementBudgetRequest, taskResult: TaskResult<Any?>) {
        LogUtil.info(logger, "sendBillReport()...Start")
        CoroutineScope(Dispatchers.Main).launch {
            when (val apiResult = sendBudgetRequest(requestModel)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(apiResult.value)
                is ApiResult.ErrorResult -> taskResult.onError(apiResult.error as ApiException)
            }
        }
    }
}
