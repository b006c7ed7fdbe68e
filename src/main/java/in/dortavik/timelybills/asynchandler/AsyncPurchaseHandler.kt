/*
 * Turns blocking server calls into callback results: each public load or save method launches a
 * coroutine on the main dispatcher, runs a private suspend helper that switches to the IO
 * dispatcher, and passes the helper's ApiResult to the TaskResult as onSuccess or onError. Every
 * helper catches its exceptions and builds its ErrorResult only from a BaseRuntimeException, so
 * the cast in each error branch matches what the helpers produce. syncPurchases instead stays on
 * IO throughout, stores server purchases locally, refreshes pro status and reports nothing back.
 */
package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.asynchandler.model.PurchaseDetails
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.PurchaseDetailsWrapper
import `in`.dortavik.timelybills.asynchandler.model.PurchasesWrapper
import `in`.dortavik.timelybills.asynchandler.model.RestorePurchasesResponseModel
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.ProPurchaseInfo
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import app.api.ServerApi
import app.api.SyncManager
import billing.PlanHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.alerts.ProPurchaseService
import app.util.SubscriptionUtils
import app.util.UserSession

class AsyncPurchaseHandler {

    companion object {
        /**
         * Error code for wrapped unexpected exceptions; fetchPurchases and fetchSubscriptionOffers
         * pass the same value 1003 as a literal instead of this constant.
         */
        private const val OK_STATUS_FAILED = 1003

        /**
         * Returns a new handler on every call rather than a shared one; an instance holds nothing
         * but its logger, so separate instances behave the same.
         */
        @JvmStatic
        fun getInstance(): AsyncPurchaseHandler = AsyncPurchaseHandler()
    }

    private val logger = LoggerFactory.getLogger(AsyncPurchaseHandler::class.java)

    /**
     * Load the user's purchases from the server
     */
    fun loadPurchases(task: TaskResult<Any?>) {
        // The scope is created per call and not kept, so nothing here can cancel the job; the
        // callback fires on the main thread once the IO work inside fetchPurchases has finished.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = fetchPurchases()) {
                is ApiResult.SuccessResult -> task.onSuccess(result.value)
                is ApiResult.ErrorResult -> task.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Load subscription offers for given subscription IDs
     */
    fun loadSubscriptionOffers(subscriptionIds: List<*>, task: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = fetchSubscriptionOffers(subscriptionIds)) {
                is ApiResult.SuccessResult -> task.onSuccess(result.value)
                is ApiResult.ErrorResult -> task.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Load purchase details for given purchase list
     */
    fun loadPurchaseDetails(purchases: List<*>, task: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = fetchPurchaseDetails(purchases)) {
                is ApiResult.SuccessResult -> task.onSuccess(result.value)
                is ApiResult.ErrorResult -> task.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Restore vendor orders
     */
    fun restoreVendorOrders(vendorOrderIds: List<*>, task: TaskResult<Any?>?) {
        CoroutineScope(Dispatchers.Main).launch {
            // The task may be null; the restore request is still sent and its result is simply
            // dropped.
            when (val result = restorePurchases(vendorOrderIds)) {
                is ApiResult.SuccessResult -> task?.onSuccess(result.value)
                is ApiResult.ErrorResult -> task?.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Sync all purchases from remote and store them locally
     */
    fun syncPurchases() {
        // Runs entirely on IO with no callback, so a caller learns of failures only through the
        // log.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val serverResponse: PurchasesWrapper? = ServerApi().purchases
                val results = serverResponse?.results
                if (results != null) {
                    val userPurchases = results.userPurchases
                    // A null or empty list leaves pro status untouched; a list holding only null
                    // entries still triggers the refresh below.
                    if (!userPurchases.isNullOrEmpty()) {
                        for (model in userPurchases) {
                            if (model != null) {
                                // Each non-null server model is converted and upserted one by one,
                                // so a failure partway leaves the earlier purchases stored.
                                val proPurchaseInfo = SubscriptionUtils.convertToProPurchaseInfo2(model)
                                ProPurchaseService.getInstance().addOrUpdatePurchase(proPurchaseInfo)
                            }
                        }
                        TimelyBillsApplication.refreshProStatus()
                    }
                }
            } catch (e: BaseRuntimeException) {
                LogUtil.error(logger, "Error in syncing purchases", e)
            } catch (e: Exception) {
                LogUtil.error(logger, "Error in syncing purchases", e)
            }
        }
    }

    /**
     * Send the user objective to the server; the task receives the int result
     */
    fun loadPurchaseCount(userObjective: String, task: TaskResult<Any?>?) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = countPurchases(userObjective)) {
                is ApiResult.SuccessResult -> task?.onSuccess(result.value)
                is ApiResult.ErrorResult -> task?.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Save purchase info
     */
    fun savePurchaseInfo(purchaseInfo: List<*>, task: TaskResult<Any?>?) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = saveProPurchases(purchaseInfo)) {
                is ApiResult.SuccessResult -> task?.onSuccess(result.value)
                is ApiResult.ErrorResult -> task?.onError(result.error as BaseRuntimeException)
            }
        }
    }

    // ==================== API LOGIC ====================

    private suspend fun fetchPurchases(): ApiResult<PurchasesWrapper> = withContext(Dispatchers.IO) {
        try {
            val resp = ServerApi().purchases
            ApiResult.SuccessResult(resp)
        } catch (e: BaseRuntimeException) {
            ApiResult.ErrorResult(e)
        } catch (e: Exception) {
            // Any other exception becomes code 1003 carrying its message, which can be null.
            ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
        }
    }

    private suspend fun fetchSubscriptionOffers(subscriptionIds: List<*>): ApiResult<*> = withContext(Dispatchers.IO) {
        try {
            val queryParams = HashMap<String, List<String>>()
            // Because of type erasure this cast does not check the elements; the list goes into
            // the query map as given.
            queryParams["subscriptionIds"] = subscriptionIds as List<String>
            val serverResponse = RetrofitApiService.openServiceApi.getSubscriptionOffers(queryParams)
            val responseBody = serverResponse.body()
            // Both an HTTP success status and a non-null body are needed, so a successful response
            // with an empty body still yields the 3001 error.
            if (serverResponse.isSuccessful && responseBody != null) {
                ApiResult.SuccessResult(responseBody)
            } else {
                ApiResult.ErrorResult(BaseRuntimeException(3001, "Server Error"))
            }
        } catch (e: Exception) {
            ApiResult.ErrorResult(BaseRuntimeException(1003, e.message))
        }
    }

    private suspend fun fetchPurchaseDetails(purchases: List<*>): ApiResult<PurchaseDetailsWrapper> = withContext(Dispatchers.IO) {
        try {
            // Unlike fetchPurchases, this catch takes BaseRuntimeException too, so any code the
            // server layer set is replaced by OK_STATUS_FAILED.
            val resp = ServerApi().postPurchaseDetails(purchases as List<PurchaseDetails>)
            ApiResult.SuccessResult(resp)
        } catch (e: Exception) {
            ApiResult.ErrorResult(BaseRuntimeException(OK_STATUS_FAILED, e.message))
        }
    }

    private suspend fun restorePurchases(purchases: List<*>): ApiResult<RestorePurchasesResponseModel?> = withContext(Dispatchers.IO) {
        try {
            val resp = ServerApi().doRestorePurchases(purchases as List<String>)
            ApiResult.SuccessResult(resp)
        } catch (e: Exception) {
            ApiResult.ErrorResult(BaseRuntimeException(OK_STATUS_FAILED, e.message))
        }
    }

    private suspend fun countPurchases(userObjective: String): ApiResult<Int> = withContext(Dispatchers.IO) {
        try {
            // The Int that updateUserObjective returns is handed through unchanged as the success
            // value.
            val resp = ServerApi().updateUserObjective(userObjective)
            ApiResult.SuccessResult(resp)
        } catch (e: Exception) {
            ApiResult.ErrorResult(BaseRuntimeException(OK_STATUS_FAILED, e.message))
        }
    }

    private suspend fun saveProPurchases(purchases: List<*>): ApiResult<Int> = withContext(Dispatchers.IO) {
        try {
            // Stays -1 when no token is present, so a success result of -1 means the upload was
            // skipped rather than failed.
            var status = -1
            val authToken = UserSession.getAuthToken()
            val isPrivateModeEnabled: Boolean = TimelyBillsApplication.getPreferenceValue("private_mode", false)
            // Edits the caller's ProPurchaseInfo objects in place before uploading, so the same
            // list the caller holds afterwards shows the cleared expiry.
            for (proPurchaseInfo in purchases as List<ProPurchaseInfo>) {
                // One-time purchases are stored without an expiry time
                if (proPurchaseInfo.productCode != null && PlanHelper.isOneTimePurchase(proPurchaseInfo.productCode)) {
                    // For example, a product code that PlanHelper reports as one-time with an
                    // expiry of 1700000000000 is uploaded with 0 instead.
                    proPurchaseInfo.expiryTime = 0L
                }
            }

            // Upload only when a signed-in user is present
            if (!authToken.isNullOrEmpty()) {
                // The status from the upload becomes the success value; the whole list is sent in
                // one call, after the expiry pass above.
                status = SyncManager.getInstance().uploadPurchaseInfoList(purchases, null)
            }
            ApiResult.SuccessResult(status)
        } catch (e: BaseRuntimeException) {
            // A BaseRuntimeException from the session, preference or upload calls keeps its own
            // code, while other exceptions fall to OK_STATUS_FAILED.
            ApiResult.ErrorResult(e)
        } catch (e: Exception) {
            ApiResult.ErrorResult(BaseRuntimeException(OK_STATUS_FAILED, e.message))
        }
    }
}
