/*
 * Exposes two suspend calls to the engagement API: one fetches insight reports and one requests AI
 * insight reports. Both use the shared logger and the same steps: log the request as JSON, call
 * the endpoint, log the status code, and return the Response unchanged. Exceptions from the call
 * are logged and rethrown. HTTP error statuses come back as ordinary responses the caller must
 * inspect.
 */
package app.insights

import app.log.LogUtil
import com.google.gson.Gson
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.network.retrofit.EngagementServiceApiRetrofit
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightRequest
import retrofit2.Response

/** Thin wrapper around EngagementServiceApi - no auth, no transforms. */
class InsightsClient (engagementApi: EngagementServiceApiRetrofit) {
    /**
     * Set once in the init block from the constructor argument and never reassigned afterward.
     */
    private val api: EngagementServiceApiRetrofit
    private val logger: Logger = LoggerFactory.getLogger(InsightsClient::class.java)

    init {
        this.api = engagementApi
    }

    /**
     * The status code is the only detail of the result that is logged. The body is left for the
     * caller to read.
     */
    suspend fun getInsightsReports2(request: AIInsightRequest): Response<*> {
        LogUtil.info(logger, "getInsightsReports() - Making API call")
        LogUtil.info(logger, "Request payload: " + Gson().toJson(request))
        return try {
            val response = api.getInsightsReports(request)
            LogUtil.info(logger, "getInsightsReports() response code: " + response.code())
            response
        } catch (e: Exception) {
            LogUtil.error(logger, "getInsightsReports() API call failed: ", e)
            throw e
        }
    }

    /**
     * Follows the same steps as getInsightsReports2 and differs only in the endpoint it calls and
     * its log text.
     */
    suspend fun requestAIInsightReports2(request: AIInsightRequest): Response<*> {
        LogUtil.info(logger, "requestAIInsightReports() - Making API call")
        LogUtil.info(logger, "Request payload: " + Gson().toJson(request))
        return try {
            val response = api.requestAIInsightReports(request)
            LogUtil.info(logger, "requestAIInsightReports() response code: " + response.code())
            response
        } catch (e: Exception) {
            LogUtil.error(logger, "requestAIInsightReports() API call failed: ", e)
            // Rethrowing keeps the failure visible to the caller after logging, including
            // coroutine cancellation.
            throw e
        }
    }
}
