/*
 * Wraps one suspend call to the engagement API's daily insight endpoint. It logs the request as
 * JSON, then the HTTP status code, and returns the Retrofit Response as is. Error statuses
 * therefore do not throw, so callers must check the code.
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
class DailyInsightClient(
    private val api: EngagementServiceApiRetrofit
) {
    private val logger: Logger = LoggerFactory.getLogger(DailyInsightClient::class.java)

    suspend fun requestDailyInsight2(request: AIInsightRequest): Response<*> {
        LogUtil.info(logger, "requestDailyInsight() - Making API call")
        // A new Gson instance serializes the whole request on each call, so every payload field
        // appears in the log.
        LogUtil.info(logger, "Request payload: " + Gson().toJson(request))
        return try {
            val response = api.getDailyInsight(request)
            LogUtil.info(logger, "requestDailyInsight() response code: " + response.code())
            response
        } catch (e: Exception) {
            LogUtil.error(logger, "requestDailyInsight() API call failed: ", e)
            // Rethrowing lets the caller still see the failure. A coroutine CancellationException
            // is also caught, logged as an error and rethrown here.
            throw e
        }
    }
}
