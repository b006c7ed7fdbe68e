/*
 * Reports a money tip view to the server. On the IO dispatcher it checks the stored copy, sends
 * the request only when that copy is missing or not yet viewed, and after a successful response
 * marks the tip viewed locally. The public method launches this from the main dispatcher and hands
 * the ApiResult outcome to an optional TaskResult.
 */
package `in`.dortavik.timelybills.asynchandler

import app.alerts.BaseDao
import app.log.LogUtil
import app.util.ContactFetcher
import app.util.UserSession
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.model.MoneyTip
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import java.net.HttpURLConnection
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MoneyTipAsyncHandler : BaseDao() {

    private val logger = LoggerFactory.getLogger(MoneyTipAsyncHandler::class.java)

    companion object {
        fun createHandler(): MoneyTipAsyncHandler = MoneyTipAsyncHandler()
    }

    /**
     * Returns the HTTP status code on success. A failed response becomes an ErrorResult carrying
     * the response code and message.
     */
    private suspend fun updateMoneyTipViewCount2(moneyTip: MoneyTip?): ApiResult<Int> {
        LogUtil.info(ContactFetcher.log, "updateMoneyTipViewCount()...start")

        return withContext(Dispatchers.IO) {
            try {
                val dBaccess = createDbAccess()
                val mTip = dBaccess.readSingleValue(MoneyTip::class.java, moneyTip?.tipId)

                // A tip already marked as viewed locally is not reported to the server again
                if (mTip == null || !mTip.isViewed) {
                    val requestData = HashMap<String, String>()
                    // A null moneyTip or a null _id throws here, and the generic catch turns that
                    // into error 1003.
                    requestData["tipId"] = moneyTip?._id!!

                    val response = RetrofitApiService.openServiceApi.updateViewCount(
                        UserSession.getAuthToken(),
                        requestData
                    )

                    if (response.isSuccessful) {
                        // A stored copy is updated through count. With none stored, the passed tip
                        // itself is marked and handed to countByKey.
                        if (mTip != null) {
                            mTip.isViewed = true
                            createDbAccess().count(MoneyTip::class.java, mTip)
                        } else {
                            moneyTip?.isViewed = true
                            createDbAccess().countByKey(MoneyTip::class.java, moneyTip)
                        }
                        ApiResult.SuccessResult(response.code())
                    } else {
                        ApiResult.ErrorResult(ApiException(response.code(), response.message()))
                    }
                } else {
                    // When the tip is already viewed, no request is sent and the caller gets 200,
                    // just as for a fresh update.
                    ApiResult.SuccessResult(HttpURLConnection.HTTP_OK)
                }

            } catch (apiEx: ApiException) {
                ApiResult.ErrorResult(apiEx)
            } catch (e: Exception) {
                ApiResult.ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    fun updateMoneyTipViewCountAsync(tip: MoneyTip?, taskResult: TaskResult<Any?>?) {
        // Each call starts its own scope on the main dispatcher, so the taskResult callbacks run
        // there while the work runs on IO.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = updateMoneyTipViewCount2(tip)) {
                is ApiResult.SuccessResult -> {
                    taskResult?.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    // Every ErrorResult built above holds an ApiException, which this cast relies
                    // on.
                    taskResult?.onError(result.error as ApiException)
                }
            }
        }
    }

}
