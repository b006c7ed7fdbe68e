/*
 * Syncs one account with the server off the main thread and reports the outcome as an AsyncResult.
 * The suspend method makes the blocking call on the IO dispatcher and turns each outcome into
 * Success or Error. The Java-facing method launches it on the main dispatcher and forwards the
 * result to a TaskResult, so callbacks run on the main thread.
 */
package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.log.LogUtil
import app.api.ServerApi
import `in`.dortavik.timelybills.utils.ContactsUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountSyncAsyncHandler {

    suspend fun accountOnlieSync(accountId: String) : AsyncResult<Int> {
        LogUtil.debug(ContactsUtil.LOGGER, "sync...start ")
        return withContext(Dispatchers.IO) {
          try {
              val result = ServerApi().fetchAccount(accountId)
              // Only a result code of 0 is success; any other code becomes an Error carrying that
              // code.
              if (result == 0) {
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

    fun accountOnlieSyncForJava(accountid: String, taskResult: TaskResult<Int>) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            val asyncResult: AsyncResult<Int> = accountOnlieSync(accountid)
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
}
