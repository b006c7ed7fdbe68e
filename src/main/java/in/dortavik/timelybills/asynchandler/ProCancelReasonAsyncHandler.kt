/*
 * Sends a user's cancellation request to the server off the main thread and reports the outcome as
 * an AsyncResult holding an Int code. The suspend method makes the call on the IO dispatcher and
 * folds every outcome, including exceptions, into Success or Error. The Java-facing wrapper
 * launches it on the main dispatcher and forwards the result to a TaskResult callback, so that
 * onSuccess or onError runs on the main thread.
 */
package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.log.LogUtil
import `in`.dortavik.timelybills.model.User
import app.api.ServerApi
import `in`.dortavik.timelybills.utils.ContactsUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProCancelReasonAsyncHandler {

    /**
     * Returns rather than throws from its body. A null user gives Error 3004, a reply of 807 gives
     * Success(807), and any other reply, for example 404, gives an Error with code 404 and the
     * message "Server Error".
     */
    suspend fun proplusCancelReason(user: User?): AsyncResult<Int> {
        LogUtil.debug(ContactsUtil.LOGGER, "signUpUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val resultValue: AsyncResult<Int>
                TimelyBillsApplication.getPreferences()
                if(user == null){
                    return@withContext AsyncResult.Error(
                        BaseRuntimeException(
                            3004,
                            "Error in request data"
                        )
                    )
                }

                val value = ServerApi().doProPlusCancel(user)
                // 807 is the server's success code for this request
                if (value == 807){
                    resultValue = AsyncResult.Success(value)
                }else{
                    resultValue = AsyncResult.Error(
                        BaseRuntimeException(value,
                            "Server Error"
                        )
                    )
                }

                return@withContext resultValue
            } catch (te: BaseRuntimeException) {
                // A BaseRuntimeException passes through unchanged, while any other Exception is
                // wrapped with code 1003 and its original message.
                return@withContext AsyncResult.Error(te)
            } catch (ex: Exception) {
                return@withContext AsyncResult.Error(
                    BaseRuntimeException(
                        1003, ex.message
                    )
                )
            }
        }
    }
    /**
     * The user cannot be null here, so the 3004 path only arises when proplusCancelReason is
     * called directly. All Error results from that method wrap a BaseRuntimeException, so the cast
     * before onError holds, and exactly one callback is invoked.
     */
    fun proplusCancelReasonJava(user: User, taskResult: TaskResult<Int>) {
        var resultValue: AsyncResult<Int>
        CoroutineScope(Dispatchers.Main).launch {
            resultValue = proplusCancelReason(user)
            if (resultValue is AsyncResult.Success) {
                (resultValue as AsyncResult.Success).let {
                    taskResult.onSuccess(it.value)
                }
            } else if (resultValue is AsyncResult.Error) {
                (resultValue as AsyncResult.Error).let {
                    taskResult.onError(it.error as BaseRuntimeException)
                }
            }
        }
    }
}
