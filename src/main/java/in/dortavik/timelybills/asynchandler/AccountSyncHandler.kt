/*
 * Runs two server sync calls off the main thread and reports their outcome. syncMember and
 * syncAccount each switch to the IO dispatcher, call ServerApi and fold its integer response, or
 * anything it throws, into an ApiResult. The Async variants launch one of them from a
 * main-dispatcher scope and pass that result to a TaskResult callback. No state is kept between
 * calls.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.log.LogUtil
import app.util.ContactFetcher
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountSyncHandler {

    /**
     * Only a response of 0 counts as success. Any other value, such as 5, becomes an error whose
     * BaseRuntimeException is built from that same value with the message "Server Error".
     */
    suspend fun syncMember(requstId: String?):  ApiResult<Int> {
        LogUtil.info(ContactFetcher.log,"sync...start ")
        return withContext(Dispatchers.IO) {
           try{

               val response =  ServerApi().fetchAccount(requstId)

               // 0 is the server's success code
               if(response == 0) {
                   ApiResult.SuccessResult(response)
               }else{
                   ApiResult.ErrorResult(BaseRuntimeException(response,"Server Error"))
               }
            } catch (e: BaseRuntimeException) {
                // A BaseRuntimeException is passed on unchanged. This catch must stay before the
                // general one, or its code would be replaced by 1003.
                ApiResult.ErrorResult(e)
            }catch (e: Exception) {
               ApiResult.ErrorResult(BaseRuntimeException(1003,e.message))
            }
        }

    }


    /**
     * Follows the same flow as syncMember, but against fetchConnectedInstitutions. Both arguments
     * may be null and are passed through as given.
     */
    suspend fun syncAccount(member:String?,productId: String?):  ApiResult<Int> {
        LogUtil.info(ContactFetcher.log,"sync...start ")
        return withContext(Dispatchers.IO) {
           try{

               val response =  ServerApi().fetchConnectedInstitutions(member,productId)

               // 0 is the server's success code
               if(response == 0) {
                   ApiResult.SuccessResult(response)
               }else{
                   ApiResult.ErrorResult(BaseRuntimeException(response,"Server Error"))
               }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            }catch (e: Exception) {
               ApiResult.ErrorResult(BaseRuntimeException(1003,e.message))
            }
        }

    }


    fun syncAccountAsync(accountid: String,productId: String?, taskResult:TaskResult<Any?>) {
        val uiScope = CoroutineScope(Dispatchers.Main)
        uiScope.launch{
            // syncAccount suspends while the IO work runs and resumes here on Main, so onSuccess
            // and onError are called on the main thread.
            when(val result = syncAccount(accountid,productId)){
                is ApiResult.SuccessResult ->{
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult ->{
                    // The cast holds because syncAccount only ever builds an ErrorResult from a
                    // BaseRuntimeException.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }



     /**
      * Mirrors syncAccountAsync for syncMember. On success the value passed to onSuccess is always
      * 0.
      */
     fun syncMemberAsync(memberId: String, taskResult:TaskResult<Any?>) {
        val uiScope = CoroutineScope(Dispatchers.Main)
        uiScope.launch{
            when(val result = syncMember(memberId)){
                is ApiResult.SuccessResult ->{
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult ->{
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

}
