/*
 * Runs two server calls off the main thread and turns each into an ApiResult, with a callback
 * wrapper for each. signUpUser3 and checkSignUp each call TimelyBillsApplication.s(), then make a
 * new ServerApi on the IO dispatcher. Each treats one specific returned code as success and every
 * other outcome as an ErrorResult. signUpWithCallback and checkSignUpWithCallback launch the
 * matching suspend call and forward its result to a TaskResult.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.log.LogUtil
import app.util.ContactFetcher
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class  SignUpHandler {

    /**
     * Returns SuccessResult(801) only when backUpData returns 801; any other code, such as 500,
     * becomes an ErrorResult carrying that code with the message "Server Error".
     */
    suspend fun signUpUser3(): ApiResult<Int> {
        LogUtil.info(ContactFetcher.log, "signUpUser()...start ")

        return withContext(Dispatchers.IO) {
            try {
                TimelyBillsApplication.s()
                var result = ServerApi().backUpData()

                // 801 is the only code treated as success
                if (result == 801) {
                    ApiResult.SuccessResult(result)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(result, "Server Error"))
                }

            } catch (e: BaseRuntimeException) {
                // BaseRuntimeException is caught before Exception so that its own error code is
                // kept rather than replaced by 1003.
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {//wrap any other exception with code 1003
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    fun signUpWithCallback(taskResult: TaskResult<Any?>) {
        // A new scope is created on each call, so the job is tied to no lifecycle and this method
        // returns at once; taskResult is invoked later on a Default thread.
        CoroutineScope(Dispatchers.Default).launch {
            when (val result = signUpUser3()) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }
    fun checkSignUpWithCallback(taskResult: TaskResult<Any?>) {
        // Launches checkSignUp the same way, delivering its result later on a Default thread.
        CoroutineScope(Dispatchers.Default).launch {
            when (val result = checkSignUp()) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }
    /**
     * Follows the same flow as signUpUser3 but calls logRestoreDataOperation and treats 803 as the
     * success code.
     */
    suspend fun checkSignUp(): ApiResult<Int> {
        LogUtil.info(ContactFetcher.log, "signUpUser()...start ")

        return withContext(Dispatchers.IO) {
            try {
                TimelyBillsApplication.s()
                var result = ServerApi().logRestoreDataOperation()

                // 803 is the only code treated as success
                if (result == 803) {
                    ApiResult.SuccessResult(result)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(result, "Server Error"))
                }

            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {//wrap any other exception with code 1003
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }
}
