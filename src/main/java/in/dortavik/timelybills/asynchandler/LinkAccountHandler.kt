/*
 * Runs the app's online account-linking server calls off the main thread and turns each result
 * into an ApiResult. Each public suspend function switches to Dispatchers.IO, usually reads
 * "authToken" from the app preferences, and calls one ServerApi method. It then maps a 0 status to
 * SuccessResult and any other status to an ErrorResult with code 4002. A BaseRuntimeException
 * thrown on the way is passed through as it is, and any other exception is rewrapped with code
 * 1003. The Async variants launch the matching suspend function on Dispatchers.Main and report to
 * a TaskResult callback. fetchConnectedInstitutions also replaces the institution list cached in
 * AccountDataManager.
 */
package `in`.dortavik.timelybills.asynchandler

import app.alerts.AccountDataManager
import app.api.ServerApi
import app.util.CurrencyFormatter
import `in`.dortavik.timelybills.accountmanager.online.ConnectedInstitutionResponse
import `in`.dortavik.timelybills.accountmanager.online.CreateMemberRequest
import `in`.dortavik.timelybills.accountmanager.online.LinkAccountModel
import `in`.dortavik.timelybills.accountmanager.online.MxResultInfo
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Instances keep no state of their own: every method builds a new ServerApi and re-reads the token
 * on each call, so any two handlers behave the same.
 */
class LinkAccountHandler {

    companion object {
        /**
         * Returns a new handler on each call; the only shared value lives in the companion object,
         * so all handlers see the same redirect token.
         */
        fun create(): LinkAccountHandler {
            return LinkAccountHandler()
        }

        /**
         * Token taken from the redirect URL of a bank login that is still open; one for the whole
         * app, since handlers are made per call.
         */
        @Volatile
        private var tokenFromReDirectUrl: String? = null
    }

    fun setTokenFromReDirectUrl(token: String?) {
        tokenFromReDirectUrl = token
    }


    /**
     * The server call is syncOnlineAccount2 with the arguments in the order received; a returned
     * status of 0 gives SuccessResult(0), and any other status, for example 7, gives an
     * ErrorResult with code 4002 and "Result Error".
     */
    suspend fun updateAmount(
        sType: String?,
        amount: Long,
        lastUpdateTime: Long?,
        lastUpdateDate: String?
    ): ApiResult<Int?> {
        // withContext suspends the caller while the preferences read and the network call run on
        // the IO pool, and the try block's last expression becomes the returned ApiResult.
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                // If no token is stored this is null, and it goes to the server call unchanged;
                // nothing here checks for it.
                val token = preferences.getString(
                    "authToken",
                    null
                )

                val status = ServerApi().syncOnlineAccount2(
                    token,
                    sType, amount, lastUpdateTime, lastUpdateDate
                )

                if (status == 0) {
                    ApiResult.SuccessResult(status)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(4002, "Result Error"))
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Any other failure, such as an I/O or parsing exception, becomes code 1003
                // carrying the original message, which may be null.
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Callback form of updateAmount; accountId is passed through as its sType argument.
     */
    fun updateAmountAsync(
        accountId: String,
        amount: Long,
        lastUpdateTime: Long?,
        lastUpdateDate: String?,
        taskResult: TaskResult<Any?>
    ) {
        // Launching on Main means onSuccess and onError run on the main thread once the IO work
        // has finished; each call creates a new scope and keeps no handle to the job, so nothing
        // here can cancel it.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = updateAmount(
                accountId, amount, lastUpdateTime,
                lastUpdateDate
            )) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    // Every ErrorResult built in this class wraps a BaseRuntimeException, so this
                    // cast holds for results coming from updateAmount.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }


    /**
     * Works like updateAmount but calls activateAccount2 with the verification code; only status 0
     * counts as success.
     */
    suspend fun verifyLink(sType: String?, verifyCode: String?): ApiResult<Int?> {
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                val token = preferences.getString(
                    "authToken",
                    null
                )

                val status = ServerApi().activateAccount2(
                    token,
                    sType, verifyCode
                )

                if (status == 0) {
                    ApiResult.SuccessResult(status)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(4002, "Result Error"))
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * accountId is passed to verifyLink as its sType argument.
     */
    fun verifyLinkAsync(accountId: String, verifyCode: String?, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = verifyLink(accountId, verifyCode)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }


    /**
     * The private countAccounts reports no status errors of its own, so onError fires only when
     * the server call throws.
     */
    fun countAccountsAsync(accountId: String, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = countAccounts(accountId)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * memberId and sAmount are passed unchanged as the first and second arguments of
     * deleteInstitution3, through lookupAccount.
     */
    fun lookupAccountAsync(memberId: String, sAmount: String?, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = lookupAccount(memberId, sAmount)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * Goes through findRecord, which calls deleteInstitution and hands back whatever Int it
     * returns.
     */
    fun findRecordAsync(accountId: String, sId: String?, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = findRecord(accountId, sId)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }


    /**
     * Sends a CreateMemberRequest whose status is fixed to "CONNECTED" and whose code field is
     * filled twice from mxResultInfo.code; success needs the server to return true.
     */
    suspend fun createMember(
        mxResultInfo: MxResultInfo,
        billId: Long?,
        accountType: String
    ): ApiResult<Boolean?> {
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                val token = preferences.getString(
                    "authToken",
                    null
                )

                val bReturn: Boolean?
                if (billId == null) {
                    bReturn = ServerApi().createOnlineAccountMember(
                        token,
                        CreateMemberRequest(
                            accountType,
                            "CONNECTED",
                            mxResultInfo.code,
                            mxResultInfo.code,
                            mxResultInfo.memberGuid,
                            mxResultInfo.name,
                            0L
                        )
                    )
                } else {
                    bReturn = ServerApi().createOnlineAccountMember(
                        token,
                        CreateMemberRequest(
                            accountType,
                            "CONNECTED",
                            mxResultInfo.code,
                            mxResultInfo.code,
                            mxResultInfo.memberGuid,
                            mxResultInfo.name,
                            billId
                        )
                    )
                }

                // true gives SuccessResult(true) and false gives code 4002; a null return makes
                // the !! throw NullPointerException, which the general clause turns into code
                // 1003.
                if (bReturn!!) {
                    ApiResult.SuccessResult(bReturn)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(4002, "Result Error"))
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * Calls deactivateAccount with the token and both ids; status 0 is success and anything else
     * is 4002.
     */
    suspend fun updateRecord(sType: String?, sId: String?): ApiResult<Int?> {
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                val token = preferences.getString(
                    "authToken",
                    null
                )

                val status = ServerApi().deactivateAccount(
                    token,
                    sType, sId
                )

                if (status == 0) {
                    ApiResult.SuccessResult(status)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(4002, "Result Error"))
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * accountId is passed to updateRecord as its sType argument.
     */
    fun updateRecordAsync(accountId: String, sId: String?, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = updateRecord(accountId, sId)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }


    /**
     * Calls deleteInstitutionWithAggregator and maps its status the same way, 0 to success and
     * anything else to 4002.
     */
    suspend fun saveSettings(
        sType: String?,
        intId: String?,
        isRemoveAll: Boolean,
        isCheckEnableItem: Boolean,
        name: String?
    ): ApiResult<Int?> {
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                val token = preferences.getString(
                    "authToken",
                    null
                )

                // Unlike the other calls in this class, the token here is the third argument,
                // after sType and intId, so the order must match that method's signature.
                val status = ServerApi().deleteInstitutionWithAggregator(
                    sType,
                    intId,
                    token,
                    isRemoveAll,
                    isCheckEnableItem,
                    name
                )

                if (status == 0) {
                    ApiResult.SuccessResult(status)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(4002, "Result Error"))
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * Goes through removeAccount, which calls deleteInstitutionById with no token and returns its
     * Int unchanged.
     */
    fun removeAccountAsync(accountId: String, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = removeAccount(accountId)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }


    /**
     * Succeeds only when the response is non-null, has responseCode 0 and lists at least one
     * institution; it also rewrites the local institution cache as a side effect.
     */
    suspend fun fetchConnectedInstitutions(): ApiResult<ConnectedInstitutionResponse?> {
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                val token = preferences.getString(
                    "authToken",
                    null
                )

                val accountResponse = ServerApi().getConnectedInstitutions(
                    token
                )

                if (accountResponse != null && accountResponse.responseCode == 0) {
                    val connectedInstitutions =
                        accountResponse.institutionList

                    // An empty list still clears the cache and is then reported as an error with
                    // code 4002 and "Empty List", so the caller gets onError while local data is
                    // now empty.
                    if (connectedInstitutions.isEmpty()) {
                        AccountDataManager.getInstance()
                            .clearAllInstitutions2()
                        ApiResult.ErrorResult(
                            BaseRuntimeException(
                                4002,
                                "Empty List"
                            )
                        )
                    } else {
                        // Clearing before addOrUpdateInstitutions drops institutions the server no
                        // longer returns; an update alone would leave them in the cache.
                        AccountDataManager.getInstance()
                            .clearAllInstitutions2()
                        AccountDataManager.getInstance()
                            .addOrUpdateInstitutions(connectedInstitutions)
                        ApiResult.SuccessResult(accountResponse)
                    }

                } else {
                    // A null response or a non-zero responseCode leaves the cached institutions
                    // untouched.
                    ApiResult.ErrorResult(BaseRuntimeException(4002, "Result Error"))
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * taskResult may be null; the fetch still runs and refreshes the cache, and the safe calls
     * simply drop the result.
     */
    fun fetchConnectedInstitutionsAsync(taskResult: TaskResult<Any?>?) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = fetchConnectedInstitutions()) {
                is ApiResult.SuccessResult -> {
                    taskResult?.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult?.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }


    /**
     * Asks getWidgetUrl for a URL; a non-blank string is returned as success, a blank one gives
     * 4002, and a null one throws at the !! and comes back as 1003.
     */
    suspend fun readString(sLink: String?, sOwner: String?, sCustomerGuid: String?): ApiResult<String?> {
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                val token = preferences.getString(
                    "authToken",
                    null
                )

                val sUrl = ServerApi().getWidgetUrl(
                    token,
                    sLink, sOwner, sCustomerGuid
                )

                if (sUrl!!.isNotBlank()) {
                    ApiResult.SuccessResult(sUrl)
                } else {
                    ApiResult.ErrorResult(BaseRuntimeException(4002, "Result Error"))
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * colorScheme is passed to readString as its sLink argument.
     */
    fun readStringAsync(
        colorScheme: String,
        sOwner: String?,
        sCustomerGuid: String?,
        taskResult: TaskResult<Any?>
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = readString(colorScheme, sOwner, sCustomerGuid)) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * Reports the Boolean from readFlag; onError fires only when the currency lookup or the server
     * call throws.
     */
    fun readFlagAsync(taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = readFlag()) {
                is ApiResult.SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }


    /**
     * Maps the result of linkOnlineAccount2 to one of three outcomes and keeps code 101 apart from
     * other failures.
     */
    suspend fun linkAccount(
        accountDetails: LinkAccountModel?,
        sAccountType: String?
    ): ApiResult<Int?> {
        return withContext(Dispatchers.IO) {
            try {
                val preferences = TimelyBillsApplication.getPreferences()
                val token = preferences.getString(
                    "authToken",
                    null
                )

                val respCode: Int?
                respCode = ServerApi().linkOnlineAccount2(
                    token,
                    accountDetails, sAccountType
                )

                // A 0 gives SuccessResult(0), a 101 keeps 101 as the error code, and every other
                // value, including null, goes to else and gives code 4002.
                when (respCode) {
                    0 -> ApiResult.SuccessResult(respCode)
                    // 101 is passed on to the caller as the error code
                    101 -> ApiResult.ErrorResult(
                        BaseRuntimeException(
                            101,
                            "Result Error"
                        )
                    )
                    else -> ApiResult.ErrorResult(BaseRuntimeException(4002, "Result Error"))
                }
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }

    /**
     * Sends no auth token and checks no status: whatever connectOrDisconnectOnlineAccount returns,
     * null included, is wrapped as success.
     */
    private suspend fun countAccounts(type: String?): ApiResult<Int?> {
        return withContext(Dispatchers.IO) {
            try {
                val res = ServerApi().connectOrDisconnectOnlineAccount(
                    type
                )
                ApiResult.SuccessResult(res)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * Like countAccounts, this returns the result of deleteInstitution3 as success without
     * inspecting it and without a token.
     */
    private suspend fun lookupAccount(type: String?, sId: String?): ApiResult<Int?> {
        return withContext(Dispatchers.IO) {
            try {
                val res = ServerApi().deleteInstitution3(
                    type, sId
                )
                ApiResult.SuccessResult(res)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * Returns the Int from deleteInstitution as success; only an exception produces an
     * ErrorResult.
     */
    private suspend fun findRecord(type: String?, sId: String?): ApiResult<Int?> {
        return withContext(Dispatchers.IO) {
            try {
                val intID = ServerApi().deleteInstitution(
                    type, sId
                )
                ApiResult.SuccessResult(intID)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * Sends only the id, with no token, and returns the server's Int as success without checking
     * it.
     */
    private suspend fun removeAccount(id: String?): ApiResult<Int?> {
        return withContext(Dispatchers.IO) {
            try {
                val intID = ServerApi().deleteInstitutionById(
                    id
                )
                ApiResult.SuccessResult(intID)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


    /**
     * Asks the server whether the selected currency is supported online; the returned flag is
     * wrapped as success whatever its value, so a false answer still reaches onSuccess.
     */
    private suspend fun readFlag(): ApiResult<Boolean?> {
        return withContext(Dispatchers.IO) {
            try {

                val preferences = TimelyBillsApplication.getPreferences()
                val token = preferences.getString(
                    "authToken",
                    null
                )

                val accountAPi = ServerApi()

                // The code comes from the currency the user has selected in CurrencyFormatter,
                // read each time this runs rather than passed in by the caller.
                val currSym =
                    CurrencyFormatter.getSelectedCurrencyCode2()
                val flag = accountAPi.checkCurrencyOnlineSupport(
                    token,
                    currSym
                )
                ApiResult.SuccessResult(flag)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
            }
        }
    }


}
