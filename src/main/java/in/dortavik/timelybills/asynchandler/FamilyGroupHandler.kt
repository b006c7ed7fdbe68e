/*
 * Wraps the family-group server calls (server status, email invitations, group detail sync, group
 * update, invitation validation and code fetch, group info fetch, joining) and a local save of
 * group info, reporting outcomes through TaskResult callbacks. Most operations pair a private
 * suspend request function with a public launcher. The request function runs on Dispatchers.IO and
 * turns the outcome into an ApiResult or a nullable model. The launcher starts a coroutine on
 * Dispatchers.Main and calls onSuccess or onError there. Each launch uses a fresh CoroutineScope
 * that nothing keeps or cancels. The auth token in the application preferences is read by several
 * requests and may be replaced by a successful join.
 */
package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.network.retrofit.model.SimpleResponse
import android.content.SharedPreferences
import app.alerts.BaseDao
import app.alerts.FamilyGroupRepository
import app.api.ServerApi
import app.api.SyncManager
import app.labels.LabelRepository
import app.log.LogUtil
import app.util.DateUtils
import app.util.NetworkUtils
import app.util.UserSession
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.FamilyGroupInvitationCodeModel
import `in`.dortavik.timelybills.asynchandler.model.GroupInfo
import `in`.dortavik.timelybills.asynchandler.model.JoinGroupResponse
import `in`.dortavik.timelybills.asynchandler.model.ValidateModel
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.FamilyGroupInfoModel
import `in`.dortavik.timelybills.model.User
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FamilyGroupHandler : BaseDao() {

    private val logger: Logger = LoggerFactory.getLogger(FamilyGroupHandler::class.java)

    companion object Factory {
        @JvmStatic
        val instance: FamilyGroupHandler
            get() = FamilyGroupHandler()
    }

    // ---------------- Server Status ----------------

    private suspend fun requestServerStatus(): ApiResult<Int> =
        withContext(Dispatchers.IO) {
            // Only a return code of 0 counts as success. Any other code, say 5, becomes an
            // ErrorResult carrying 5 and the text "Server Error". A thrown BaseRuntimeException is
            // passed on unchanged, while any other exception is re-wrapped with code 1003 and its
            // own message.
            try {
                val rc = ServerApi().fetchFamilyGroupEvent()
                if (rc == 0) {
                    ApiResult.SuccessResult(rc)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(rc, "Server Error"))
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }

    /**
     * The callback is optional and defaults to null. With no callback the status is still
     * requested, but the result is dropped.
     */
    fun checkServer(task: TaskResult<Any?>? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = requestServerStatus()) {
                is ApiResult.SuccessResult -> task?.onSuccess(result.value)
                is ApiResult.ErrorResult -> task?.onError(result.error as BaseRuntimeException)
            }
        }
    }

    private suspend fun requestEmailInvitations(emails: List<String>): ApiResult<SimpleResponse> =
        withContext(Dispatchers.IO) {
            try {
                // The request body is a map whose single key "emailIds" holds the whole address
                // list. Retrofit's converter serializes it.
                val body = HashMap<String, Any>()
                body["emailIds"] = emails

                val response = RetrofitApiService.serviceApi.sendGroupInvitation(body)
                val rc = response.body()
                // Success needs both a successful HTTP status and a non-null body. For example, a
                // 200 reply with no body becomes an ErrorResult with code 200 and the response
                // message.
                if (response.isSuccessful && rc != null) {
                    ApiResult.SuccessResult(rc)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(response.code(), response.message()))
                }
            } catch (e: Exception) {
                // There is no separate BaseRuntimeException branch here, so every thrown
                // exception, including a connection failure, reaches the caller as code 1003.
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }

    fun sendGroupInvitation2(emailIds : List<String>, taskResult: TaskResult<Any?>) {
        LogUtil.info(logger,"sendGroupInvitation()...start ")
        // Unlike the other launchers, this one does not check the network first. Failures arrive
        // through onError as described above.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                when (val result = requestEmailInvitations(emailIds)) {
                    is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                    is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
                }
            } catch (e: Exception) {
                LogUtil.error(logger,"sendGroupInvitation()...Unknown Exception: ", e)
            }
        }
    }

    private suspend fun requestGroupDetail(): ApiResult<Int> {
        LogUtil.info(logger,"syncGroupDetailFromServer()...start ")
        return withContext(Dispatchers.IO) {
            try {
                // Whatever code syncGroupDetail2 returns, zero or not, is wrapped as
                // SuccessResult. Only an exception produces an ErrorResult, so callers must
                // inspect the value to judge the sync.
                val rc = SyncManager.getInstance().syncGroupDetail2()
                LogUtil.info(logger,"syncGroupDetailFromServer()...resultCode :$rc")
                ApiResult.SuccessResult(rc)
            } catch (e: Exception) {
                LogUtil.error(logger,"Unknown Exception: ", e)
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    fun syncGroupDetailFromServer2(task: TaskResult<Any?>?) {
        LogUtil.info(logger,"syncGroupDetailFromServer()...start ")
        try {
            // When offline, only a log line is written and the task callback is never invoked. The
            // same holds for every launcher that checks the network.
            if (NetworkUtils.isNetworkAvailable()) {
                CoroutineScope(Dispatchers.Main).launch {
                    when (val result = requestGroupDetail()) {
                        is ApiResult.SuccessResult -> task?.onSuccess(result.value)
                        is ApiResult.ErrorResult -> task?.onError(result.error as BaseRuntimeException)
                    }
                }
            } else {
                LogUtil.info(logger,"Network not available")
            }
        } catch (e: BaseRuntimeException) {
            LogUtil.error(logger,"Exception while fetching invitation code from server.", e)
        } catch (e: Exception) {
            LogUtil.error(logger,"Unknown Exception: ", e)
        }
    }

    fun syncLocalGroupInfo2() {
        LogUtil.info(logger,"syncLocalGroupInfo()...start ")
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                // The stored group for the current group owner is read on the IO dispatcher, and
                // its image and name are pushed back to the server. Nothing happens if there is no
                // owner id or no stored group, and no callback reports the outcome.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val groupOwnerUserId =  UserSession.getGroupOwnerUserId()
                        if (groupOwnerUserId!= null) {
                            val familyGroupInfoModel =
                                FamilyGroupRepository.getInstance().getFamilyGroupInfo(groupOwnerUserId)
                            if (familyGroupInfoModel != null ) {
                                val imageURL = familyGroupInfoModel.image
                                val groupName = familyGroupInfoModel.groupName

                                // updateGroupInfo2 launches its own coroutine, so rc here follows
                                // the timing noted on that method rather than the server's answer.
                                val  rc = updateGroupInfo2(imageURL, groupName)
                                LogUtil.info(logger, "syncLocalGroupInfo()... resultCode: $rc")
                            }
                        }
                    } catch (e: Exception) {
                        LogUtil.info(logger, "syncLocalGroupInfo()... exception $e")
                    }
                }
            } else {
                LogUtil.info(logger, "Network not available")
            }
        } catch (e: BaseRuntimeException) {
            LogUtil.error(logger, "Exception while fetching invitation code from server.", e)
        } catch (e: Exception) {
            LogUtil.error(logger, "Unknown Exception: ", e)
        }
    }

    // The update runs in a background coroutine; the returned code is only what has been set by the time this returns.
    fun updateGroupInfo2(imageURL: String?, groupName: String?): Int? {
        var resultCode: Int? = null
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                CoroutineScope(Dispatchers.IO).launch {
                    LogUtil.info(logger, "updateGroupInfo()...start ")
                    // The token is read inside the coroutine. If no token is stored, the server
                    // call is skipped and resultCode stays null.
                    val authToken = TimelyBillsApplication.getPreferences()
                        .getString("authToken", null)
                    LogUtil.info(logger, "authToken present: ${authToken != null}")

                    if (authToken != null) {
                        resultCode = ServerApi().updateGroup(authToken, imageURL, groupName)
                        LogUtil.info(logger, "updateGroupInfo()...resultCode :631")
                    }
                }
            } else {
                LogUtil.info(logger, "Network not available")
            }
        } catch (e: BaseRuntimeException) {
            LogUtil.error(logger, "Exception while fetching invitation code from server.", e)
        } catch (e: Exception) {
            LogUtil.error(logger, "Unknown Exception: ", e)
        }
        return resultCode
    }

    private suspend fun requestInvitationValidation(invite_code: String): ApiResult<ValidateModel?> =
        withContext(Dispatchers.IO) {
            LogUtil.info(logger,"getGroupInfo()...start ")
            // A missing token leaves mResult null. That falls through to the 1001 "API response is
            // null" error below, with no server call made.
            val authToken = TimelyBillsApplication.getPreferences()
                .getString("authToken", null)
            LogUtil.info(logger,"authToken present: ${authToken != null}")
            var mResult: ValidateModel? = null
            if(authToken != null) {
                try {
                    mResult = ServerApi().validateGroup2(authToken, invite_code);
                } catch (e: BaseRuntimeException) {
                    // return@withContext ends the withContext block with this ErrorResult,
                    // skipping the null and code checks below.
                    return@withContext ApiResult.ErrorResult(e)
                } catch (e: Exception) {
                    return@withContext ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
                }
            }
            LogUtil.info(logger,"mResult: $mResult")
            if (mResult == null) {
                ApiResult.ErrorResult(BaseRuntimeException(1001, "API response is null"))
            } else {
                // A non-zero code counts as failure only when a message is present. For example,
                // code 4 with a null message still yields SuccessResult, so success callers may
                // receive a model whose code is non-zero.
                if (mResult.code != 0 && mResult.message != null) {
                    ApiResult.ErrorResult(BaseRuntimeException(mResult.code, mResult.message))
                } else {
                    ApiResult.SuccessResult(mResult)
                }
            }
        }

    fun validateInvitationCodeAsync(invitationCode: String, taskResult: TaskResult<Any?>) {
        LogUtil.info(logger,"validateGroupForJava()...start ")
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                // onSuccess receives the ValidateModel itself. onError receives either the
                // server's code and message, 1001 or 1003.
                CoroutineScope(Dispatchers.Main).launch {
                    when (val result = requestInvitationValidation(invitationCode)) {
                        is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                        is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
                    }
                }
            } else {
                LogUtil.info(logger,"Network not available")
            }
        } catch (e: BaseRuntimeException) {
            LogUtil.error(logger,"Exception while fetching invitation code from server.", e)
        } catch (e: Exception) {
            LogUtil.error(logger,"Unknown Exception: ", e)
        }
    }

    /**
     * Unlike the ApiResult-based requests, this returns the model directly. The result is null
     * when no token is stored or when the server gives null, and exceptions from
     * getInvitationCode2 propagate to the caller.
     */
    private suspend fun requestFamilyGroupInvitation(): FamilyGroupInvitationCodeModel? =
        withContext(Dispatchers.IO) {
            LogUtil.info(logger,"getFamilyGroupInvitationModel()...start ")
            val authToken = TimelyBillsApplication.getPreferences()
                .getString("authToken", null)
            LogUtil.info(logger,"authToken present: ${authToken != null}")
            var mResult: FamilyGroupInvitationCodeModel? = null
            if(authToken != null) {
                mResult = ServerApi().getInvitationCode2(authToken);
                LogUtil.info(logger,"getInvite()...resultCode :631")
            }
            LogUtil.info(logger,"mResult: $mResult")
            mResult
        }

    fun getFamilyGroupInvitationModel2(taskResult : TaskResult<Any?>) {
        LogUtil.info(logger,"getFamilyGroupInvitationModel()...start ")
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // A null result is still delivered through onSuccess. Only a
                        // BaseRuntimeException reaches onError, and other exception types leave
                        // this block uncaught.
                        val result = requestFamilyGroupInvitation()
                        taskResult.onSuccess(result)
                    } catch (e: BaseRuntimeException) {
                        taskResult.onError(e)
                    }
                }
            } else {
                LogUtil.info(logger,"Network not available")
            }
        } catch (e: BaseRuntimeException) {
            LogUtil.error(logger,"Exception while fetching invitation code from server.", e)
        } catch (e: Exception) {
            LogUtil.error(logger,"Unknown Exception: ", e)
        }
    }

    /**
     * This follows the same pattern as requestFamilyGroupInvitation. The GroupInfo is null without
     * a token, and exceptions from getGroupInfo2 propagate to the caller.
     */
    private suspend fun requestGroupInfo(): GroupInfo? =
        withContext(Dispatchers.IO) {
            LogUtil.info(logger,"getGroupInfo()...start ")
            val authToken = TimelyBillsApplication.getPreferences()
                .getString("authToken", null)
            LogUtil.info(logger,"authToken present: ${authToken != null}")
            var mResult: GroupInfo? = null
            if(authToken != null) {
                mResult = ServerApi().getGroupInfo2(authToken)
                LogUtil.info(logger,"getGroupInfo()...resultCode :631")
            }
            LogUtil.info(logger,"mResult: $mResult")
            mResult
        }

    fun getGroupInfoModel(taskResult: TaskResult<Any?>) {
        LogUtil.info(logger,"getGroupInfoModelForJava()...start ")
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        // As above, a null GroupInfo goes to onSuccess, and only a
                        // BaseRuntimeException is routed to onError.
                        val result = requestGroupInfo()
                        taskResult.onSuccess(result)
                    } catch (e: BaseRuntimeException) {
                        taskResult.onError(e)
                    }
                }
            } else {
                LogUtil.info(logger,"Network not available")
            }
        } catch (e: BaseRuntimeException) {
            LogUtil.error(logger,"Exception while fetching invitation code from server.", e)
        } catch (e: Exception) {
            LogUtil.error(logger,"Unknown Exception: ", e)
        }
    }

    fun insertOrUpdateGroupInfoLocal2(groupInfo : GroupInfo) {
        LogUtil.info(logger,"insertOrUpdateGroupInfoLocal()...start ")
        // The save runs on the IO dispatcher and the method returns at once. There is no callback,
        // so callers cannot tell when or whether the record was written.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (groupInfo !=null ) {
                    val familyGroupInfoModel = FamilyGroupInfoModel()
                    // Both dates are parsed with parseIsoStrict and truncated to the start of
                    // their day, so the time of day is not kept. If parsing or saving throws, the
                    // catch below logs it at info level and the caller is not told.
                    familyGroupInfoModel.createDate =
                        DateUtils.startOfDay(DateUtils.parseIsoStrict(groupInfo.createdDate))
                    familyGroupInfoModel.groupName = groupInfo.name
                    familyGroupInfoModel.image = groupInfo.imageUrl
                    familyGroupInfoModel.ownerUserId = groupInfo.userId
                    familyGroupInfoModel.updateDate =
                        DateUtils.startOfDay(DateUtils.parseIsoStrict(groupInfo.updatedDate))
                    familyGroupInfoModel.trialExpiryTime = groupInfo.trialExpiryTime
                    // The record is stamped with the signed-in user's id, while ownerUserId keeps
                    // the group owner's id from the server.
                    familyGroupInfoModel.userId = UserSession.getSignedInUserId2()
                    FamilyGroupRepository.getInstance().saveFamilyGroupInfo(familyGroupInfoModel)
                }
            } catch (e: Exception) {
                LogUtil.info(logger,"insertOrUpdateGroupInfoLocal()... unknown exception $e")
            }
        }
    }

    private suspend fun requestGroupJoin(
        invite_code: String, accounts: List<String>,
        goals: List<String>, bills: List<String>, update_no_group_data: Boolean
    ): ApiResult<Int> =
        withContext(Dispatchers.IO) {
            LogUtil.info(logger,"groupValidate()...start ")
            try {
                val prefs = TimelyBillsApplication.getPreferences()
                val authToken = prefs.getString("authToken", null)
                LogUtil.info(logger,"authToken present: ${authToken != null}")
                var resp : JoinGroupResponse? = null
                // Without a token, resp stays null. The else branch then reports code 404 with a
                // null message.
                if (authToken != null) {
                    resp = ServerApi().joinFamilyGroup2(
                        authToken, invite_code, accounts, goals, bills,
                        update_no_group_data
                    )
                    LogUtil.info(logger,"groupValidate()...resultCode :631")
                }
                // Only a response with code 0 counts as a successful join. Any other code is
                // reported with the server's message.
                if (resp != null && resp.code == 0) {
                    // When the server returns a non-empty token, it replaces the stored one as
                    // AUTH_TOKEN_PREFIX, a space, then the token. apply updates the in-memory
                    // preferences at once and writes to disk in the background, so clearing the
                    // session's token cache afterwards makes later reads pick up the new value.
                    if ((resp.token != null) && !resp.token.isEmpty()) {
                        // update auth token.
                        val editor: SharedPreferences.Editor? = prefs.edit()
                        editor?.putString(
                            "authToken",
                            User.AUTH_TOKEN_PREFIX + " " + resp.token
                        )?.apply()
                        UserSession.clearAuthTokenCache()
                    }
                    // The label cache is cleared on every successful join, even when no new token
                    // came back.
                    LabelRepository.getInstance().clearCache2()
                    // The success value is always 0, whatever else the response held.
                    ApiResult.SuccessResult(0)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(resp?.code ?: 404, resp?.message))
                }
            } catch (e: Exception) {
                LogUtil.error(logger,"Unknown Exception: ", e)
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }

    fun groupValidate2(
        invitationCode: String, accountId: List<String>,
        goalsId: List<String>, recurringBillsLocalIdLong: List<String>, update_no_group_data: Boolean, taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(logger,"groupValidateForJava()...start ")
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                CoroutineScope(Dispatchers.Main).launch {
                    // The account, goal and recurring-bill id lists and the update_no_group_data
                    // flag are forwarded unchanged, in that order, to joinFamilyGroup2.
                    when (val result = requestGroupJoin(invitationCode, accountId, goalsId, recurringBillsLocalIdLong, update_no_group_data)) {
                        is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                        is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
                    }
                }
            } else {
                LogUtil.info(logger,"Network not available")
            }
        } catch (e: BaseRuntimeException) {
            LogUtil.error(logger,"Exception while fetching invitation code from server.", e)
        } catch (e: Exception) {
            LogUtil.error(logger,"Unknown Exception: ", e)
        }
    }
}
