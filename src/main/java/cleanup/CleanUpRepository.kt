/*
 * Wraps the review and confirm cleanup network calls with logging. Each method logs the request as
 * JSON, suspends on the matching service call, logs the HTTP status code and returns the raw
 * Retrofit response. If the call throws, the exception is logged and rethrown, so callers must
 * still handle it.
 */
package cleanup

import app.log.LogUtil
import com.google.gson.Gson
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.network.retrofit.ServiceApiRetrofit
import `in`.dortavik.timelybills.network.retrofit.model.CleanUpRequest
import retrofit2.Response

class CleanUpRepository(private val serviceApi: ServiceApiRetrofit) {
    private val logger = LoggerFactory.getLogger(CleanUpRepository::class.java)
    /**
     * A non-2xx reply does not throw here. It comes back as a normal Response, so the caller has
     * to check isSuccessful.
     */
    suspend fun confirmCleanUp(request: CleanUpRequest): Response<*> {
        LogUtil.info(logger, "confirmCleanUpData() - Making API call to confirm cleanup")
        LogUtil.info(logger, "Request payload: ${Gson().toJson(request)}")
        return try {
            val response = serviceApi.confirmCleanUpData(request)
            LogUtil.info(logger, "confirmCleanUpData() API response received - code: ${response.code()}")
            response
        } catch (e: Exception) {
            LogUtil.error(logger, "confirmCleanUpData() API call failed: ", e)
            throw e
        }
    }


    suspend fun reviewCleanUp(request: CleanUpRequest): Response<*> {
        LogUtil.info(logger, "reviewCleanUpData() - Making API call to review cleanup data")
        LogUtil.info(logger, "Request payload: ${Gson().toJson(request)}")

        return try {
            val response = serviceApi.reviewCleanUpData(request)
            LogUtil.info(logger, "reviewCleanUpData() API response received - code: ${response.code()}")
            response
        } catch (e: Exception) {
            LogUtil.error(logger, "reviewCleanUpData() API call failed: ", e)
            throw e
        }
    }
}
