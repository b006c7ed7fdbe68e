/*
 * Runs Plaid-related server calls off the main thread and reports each outcome through a
 * TaskResult callback. Each public method launches a coroutine on the Main dispatcher and awaits a
 * private suspend function. That function switches to Dispatchers.IO, makes one call on a new
 * ServerApi, and wraps the outcome in an ApiResult. Back on Main, a success value goes to
 * onSuccess and an error goes to onError as a BaseRuntimeException. The handler keeps no mutable
 * state between calls, so its methods can be called in any order.
 */
package `in`.dortavik.timelybills.asynchandler

import app.api.ServerApi
import app.log.LogUtil
import app.util.ContactFetcher
import `in`.dortavik.timelybills.accountmanager.online.MetaDataModel
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.model.LinkSessionEventsRequest
import `in`.dortavik.timelybills.asynchandler.model.LinkTokenRequestModel
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class PlaidAsyncHandler : AbstractBaseAsyncHandlerDS() {

    private val log = LoggerFactory.getLogger(PlaidAsyncHandler::class.java)

    companion object {

        // Returns a new handler on every call; instances share nothing, so a fresh one behaves the
        // same as a reused one.
        fun newInstance(): PlaidAsyncHandler {
            return PlaidAsyncHandler()
        }
    }


    /**
     * Fetches details for one institution id and returns the server's data as the success value.
     */
    private suspend fun fetchInstitution(institutionId: String?): ApiResult<Any?> {
        LogUtil.info(ContactFetcher.log, "sendLinkSessionEvents()...start")
        return withContext(Dispatchers.IO) {
            try {
                val data = ServerApi().getInstitutionDetails(institutionId)
                ApiResult.SuccessResult(data)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Wraps any other exception with code 1003 and the original message, which may be
                // null. Callers therefore only ever receive BaseRuntimeException, and the casts in
                // the public methods rely on that.
                var ade = BaseRuntimeException(1003, e.message)
                ApiResult.ErrorResult(ade)
            }
        }
    }

    /**
     * Requests a link token with a null request body. This differs from requestLinkToken, which
     * sends a LinkTokenRequestModel.
     */
    private suspend fun fetchLinkToken(): ApiResult<Any?> {
        LogUtil.info(ContactFetcher.log, "getPlaidLinkToken()...start ")

        return withContext(Dispatchers.IO) {
            try {
                val response = ServerApi().getPlaidLinkToken2(null)
                ApiResult.SuccessResult(response)

            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                var ade = BaseRuntimeException(1003, e.message)
                ApiResult.ErrorResult(ade)
            }
        }
    }

    /**
     * Passes the public token, metadata, item id, flag and offline account id unchanged to
     * doSwapPublicToken2 and returns its response as the success value.
     */
    private suspend fun fetchItemSync(
        publicToken: String?, metaDataModel: MetaDataModel?, itemId: String?,
        newAccountsAvailable: Boolean, offlineAccountId: String?
    ): ApiResult<Any?> {
        return withContext(Dispatchers.IO) {

            try {
                val response = ServerApi().doSwapPublicToken2(
                    publicToken,
                    metaDataModel,
                    itemId,
                    newAccountsAvailable,
                    offlineAccountId
                )
                ApiResult.SuccessResult(response)

            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                var ade = BaseRuntimeException(1003, e.message)
                ApiResult.ErrorResult(ade)
            }
        }
    }

    private suspend fun requestLinkToken(
        itemId: String?,
        newAccountsAvailable: Boolean?,
        instanceMatchFailedError: Boolean?
    ): ApiResult<Any?> {
        return withContext(Dispatchers.IO) {
            try {
                // Any of the three fields may be null, because the nullable parameters are passed
                // through as they are.
                val requestBody =
                    LinkTokenRequestModel(itemId, newAccountsAvailable, instanceMatchFailedError)

                val response = ServerApi().getPlaidLinkToken2(requestBody)
                ApiResult.SuccessResult(response)

            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                var ade = BaseRuntimeException(1003, e.message)
                ApiResult.ErrorResult(ade)
            }
        }
    }

    /**
     * Posts the session events request and returns the server's reply as the success value.
     */
    private suspend fun sendSessionEvents(linkSessionEventRequest: LinkSessionEventsRequest): ApiResult<Any?> {
        LogUtil.info(ContactFetcher.log, "sendLinkSessionEvents()...start")
        return withContext(Dispatchers.IO) {
            try {
                val msg = ServerApi().sendLinkSessionEvents(linkSessionEventRequest)

                ApiResult.SuccessResult(msg)

            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                var ade = BaseRuntimeException(1003, e.message)
                ApiResult.ErrorResult(ade)
            }
        }
    }

    fun getInstitution(institutionId: String, taskResult: TaskResult<Any?>?) {
        // The launched coroutine is not awaited, so this method returns before the request
        // finishes. The callback later runs on Main.
        CoroutineScope(Dispatchers.Main).launch {
            // With a null taskResult, the safe calls skip both callbacks and the result is
            // dropped.
            when (val result = fetchInstitution(institutionId)) {
                is ApiResult.SuccessResult -> taskResult?.onSuccess((result.value))
                is ApiResult.ErrorResult -> taskResult?.onError(result.error as BaseRuntimeException)
            }
        }
    }

    fun getLinkToken(taskResult: TaskResult<Any?>) {
        // Here taskResult is non-null, so exactly one callback runs once the request completes.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = fetchLinkToken()) {
                is ApiResult.SuccessResult -> taskResult.onSuccess((result.value))
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    fun syncItem(
        publicToken: String?, metaDataModel: MetaDataModel?, itemId: String?,
        newAccountsAvailable: Boolean, offlineAccountId: String?, taskResult: TaskResult<Any?>
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // The failure path is the same as in the other methods: any exception from the swap
            // arrives at onError as a BaseRuntimeException, with code 1003 unless it already was
            // one.
            when (val result = fetchItemSync(
                publicToken,
                metaDataModel,
                itemId,
                newAccountsAvailable,
                offlineAccountId
            )) {
                is ApiResult.SuccessResult -> taskResult.onSuccess((result.value))
                is ApiResult.ErrorResult -> taskResult.onError(result.error as BaseRuntimeException)
            }
        }
    }

    /**
     * Use this instead of getLinkToken when an item id or flags must be sent. The request body is
     * built from these arguments on the IO thread.
     */
    fun createLinkToken(
        itemId: String?,
        newAccountsAvailable: Boolean?,
        instanceMatchFailedError: Boolean?,
        taskResult: TaskResult<Any?>?
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = requestLinkToken(
                itemId,
                newAccountsAvailable,
                instanceMatchFailedError
            )) {
                is ApiResult.SuccessResult -> taskResult?.onSuccess((result.value))
                is ApiResult.ErrorResult -> taskResult?.onError(result.error as BaseRuntimeException)
            }
        }
    }

    fun postSessionEvents(linkSessionEventRequest: LinkSessionEventsRequest, taskResult: TaskResult<Any?>?) {
        // Fire-and-forget when taskResult is null. The events are still sent, but neither success
        // nor failure is reported.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = sendSessionEvents(linkSessionEventRequest)) {
                is ApiResult.SuccessResult -> taskResult?.onSuccess((result.value))
                is ApiResult.ErrorResult -> taskResult?.onError(result.error as BaseRuntimeException)
            }
        }
    }

}
