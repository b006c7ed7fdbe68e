package `in`.dortavik.timelybills.asynchandler

import android.content.SharedPreferences
import app.alerts.TransactionQueryService
import app.log.LogUtil
import app.report.IncomeExpenseHelper
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.FreqRangeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Each public method returns at once: the query runs on Dispatchers.IO and the TaskResult callback
 * is invoked on Dispatchers.Main.
 */
class ReportDataHandler {

    private val logger = LoggerFactory.getLogger(ReportDataHandler::class.java)

    /**
     * The result reaches taskResult on the main thread. Either onSuccess or onError is called,
     * never both.
     */
    fun getExpensesByCategory(
        startDate: Date,
        endDate: Date,
        recurringFilterModel: FilterModel?,
        taskResult: TaskResult<Any?>
    ) {

        // Define the coroutine scope and dispatcher (Main for UI updates)
        val scope = CoroutineScope(Dispatchers.Main)

        // Launch the coroutine
        scope.launch {
            // Inside a coroutine, switch to IO dispatcher for the network/DB call
            val result = loadExpensesByCategory(
                startDate,
                endDate,
                recurringFilterModel
            )

            // Handle the result from the background thread
            when (result) {
                is ApiResult.SuccessResult<*> -> {
                    // The value is passed on untyped, exactly as the query returned it.
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    // The cast holds because loadExpensesByCategory only builds ErrorResult from a
                    // BaseRuntimeException.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    /**
     * Every exception is turned into an ErrorResult, so callers only need to branch on the result
     * type.
     */
    private suspend fun loadExpensesByCategory(
        startDate1: Date?,
        endDate1: Date?,
        recurringFilterModel1: FilterModel?
    ): ApiResult<Any?> {
        // The query blocks, so it runs on the IO pool. The caller resumes on its own dispatcher
        // once it finishes.
        return withContext(Dispatchers.IO) {
            try {
                // 1. Execute the data query
                val data = TransactionQueryService.getInstance()
                    .getMonthExpensesByCategory2(
                        startDate1,
                        endDate1,
                        false,
                        recurringFilterModel1
                    )

                // 2. Map success response to ApiResult
                ApiResult.SuccessResult(data)

            } catch (e: BaseRuntimeException) {
                // Catch domain exceptions
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Catch general I/O or unexpected exceptions
                LogUtil.error(logger, "getExpensesByCategoryAsync()...exception", e)
                // Any non-domain failure is reported under code 1003. The message is null when the
                // cause had none.
                val apiExceptionWrapper = BaseRuntimeException(1003, e.message)
                ApiResult.ErrorResult(apiExceptionWrapper)
            }
        }
    }

    /**
     * Same flow as getExpensesByCategory, but the income/expense figures come from
     * IncomeExpenseHelper.
     */
    fun getIncomeAndExpenseData(
        prefs: SharedPreferences,
        freqRangeEnum: FreqRangeEnum,
        startDate: Date,
        filterModel: FilterModel?,
        taskResult: TaskResult<Any?>
    ) {

        // Define the coroutine scope and dispatcher (Main for UI updates)
        val scope = CoroutineScope(Dispatchers.Main)

        // Launch the coroutine
        scope.launch {
            // Inside a coroutine, switch to IO dispatcher for the network/DB call
            val result = loadIncomeAndExpenseData(
                prefs,
                freqRangeEnum,
                startDate,
                filterModel
            )

            // Handle the result from the background thread
            when (result) {
                is ApiResult.SuccessResult<*> -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    // The cast holds because loadIncomeAndExpenseData only wraps
                    // BaseRuntimeException instances.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }

    //  Suspend function for Income and Expense data
    private suspend fun loadIncomeAndExpenseData(
        appPreferences1: SharedPreferences?,
        frequencyRangeEnum1: FreqRangeEnum?,
        startDate1: Date?,
        filterModel: FilterModel?
    ): ApiResult<Any?> {
        return withContext(Dispatchers.IO) {
            try {
                // The prefs, range and filter are passed through unchanged; null values are not
                // checked here.
                val data = IncomeExpenseHelper.getInstance().getIncomeAndExpenseData2(
                    appPreferences1,
                    frequencyRangeEnum1,
                    startDate1,
                    filterModel
                )

                ApiResult.SuccessResult(data)

            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Domain exceptions above keep their own code. Everything else is logged and
                // reported as 1003.
                LogUtil.error(logger, "getIncomeAndExpenseDataAsync()...exception", e)
                val apiExceptionWrapper = BaseRuntimeException(1003, e.message)
                ApiResult.ErrorResult(apiExceptionWrapper)
            }
        }
    }


    /**
     * Same flow as getExpensesByCategory, using the income-by-category query.
     */
    fun getIncomeByCategory(
        startDate: Date,
        endDate: Date,
        filterModel: FilterModel?,
        taskResult: TaskResult<Any?>
    ) {

        // Define the coroutine scope and dispatcher (Main for UI updates)
        val scope = CoroutineScope(Dispatchers.Main)

        // Launch the coroutine
        scope.launch {
            // Inside a coroutine, switch to IO dispatcher for the network/DB call
            val result = loadIncomeByCategory(
                startDate,
                endDate,
                filterModel
            )

            // Handle the result from the background thread
            when (result) {
                is ApiResult.SuccessResult<*> -> {
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> {
                    // The cast holds because loadIncomeByCategory only wraps BaseRuntimeException
                    // instances.
                    taskResult.onError(result.error as BaseRuntimeException)
                }
            }
        }
    }


    private suspend fun loadIncomeByCategory(
        startDate1: Date?,
        endDate1: Date?,
        filterModel1: FilterModel?
    ): ApiResult<Any?> {
        return withContext(Dispatchers.IO) {
            try {
                // 1. Execute the data query
                val data = TransactionQueryService.getInstance()
                    .getMonthIncomeByCategory2(
                        startDate1,
                        endDate1,
                        false,
                        filterModel1
                    )

                // 2. Map success response to ApiResult
                ApiResult.SuccessResult(data)

            } catch (e: BaseRuntimeException) {
                // Catch domain exceptions
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Catch general I/O or unexpected exceptions
                LogUtil.error(logger, "getIncomeByCategoryAsync()...exception", e)
                // Code 1003 marks an unexpected failure, matching the other load methods.
                val apiExceptionWrapper = BaseRuntimeException(1003, e.message)
                ApiResult.ErrorResult(apiExceptionWrapper)
            }
        }
    }

}
