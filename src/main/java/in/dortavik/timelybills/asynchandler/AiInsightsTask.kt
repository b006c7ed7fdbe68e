/*
 * Loads AI insight reports and asks the server to create new ones, handing the outcome to a
 * TaskResult callback on the main thread. Each public load method launches a coroutine on the main
 * dispatcher and calls a private suspend helper. The helper moves to the IO dispatcher, builds an
 * AIInsightRequest from the session's group state and maps the HTTP response to SuccessResult or
 * ErrorResult. Non-API exceptions and failed responses become an ApiException with code 1003.
 */
package `in`.dortavik.timelybills.asynchandler

import app.insights.InsightsClient
import app.log.LogUtil
import app.util.DateUtils
import app.util.UserSession
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.ApiResult.ErrorResult
import `in`.dortavik.timelybills.asynchandler.ApiResult.SuccessResult
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightRequest
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class AiInsightsTask {

    private val logger = LoggerFactory.getLogger(AiInsightsTask::class.java)
    private val insightsApi = InsightsClient(RetrofitApiService.engagementApi)

    // ----------------------------------------------------------
    // GET INSIGHTS REPORTS (typed via InsightsClient)
    // ----------------------------------------------------------
    private suspend fun doGetInsightsReports2(dataType: String?, dateTime: Date): ApiResult<*> {
        LogUtil.info(logger, "doGetInsightsReports()...start, type=$dataType")

        return withContext(Dispatchers.IO) {
            try {
                // Family insights are requested only when the user is in a group and
                // isFamilyViewTypeMine2 is false; otherwise the field is sent as null rather than
                // false.
                val isFamilyRequested = UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()

                // This request carries the date as an ISO UTC string and no jobId.
                val requestBody = AIInsightRequest(
                    familyInsights = if (isFamilyRequested) true else null,
                    type = dataType,
                    lastSyncTime = DateUtils.formatIsoUtc(dateTime)
                )

                val response = insightsApi.getInsightsReports2(requestBody)

                // Success needs both a 2xx status and a non-null body, so a 204 with no body goes
                // to the error branch as "Server error: 204".
                if (response.isSuccessful && response.body() != null) {
                    LogUtil.info(logger, "doGetInsightsReports()...success")
                    SuccessResult(response.body()!!)
                } else {
                    LogUtil.info(logger, "doGetInsightsReports()...failed code=${response.code()}")
                    ErrorResult(ApiException(1003, "Server error: ${response.code()}"))
                }

            } catch (e: ApiException) {
                // An ApiException from the client passes through with its own code and is not
                // logged here.
                ErrorResult(e)

            } catch (e: Exception) {
                LogUtil.error(logger, "doGetInsightsReports()...exception: ", e)
                // Any other exception is logged and wrapped with code 1003 and its message, which
                // may be null.
                ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    // ----------------------------------------------------------
    // REQUEST AI INSIGHTS REPORT (typed via InsightsClient)
    // ----------------------------------------------------------
    private suspend fun doRequestAIInsightReports2(dataType: String, jobId: Long): ApiResult<*> {
        LogUtil.info(logger, "doRequestAIInsightReports()...start, type=$dataType")

        return withContext(Dispatchers.IO) {
            try {
                val isFamilyRequested = UserSession.isInGroup() &&
                        !UserSession.isFamilyViewTypeMine2()

                // This request carries the jobId but no lastSyncTime, unlike the reports fetch.
                val requestBody = AIInsightRequest(
                    jobId = jobId,
                    familyInsights = if (isFamilyRequested) true else null,
                    type = dataType
                )

                val response = insightsApi.requestAIInsightReports2(requestBody)

                if (response.isSuccessful && response.body() != null) {
                    LogUtil.info(logger, "doRequestAIInsightReports()...success")
                    SuccessResult(response.body()!!)
                } else {
                    LogUtil.info(logger, "doRequestAIInsightReports()...failed code=${response.code()}")
                    ErrorResult(ApiException(1003, "Server error: ${response.code()}"))
                }

            } catch (e: ApiException) {
                ErrorResult(e)

            } catch (e: Exception) {
                LogUtil.error(logger, "doRequestAIInsightReports()...exception: ", e)
                ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    fun loadAIInsightReports(
        dataType: String,
        jobId: Long,
        taskResult: TaskResult<Any?>,
    ) {
        // Each call creates its own scope and keeps no reference to it. withContext in the helper
        // returns to Main, so the callback runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val result = doRequestAIInsightReports2(dataType, jobId)
            when (result) {
                is SuccessResult -> taskResult.onSuccess(result.value)
                is ErrorResult -> taskResult.onError(result.error ?: ApiException(1003, "Unknown error"))
            }
        }
    }

    fun loadInsightsReports(
        selectedDate: Date,
        dataType: String?,
        taskResult: TaskResult<Any?>,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // Same flow as loadAIInsightReports. dataType may be null and is passed into the
            // request unchanged.
            val result = doGetInsightsReports2(dataType, selectedDate)
            when (result) {
                is SuccessResult -> taskResult.onSuccess(result.value)
                is ErrorResult -> taskResult.onError(result.error ?: ApiException(1003, "Unknown error"))
            }
        }
    }
}
