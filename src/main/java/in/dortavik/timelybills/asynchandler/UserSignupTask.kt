/*
 * Runs the account sign-in and sign-up calls against the server and, after a successful sign-in,
 * rebuilds the device's local session from the result. Each suspend method switches to the IO
 * dispatcher and calls the server. It folds every outcome, thrown exceptions included, into an
 * ApiResult. The matching Async method launches it on the main dispatcher and passes the value or
 * error to a TaskResult callback. The Google and OTP sign-in paths share one sequence: record the
 * signed-in email in shared preferences, stamp device details on the User, store the prefixed auth
 * token with sign_up_status 1000, run the settings, user, group and purchase syncs, then reset
 * locale, currency symbol, date formatters and cached data.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.api.SyncManager
import app.log.LogUtil
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.LocaleHelper
import app.util.SubscriptionUtils
import app.util.UserSession
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import exception.ApiException
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.User
import `in`.dortavik.timelybills.network.model.PreSignInResponse
import `in`.dortavik.timelybills.network.model.SignInResponse
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.GoogleSignInRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds no field besides its logger, so the shared companion instance carries no per-call state
 * between the methods below.
 */
class UserSignupTask {
    private val logger: Logger = LoggerFactory.getLogger(UserSignupTask::class.java)

    /**
     * Exchanges a Google sign-in request for a server session through the auth service. The passed
     * User is changed in place with server id, token and device fields. The result carries the
     * response body on success, or an ApiException holding the server or HTTP code.
     */
    private suspend fun signInUserThroughGoogle2(
        user: User?,
        signInUserRequest: GoogleSignInRequest
    ): ApiResult<Any?> = withContext(Dispatchers.IO) {
            LogUtil.info(logger, "signInUserThroughGoogle()...start ")
            try {
                val retrofitApi = RetrofitApiService.authServiceApi

                // Returns a Retrofit Response, so an HTTP failure and a non-zero application code
                // are handled in separate branches below.
                val response = retrofitApi.googleAuthSignIn(signInUserRequest)
                if (response.isSuccessful) {
                    // An application code of 0 means success; a missing body makes this comparison
                    // false and leads to the error branch that reads the code.
                    if (response.body()?.code == 0) {

                        // Checked only after the server has replied; a null user yields code 3004
                        // and nothing is written locally.
                        if (user == null) {
                           return@withContext ApiResult.ErrorResult(ApiException(3004, "Error in request data"))
                        }

                        // body() is non-null here because its code just compared equal to 0.
                        user?.serverId = response.body()!!.userId
                        user?.authToken = response.body()?.token
                        // A missing sign-up date is stored as 0.
                        val signupDateLong = response.body()?.signupDateLong?: 0L
                        val sharedPref = TimelyBillsApplication.sharedPreferences()
                        // Declared outside the preference block because the PIN reset near the end
                        // compares it with the new email again; it stays null when there is no
                        // email or no preferences.
                        var previousUserEmail: String? = null
                        if (!user?.email.isNullOrEmpty() && sharedPref != null) {
                            previousUserEmail = sharedPref.getString(
                                "userId",
                                null
                            )
                            if(!previousUserEmail.isNullOrEmpty() &&
                                !previousUserEmail.equals(user!!.email, true)) {
                                sharedPref.edit()
                                    .putString("userId", user.email)
                                    .putString("userIdPrevious", previousUserEmail)
                                    .apply()
                            } else {
                                sharedPref.edit()
                                    .putString("userId", user!!.email)
                                    .apply()
                            }
                        }

                        // Device id and name are overwritten only when the application reports
                        // them; device type is always set to Android.
                        val deviceId : String? = TimelyBillsApplication.deviceId()
                        if (deviceId != null) {
                            user?.deviceId = deviceId
                        }
                        val deviceName : String? = TimelyBillsApplication.deviceName()
                        if (deviceName != null) {
                            user?.deviceName = deviceName
                        }
                        user?.deviceType = User.USER_DEVICE_TYPE_ANDROID
                        // Without an email the flow ends with code 3004, but the server id, token
                        // and device fields already set on user stay set.
                        if (user?.email != null) {
                            // Token storage is skipped when the server sent no token, but the
                            // syncs and resets below still run.
                            if (user.authToken != null) {
                                // The stored form is AUTH_TOKEN_PREFIX, one space, then the raw
                                // token.
                                val updatedAuthToken: String =
                                    User.AUTH_TOKEN_PREFIX + " " + user.authToken

                                if (sharedPref != null) {
                                    // There are two write variants. With a server id, it is also
                                    // stored as userIdServerSide; without one, that key keeps its
                                    // earlier value. commit() blocks this IO thread until the
                                    // write is persisted, unlike the apply() calls elsewhere.
                                    user.serverId?.let {
                                        sharedPref.edit()
                                            .putInt(
                                                "sign_up_status",
                                                1000
                                            )
                                            .putString(
                                                "authToken",
                                                updatedAuthToken
                                            )
                                            .putString("userIdServerSide", it)
                                            .putString(
                                                "firstName",
                                                user.name
                                            )
                                            .putLong("signupDateLong", signupDateLong)
                                            .commit()
                                    }
                                        ?: run {
                                            // Same write as above minus userIdServerSide, used
                                            // when the server returned no user id.
                                            sharedPref.edit()
                                                .putInt(
                                                    "sign_up_status",
                                                    1000
                                                )
                                                .putString(
                                                    "authToken",
                                                    updatedAuthToken
                                                )
                                                .putString(
                                                    "firstName",
                                                    user.name
                                                )
                                                .putLong("signupDateLong", signupDateLong)
                                                .commit()
                                        }
                                }

                                //set variables
                                UserSession.loadSignedInUserId()

                            }
                            // Starts the user-details upload with a null argument and does not
                            // wait on any result from it here.
                            val categoriesFetchTask = CategoriesMappingFetcher()
                            categoriesFetchTask.uploadUserDetailsAsync(null)
                            //fetch user settings & set all default settings from server
                            UserSession.clearProExpiryTime()
                            //get settings for user
                            SyncManager.getInstance().syncSettings2(true)
                            //get user details from server
                            SyncManager.getInstance().syncUserDetails2()

                            //get all group information of user from server handler, if any
                            UserSession.resetGroupRole()
                            SyncManager.getInstance().syncGroupDetail2()

                            // Purchases are pulled from the server after the settings, user and
                            // group syncs have been called.
                            SubscriptionUtils.syncPurchasesFromServer2(false, null)
                            if (sharedPref != null) {
                                // The locale falls back to LocaleHelper.defaultLanguage when no
                                // language code is stored; this and the resets that follow run
                                // only when preferences are available.
                                LocaleHelper.setNewLocale(
                                    TimelyBillsApplication.appContext(),
                                    sharedPref.getString(
                                        "key_language_code",
                                        LocaleHelper.defaultLanguage
                                    )
                                )
                                // The currency symbol is rebuilt from the currently selected code
                                // before the date formatters and cached data are reset.
                                CurrencyFormatter.setCurrencySymbol2(CurrencyFormatter.getSelectedCurrencyCode2())
                                DateUtils.reinitFormatters()
                                TimelyBillsApplication.clearCachedData()
                                SyncManager.getInstance().loadCategories2()
                                UserSession.clearLastSyncWeekServiceProviders2()
                                // Private mode is switched off, with 0 as the time argument.
                                UserSession.setPrivateModeFlag2(false, 0L)
                            }

                            // Only a change of email clears security_pin. Signing in again with
                            // the same email (case ignored), or a first sign-in with no stored
                            // email, keeps the PIN.
                            if (!previousUserEmail.isNullOrEmpty() &&
                                !previousUserEmail.equals(user.email, true) && sharedPref != null){
                                sharedPref.edit()
                                    ?.putString("security_pin", null)
                                    ?.apply()
                            }

                            ApiResult.SuccessResult(response)
                        } else {
                            return@withContext ApiResult.ErrorResult(ApiException(3004, "Error in request data"))
                        }
                        // This expression is the value of the success branch, so callers receive
                        // the parsed body rather than the Retrofit Response.
                        ApiResult.SuccessResult(response.body()!!)
                    } else {
                        // A non-zero application code is reported with that code and the server's
                        // message.
                        val errorCode = response.body()?.code ?: response.code()
                        ApiResult.ErrorResult(
                            ApiException(
                                errorCode,
                                response.body()?.message
                            )
                        )
                    }
                } else {
                    // Retrofit leaves body() null for unsuccessful HTTP responses, so this
                    // normally reports the HTTP status, for example 401, with a null message.
                    val errorCode = response.body()?.code ?: response.code()
                    ApiResult.ErrorResult(
                        ApiException(
                            errorCode,
                            response.body()?.message
                        )
                    )
                }
            }  catch (apiEx: ApiException) {
                // An ApiException is rewrapped, keeping its code and message and attaching the
                // original as the cause.
                ApiResult.ErrorResult(ApiException(apiEx.errorCode, apiEx.message, apiEx))
            } catch (ex: Exception) {
                // Any other failure, including a NullPointerException from the !! operators above,
                // becomes code 1003 with the exception's message.
                ApiResult.ErrorResult(ApiException(1003, ex.message))
            }
        }

    /**
     * OTP sign-in. It needs a non-null email and otp on the user, sends the user to
     * signInUserWithOtp, and on code 0 runs the same local session rebuild as the Google path plus
     * currency and category icon syncs. The success value is the SignInResponse.
     */
    suspend fun loginUser2(user: User?): ApiResult<Any?> {
        LogUtil.info(logger, "loginUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                if (user == null) {
                    ApiResult.ErrorResult(ApiException(3004, "Error in request data"))
                }
                val sharedPref = TimelyBillsApplication.sharedPreferences()
                var previousUserEmail: String? = null
                // The userId preference is updated before the server call, so it holds the new
                // email even if the OTP sign-in then fails.
                if (user?.email != null && !user.email.isNullOrEmpty() && sharedPref != null) {
                    previousUserEmail = sharedPref.getString(
                        "userId",
                        null
                    )
                    if(!previousUserEmail.isNullOrEmpty() &&
                        !previousUserEmail.equals(user.email, true)) {
                        sharedPref.edit()
                            .putString("userId", user.email)
                            .putString("userIdPrevious", previousUserEmail)
                            .apply()
                    } else {
                        sharedPref.edit()
                            .putString("userId", user.email)
                            .apply()
                    }
                }
                // Device fields are set before the server call, so signInUserWithOtp receives them
                // on the same User.
                val deviceId: String? = TimelyBillsApplication.deviceId()
                if (deviceId != null) {
                    user?.deviceId = deviceId
                }
                val deviceName: String? = TimelyBillsApplication.deviceName()
                if (deviceName != null) {
                    user?.deviceName = deviceName
                }
                user?.deviceType = User.USER_DEVICE_TYPE_ANDROID
                // A null user, or one missing email or otp, ends in code 3004 at the final else.
                if (user?.email != null && user.otp != null) {
                    // A direct call made on this IO thread; any exception it throws is mapped by
                    // the catch blocks at the end.
                    val signInResp: SignInResponse = ServerApi().signInUserWithOtp(user)
                    if (signInResp.code == 0) {
                        // A missing sign-up date is stored as 0, as in the Google path.
                        val signupDateLong = signInResp.signupDateLong ?: 0L
                        // Reads authToken and serverId from the same User object; nothing in this
                        // method assigns them, so token storage depends on their values after the
                        // call.
                        if (user.authToken != null) {
                            val updatedAuthToken: String =
                                User.AUTH_TOKEN_PREFIX + " " + user.authToken

                            if (sharedPref != null) {
                                // Unlike the Google path, no firstName is stored here; the variant
                                // without a server id leaves userIdServerSide untouched.
                                user.serverId?.let {
                                    sharedPref.edit()
                                        .putInt(
                                            "sign_up_status",
                                            1000
                                        )
                                        .putString(
                                            "authToken",
                                            updatedAuthToken
                                        )
                                        .putString("userIdServerSide", it)
                                        .putLong("signupDateLong", signupDateLong)
                                        .commit()
                                }
                                    ?: run {
                                        sharedPref.edit()
                                            .putInt(
                                                "sign_up_status",
                                                1000
                                            )
                                            .putString(
                                                "authToken",
                                                updatedAuthToken
                                            )
                                            .putLong("signupDateLong", signupDateLong)
                                            .commit()
                                    }
                            }

                            //set in session
                            UserSession.loadSignedInUserId()
                        }
                        //fetch user settings & set all default settings from server
                        UserSession.clearProExpiryTime()
                        //get settings for user
                        SyncManager.getInstance().syncSettings2(true)
                        //get user details from server
                        SyncManager.getInstance().syncUserDetails2()

                        //get all group information of user from server handler, if any
                        UserSession.resetGroupRole()
                        SyncManager.getInstance().syncGroupDetail2()

                        // The currency list and category icons are synced only on this OTP path,
                        // not in the Google flow.
                        CurrencySyncHandler.syncCurrencies()

                        val categoryInfoHandler = CategorySyncHandler()
                        categoryInfoHandler.syncCategoryIcons2()

                        SubscriptionUtils.syncPurchasesFromServer2(false, null)

                        // The locale, currency symbol, formatters, cached data and private mode
                        // are reset only when preferences exist.
                        if (sharedPref != null) {
                            LocaleHelper.setNewLocale(
                                TimelyBillsApplication.appContext(),
                                sharedPref.getString(
                                    "key_language_code",
                                    LocaleHelper.defaultLanguage
                                )
                            )
                            CurrencyFormatter.setCurrencySymbol2(CurrencyFormatter.getSelectedCurrencyCode2())
                            DateUtils.reinitFormatters()
                            TimelyBillsApplication.clearCachedData()
                            SyncManager.getInstance().loadCategories2()
                            UserSession.clearLastSyncWeekServiceProviders2()
                            UserSession.setPrivateModeFlag2(false, 0L)
                        }
                        // Same PIN rule as the Google path: it is cleared only when the stored
                        // email differs from the new one, ignoring case.
                        if (!previousUserEmail.isNullOrEmpty() &&
                            !previousUserEmail.equals(user.email, true) && sharedPref != null){
                            sharedPref.edit()
                                ?.putString("security_pin", null)
                                ?.apply()
                        }

                        ApiResult.SuccessResult(signInResp)
                    } else {
                        // A null code also reaches this branch; the !! then throws, and the
                        // generic catch reports it as code 1003.
                        val errorCode: Int = signInResp.code!!
                        ApiResult.ErrorResult(
                            ApiException(
                                errorCode,
                                "Server Error"
                            )
                        )
                    }

                } else {
                    // Reached for a null user or a missing email or otp; no server call is made.
                    ApiResult.ErrorResult(ApiException(3004, "Error in request data"))
                }
            }  catch (apiEx: ApiException) {
                ApiResult.ErrorResult(ApiException(apiEx.errorCode, apiEx.message, apiEx))
            } catch (ex: Exception) {
                ApiResult.ErrorResult(ApiException(1003, ex.message))
            }
        }
    }

    /**
     * Sends the user to preSignIn. A code of 0 is success; any other code becomes an
     * ApiException with "Server Error".
     */
    suspend fun preSignInUser2(user: User?): ApiResult<Any?> {
        LogUtil.info(logger, "preSignInUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                if (user == null) {
                    ApiResult.ErrorResult(ApiException(3004, "Error in request data"))
                }
                // The user is sent as passed in; the PreSignInResponse itself becomes the success
                // value.
                val server = ServerApi()
                val response: PreSignInResponse =
                    server.preSignIn(user)
                if (response.code == 0) {
                    ApiResult.SuccessResult(response)
                } else {
                    // A null code throws on !! here and is reported as 1003 by the generic catch.
                    val errorCode: Int = response.code!!
                    ApiResult.ErrorResult(
                        ApiException(
                            errorCode,
                            "Server Error"
                        )
                    )
                }
            } catch (apiEx: ApiException) {
                ApiResult.ErrorResult(ApiException(apiEx.errorCode, apiEx.message, apiEx))
            } catch (ex: Exception) {
                ApiResult.ErrorResult(ApiException(1003, ex.message))
            }
        }
    }


    /**
     * Registers a new account after filling in the user's currency code and onboarding purpose
     * from local state. The PreSignInResponse is the success value, and codes are mapped the same
     * way as in preSignInUser2.
     */
    suspend fun registerNewUser(user: User?): ApiResult<Any?> {
        LogUtil.info(logger, "preSignInUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                if (user == null) {
                    ApiResult.ErrorResult(ApiException(3004, "Error in request data"))
                }
                val sharedPref = TimelyBillsApplication.sharedPreferences()
                // Each field is filled only when preferences exist and the stored value is
                // non-null; otherwise whatever the caller set on user is kept.
                if (sharedPref != null) {
                    val selectedValue: String? =
                        sharedPref.getString("onboarding_purpose", null)
                    val currencyCode: String? = CurrencyFormatter.getSelectedCurrencyCode2()
                    if (currencyCode != null) {
                        user?.currencyCode = currencyCode
                    }

                    if(selectedValue != null)  {
                        user?.appPurpose = selectedValue
                    }
                }
                val server = ServerApi()
                // Called even when preferences are unavailable, with user carrying only the fields
                // the caller set.
                val response: PreSignInResponse = server.registerUser(user)
                if (response.code == 0) {
                    ApiResult.SuccessResult(response)
                } else {
                    // A null code leads to 1003 through the generic catch, as in the methods
                    // above.
                    val errorCode: Int = response.code!!
                    ApiResult.ErrorResult(
                        ApiException(
                            errorCode,
                            "Server Error"
                        )
                    )
                }
            } catch (apiEx: ApiException) {
                ApiResult.ErrorResult(ApiException(apiEx.errorCode, apiEx.message, apiEx))
            } catch (ex: Exception) {
                ApiResult.ErrorResult(ApiException(1003, ex.message))
            }
        }
    }

    /**
     * Each call launches on a fresh main-dispatcher scope that is not kept anywhere. The
     * TaskResult callback runs on the main thread after loginUser2 returns from IO.
     */
    fun loginUserAsync(user: User, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            // ErrorResult is passed on as a BaseRuntimeException, the type onError takes here.
            when (val result = loginUser2(user)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Same main-thread dispatch as loginUserAsync, wrapping preSignInUser2.
     */
    fun preSignInUserAsync(user: User, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = preSignInUser2(user)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Same main-thread dispatch, wrapping registerNewUser.
     */
    fun registerNewUserAsync(user: User, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = registerNewUser(user)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Unlike the other wrappers, this one accepts a null user. That case reaches onError with code
     * 3004 only after the server has accepted the Google request.
     */
    fun signInUserThroughGoogleAsync(user: User?, signInUserRequest: GoogleSignInRequest, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = signInUserThroughGoogle2(user, signInUserRequest)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    companion object {

        /**
         * Exposed as a static field so Java callers can reach the shared instance directly.
         */
        @JvmField
        val instance: UserSignupTask = UserSignupTask()
    }
}
