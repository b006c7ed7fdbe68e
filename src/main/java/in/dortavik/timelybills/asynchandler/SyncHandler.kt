package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.log.LogUtil
import app.util.ContactFetcher
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends the app open event off the main thread and reports the outcome through ApiResult or
 * TaskResult.
 */
class SyncHandler {

    // --- Core Suspend Logic ---

    /**
     * Suspend function to send an app open event to the server.
     * Wraps the synchronous ServerApi call in Dispatchers.IO.
     * @return ApiResult containing the server response code; success only when the code is 0.
     */
    suspend fun sync(): ApiResult<Any?> {
        //  1. Initial logging before switching context
        LogUtil.info(ContactFetcher.log, "sync...start ")

        // 2. Wrap the synchronous I/O operation in Dispatchers.IO
        return withContext(Dispatchers.IO) {
            try {
                // A fresh ServerApi is created for each sync call.
                val serverApi = ServerApi()

                val responseCode = serverApi.sendAppOpenEvent()

                // Map result: Success if code is 0, else Error
                if (responseCode == 0) {
                    // On success the value is always 0.
                    ApiResult.SuccessResult(responseCode)
                } else {
                    // Map non-zero responses to API Error
                    ApiResult.ErrorResult(BaseRuntimeException(responseCode, "Server Error"))
                }

            } catch (e: BaseRuntimeException) {
                // Domain exceptions keep their own code; other exceptions below become code 1003.
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Starts the sync process and reports the result to the callback.
     */
    fun startSync(taskResult: TaskResult<Any?>) {
        // Define the coroutine scope and dispatcher (Main for UI updates)
        val scope = CoroutineScope(Dispatchers.Main)

        // Launch the coroutine
        scope.launch {
            // Inside a coroutine, switch to IO dispatcher for the network/DB call
            val result = sync()

            // Handle the result from the background thread
            when (result) {
                is ApiResult.SuccessResult<*> -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    // The cast holds because sync only builds ErrorResult from a
                    // BaseRuntimeException.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    companion object
}
