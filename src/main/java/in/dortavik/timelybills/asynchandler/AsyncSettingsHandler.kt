/*
 * Runs two SyncManager calls off the main thread and reports each outcome to an optional
 * TaskResult callback on the main thread. Each public fetch method launches a coroutine on
 * Dispatchers.Main and awaits a private suspend helper that switches to Dispatchers.IO. It then
 * matches the ApiResult that comes back. Any exception from SyncManager becomes an ApiException
 * with code 1003 and the exception's message, so callbacks see one error type.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.SyncManager
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AsyncSettingsHandler {

    // holds the singleton instance.
    companion object {

        /**
         * Created by the first getInstance call and reused by every later call.
         */
        private var instance: AsyncSettingsHandler? = null

        fun getInstance(): AsyncSettingsHandler {
            if (instance == null) {
                instance = AsyncSettingsHandler()
            }
            return instance!!
        }
    }

    fun fetchCount(
        ignoreTime: Boolean,
        resultCallBack: TaskResult<Any?>?
    ) {
        // The callback runs on Dispatchers.Main once countDirect resumes from its IO work, so
        // callers can touch UI state from it.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            when (val retVal = countDirect(ignoreTime)) {
                is ApiResult.SuccessResult -> {
                    // A null resultCallBack means the result is computed and then dropped.
                    resultCallBack?.onSuccess(retVal.value)
                }

                is ApiResult.ErrorResult -> {
                    resultCallBack?.onError(retVal.error as ApiException)
                }
            }
        }
    }


    /**
     * Follows the same flow as fetchCount but goes through lookupDirect. Because task defaults to
     * null, a caller can start the upload without waiting on a result.
     */
    fun fetchLookup(
        callerMode: String?, task: TaskResult<Any?>? = null
    ) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            when (val retVal = lookupDirect(callerMode)) {
                is ApiResult.SuccessResult -> {
                    task?.onSuccess(retVal.value)
                }

                is ApiResult.ErrorResult -> {
                    task?.onError(retVal.error as ApiException)
                }
            }
        }
    }

    /**
     * Returns SuccessResult wrapping the Int from syncSettings2, or ErrorResult for any Exception
     * thrown inside the IO block. For example, an exception with message m yields
     * ApiException(1003, m).
     */
    private suspend fun countDirect(ignoreTime: Boolean): ApiResult<Int> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext ApiResult.SuccessResult(
                    SyncManager.getInstance().syncSettings2(ignoreTime)
                )

            } catch (e: Exception) {
                return@withContext ApiResult.ErrorResult(ApiException(1003,e.message))
            }
        }
    }


    /**
     * Mirrors countDirect using uploadSettings2, passing callerMode through unchanged, null
     * included.
     */
    private suspend fun lookupDirect(callerMode: String?): ApiResult<Int> {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext ApiResult.SuccessResult(
                    SyncManager.getInstance().uploadSettings2(callerMode)
                )

            } catch (e: Exception) {
                return@withContext ApiResult.ErrorResult(ApiException(1003,e.message))
            }
        }
    }
}
