/*
 * Sends a user's disconnect reason to the server and turns the reply into an ApiResult. signUpUser
 * runs the ServerApi call on the IO dispatcher, and signUpUserAsync passes the result to
 * TaskResult callbacks on the main dispatcher.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.util.ContactFetcher
import app.log.LogUtil
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DisconnectReasonTask {

    suspend fun signUpUser(user: User?): ApiResult<Any?> {

        LogUtil.info(ContactFetcher.log, "signUpUser()...start ")

        return withContext(Dispatchers.IO) {
            try {
                TimelyBillsApplication.getPreferences()
                // A null user fails fast with code 3004 and no network call.
                if (user == null) {
                    return@withContext ApiResult.ErrorResult(
                        ApiException(
                            3004,
                            "Error in request data",
                        )
                    )
                }
                val serverApi = ServerApi()
                val resultCode = serverApi.submitDisconnectReason(user)
                // Only result code 805 counts as success; any other code, such as 500, becomes
                // ApiException(500, "Server Error").
                if (resultCode == 805) {
                    ApiResult.SuccessResult(resultCode)
                } else {
                    ApiResult.ErrorResult(
                        ApiException(
                            resultCode,
                            "Server Error"
                        )
                    )
                }
            } catch (ex: ApiException) {
                ApiResult.ErrorResult(ex)
            } catch (ex: Exception) {
                // Non-API exceptions are wrapped with code 1003 and keep their message.
                ApiResult.ErrorResult(ApiException(1003, ex.message))
            }
        }
    }

    /**
     * The user here is non-null, so the 3004 branch is reached only through direct calls to
     * signUpUser.
     */
    fun signUpUserAsync(user: User, result: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main)
            .launch {
                val apiResult = signUpUser(user)
                when (apiResult) {
                    is ApiResult.SuccessResult -> {
                        result.onSuccess(apiResult.value)
                    }
                    is ApiResult.ErrorResult -> {
                        result.onError(apiResult.error as ApiException)
                    }
                }
            }
    }

}
