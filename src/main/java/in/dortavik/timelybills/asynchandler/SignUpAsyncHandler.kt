/*
 * Sends a CategoryPartnerModel to the server and turns the server's response code into an
 * ApiResult. The call is offered both as a suspend function and as a callback wrapper.
 * signUpUserAsync launches on Main and awaits signUpUser2, which does the network call on IO. A
 * success then goes to onSuccess and an error goes to onError.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.log.LogUtil
import app.util.ContactFetcher
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.model.CategoryPartnerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignUpAsyncHandler {


    /**
     * Can be called from the main thread because the network call runs inside
     * withContext(Dispatchers.IO).
     */
    suspend fun signUpUser2(categoryPartnerModel: CategoryPartnerModel): ApiResult<Any?> {
        LogUtil.info(
            ContactFetcher.log,
            "signUpUser()...start "
        )
        return withContext(Dispatchers.IO) {
            try {
                val responseCode = ServerApi().trackCategoryPartner2(categoryPartnerModel)
                // Only code 0 counts as success. For example, a code of 500 becomes
                // ApiException(500, "Server Error").
                if (responseCode == 0) {
                    ApiResult.SuccessResult(responseCode)
                } else {
                    ApiResult.ErrorResult(ApiException(responseCode, "Server Error"))
                }
            } catch (apiException: ApiException) {
                ApiResult.ErrorResult(apiException)
            } catch (e: Exception) {
                // Any other exception is wrapped with code 1003 and its message, so callers only
                // ever see an ApiException.
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }


    }

    fun signUpUserAsync(
        categoryPartnerModel: CategoryPartnerModel, taskResult: TaskResult<Any?>
    ) {
        // The scope is created per call, so the caller's TaskResult is invoked on the main thread
        // after signUpUser2 returns.
        CoroutineScope(Dispatchers.Main).launch {
            val result = signUpUser2(categoryPartnerModel)
            when (result) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }

        }


    }

}
