/*
 * Reports SMS-detection statistics and the SMS-enable flag to the server in the background. Each
 * public method launches a coroutine on Dispatchers.Default. That coroutine calls a private
 * suspend poster, which switches to Dispatchers.IO, builds a request with the selected currency
 * code, sends it with the session auth token, and turns the HTTP outcome into an ApiResult. The
 * launching coroutine then passes success or error to the optional TaskResult callback.
 */
package `in`.dortavik.timelybills.data.smsparser.asynhandler

import app.log.LogUtil
import app.util.CurrencyFormatter
import app.util.UserSession
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.SmsDetectionData
import `in`.dortavik.timelybills.network.retrofit.model.SmsDetectionStatRequest
import `in`.dortavik.timelybills.network.retrofit.model.SmsEnableStatusRequest
import `in`.dortavik.timelybills.network.retrofit.model.SmsEnabledData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class SmsStatusSync {

    companion object {
        private val logger = LoggerFactory.getLogger(SmsStatusSync::class.java)

        @JvmStatic
        fun newInstance(): SmsStatusSync = SmsStatusSync()

        /**
         * Formats a Unix timestamp (in milliseconds) as a UTC ISO-8601 string.
         */
        fun formatTimestamp(timestamp: Long): String {
            // SimpleDateFormat is not thread-safe, so a fresh instance per call keeps concurrent
            // coroutines from sharing one. For example, 0 formats as "1970-01-01T00:00:00.000Z".
            val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            // The trailing 'Z' is only a literal, so this zone setting is what makes it true;
            // without it local time would be labelled as UTC.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return sdf.format(Date(timestamp))
        }
    }

    /**
     * Returns at once, before the request is sent. The outcome reaches result later on a
     * Default-dispatcher thread, so UI work needs a thread switch. Unlike updateSmsEnableStatus,
     * there is no signed-up check here.
     */
    fun updateSmsDetectionStat(
        timestamp: Long,
        countSmsFound: Int,
        smsAutoCreated: Int,
        smsSuggested: Int,
        result: TaskResult<Any?>?
    ) {
        LogUtil.info(logger, "updateSmsDetectionStat()...stat")
        // The scope is created per call and not kept, so the launched job cannot be cancelled
        // through this class.
        CoroutineScope(Dispatchers.Default).launch {
            val apiResult = postSmsDetectionStat(timestamp, countSmsFound, smsAutoCreated, smsSuggested)
            if (apiResult is ApiResult.SuccessResult) {
                result?.onSuccess(apiResult.value)
            } else if (apiResult is ApiResult.ErrorResult) {
                // The cast holds because both posters build every error as a BaseRuntimeException.
                result?.onError(apiResult.error as BaseRuntimeException)
            }
        }
    }

    @JvmOverloads
    fun updateSmsEnableStatus(
        isEnabled: Boolean,
        timestamp: Long,
        result: TaskResult<Any?>? = null
    ) {
        // Returning here never calls result, so a caller waiting on the callback receives neither
        // onSuccess nor onError.
        if (!UserSession.isUserSignedUpOnServer()) {
            LogUtil.info(logger, "updateSmsEnableStatus()...user not signed in, skipping")
            return
        }
        CoroutineScope(Dispatchers.Default).launch {
            val apiResult = postSmsEnableStatus(isEnabled, timestamp)
            if (apiResult is ApiResult.SuccessResult) {
                result?.onSuccess(apiResult.value)
            } else if (apiResult is ApiResult.ErrorResult) {
                result?.onError(apiResult.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Any Exception is caught and becomes error code 1003 carrying the exception message. A
     * non-successful response becomes code 404 "Server Error" whatever the real HTTP code was, and
     * that real code is only logged. Success always carries the value 0.
     */
    private suspend fun postSmsDetectionStat(
        timestamp: Long,
        countSmsFound: Int,
        smsAutoCreated: Int,
        smsSuggested: Int
    ): ApiResult<Any?> =
        withContext(Dispatchers.IO) {
            try {
                val request = SmsDetectionStatRequest(
                    CurrencyFormatter.getSelectedCurrencyCode2(),
                    SmsDetectionData(
                        formatTimestamp(timestamp),
                        countSmsFound,
                        smsAutoCreated,
                        smsSuggested
                    )
                )
                LogUtil.info(
                    logger,
                    "postSmsDetectionStat()...calling API, detected: $countSmsFound, accepted: $smsAutoCreated, rejected: $smsSuggested"
                )
                val response = RetrofitApiService.openServiceApi.updateSmsDetectionStat(
                    UserSession.getAuthToken(),
                    request
                )
                if (response.isSuccessful) {
                    LogUtil.info(
                        logger,
                        "postSmsDetectionStat()...success, detected: $countSmsFound, accepted: $smsAutoCreated, rejected: $smsSuggested"
                    )
                    ApiResult.SuccessResult(0)
                } else {
                    LogUtil.info(logger, "postSmsDetectionStat()...failed, http code: ${response.code()}")
                    // For example, an HTTP 500 reply is logged as 500 but reported to the callback
                    // as 404.
                    ApiResult.ErrorResult(BaseRuntimeException(404, "Server Error"))
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "postSmsDetectionStat()...exception: ${e.message}", e)
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }

    private suspend fun postSmsEnableStatus(isEnabled: Boolean, timestamp: Long): ApiResult<Any?> =
        withContext(Dispatchers.IO) {
            try {
                // Unlike the detection stat, the timestamp goes into the request as raw
                // milliseconds rather than through formatTimestamp.
                val request = SmsEnableStatusRequest(
                    CurrencyFormatter.getSelectedCurrencyCode2(),
                    SmsEnabledData(
                        isEnabled,
                        timestamp
                    )
                )
                LogUtil.info(logger, "postSmsEnableStatus()...stat")
                val response = RetrofitApiService.openServiceApi.updateSmsEnableStatus(
                    UserSession.getAuthToken(),
                    request
                )
                if (response.isSuccessful) {
                    LogUtil.info(logger, "postSmsEnableStatus()...success, smsEnabled: $isEnabled")
                    ApiResult.SuccessResult(0)
                } else {
                    LogUtil.info(logger, "postSmsEnableStatus()...failed, http code: ${response.code()}")
                    ApiResult.ErrorResult(BaseRuntimeException(404, "Server Error"))
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "postSmsEnableStatus()...exception: ${e.message}", e)
                // The exception is logged with its stack trace, while only its message travels on
                // to the callback.
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
}
