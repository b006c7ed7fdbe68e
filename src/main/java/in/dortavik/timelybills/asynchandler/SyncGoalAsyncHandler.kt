/*
 * Syncs goals on the IO dispatcher under a lock held by the singleton object. A GoalsSyncedEvent
 * is posted when the server returns 732. The raw result code is handed back inside a
 * SuccessResult. syncGoals3 launches this work from the main thread and forwards the outcome to an
 * optional TaskResult.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.SyncManager
import app.log.LogUtil
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.events.GoalsSyncedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SyncGoalAsyncHandler : AbstractBaseAsyncHandlerDS() {

    private val logger: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(SyncGoalAsyncHandler::class.java)

    /**
     * Concurrent calls wait for this lock rather than being skipped, so each request eventually
     * syncs.
     */
    private val syncLock = Any()

    private suspend fun syncGoalsIo(isManualSync: Boolean): ApiResult<Int?> {
        LogUtil.info(logger, "syncGoals()...Start..IO")
        return withContext(Dispatchers.IO) {
            try {
                synchronized(syncLock) {
                    // Any returned code, not only 732, becomes a SuccessResult; only exceptions
                    // produce errors.
                    val syncResult = SyncManager.getInstance().syncGoals2(isManualSync)

                    if (syncResult == 732) {
                        // Posted from the IO thread while the lock is still held.
                        org.greenrobot.eventbus.EventBus.getDefault().post(GoalsSyncedEvent(true))
                    }

                    ApiResult.SuccessResult(syncResult)
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Any other exception becomes code 1003 with its message.
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * With the default null taskResult the sync still runs, but its result is dropped.
     */
    public fun syncGoals3(isManualSync: Boolean, taskResult: TaskResult<Any?>? = null) {
        LogUtil.info(logger, "syncGoals()...Start..MAIN")
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = syncGoalsIo(isManualSync)) {
                is ApiResult.SuccessResult -> {
                    taskResult?.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult?.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

}
