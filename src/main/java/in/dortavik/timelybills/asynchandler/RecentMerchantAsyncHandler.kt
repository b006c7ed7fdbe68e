/*
 * Loads the top merchants for a filter and date range on a background thread and reports them
 * through a TaskResult callback. fetchRecentMerchants launches a coroutine on the Main dispatcher
 * and switches to IO to query MerchantTrendHelper. It wraps the list with code 0 in a
 * RecentMerchantWrapper and returns an ApiResult. Back on Main, the success value goes to
 * onSuccess and the exception goes to onError. Apart from the logger, no state is kept between
 * calls.
 */
package `in`.dortavik.timelybills.asynchandler

import app.log.LogUtil
import app.report.MerchantTrendHelper
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.model.RecentMerchantWrapper
import `in`.dortavik.timelybills.model.FilterModel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentMerchantAsyncHandler {

    private val logger = LoggerFactory.getLogger(RecentMerchantAsyncHandler::class.java)

    companion object {

    }

    fun fetchRecentMerchants(
        filterModel: FilterModel?, startDate: Date, endDate: Date, limit : Int, taskResult: TaskResult<Any?>
    ) {
        // Each call builds its own scope with no parent job, so the callback runs on the main
        // thread whenever the IO work ends.
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    val categoryReportModels = MerchantTrendHelper.getInstance()
                        .getTopMerchants(filterModel, startDate, endDate, limit)

                    // The shown code passes the code 0 along and never checks it.
                    val results = RecentMerchantWrapper(0, categoryReportModels)
                    ApiResult.SuccessResult(results)
                } catch (apiException: ApiException) {
                    LogUtil.error(
                        logger,
                        "getRecentMerchantItem()...unknown exception: ",
                        apiException
                    )
                    // The ApiException is logged and then carried in the ErrorResult, so onError
                    // receives it on the main thread.
                    ApiResult.ErrorResult(apiException)
                }
            }

            // This runs on Main after withContext resumes, so both callbacks are invoked on the UI
            // thread.
            when (result) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(
                    result.value
                )

                is ApiResult.ErrorResult -> taskResult.onError(
                    result.error!!
                )
            }

        }
    }


}
