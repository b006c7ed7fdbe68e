/*
 * Calls signOutAllDevices on the Retrofit service and hands the outcome to a TaskResult on the
 * main thread. signOutAllDevices launches a main-dispatcher coroutine that awaits preSignInUser3.
 * That helper makes the network call on Dispatchers.IO and folds every outcome into an ApiResult.
 * HTTP failures keep the response code and message, a thrown ApiException passes through
 * unchanged, and any other exception becomes code 1003.
 */
package `in`.dortavik.timelybills.asynchandler

import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.ApiResult.ErrorResult
import `in`.dortavik.timelybills.asynchandler.ApiResult.SuccessResult
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil

class SignOutHandler {

    /**
     * Used only for the start message in preSignInUser3.
     */
    private val logger = LoggerFactory.getLogger(SignOutHandler::class.java)

    // holds the singleton instance.
    companion object {

        // @JvmField exposes instance as a static field, so Java reads SignOutHandler.instance
        // directly. The object is built when the companion is initialised.
        @JvmField
        val instance = SignOutHandler()
    }

    private suspend fun preSignInUser3(): ApiResult<SimpleResponse> {
        LogUtil.info(logger, "preSignInUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                // Unsuccessful statuses reach the checks below as a Response rather than as an
                // exception.
                val response = RetrofitApiService.serviceApi.signOutAllDevices()
                // Success needs both isSuccessful and a body whose code is 0; anything else becomes an
                // error built from code() and message().
                return@withContext if (response.isSuccessful && response.body()?.code == 0
                ) SuccessResult(response.body()!!) else ErrorResult(
                    ApiException(
                        response.code(),
                        response.message()
                    )
                )

            } catch (ex: ApiException) {
                // This handler sits before the generic Exception handler so an ApiException keeps
                // its own code instead of being rewritten to 1003.
                return@withContext ErrorResult(ex)
            } catch (e: Exception) {
                return@withContext ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    /**
     * For example, a 200 response whose body code is 0 reaches onSuccess with the SimpleResponse
     * body. A 200 response with body code 5 reaches onError carrying 200 and the HTTP message.
     */
    fun signOutAllDevices(taskResult: TaskResult<Any?>) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {

            when (val retVal = preSignInUser3()) {
                is SuccessResult -> {
                    taskResult.onSuccess(retVal.value)
                }
                is ErrorResult -> {
                    taskResult.onError(retVal.error as ApiException)
                }
            }
        }
    }
}
