/*
 * Loads or syncs categories off the main thread while a progress message is shown, then reports
 * through an optional TaskResult. syncCategories4 shows progress and launches on Main. It waits
 * for syncCategoriesIo on IO, forwards the result and then hides progress. A lock and an
 * in-progress flag sit in the companion and are shared by every instance. A call made while a sync
 * is running returns SuccessResult(false) without doing any work. A result of 501 posts a
 * CategoriesRefreshEvent.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import app.api.SyncManager
import app.log.LogUtil
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.events.CategoriesRefreshEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SyncCategoriesAsyncHandler(context: Context?) :
    AbstractProgressAsyncHandler<ApiResult<Boolean>>() {

    private val logger = org.slf4j.LoggerFactory.getLogger(SyncCategoriesAsyncHandler::class.java)

    init {
        // When context is null, no progress message is set.
        setContext(context)
        context?.let { setProgressMessage(it.getString(R.string.label_loading_sync_data)) }
    }

    companion object {
        /**
         * Belongs to the companion, so it serializes the sync body across all instances, not per
         * handler.
         */
        private val syncLock = Any()

        /**
         * Volatile so that a flag written on one IO thread is visible to calls running on other
         * threads.
         */
        @Volatile
        private var syncInProgress = false
    }


    private suspend fun syncCategoriesIo(isManualSync: Boolean): ApiResult<Boolean?> {
        LogUtil.info(logger, "syncCategories()...Start..IO")
        return withContext(Dispatchers.IO) {
            // A skipped run is reported as SuccessResult(false), so callers can tell it apart from
            // a completed run, which returns true.
            if (syncInProgress) {
                LogUtil.info(logger, "Sync already in progress. Skipping.")
                return@withContext ApiResult.SuccessResult(false)
            }
            try {
                syncInProgress = true
                var syncResult = -1
                synchronized(syncLock) {
                    val preferences = TimelyBillsApplication.getPreferences()
                    // A missing key defaults to true, so a full load runs first. If preferences is
                    // null, this becomes null and the normal sync branch runs instead.
                    val isReloadNeeded: Boolean? = preferences?.getBoolean("reloadCategoriesNeeded", true)
                    val localeName: String? = preferences?.getString("key_language_code", null)
                    val currentGroupRole: Int? = preferences?.getInt("groupRole", 0)

                    if (isReloadNeeded == true) {
                        SyncManager.getInstance().loadCategories2()
                        // The full load is forced to 501, so the refresh event is posted after it
                        // as well.
                        syncResult = 501
                    } else {
                        syncResult =
                            SyncManager.getInstance().syncCategories2(isManualSync)
                        if (currentGroupRole != null) {
                        }
                    }

                    if (syncResult == 501) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(CategoriesRefreshEvent(true))
                    }
                }

                // True is returned for any syncResult, as long as nothing threw.
                ApiResult.SuccessResult(true)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            } finally {
                // The flag is cleared even after an exception, so a failed run does not block
                // later syncs.
                syncInProgress = false
            }
        }
    }

    public fun syncCategories4(isManualSync: Boolean, taskResult: TaskResult<Any?>?) {
        LogUtil.info(logger, "syncCategoriesInternal()...Start..MAIN")
        showProgress()

        CoroutineScope(Dispatchers.Main).launch {
            when (val result = syncCategoriesIo(isManualSync)) {
                is ApiResult.SuccessResult -> {
                    taskResult?.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult?.onError(result.error as BaseRuntimeException)
                }
            }
            // Runs after whichever callback was invoked.
            hideProgress()
        }
    }
}
