package app.insights

import app.log.LogUtil
import com.google.gson.Gson
import e9.b_2
import e9.c_2
import `in`.dortavik.timelybills.network.retrofit.EngagementServiceApiRetrofit
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightRequest
import retrofit2.Response

/** Thin wrapper around EngagementServiceApi - no auth, no transforms. */
class InsightsClient (engagementApi: EngagementServiceApiRetrofit) {
    private val api: EngagementServiceApiRetrofit
    private val logger: b_2 = c_2.d(InsightsClient::class.java)

    init {
        this.api = engagementApi
    }

    /**
     * Response body is left untyped; callers read the code and body themselves.
     */
    suspend fun getInsightsReports2(request: AIInsightRequest): Response<*> {
        LogUtil.info(logger, "getInsightsReports() - Making API call")
        // Whole request is written to the info log before sending, built by a new Gson each call.
        LogUtil.info(logger, "Request payload: " + Gson().toJson(request))
        return try {
            val response = api.getInsightsReports(request)
            LogUtil.info(logger, "getInsightsReports() response code: " + response.code())
            response
        } catch (e: Exception) {
            LogUtil.error(logger, "getInsightsReports() API call failed: ", e)
            // Logged then rethrown unchanged; HTTP error codes come back as a normal response,
            // only transport or conversion failures reach here.
            throw e
        }
    }

    /**
     * Same pattern as getInsightsReports2, but calls requestAIInsightReports with the same request
     * type.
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
            throw e
        }
    }
}
