/*
 * Runs each server request as a suspend call and turns the outcome into an AsyncResult. Status
 * codes are checked against per-method success values: 0 or 200, or only 0. Any other code becomes
 * a BaseRuntimeException carrying that code, and unexpected exceptions become code 1003. The three
 * ForJava/Java methods start these calls from a fresh main-thread coroutine and pass the result to
 * a TaskResult callback. App SharedPreferences are the only shared state: the bills-issue check
 * writes two flags, and sign-up reads the stored onboarding purpose.
 */
package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping
import `in`.dortavik.timelybills.asynchandler.model.GetCategoriesMappingModel
import `in`.dortavik.timelybills.asynchandler.model.UpdateCategoryMappingModel
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import app.log.LogUtil
import `in`.dortavik.timelybills.model.User
import app.api.ServerApi
import `in`.dortavik.timelybills.network.model.MoneyTipResponse
import `in`.dortavik.timelybills.network.model.PreSignInResponse
import app.util.CurrencyFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Wraps server calls in suspend functions that return AsyncResult instead of throwing; each call
 * builds a fresh ServerApi and runs on Dispatchers.IO, so callers may invoke them from
 * the main thread.
 */
class UserAsyncHandler {

    /**
     * Used only for the debug line each suspend method logs at start.
     */
    private val LOGGER: Logger = LoggerFactory.getLogger(UserAsyncHandler::class.java)

    /**
     * The server's boolean is returned as Success without any status-code check, so false is a
     * valid result, not an error.
     */
    suspend fun checkUserBillsIssue(email: String): AsyncResult<Boolean> {
        LogUtil.debug(LOGGER, "signUpUser()...start ")
        return withContext(Dispatchers.IO) {
            try {

                val response: Boolean =
                    ServerApi().checkBillsIssue(email)

                // Remember that the check ran and whether a bills issue exists
                val preferences = TimelyBillsApplication.getPreferences()
                // Both flags are written in one edit, so key_bills_issue_exists is set only
                // together with key_bills_issue_checked. If preferences are null, nothing is
                // stored but Success is still returned.
                preferences?.edit()
                    ?.putBoolean("key_bills_issue_checked", true)
                    ?.putBoolean("key_bills_issue_exists", response)
                    ?.apply()

                AsyncResult.Success(response)

            } catch (e: BaseRuntimeException) {
                AsyncResult.Error(e)
            } catch (e: Exception) {
                // BaseRuntimeException is caught first so its own code survives. Any other
                // exception is wrapped with code 1003 and its message, which may be null.
                AsyncResult.Error(BaseRuntimeException(1003, e.message))
            }
        }
    }
    /**
     * Returns at once. The scope is created per call and not kept, so the callback runs later on
     * the main thread and nothing here can cancel it.
     */
    fun checkUserBillsIssueForJava(email: String,
                                   taskResult: TaskResult<Boolean>) {

        CoroutineScope(Dispatchers.Main).launch {

            // Every Error built by checkUserBillsIssue wraps a BaseRuntimeException, so the cast
            // holds for results from this call.
            when (val result = checkUserBillsIssue(email)) {
                is AsyncResult.Success -> taskResult.onSuccess(result.value)
                is AsyncResult.Error -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Success may carry null when the response has no results or no categoriesMapping, so callers
     * must handle a null list.
     */
    suspend fun getCategoryMappingList(): AsyncResult<List<CategoriesMapping?>?> {
        LogUtil.debug(LOGGER, "getCategoryMappingList()...start ")
        return withContext(Dispatchers.IO) {
            try {
                //get Service response
                val response: GetCategoriesMappingModel =  ServerApi().getCategoryMappingList2()

                // Both 0 and 200 count as success. For example, code 404 yields Error with code
                // 404 and message "Server Error".
                if (response.code == 200 || response.code == 0) {
                    AsyncResult.Success(response.results?.categoriesMapping)
                } else {
                    AsyncResult.Error(BaseRuntimeException(response.code, "Server Error"))
                }
            } catch (e1: BaseRuntimeException) {
                AsyncResult.Error(e1)
            } catch (e: Exception) {
                AsyncResult.Error(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * The defaults are forwarded to the server unchanged. This method does not validate or adjust
     * them.
     */
    suspend fun getDailyMoneyTipList(categoryId: String ?="",
                                     dayOfYear: Int=0,
                                     year: Int=0,
                                     pageId: Int=0): AsyncResult<MoneyTipResponse> {
        LogUtil.debug(LOGGER, "getDailyMoneyTipList()...start ")
        return withContext(Dispatchers.IO) {
            try {
                //get Service response
                val response: MoneyTipResponse =  ServerApi().getMoneyTipList2(categoryId,dayOfYear,year,pageId )

                if (response.code == 200 || response.code == 0) {
                    AsyncResult.Success(response)
                } else {
                    // A null code fails both comparisons and reaches this branch. There !! throws
                    // a NullPointerException, which the generic catch turns into error 1003.
                    AsyncResult.Error(BaseRuntimeException(response.code!!, "Server Error"))
                }
            } catch (e1: BaseRuntimeException) {
                AsyncResult.Error(e1)
            } catch (e: Exception) {
                AsyncResult.Error(BaseRuntimeException(1003, e.message))
            }
        }
    }


    suspend fun resendOtp(user: User): AsyncResult<Int> {
        LogUtil.debug(LOGGER, "signUpUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val response: Int = ServerApi().resendOtp(user)

                // Only 0 is success here, unlike the methods that also accept 200. A returned 5,
                // for example, becomes Error with code 5.
                if (response == 0) {
                    AsyncResult.Success(response)
                } else {
                    AsyncResult.Error(BaseRuntimeException(response, "Server Error"))
                }
            } catch (e1: BaseRuntimeException) {
                AsyncResult.Error(e1)
            } catch (e: Exception) {
                AsyncResult.Error(BaseRuntimeException(1003, e.message))
            }
        }
    }
    fun resendOtpForJava(user: User, taskResult: TaskResult<Int>) {
        CoroutineScope(Dispatchers.Main).launch {

            when (val result = resendOtp(user)) {
                is AsyncResult.Success -> taskResult.onSuccess(result.value)
                is AsyncResult.Error -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }
    /**
     * Accepts a nullable user, though signUpUserJava passes only non-null ones. The user object is
     * changed in place, so the caller sees the filled-in fields.
     */
    suspend fun signUpUser(user: User?): AsyncResult<PreSignInResponse> {
        LogUtil.debug(LOGGER, "signUpUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()

                if (user == null) {
                    // Exits the withContext block with error 3004 before any preference read or
                    // network call.
                    return@withContext AsyncResult.Error(
                        BaseRuntimeException(
                            3004,
                            "Error in request data"
                        )
                    )
                }

                // All three overrides, including device id and currency, are applied only when
                // preferences exist. Each field is replaced only when its source value is
                // non-null, so existing user values are otherwise kept.
                if (preferences != null) {
                    val appPurpose =
                        preferences.getString("onboarding_purpose", null)

                    TimelyBillsApplication.getDeviceId_2()?.let { deviceId ->
                        user.deviceId = deviceId
                    }

                    CurrencyFormatter.getSelectedCurrencyCode2()?.let { currency ->
                        user.currencyCode = currency
                    }

                    appPurpose?.let { purpose ->
                        user.appPurpose = purpose
                    }
                }

                val response: PreSignInResponse = ServerApi().preSignUp(user)

                // Only code 0 is success for sign-up, so a 200 response is reported as an error.
                if (response.code == 0) {
                    AsyncResult.Success(response)
                } else {
                    AsyncResult.Error(BaseRuntimeException(response.code!!, "Server Error"))
                }
            } catch (e1: BaseRuntimeException) {
                AsyncResult.Error(e1)
            } catch (e: Exception) {
                AsyncResult.Error(BaseRuntimeException(1003, e.message))
            }
        }
    }
    /**
     * Same dispatch pattern as resendOtpForJava: a per-call main-thread scope, with the
     * AsyncResult routed to onSuccess or onError.
     */
    fun signUpUserJava(user: User, taskResult: TaskResult<PreSignInResponse>) {
        CoroutineScope(Dispatchers.Main).launch {

            when (val result = signUpUser(user)) {
                is AsyncResult.Success -> taskResult.onSuccess(result.value)
                is AsyncResult.Error -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    suspend fun updateCategoryMapping(updateCategoryMappingModel: UpdateCategoryMappingModel): AsyncResult<Int> {
        LogUtil.debug(LOGGER, "changeCategoryMapping()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val response: Int =  ServerApi().updateCategoryMapping2(updateCategoryMappingModel)

                // The raw code, 0 or 200, is returned as the Success value, so callers can tell
                // which one the server sent.
                if (response == 0 || response==200) {
                    AsyncResult.Success(response)
                } else {
                    AsyncResult.Error(BaseRuntimeException(response, "Server Error"))
                }
            } catch (e1: BaseRuntimeException) {
                AsyncResult.Error(e1)
            } catch (e: Exception) {
                AsyncResult.Error(BaseRuntimeException(1003, e.message))
            }
        }
    }
}
