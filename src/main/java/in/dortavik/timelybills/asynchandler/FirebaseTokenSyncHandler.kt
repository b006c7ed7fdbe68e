/*
 * Asks ServerApi to send the Firebase token on the IO dispatcher and turns the outcome into an
 * ApiResult. A return of 0 is success, and any other code or exception becomes an error. sync
 * wraps syncSuspend for callers without coroutines.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.log.LogUtil
import app.util.ContactFetcher
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import exception.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirebaseTokenSyncHandler {

    suspend fun syncSuspend(): ApiResult<Int?> {
        LogUtil.info(ContactFetcher.log, "sync...start ")
        val result = withContext(Dispatchers.IO) {
            try {
                val result = ServerApi().sendFirebaseToken()

                if (result == 0) {
                    ApiResult.SuccessResult(result)
                } else {
                    ApiResult.ErrorResult(ApiException(result, "Server Error"))
                }
            } catch (ex: ApiException) {
                // An ApiException keeps its own code, while other exceptions are wrapped with code
                // 1003.
                ApiResult.ErrorResult(ex)
            } catch (ex: Exception) {
                ApiResult.ErrorResult(ApiException(1003, ex.message))
            }
        }
        return result
    }
    /**
     * The !! is safe because every ErrorResult from syncSuspend carries an exception. The callback
     * runs on the main dispatcher.
     */
    fun sync(taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = syncSuspend()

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
