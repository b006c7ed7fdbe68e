package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import app.api.SyncManager
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the server sync calls on a background thread.
 */
class ServerSyncHandler {
    private val logger = org.slf4j.LoggerFactory.getLogger(ServerSyncHandler::class.java)

    /**
     * Run the sync in the background and report to [taskResult] on the main thread.
     */
    fun syncInBackground(
        context: Context,
        taskResult: TaskResult<Any?>,
    ) {
        // Main is used so onSuccess and onError run on the main thread, while performSync moves
        // the uploads to IO.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = performSync(context)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    private suspend fun performSync(context: android.content.Context?): ApiResult<Any?> {
        val syncResult =
            withContext(Dispatchers.IO) {
                val result: ApiResult<Any?> = try {
                    // Goals are uploaded before alerts; if the goals upload throws, the alerts
                    // upload is not attempted.
                    SyncManager
                        .getInstance()
                        .uploadGoals2()
                    SyncManager
                        .getInstance()
                        .uploadAlerts2()
                    ApiResult.SuccessResult(1)
                } catch (e: BaseRuntimeException) {
                    ApiResult.ErrorResult(e)
                } catch (e: Exception) {
                    ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
                }
                // The result built above is passed on from the block.
                result
            }
        // Callers get the success or error result built above.
        return syncResult
    }
}
