/*
 * Records backup and restore operations with the server and reports each outcome through an
 * AsyncResult. Each operation has a suspend method that makes the blocking server call on the IO
 * dispatcher and maps the returned code to Success or Error. Each also has a Java-facing method
 * that launches it on the main dispatcher and forwards the result to a TaskResult. Callbacks
 * therefore run on the main thread, and each call creates its own scope.
 */
package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.log.LogUtil
import app.api.ServerApi
import `in`.dortavik.timelybills.utils.ContactsUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupAsyncHandler {

    /**
     * Java callers get onSuccess with the 801 code, or onError with the exception built by
     * logBackupOperation.
     */
    fun logBackupOperationJava(taskResult: TaskResult<Int>) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            val asyncResult: AsyncResult<Int> = logBackupOperation()
            when (asyncResult) {
                is AsyncResult.Success -> {
                    taskResult.onSuccess(asyncResult.value)
                }

                is AsyncResult.Error -> {
                    taskResult.onError(asyncResult.error!!)
                }
            }
        }
    }

    suspend fun logBackupOperation() : AsyncResult<Int> {
        LogUtil.debug(ContactsUtil.LOGGER, "signUpUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                TimelyBillsApplication.getPreferences()
                val result = ServerApi().backUpData()
                // 801 is the server's success code for a logged backup
                if (result == 801) {
                    AsyncResult.Success(result)
                } else {
                    // Any other code becomes an Error carrying that code, so the callback can tell
                    // which server response it got.
                    val baseRuntimeException = BaseRuntimeException(result, "Server Error")
                    AsyncResult.Error(baseRuntimeException)
                }
            } catch (ex: BaseRuntimeException) {
                AsyncResult.Error(ex)
            } catch (ex: Exception) {
                val runtimeException = BaseRuntimeException(1003, ex.message)
                AsyncResult.Error(runtimeException)
            }

        }
    }

    /**
     * Same flow as the backup method but for the restore log, so success delivers the code 803.
     */
    fun logRestoreDataJava(taskResult: TaskResult<Int>) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            val asyncResult: AsyncResult<Int> = logRestoreOperation()
            when (asyncResult) {
                is AsyncResult.Success -> {
                    taskResult.onSuccess(asyncResult.value)
                }

                is AsyncResult.Error -> {
                    taskResult.onError(asyncResult.error!!)
                }
            }
        }
    }

    /**
     * Mirrors logBackupOperation with a different server call and success code; its error handling
     * is the same.
     */
    suspend fun logRestoreOperation(): AsyncResult<Int> {
        LogUtil.debug(ContactsUtil.LOGGER, "signUpUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                TimelyBillsApplication.getPreferences()
                val result = ServerApi().logRestoreDataOperation()
                // 803 is the server's success code for a logged restore
                if (result == 803) {
                    AsyncResult.Success(result)
                } else {
                    val baseRuntimeException = BaseRuntimeException(result, "Server Error")
                    AsyncResult.Error(baseRuntimeException)
                }
            } catch (ex: BaseRuntimeException) {
                AsyncResult.Error(ex)
            } catch (ex: Exception) {
                val runtimeException = BaseRuntimeException(1003, ex.message)
                AsyncResult.Error(runtimeException)
            }

        }
    }
}
