/*
 * Loads a page of transactions for an account off the main thread and hands it to a callback.
 * fetchTransactionList runs the AccountDataManager query on the IO dispatcher and wraps either the
 * list or the failure in an ApiResult. getTransactionListAsync launches that from a
 * main-dispatcher scope and passes the outcome to TaskResult once the query finishes.
 */
package `in`.dortavik.timelybills.asynchandler

import app.alerts.AccountDataManager
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.model.TransactionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TransactionListHandler {

    private val logger: Logger = LoggerFactory.getLogger(TransactionListHandler::class.java)


    private suspend fun fetchTransactionList(
        accountId: String?, searchText: String?, limit: Int, includePending: Boolean, includeIncome: Boolean, isFilter: Boolean?):  ApiResult<List<TransactionModel?>?>{
        return withContext(Dispatchers.IO) {
            try {
                // Every filter argument reaches the query unchanged. A null list returned by the
                // query is still reported as success.
                val transactions = AccountDataManager.getInstance().getTransactionsForAccountPage(accountId,searchText,limit,includePending,includeIncome,isFilter)
                return@withContext ApiResult.SuccessResult(transactions)
            }catch (e: BaseRuntimeException){

                // Only the general catch logs. A BaseRuntimeException is returned as it is,
                // without being logged.
                ApiResult.ErrorResult(e)
            }catch (e: Exception) {
                LogUtil.error(logger, "getTransactionListAsync()...exception",e)
                ApiResult.ErrorResult(BaseRuntimeException(1003,e.message))

            }
        }
    }



    fun getTransactionListAsync(accountId: String?, searchText: String?, limit: Int, includePending: Boolean, includeIncome: Boolean, isFilter: Boolean?, taskResult:TaskResult<Any?>) {
        val uiScope = CoroutineScope(Dispatchers.Main)
        uiScope.launch{
            // The call suspends on IO and resumes on Main, so the callback runs on the main
            // thread.
            when(val result = fetchTransactionList(accountId, searchText, limit, includePending, includeIncome, isFilter)){
                is ApiResult.SuccessResult ->{
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult ->{
                    // The cast holds because fetchTransactionList builds every ErrorResult from a
                    // BaseRuntimeException.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }
}
