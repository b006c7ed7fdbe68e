/*
 * Sends a user to the server and converts the outcome into an ApiResult. signUp returns that
 * result by suspension, and signUpWithCallback runs signUp in a background coroutine and passes
 * the result to a TaskResult.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil
import org.slf4j.LoggerFactory

class UserSignUpHandler {

    suspend fun signUp(user: User?): ApiResult<*> {
        LogUtil.info(LoggerFactory.getLogger(UserSignUpHandler::class.java), "signUpUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                TimelyBillsApplication.getPreferences()
                // A null user is rejected with code 3004 before any network call.
                if (user == null) {
                    return@withContext ApiResult.ErrorResult(
                         ApiException(
                            3004,
                            "Error in request data"
                        )
                    )
                }
                val status = ServerApi().doProPlusCancel(user)
                // Only a returned status of exactly 807 counts as success; any other status
                // becomes an ApiException that carries that status as its code.
                if (status == 807) {
                    ApiResult.SuccessResult(status)
                } else {
                    ApiResult.ErrorResult(ApiException(status, "Server Error"))
                }
            } catch (e: ApiException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Other failures are wrapped under code 1003, so every error result from this
                // method holds an ApiException.
                ApiResult.ErrorResult(
                     ApiException(
                        1003, e.message
                    )
                )
            }
        }
    }

        fun signUpWithCallback(user: User, taskResult: TaskResult<Any?>) {
            // Runs in a fresh scope on the default dispatcher, so onSuccess and onError are not
            // called on the main thread.
            CoroutineScope(Dispatchers.Default).launch {
                val result = signUp(user)
                when (result) {
                    is ApiResult.SuccessResult -> {
                        taskResult.onSuccess(result.value)
                    }
                    is ApiResult.ErrorResult -> {
                        // The cast holds because signUp builds an ErrorResult only from
                        // ApiException instances.
                        taskResult.onError(result.error as ApiException)
                    }
                }
            }
        }

}
