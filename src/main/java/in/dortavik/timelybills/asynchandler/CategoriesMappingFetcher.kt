/*
 * Runs server and sync calls on the IO dispatcher and turns each outcome into an ApiResult. A call
 * succeeds when its status code is 0, and for most calls also 200. Any other code becomes an
 * ErrorResult holding a BaseRuntimeException with that code, and unexpected exceptions become code
 * 1003 with the exception message. The callback variants launch on the Main dispatcher, await the
 * matching suspend function and pass the result to TaskResult.onSuccess or onError. The profile
 * update path first uploads a pending profile image and starts UserSessionTask only after the
 * server confirms that upload; otherwise it starts the task at once.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import app.api.ImageLoader
import app.api.ServerApi
import app.api.SyncManager
import app.upload.UploadCallback
import app.common.listener.TaskListener
import app.common.listener.UserSessionTask
import app.util.CurrencyFormatter
import app.util.NetworkUtils
import app.util.UserSession
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping
import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleRequestModel
import `in`.dortavik.timelybills.asynchandler.model.UpdateCategoryMappingModel
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds no state except its logger, and each network method builds its own ServerApi instance, so
 * one instance can serve concurrent calls.
 */
class CategoriesMappingFetcher {
    private val logger: Logger = LoggerFactory.getLogger(CategoriesMappingFetcher::class.java)

    /**
     * Success carries only response.results, not the whole response. Codes 0 and 200 both count as
     * success, so a response with code 200 and code 0 are handled alike.
     */
    private suspend fun fetchLoanSchedule(loanScheduleRequestModel: LoanScheduleRequestModel):ApiResult<Any> {
        LogUtil.info(logger, "getLoanSchedule()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val response = ServerApi().getLoanScheduleList2(loanScheduleRequestModel)
                if (response.code == 200 || response.code == 0) {
                    return@withContext ApiResult.SuccessResult<Any>(response.results)
                } else {
                    return@withContext ApiResult.ErrorResult( BaseRuntimeException(response.code, "Server Error"))
                }
            } catch (e: BaseRuntimeException) {
                 // This catch yields the ErrorResult as the block's last expression, so it is
                 // returned without an explicit return label.
                 ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Launching on Main means the TaskResult callbacks run on the main thread. The cast holds
     * because every ErrorResult built in this class wraps a BaseRuntimeException. The scope is
     * created per call and not kept, so nothing here cancels the job.
     */
    fun requestLoanSchedule(loanScheduleRequestModel: LoanScheduleRequestModel,taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = fetchLoanSchedule(loanScheduleRequestModel)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * The safe call means that a success response whose results are null yields a SuccessResult
     * with a null list rather than an error.
     */
    suspend fun getCategoryMappingList2(): ApiResult<List<CategoriesMapping>?> {
        LogUtil.info(logger, "getCategoryMappingList()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val response = ServerApi().categoryMappingList2
                if (response.code == 200 || response.code == 0) {
                    return@withContext ApiResult.SuccessResult(response.results?.categoriesMapping)
                } else {
                    return@withContext ApiResult.ErrorResult( BaseRuntimeException(response.code, "Server Error"))
                }
            } catch (e: BaseRuntimeException) {
                return@withContext ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Sends the user through resendOtp, which returns a bare Int status. Only 0 counts as success,
     * unlike the 0-or-200 rule of the other calls, and the success value is that status code.
     */
    suspend fun signUpUser2(user: User): ApiResult<Any> {
        LogUtil.info(logger, "signUpUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val response = ServerApi().resendOtp(user)
                if (response == 0) {
                    return@withContext ApiResult.SuccessResult<Any>(response)
                } else {
                    return@withContext ApiResult.ErrorResult( BaseRuntimeException(response, "Server Error"))
                }
            } catch (e: BaseRuntimeException) {
                return@withContext ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Same Main-dispatcher bridge as requestLoanSchedule, wrapping signUpUser2.
     */
    fun signUpUserCallback(user: User, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = signUpUser2(user)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Enriches the user from app state before calling preSignUp, and treats only code 0 as
     * success. If preferences are unavailable, the user is sent exactly as given.
     */
    suspend fun preSignUser(user: User?): ApiResult<Any> {
        LogUtil.info(logger, "signUpUser()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val appPrefs = TimelyBillsApplication.getPreferences()
               // A null user fails with code 3004 before any network work, so the later non-null
               // uses of user are guaranteed.
               if (user==null)return@withContext ApiResult.ErrorResult(BaseRuntimeException(3004, "Error in request data"))
                if(appPrefs!=null ){
                    // The onboarding purpose is read here but copied onto the user only after the
                    // device id and currency code, and only if it is non-null.
                    val selectedAppPurpose =  appPrefs.getString("onboarding_purpose", null)
                    val deviceId = TimelyBillsApplication.getDeviceId()
                    // Each value is set only when non-null, so a value already on the user is
                    // never overwritten with null.
                    if(deviceId!=null){
                        user.setDeviceId(deviceId)
                    }
                    val currencyCode = CurrencyFormatter.getSelectedCurrencyCode2()
                    if(currencyCode!=null){
                        user.setCurrencyCode(currencyCode)
                    }
                    if(selectedAppPurpose!=null){
                        user.setAppPurpose(selectedAppPurpose)
                    }
                }
                val response = ServerApi().preSignUp(user)
                if (response.code == 0) {
                    return@withContext ApiResult.SuccessResult<Any>(response)
                } else {
                    // If code is null, the comparison with 0 above is false and the non-null
                    // assertion here throws. The generic catch below then maps that case to 1003.
                    return@withContext ApiResult.ErrorResult( BaseRuntimeException(response.code!!, "Server Error"))
                }
            } catch (e: BaseRuntimeException) {
                return@withContext ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Bridges preSignUser to TaskResult on the main thread. This entry takes a non-null User, so
     * the 3004 branch is reached only through direct calls to preSignUser.
     */
    fun preSignUserCallback(user: User, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = preSignUser(user)) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * The service returns a plain Int status. Both 0 and 200 succeed, and the success value is
     * that status.
     */
    suspend fun changeCategoryMapping2(updateCategoryMapping: UpdateCategoryMappingModel): ApiResult<Any> {
        LogUtil.info(logger, "changeCategoryMapping()...start ")

        return withContext(Dispatchers.IO) {
            try {
                val response = ServerApi().updateCategoryMapping2(updateCategoryMapping)
                if (response == 0 || response == 200) {
                    return@withContext ApiResult.SuccessResult<Any>(response)
                } else {
                    return@withContext ApiResult.ErrorResult(BaseRuntimeException(response, "Server Error"))
                }
            } catch (e: BaseRuntimeException) {
                return@withContext ApiResult.ErrorResult( e)
            } catch (e: Exception) {
                return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Passes the key and the year, month and day straight to the tip service. Unlike
     * fetchLoanSchedule, success carries the whole response object rather than its results.
     */
    suspend fun getDailyMoneyTipList(apiKey: String?,usedYear:Int,usedMonth:Int,usedDate:Int): ApiResult<Any> {
        LogUtil.info(logger, "getDailyMoneyTipList()...start ")
        return withContext(Dispatchers.IO) {
            try {
                val response = ServerApi().getMoneyTipList2(apiKey,usedYear,usedMonth,usedDate)
                if (response.code == 200 || response.code == 0) {
                    return@withContext ApiResult.SuccessResult<Any>(response)
                } else {
                    return@withContext ApiResult.ErrorResult( BaseRuntimeException(response.code!!, "Server Error"))
                }
            } catch (e: BaseRuntimeException) {
               return@withContext ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * The task outcome is reported to taskListener. Failures before the task runs are reported as
     * 1001 when there is no network and 612 when the image step fails in any way.
     */
    fun updateUserProfileWithImageUpload(context: Context,
        taskListener: TaskListener?,
        showProgressDialog: Boolean,
        message: String?
    ) {

        val appPrefs = TimelyBillsApplication.getPreferences()
        // Null preferences fall back to false and an empty path, which skips the upload branch and
        // runs the task directly.
        val userImageUploadRequired = appPrefs?.getBoolean("profileImageUploadRequired", false) ?: false
        val imagePath = appPrefs?.getString("profileImagePath", "") ?: ""
        // The upload branch runs only when the flag is true and the path has non-blank text; a set
        // flag with a blank path goes straight to the task.
        if (userImageUploadRequired && !imagePath.isBlank()) { // First upload /update image on server
            if(!NetworkUtils.isNetworkAvailable()){
                taskListener?.asyncTaskCompleted(1001)
                return
            }
            val userId= UserSession.getSignedInUserId2()
            // The callback expects data to be the server reply as a JSON string. A non-String
            // value throws on the cast and is caught below as 612.
            uploadImageToServer(context,imagePath,userId,object :UploadCallback{
                override fun onSuccess(data: Any?) {
                    try {
                        if (data != null) {
                            val jsonResp = JSONObject(data as String)
                            if (jsonResp.has("code")) {
                                val code = jsonResp.getInt("code")
                                // For example, a reply of {"code":0} or {"code":200} starts the
                                // session task, {"code":5} yields 612, a reply with no code field
                                // yields 612, and text that is not JSON is caught and yields 612.
                                if (code == 0 || code == 200) {
                                    val task = UserSessionTask(context)
                                    task.listener = taskListener
                                    task.setShowProgress(showProgressDialog)
                                    if (message != null && !message.isBlank()) {
                                        task.setMessage(message)
                                    }
                                    // The listener, progress flag and message are all set before
                                    // execute, so the task starts already configured.
                                    task.execute()
                                } else {
                                    taskListener?.asyncTaskCompleted(612)
                                }

                            } else {
                                taskListener?.asyncTaskCompleted(612)
                            }
                        }else{
                            taskListener?.asyncTaskCompleted(612)
                        }
                    } catch (e: Exception) {
                        LogUtil.error(logger,
                            "updateUserProfileWithImageUploadForJava()...parse error" , e)
                        taskListener?.asyncTaskCompleted(612)
                    }
                }

                override fun onFailure(code: Int) {
                    LogUtil.info(logger, "updateUserProfileWithImageUploadForJava()...upload failed: $code")
                    taskListener?.asyncTaskCompleted(612)
                }
            })
        }else{
            // No image is pending, so the session task starts at once with the same setup as after
            // a successful upload. A null or blank message leaves the task's message unset.
            val task = UserSessionTask(context)
            task.listener = taskListener
            task.setShowProgress(showProgressDialog)
            if(message!=null && !message.isBlank()){
                task.setMessage(message)
            }
            task.execute()

        }
    }

    /**
     * Checks the network again inside the coroutine. When the network is down it only logs, and
     * the callback receives neither onSuccess nor onFailure. Exceptions thrown in the coroutine
     * are logged and do not reach the callback.
     */
    fun uploadImageToServer(context: Context,imageName: String,userId: String,volleyRespondsListener: UploadCallback) {
        LogUtil.info(logger, "uploadImageToServerForJava()...starts")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (NetworkUtils.isNetworkAvailable()) {
                    uploadProfileImageSuspend(context,imageName,userId,volleyRespondsListener)
                } else {
                    LogUtil.info(logger, "Network not available")
                }
            } catch (e: Exception) {
                LogUtil.info(logger, "uploadImageToServerForJava()...Exception: $e")
            }
        }
    }

    /**
     * A null taskResult is allowed; the result is then dropped. Exceptions from the suspend call
     * or from the callbacks are caught and logged.
     */
    fun uploadUserDetailsAsync(taskResult: TaskResult<Any?>?) {
        LogUtil.info(logger, "uploadUserDetails()...starts")
        CoroutineScope(Dispatchers.Main).launch {
            try {
                when(val result=uploadUserDetailsSuspend()){
                    is ApiResult.SuccessResult -> taskResult?.onSuccess(result.value)
                    is ApiResult.ErrorResult -> taskResult?.onError(result.error as BaseRuntimeException)
                }
            } catch (e: Exception) {
                LogUtil.info(logger, "uploadUserDetails()...Exception: $e")
            }
        }
    }

    /**
     * The upload runs on IO. ImageLoader reports its result through the callback. If the upload
     * call throws, the callback gets onFailure(1003) on the main thread instead.
     */
    private suspend fun uploadProfileImageSuspend(context: Context, imageName: String, userId: String, callback: UploadCallback) {
        withContext(Dispatchers.IO) {
            try {
                ImageLoader.uploadUMediaImage2(context, imageName, userId, callback)
            } catch (e: Exception) {
                LogUtil.info(logger, "uploadImageToServer()...Exception: $e")
                withContext(Dispatchers.Main) {
                    callback.onFailure(1003)
                }
            }
        }
    }

    /**
     * SyncManager returns a status code, and only 0 is success. Any thrown exception, whatever its
     * type, becomes 1003 with its message.
     */
    private suspend fun uploadUserDetailsSuspend():ApiResult<Any> {
        return withContext(Dispatchers.IO) {
            try {
                val serverStatusCode = SyncManager.getInstance().updateUserProfile2()
                if(serverStatusCode==0){
                    // The flag is cleared only after a successful profile sync, so a failed sync
                    // leaves it as it was.
                    UserSession.clearProfileImageUploadFlag2()
                    return@withContext ApiResult.SuccessResult<Any>(serverStatusCode)
                }else{
                    return@withContext ApiResult.ErrorResult(BaseRuntimeException(serverStatusCode, "error"))
                }
            } catch (e: Exception) {
                LogUtil.info(logger, "uploadUserDetails()...Exception: $e")
                return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }
}
