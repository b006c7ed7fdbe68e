/*
 * Runs the alert sync on the IO dispatcher, at most once per day of the year unless the sync is
 * manual. The day of the last successful sync is kept in the "lastSyncInstance" preference. The
 * outcome is wrapped in an ApiResult. syncAlertWithResult launches the work on the main thread and
 * passes that result to a TaskResult.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.SyncManager
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.util.DateUtils
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncAlertAsyncHandler {

    /**
     * When the stored day equals today and the sync is not manual, no server call is made, and the
     * result is an ErrorResult with code -1. For example, with stored 45, today 45 and
     * isManualSync false, success stays null and the result carries -1.
     */
    suspend fun syncAlert2(isManualSync: Boolean): ApiResult<Int?> {
        LogUtil.info(LoggerFactory.getLogger(SyncAlertAsyncHandler::class.java), "syncAlert()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                // A default of -1 never matches a real day, so a first run or missing preferences
                // always syncs.
                val lastSyncDayOfYear = preferences?.getInt("lastSyncInstance", -1) ?: -1
                val today = DateUtils.dayOfYear(DateUtils.now())

                val success =
                    if (today != lastSyncDayOfYear || isManualSync) {
                        SyncManager.getInstance().syncAlerts2()
                    } else {
                        null
                    }

                // Only 721 counts as success, and the day is recorded only then, so a failed sync
                // is tried again on the same day.
                if (success == 721) {
                    preferences?.edit()?.putInt("lastSyncInstance", today!!)?.commit()
                    ApiResult.SuccessResult(success)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(success ?: -1, "Server Error"))
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Any other exception becomes code 1003 with its message kept.
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    fun syncAlertWithResult(
        isManualSync: Boolean,
        taskResult: TaskResult<Any?>
    ) {
        // Each call builds its own scope, and the callbacks run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = syncAlert2(isManualSync)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

}
