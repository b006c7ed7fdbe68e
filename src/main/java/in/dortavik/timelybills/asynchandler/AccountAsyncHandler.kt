/*
 * Saves, dumps and shares accounts off the main thread and reports each outcome to a TaskResult
 * callback. Each public method launches a coroutine on Dispatchers.Main and calls a private
 * suspend twin. The twin switches to Dispatchers.IO for the database or server work and returns an
 * ApiResult, which the public method maps to onSuccess or onError. The server calls read the auth
 * token from the application preferences, and a successful dump writes the current week number
 * back into them. Exceptions are turned into ApiResult.ErrorResult rather than thrown, so callers
 * learn of failures only through the callback.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import app.api.ServerApi
import app.dao.ApplicationDaoImpl
import app.log.LogUtil
import app.util.AccountUtils
import app.util.DateUtils
import app.util.UserSession
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import exception.ApiException
import `in`.dortavik.timelybills.model.AccountModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class AccountAsyncHandler {

    private val logger = LoggerFactory.getLogger(AccountAsyncHandler::class.java)

    /**
     * Each call creates a new CoroutineScope with no parent job, and the callback runs on the main
     * dispatcher once the IO work finishes. isUpdate chooses between the update and create paths,
     * and resetBalances has an effect only on the update path.
     */
    fun addAccount(context: Context, isUpdate:Boolean, model: AccountModel?, resetBalances:Boolean, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = addAccountSuspend(context, isUpdate, model, resetBalances)

            when (result) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    // The !! holds here because every ErrorResult built in addAccountSuspend
                    // carries a non-null ApiException.
                    taskResult.onError(result.error!!)
                }
            }
        }
    }
    /**
     * Returns SuccessResult holding the DAO's return value. Any exception becomes an ErrorResult
     * with code 1003 and the exception's message.
     */
    private suspend fun addAccountSuspend(context: Context, isUpdate:Boolean, model: AccountModel?, resetBalances:Boolean): ApiResult<Int?> {
        val result: ApiResult<Int?> = withContext(Dispatchers.IO) {
            LogUtil.info(logger, "addAccountAsync()...Start")
            var resultCode = 0
            var alertMessage: String? = null
            try {
                // When model is null nothing is written, and the result is still SuccessResult
                // with resultCode 0.
                if (model != null) {
                    var userId = model.getUserId()
                    // The signed-in user id is filled in only when the model has none; if no user
                    // is signed in, the id stays null.
                    if (userId == null) {
                        UserSession.getSignedInUserId2()?.let {
                            model.setUserId(it)
                        }
                    }

                    var accountIdLong = model.getAccountIdLongIfExist()
                    // An existing long id is kept so that an update addresses the same record; a
                    // new one is generated only when the id is null or empty.
                    if (accountIdLong.isNullOrEmpty()) {
                        model.setAccountIdLong(model.generateAccountIdLong())
                    }
                    // The model is stamped with the modify time and marked as modified on both
                    // paths, before either DAO call.
                    model.setLastModifyTime(System.currentTimeMillis())
                    model.setIsModified(true)

                    if (isUpdate) {
                        // On the update path, the value returned by count becomes the result code
                        // handed to onSuccess.
                        val updated: Int = ApplicationDaoImpl().count(AccountModel::class.java, model)
                        resultCode = updated
                        alertMessage = context.getResources().getString(R.string.msg_success_update)
                        LogUtil.info(logger, "addAccountAsync()...Account updated: " + model.getId())

                        // Comparing with true lets a null flag count as false. The pending
                        // balances are reset against the base account id before
                        // updateLastResetTransaction records the reset on the model.
                        if (resetBalances || model.getClearAccountBalancePendingTnx() == true) {
                            AccountUtils.resetPendingTransactionBalances(
                                AccountUtils.getBaseAccountId(model),
                                model.getUserId(),
                                logger
                            )
                            AccountUtils.updateLastResetTransaction(model, logger)
                        }

                        LogUtil.info(logger, "Value of created is update =  $updated")
                    } else {
                        // On the create path, the value returned by countByKey becomes the result
                        // code.
                        val created: Int = ApplicationDaoImpl().countByKey(AccountModel::class.java, model)
                        resultCode = created
                        alertMessage = context.getResources().getString(R.string.msg_success_save)
                        LogUtil.info(logger, "addAccountAsync()...Account added: " + model.getId())
                        LogUtil.info(logger, "Value of created is Create = $created")
                    }
                }
            } catch (ex: Exception) {
                LogUtil.error(
                    logger,
                    "addAccountAsync()...unknown exception: ",
                    ex
                )
                // return@withContext leaves the IO block early, so the SuccessResult below is
                // skipped.
                return@withContext ApiResult.ErrorResult(ApiException(1003, ex.message))
            }
            ApiResult.SuccessResult(resultCode)
        }
        return result
    }

    /**
     * When accountList is null the method returns without invoking the callback. A null result
     * callback is also tolerated.
     */
    fun dumpAccounts(accountList: List<AccountModel?>?, result: TaskResult<Any?>?) {
        CoroutineScope(Dispatchers.Main).launch {
            if(accountList == null) {
                return@launch
            }
            val result1 = dumpAccountsSuspend(accountList)

            when (result1) {
                is ApiResult.SuccessResult -> {
                    result?.onSuccess(result1.value)
                }

                is ApiResult.ErrorResult -> {
                    result?.onError(result1.error!!)
                }
            }
        }
    }
    private suspend fun dumpAccountsSuspend(accountList: List<AccountModel?>): ApiResult<Int?> {
        val result = withContext(Dispatchers.IO) {
            var result = -1
            val apiResult: ApiResult<Int?> = try {
                val pref = TimelyBillsApplication.getPreferences()
                val authToken = pref.getString("authToken", null)
                result = ServerApi().dumpAccounts(authToken, accountList)
                // Only a return of 0 counts as success. For example, a return of 5 becomes
                // ErrorResult(ApiException(5, "Server Error")).
                if (result == 0) {
                    // Remember the week of the last successful dump
                    val curTime = Date(System.currentTimeMillis())
                    val currentWeek = DateUtils.weekOfYear(curTime)
                    val editor = TimelyBillsApplication.getPreferences().edit()
                    editor.putInt("dumpAccountsWeek", currentWeek)
                    // apply() commits the preference edit asynchronously, so the result is
                    // returned without waiting for the write.
                    editor.apply()
                    ApiResult.SuccessResult(result)
                } else {
                    ApiResult.ErrorResult(ApiException(result, "Server Error"))
                }
            } catch (ex: ApiException) {
                // An ApiException raised by ServerApi is passed on with its own code, while any
                // other exception is wrapped with code 1003.
                ApiResult.ErrorResult(ex)
            } catch (ex: Exception) {
                ApiResult.ErrorResult(ApiException(1003, ex.message))
            }
            apiResult

        }
        return result
    }

    fun shareAccount(context: Context, shareTransaction: Boolean, model: AccountModel, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = shareAccountSuspend(context, shareTransaction, model)

            when (result) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }
    }
    /**
     * This mutates the caller's model by setting its share flag, then uploads it as a one-element
     * list. Unlike the dump, only a return of 620 counts as success.
     */
    private suspend fun shareAccountSuspend(context: Context, shareTransaction: Boolean, model: AccountModel): ApiResult<Int?> {
        val result = withContext(Dispatchers.IO) {
            var result = -1
            val apiResult: ApiResult<Int?> = try {
                val pref = TimelyBillsApplication.getPreferences()
                val authToken = pref.getString("authToken", null)

                model.setShareTransaction(shareTransaction)
                val modelList: ArrayList<AccountModel> = ArrayList<AccountModel>()
                modelList.add(model)

                result = ServerApi().uploadAccounts(authToken, modelList)
                if (result == 620) {
                    ApiResult.SuccessResult(result)
                } else {
                    ApiResult.ErrorResult(ApiException(result, "Server Error"))
                }
            } catch (ex: ApiException) {
                ApiResult.ErrorResult(ex)
            } catch (ex: Exception) {
                ApiResult.ErrorResult(ApiException(1003, ex.message))
            }
            apiResult

        }
        return result
    }
}
