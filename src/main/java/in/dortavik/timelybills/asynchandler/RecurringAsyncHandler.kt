/*
 * Asks the server to share or unshare the future transactions of one recurring entry and passes
 * the result to a TaskResult on the main thread. The ServerApi call runs on the IO dispatcher.
 * sendRecurringRequestAsync is the entry point: it suspends on sendRecurringRequest and branches
 * on the ApiResult type.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import exception.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecurringAsyncHandler {

    private suspend fun sendRecurringRequest(recurringId: String, share: Boolean): ApiResult<Int> {
        val code = withContext(Dispatchers.IO) {
            // Stays -1 if the ServerApi constructor or call throws before a code is assigned.
            var code = -1
            try {
                val serverApi = ServerApi()
                // The share flag chooses between sharing and unsharing. 620 is the code the
                // following check treats as success.
                code = serverApi.shareUnshareRecurringFutureTrnx(recurringId, share)
                if (code == 620) {
                    ApiResult.SuccessResult<Int>(code)
                } else {
                    ApiResult.ErrorResult(ApiException(code, "Server Error"))
                }
                return@withContext code
            } catch (t: ApiException) {
                ApiResult.ErrorResult(t)
            } catch (e: Exception) {
                ApiResult.ErrorResult(
                    ApiException(1003, e.message)
                )
            }
            return@withContext code
        }
        return ApiResult.SuccessResult<Int>(code)
    }

    fun sendRecurringRequestAsync(recurringIdLong: String, share: Boolean, taskResult: TaskResult<Any?>) {

        // A fresh main-dispatcher scope per request, so onSuccess and onError are invoked on the
        // main thread after the IO work finishes.
        CoroutineScope(Dispatchers.Main).launch {
            val response = sendRecurringRequest(recurringIdLong, share)
            when (response) {

                is ApiResult.SuccessResult<*> -> {
                    taskResult.onSuccess(response.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(response.error as ApiException)
                }
            }
        }
    }
}
