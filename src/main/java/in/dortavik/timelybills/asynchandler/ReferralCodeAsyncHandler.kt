/*
 * Validates a referral code against the open service API on the IO dispatcher and reports the
 * result to a TaskResult on the main thread. validateReferralCodeAsync launches the coroutine, and
 * validateReferralCode2 makes the Retrofit call and builds the ApiResult. parseMessage supplies an
 * error text from the raw error body when the response carries none.
 */
package `in`.dortavik.timelybills.asynchandler

import app.log.LogUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import exception.ApiException
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReferralCodeAsyncHandler {

 private val logger = LoggerFactory.getLogger(ReferralCodeAsyncHandler::class.java)

 companion object {
  // Returns a new handler on each call, with no cached instance.
  @JvmStatic
  fun getInstance(): ReferralCodeAsyncHandler = ReferralCodeAsyncHandler()
 }

 /**
  * Tries to extract the `message` field from a JSON error body.
  * Returns null for a blank body or malformed JSON so the caller can apply its own fallback.
  */
 private fun parseMessage(errorBodyStr: String?): String? {
  return try {
   if (errorBodyStr.isNullOrBlank()) return null
   Gson().fromJson(errorBodyStr, SimpleResponse::class.java)?.message
  } catch (_: JsonSyntaxException) {
   null
  }
 }

 private suspend fun validateReferralCode2(referralCode: String): ApiResult<SimpleResponse> {
  LogUtil.info(logger, "validateReferralCode()...start")
  return withContext(Dispatchers.IO) {

   try {
    // The request body is a single-entry map keyed referralCode.
    val requestBody = hashMapOf("referralCode" to referralCode)
    val openServiceApi = RetrofitApiService.openServiceApi
    val response = openServiceApi.validateReferralCode(requestBody)
    val body = response.body()
    // Success needs all three conditions: a 2xx HTTP status, a parsed body, and body.code equal to
    // 0. For example, an HTTP 200 whose body has code 5 still takes the error branch.
    if (response.isSuccessful && body != null && body.code == 0) {
     LogUtil.info(logger, "validateReferralCode()...success")
     return@withContext ApiResult.SuccessResult(body)
    } else {
     // The error text falls back in order: the parsed body's message, then a message field parsed
     // from the raw error body, then the HTTP status message. For example, on a 400 Retrofit gives
     // no parsed body, so the error body's message is used.
     val errorBodyStr = response.errorBody()?.string()
     val message = body?.message
      ?: parseMessage(errorBodyStr)
      ?: response.message()
     LogUtil.error(
      logger,
      "validateReferralCode()...API call failed: code=${response.code()}, body=$errorBodyStr",
      null
     )
     // Every API-level failure is reported with code 1003 whatever the HTTP status, which only
     // goes to the log.
     ApiResult.ErrorResult(
      ApiException(1003, message)
     )
    }
   } catch (e: ApiException) {
    LogUtil.error(logger, "validateReferralCode()...BaseRuntimeException", e)
    ApiResult.ErrorResult(e)
   } catch (e: Exception) {
    LogUtil.error(logger, "validateReferralCode()...unknown exception", e)
    ApiResult.ErrorResult(
     ApiException(1003, e.message)
    )
   }

  }
 }

 fun validateReferralCodeAsync(referralCode: String, taskResult: TaskResult<Any?>) {
  CoroutineScope(Dispatchers.Main).launch {
   when (val response = validateReferralCode2(referralCode)) {
    is ApiResult.SuccessResult<*> -> taskResult.onSuccess(response.value)
    is ApiResult.ErrorResult -> taskResult.onError(response.error as ApiException)
   }
  }
 }
}
