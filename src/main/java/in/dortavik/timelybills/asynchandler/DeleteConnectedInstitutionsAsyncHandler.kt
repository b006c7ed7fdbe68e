/*
 * Submits a user's disconnect reason to the server and turns the outcome into an AsyncResult
 * holding an Int code. The suspend method runs the network call on the IO dispatcher and maps
 * every outcome, thrown exceptions included, to Success or Error. The Java-facing method launches
 * that method on the main dispatcher and passes its result to a TaskResult callback, so that
 * callers without coroutines receive onSuccess or onError on the main thread.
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

class DeleteConnectedInstitutionsAsyncHandler {

    /**
     * Returns rather than throws from its body. A null user yields Error 3004, a reply of 805
     * yields Success(805), and any other reply, such as 500, yields an Error with code 500 and the
     * message "Server Error".
     */
    suspend fun reasonDisconnect(user: User?): AsyncResult<Int> {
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

                val value = ServerApi().submitDisconnectReason(user)
                // 805 is the server's success code for this request
                if (value == 805){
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
                // A BaseRuntimeException keeps its own code and message, while any other Exception
                // becomes code 1003 carrying that exception's message.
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
     * The user cannot be null here, so the 3004 branch is reached only by calling reasonDisconnect
     * directly. Every Error that reasonDisconnect builds wraps a BaseRuntimeException, so the cast
     * before onError holds, and exactly one callback fires.
     */
    fun reasonDisconnectJava(user: User, taskResult: TaskResult<Int>) {
        var resultValue: AsyncResult<Int>
        CoroutineScope(Dispatchers.Main).launch {
            resultValue = reasonDisconnect(user)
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
