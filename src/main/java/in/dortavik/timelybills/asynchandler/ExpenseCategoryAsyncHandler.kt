/*
 * Loads expense trends for a set of categories and accounts over a date range on the IO
 * dispatcher, tags them with a status code, and reports the outcome to a TaskResult from the main
 * thread. addBudgetAsync is the callback-style entry point: it launches a main-thread coroutine
 * that suspends on addBudget2 and then routes the ApiResult to onSuccess or onError.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import app.budget.BudgetHelper
import app.log.LogUtil
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.model.ExpenseCategoryWrapper
import exception.ApiException
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class ExpenseCategoryAsyncHandler: AbstractBaseAsyncHandlerDS() {
    /**
     * Wraps the trend load in an ApiResult instead of throwing. An ApiException is returned as is,
     * and any other exception becomes an ApiException with code 1003 carrying the original
     * message.
     */
    suspend fun addBudget2(
        categoryIdList: ArrayList<Int>?,
        accountIdList: ArrayList<String>?,
        startDate: Date?,
        endDate: Date?,
        isFamilyShare: Boolean,
        trnxType: Int,
        recurringCategoryId: Int,
        recurringCount: Int,
        dayOfMonth: Int?,
        context: Context?
    ): ApiResult<ExpenseCategoryWrapper> {
        LogUtil.info(AbstractFragmentV4.LOGGER, "addBudget()...start ")
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val trends = BudgetHelper.getInstance().loadExpensesForCategory2(
                    categoryIdList, accountIdList, startDate, endDate, isFamilyShare, trnxType,
                    recurringCategoryId, recurringCount, dayOfMonth
                );
                // The code is 71 when hasExpenses reports nothing in the loaded trends and 70
                // otherwise. The same trends object is wrapped either way, so callers read the
                // code to tell an empty result apart.
                var code : Int
                if (!BudgetHelper.getInstance().hasExpenses(trends)) {
                    code = 71
                } else {
                    code = 70
                }
                ApiResult.SuccessResult<ExpenseCategoryWrapper>(ExpenseCategoryWrapper(code, trends))
            } catch (t: ApiException) {
                ApiResult.ErrorResult(t)
            } catch (e: Exception) {
                ApiResult.ErrorResult(
                    ApiException(1003, e.message)
                )
            }
        }
    }

    fun addBudgetAsync(
        categoryIdList: ArrayList<Int>,
        accountIdList: ArrayList<String>,
        startDate: Date,
        endDate: Date,
        isFamilyShare: Boolean,
        trnxType: Int,
        recurringCategoryId: Int,
        recurringCount: Int,
        dayOfMonth: Int?,
        context: Context,
        taskResult: TaskResult<Any?>
    ) {

        // A new scope on Dispatchers.Main is created per call, so the TaskResult callbacks run on
        // the main thread while addBudget2 moves the load to IO.
        CoroutineScope(Dispatchers.Main).launch {
            val response = addBudget2(categoryIdList, accountIdList, startDate, endDate, isFamilyShare, trnxType,
                recurringCategoryId, recurringCount, dayOfMonth,context)
            when (response) {

                is ApiResult.SuccessResult -> {
                    // addBudget2 only ever sets 70 or 71, so every success result passes this
                    // check and reaches onSuccess.
                    if (response.value.code > 0) {
                        taskResult.onSuccess(response.value)
                    }
                }

                is ApiResult.ErrorResult -> {
                    taskResult.onError(response.error as ApiException)
                }
            }
        }
    }
}
