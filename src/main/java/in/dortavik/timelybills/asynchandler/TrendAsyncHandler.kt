/*
 * Builds chart data for the trend screen on a background thread and hands it back through
 * TaskResult. Both methods take the same path: they launch on Main and call ChartDataProvider on
 * IO. They wrap the data in a TrendWrapper built with code 1200 and map it to an ApiResult. Back
 * on Main, the success value goes to onSuccess. The error goes to onError, and a null error is
 * replaced by ApiException(1003, null). Inside the IO block an ApiException passes through
 * unchanged, and any other exception becomes an ApiException with code 1003 and its message.
 */
package `in`.dortavik.timelybills.asynchandler

import app.log.LogUtil
import app.report.ChartDataProvider
import exception.ApiException
import app.cashflow.CashflowDateModel
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.TrendWrapper
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.FreqRangeEnum
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrendAsyncHandler : AbstractBaseAsyncHandlerDS() {

    /**
     * Fetches the current month's category data for the filter, with no second set of trend values
     * in the wrapper.
     */
    fun processTop3TrendCategory2(filterModel: FilterModel?, taskResult: TaskResult<Any?>) {
        LogUtil.info(
            AbstractFragmentV4.LOGGER,
            "processTop3TrendCategory()...start "
        )

        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    val top3CategoryMap = ChartDataProvider.getInstance()
                        .getCurrentMonthCategories(filterModel)

                    // When the provider returns null, response stays null, so the check below
                    // fails and an ErrorResult with a null error is produced.
                    val response = top3CategoryMap?.let {
                        TrendWrapper(1200, it, null
                        )
                    }
                    // The wrapper was built with 1200 just above, so in practice this only
                    // separates a null map from a present one.
                    if (response?.code == 1200) {
                        ApiResult.SuccessResult(response)
                    } else {
                        ApiResult.ErrorResult(null)
                    }
                } catch (apiException: ApiException) {
                    ApiResult.ErrorResult(apiException)
                } catch (e: Exception) {
                    ApiResult.ErrorResult(ApiException(1003, e.message))
                }
            }

            // A null error, as in the null-map case, reaches onError as ApiException(1003, null).
            when (result) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(
                    result.value
                )

                is ApiResult.ErrorResult -> taskResult.onError(
                    result.error ?: ApiException(
                        1003,
                        null
                    )
                )
            }
        }
    }

    /**
     * Requires non-null app preferences, categoryModelList and customDateFreqModel. If any of them
     * is null, the !! throws inside the IO block, and the generic handler reports it as code 1003
     * with the exception's message.
     */
    fun processTrendCategoryExpenseMap3(
        categoryModelList: List<CategoryModel>?,
        customDateFreqModel: CashflowDateModel?,
        filterModel: FilterModel?,
        freqRangeEnum: FreqRangeEnum,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(
            AbstractFragmentV4.LOGGER,
            "processTrendCategoryExpenseMap()...start "
        )

        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                try {


                    val user = TimelyBillsApplication.getAppPreferences()
                    val categoriesExpensesMap: MutableMap<Int, MutableMap<Int, Double>> =
                        HashMap()


                    // The trend series start at customDateFreqModel.startDate and are grouped by
                    // freqRangeEnum for the given categories and filter.
                    val trendDataResult = ChartDataProvider.getInstance().getTrendData(
                        user!!,
                        freqRangeEnum,
                        categoryModelList!!,
                        customDateFreqModel!!.startDate,
                        filterModel
                    )

                    // mapValues builds a new map and copies each value list into a fresh
                    // ArrayList, so the wrapper does not hold the provider's own lists.
                    val response = TrendWrapper(
                        1200,
                        categoryModelList,
                        trendDataResult!!.mapValues { ArrayList(it.value) }
                    )

                    // As in the method above, the code was set to 1200 when the wrapper was built.
                    if (response.code == 1200) {
                        ApiResult.SuccessResult(response)
                    } else {
                        ApiResult.ErrorResult(null)
                    }

                } catch (apiException: ApiException) {
                    ApiResult.ErrorResult(apiException)
                } catch (e: Exception) {
                    ApiResult.ErrorResult(ApiException(1003, e.message))
                }
            }

            // Both callbacks run on the main thread, and a null error is replaced by
            // ApiException(1003, null).
            when (result) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(
                    result.value
                )

                is ApiResult.ErrorResult -> taskResult.onError(
                    result.error ?: ApiException(
                        1003,
                        null
                    )
                )
            }
        }
    }


}
