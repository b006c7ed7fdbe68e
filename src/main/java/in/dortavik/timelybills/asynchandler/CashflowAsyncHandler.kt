/*
 * Runs three cashflow queries through CashflowRepository off the main thread and passes each
 * outcome to a TaskResult the caller supplies. Each method follows the same path. It logs a start
 * line, launches a coroutine on the Main dispatcher, runs the repository call inside
 * withContext(Dispatchers.IO), wraps the outcome in an ApiResult, and then calls onSuccess or
 * onError on Main. The methods share no state and need no particular call order.
 */
package `in`.dortavik.timelybills.asynchandler

import app.log.LogUtil
import calendar.CashflowRepository
import exception.ApiException
import app.cashflow.TrnxViewType
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.ApiResult.ErrorResult
import `in`.dortavik.timelybills.asynchandler.ApiResult.SuccessResult
import `in`.dortavik.timelybills.asynchandler.model.CashflowAmountWrapper
import `in`.dortavik.timelybills.asynchandler.model.CashflowGroupContributionWrapper
import `in`.dortavik.timelybills.asynchandler.model.CashflowTransactionWrapper
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.FreqRangeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class CashflowAsyncHandler : AbstractBaseAsyncHandlerDS() {

    /**
     * Fetches group contribution data for a date range. startDate, endDate and monthTypeCashflow
     * must be non-null. If one is null, the !! throws inside the try, the generic catch takes it,
     * and onError receives an ApiException with code 1003 and that exception's message.
     */
    fun groupContributionCashflowAmountAsync2(startDate: Date?, endDate: Date?, filterModel: FilterModel?, monthTypeCashflow: Int?, taskResult: TaskResult<Any?>) {
        val methodName = "groupContributionCashflowAmountAsync"
        LogUtil.info(AbstractFragmentV4.LOGGER, methodName + "()" + "...start ")

        // Each call builds a new scope and does not keep it, so nothing here can cancel the
        // launched job. The callbacks still fire after the caller no longer needs them.
        CoroutineScope(Dispatchers.Main).launch { // Main thread
            // withContext suspends the Main coroutine until the IO block returns, so the when
            // below runs on Main only after the repository call has finished.
            val result: ApiResult<Any?> = withContext(Dispatchers.IO) { // Network call on background thread
                try {
                    val apiResult: CashflowGroupContributionWrapper? =
                        CashflowRepository.getInstance().processGroupContribution(startDate!!, endDate!!, monthTypeCashflow!!, filterModel,
                            1200)

                    // The only code accepted back is the 1200 passed to the repository. A null
                    // wrapper, or any other code such as 1201, becomes the generic 1003 error
                    // instead of reaching onSuccess.
                    if (apiResult != null && apiResult.code == 1200) {
                        SuccessResult(apiResult)
                    } else {
                        ErrorResult(ApiException(1003, "Unexpected response"))
                    }
                } catch (e: ApiException) {
                    // Handle any exceptions
                    ErrorResult(e)
                } catch (e: Exception) {
                    // ApiException is caught first, so errors from the repository keep their own
                    // code. Every other exception becomes code 1003 with its message, and that
                    // message may be null.
                    ErrorResult(ApiException(1003, e.message))
                }
            }

            // Switch to main thread for UI-related work
            when (result) {
                is SuccessResult -> {
                    // value holds the whole wrapper, typed Any?, so callers must cast it to
                    // CashflowGroupContributionWrapper.
                    taskResult.onSuccess(result.value)
                }

                is ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Follows the same flow as the group contribution call. Here the repository returns
     * transactions for trnxViewType, and success delivers a CashflowTransactionWrapper.
     */
    fun processCashflowAsync2(trnxViewType: TrnxViewType, startDate: Date?, endDate: Date?,
        filterModel: FilterModel?, monthTypeCashflow: Int?, taskResult: TaskResult<Any?>) {
        val methodName = "processCashflowAsync"
        LogUtil.info(AbstractFragmentV4.LOGGER, methodName + "()" + "...start ")

        CoroutineScope(Dispatchers.Main).launch { // Main thread
            val result: ApiResult<Any?> = withContext(Dispatchers.IO) { // Network call on background thread
                try {
                    val apiResult: CashflowTransactionWrapper? =
                        CashflowRepository.getInstance().processTransactionByViewType(trnxViewType, startDate!!, endDate!!, monthTypeCashflow!!, filterModel, 1200)

                    if (apiResult != null && apiResult.code == 1200) {
                        SuccessResult(apiResult)
                    } else {
                        ErrorResult(ApiException(1003, "Unexpected response"))
                    }
                } catch (e: ApiException) {
                    // Handle any exceptions
                    ErrorResult(e)
                } catch (e: Exception) {
                    ErrorResult(ApiException(1003, e.message))
                }
            }

            // Switch to main thread for UI-related work
            when (result) {
                is SuccessResult -> {
                    // On success the caller receives the CashflowTransactionWrapper itself and
                    // must cast it from Any?.
                    taskResult.onSuccess(result.value)
                }

                is ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Follows the same flow for summed amounts. freqRangeEnum is non-null and goes straight to the
     * repository, while the dates and monthTypeCashflow still need the non-null check.
     */
    fun sumCashflowAmountAsync2(startDate: Date?, endDate: Date?,
                filterModel: FilterModel?, monthTypeCashflow: Int?, freqRangeEnum: FreqRangeEnum, taskResult: TaskResult<Any?>) {
        val methodName = "sumCashflowAmountAsync"
        LogUtil.info(AbstractFragmentV4.LOGGER, methodName + "()" + "...start ")

        CoroutineScope(Dispatchers.Main).launch { // Main thread
            val result: ApiResult<Any?> = withContext(Dispatchers.IO) { // Network call on background thread
                try {
                    val apiResult: CashflowAmountWrapper? =
                        CashflowRepository.getInstance().processSumCashflowAmount(
                            startDate!!, endDate!!, monthTypeCashflow!!, freqRangeEnum, filterModel, 1200
                        )

                    // Success again requires code 1200. A CashflowAmountWrapper with any other
                    // code is reported as 1003 "Unexpected response".
                    if (apiResult != null && apiResult.code == 1200) {
                        SuccessResult(apiResult)
                    } else {
                        ErrorResult(ApiException(1003, "Unexpected response"))
                    }
                } catch (e: ApiException) {
                    // Handle any exceptions
                    ErrorResult(e)
                } catch (e: Exception) {
                    ErrorResult(ApiException(1003, e.message))
                }
            }

            // Switch to main thread for UI-related work
            when (result) {
                is SuccessResult -> {
                    taskResult.onSuccess(result.value)
                }

                is ErrorResult -> {
                    // Runs on Main after the IO block has finished, as in the other two methods.
                    taskResult.onError(result.error!!)
                }
            }
        }
    }
}
