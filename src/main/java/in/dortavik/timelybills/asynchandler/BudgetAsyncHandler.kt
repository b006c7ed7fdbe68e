/*
 * Runs budget work for the app off the main thread and reports each outcome through a callback.
 * Each callback-style method launches a coroutine on the main dispatcher and switches to the IO
 * dispatcher for database and sync calls. It folds the outcome into ApiResult.SuccessResult or
 * ApiResult.ErrorResult and then calls TaskResult.onSuccess or onError back on the main thread.
 * Add, delete and stop each have a suspend form that does the IO work and a callback form that
 * wraps it and then starts a sync; the fetch, history, migration, sharing and upload operations do
 * both steps in one method. Every error result built here carries a BaseRuntimeException: other
 * exceptions are rewrapped with code 1003 and their message. The private history builder walks a
 * recurring budget backwards one period at a time, and the allocation summary adds up monthly
 * budgets, carry-forward amounts and goal targets for one month.
 */
package `in`.dortavik.timelybills.asynchandler

import android.content.Context
import android.content.SharedPreferences

import app.alerts.AccountDataManager
import app.alerts.BudgetDataManager
import app.alerts.GoalRepository
import app.alerts.TransactionQueryService
import app.api.BudgetSyncManager
import app.api.SyncManager
import app.budget.BudgetCategoryTotals
import app.budget.BudgetDateHelper
import app.budget.BudgetMigrator
import app.budget.CarryForwardManager
import app.budget.model.BudgetSortOrder
import app.budget.model.RecurrenceType
import app.log.LogUtil
import app.notification.BudgetNotifier
import app.util.AccountUtils
import app.util.DateUtils
import app.util.GoalTypes
import app.util.UserSession
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.BudgetAllocationData
import `in`.dortavik.timelybills.asynchandler.model.BudgetCreateWrapper
import `in`.dortavik.timelybills.asynchandler.model.BudgetHistoryData
import `in`.dortavik.timelybills.asynchandler.model.BudgetListWrapper
import `in`.dortavik.timelybills.budgetmanager.BudgetHelper
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.BudgetModel
import `in`.dortavik.timelybills.model.CategoryBudgetData
import `in`.dortavik.timelybills.model.GoalModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Coroutine-based async handler for budget operations.
 *
 * Coroutine patterns and dispatcher choices:
 * - CoroutineScope(Dispatchers.Main): Launches on Main so results are delivered on the main thread
 * - withContext(Dispatchers.IO): Offloads blocking database calls to IO dispatcher
 * - ApiResult.SuccessResult: Wraps successful operation results
 */
class BudgetAsyncHandler : AbstractBaseAsyncHandlerDS() {

    /**
     * Build budget history entries for the last [occurrenceCount] occurrences.
     *
     * Returns a list of BudgetHistoryData items ordered by date ascending, one entry per budget
     * occurrence period.
     */
    private fun buildBudgetHistory2(
        mainBudgetModel: BudgetModel,
        currentPeriodStartDateLong: Long,
        occurrenceCount: Int
    ): List<BudgetHistoryData> {
        // A budget without a recurring id has no series of secondary budgets to look up, so no
        // history is built.
        val recurringIdLong = mainBudgetModel.recurringIdLong ?: return emptyList()
        // A recurrence value that RecurrenceType cannot map also yields an empty list rather than
        // an exception.
        val recurringCategory =
            RecurrenceType.fromValue(mainBudgetModel.recurringCategoryId) ?: return emptyList()
        // A ONCE budget has no earlier periods to step back through, so it gets an empty history
        // as well.
        if (recurringCategory == RecurrenceType.ONCE) return emptyList()

        // A missing count is taken as 1 before it is passed to shiftDate and isCurrentPeriod;
        // dayOfMonth is passed through unchanged.
        val recurringCount = mainBudgetModel.recurringCount ?: 1
        val dayOfMonth = mainBudgetModel.dayOfMonth

        var periodDate: Date
        // A positive compact date picks the starting period, while 0 or a negative value falls
        // back to today. loadBudgetHistoryForLastOccurrences2 passes 0 when toCompactLong returns
        // null, so in that case both branches start from today's day start.
        if (currentPeriodStartDateLong > 0) {
            periodDate = DateUtils.getDayStartDate( DateUtils.parseCompactDate(currentPeriodStartDateLong))
        } else {
            periodDate = DateUtils.getDayStartDate( Date())
        }

        val historyList = mutableListOf<BudgetHistoryData>()
        // Read once before the loop. A null start date turns off the boundary check inside it.
        val originalBudgetStartDate: Long? = mainBudgetModel.startDateLong  // Guard boundary

        // An occurrenceCount of 0 or less runs no iterations and returns an empty list. Each pass
        // handles periodDate and only then steps it back, so entries are gathered newest first.
        for (i in 0 until occurrenceCount) {
            // occurrenceDate names the period built in this pass; periodDate itself is only moved
            // after the try block.
            val occurrenceDate = periodDate
            // A failure in one occurrence is logged and that period is left out, but the loop
            // still steps back and tries the next one.
            try {
                // Look up the secondary budget of this occurrence, falling back to the main budget.
                val secondaryBudget =  BudgetDataManager.getInstance().getExistingSecondaryBudget2(recurringIdLong, occurrenceDate)
                        ?: mainBudgetModel

                // Build the display data of this occurrence from the budget model.
                val categoryBudgetData = CategoryBudgetData()
                // The recurrence settings come from the main budget, not from the secondary one,
                // so every entry uses the main budget's recurrence rule even when a secondary
                // budget was found.
                categoryBudgetData.setRecurringCategoryId(mainBudgetModel.recurringCategoryId)
                categoryBudgetData.setRecurringCount(mainBudgetModel.recurringCount)
                categoryBudgetData.setDayOfMonth(mainBudgetModel.dayOfMonth)
                // The returned object is what the rest of this pass reads its dates, base amount
                // and carry-forward fields from.
                val budgetData = CategoryBudgetData.prepareCategoryBudgetDataByBudgetModel(
                    categoryBudgetData, secondaryBudget, occurrenceDate
                )
                // Boundary guard: stop if this occurrence starts before the original budget's start date
                if (originalBudgetStartDate != null && budgetData.startDateLong != null &&
                    budgetData.startDateLong!! < originalBudgetStartDate
                ) break

                // Reached only when the period does not start before the original start date. The
                // break above ends the whole walk, since every later step lies further back. A
                // null expense counts as 0.0.
                val expenseAmount = BudgetHelper.getInstance()
                    .getBudgetIncomeExpenseAmount2(budgetData) ?: 0.0

                // The result is passed to getEffectiveBudgetAmount and is logged as
                // carryForwardNeeded, so the effective amount of each entry depends on it.
                val isCurrentPeriod = BudgetDateHelper.isCurrentPeriod(
                    occurrenceDate,
                    recurringCategory,
                    recurringCount,
                    dayOfMonth
                )
                // Null amounts become 0.0, so every history entry carries numbers for the
                // effective and base budget.
                val effectiveBudgetAmount =
                    budgetData.getEffectiveBudgetAmount(isCurrentPeriod) ?: 0.0
                val baseBudgetAmount = budgetData.budgetAmount ?: 0.0
                LogUtil.info(
                    AbstractFragmentV4.LOGGER,
                    "buildBudgetHistory() period=${formatPeriodLabel(occurrenceDate, recurringCategory)}" +
                            " startDate=${DateUtils.parseCompactDate( budgetData.startDateLong)}" +
                            " endDate=${DateUtils.parseCompactDate( budgetData.endDateLong)}" +
                            " baseBudget=$baseBudgetAmount" +
                            " carryForward=${budgetData.carryForwardAmount}" +
                            " carryForwardNeeded=$isCurrentPeriod" +
                            " effectiveBudget=${effectiveBudgetAmount}" +
                            " expense=$expenseAmount"
                )
                // For a MONTH series, two occurrences a year apart get the same "MMM" label,
                // because the year is not part of that format.
                val label = formatPeriodLabel(occurrenceDate, recurringCategory)
                // Constructor arguments are positional: date, label, effective budget, base
                // budget, expense.
                historyList.add(
                    BudgetHistoryData(
                        occurrenceDate,
                        label,
                        effectiveBudgetAmount,
                        baseBudgetAmount,
                        expenseAmount
                    )
                )
            } catch (e: Exception) {
                // Only logged. No entry is added for this occurrence, and no error reaches the
                // caller.
                LogUtil.error(
                    AbstractFragmentV4.LOGGER,
                    "buildBudgetHistory() error for occurrence $i",
                    e
                )
            }

            // Move to the previous occurrence
            val prev = BudgetDateHelper.shiftDate(
                recurringCategory, recurringCount, dayOfMonth, periodDate, false
            )
            // The step is taken even after a failed occurrence, so one bad period does not stall
            // the walk.
            periodDate = prev
        }


        // Sort by date ascending
        if (historyList.size > 1) {
            // Entries were collected newest first, so sorting by date ascending reverses them.
            // Periods visited as today, one step back and two steps back come out oldest first.
            // compareValues places a null date before any other date.
            historyList.sortWith(
                Comparator { t1: BudgetHistoryData, t2: BudgetHistoryData ->
                    compareValues(
                        t1.date,
                        t2.date
                    )
                })
        }

        // The list can be shorter than occurrenceCount when occurrences failed or the boundary
        // check stopped the walk.
        return historyList
    }

    /** Format a budget period date as a short label ("yyyy" yearly, "MMM" monthly, "MMM d" otherwise). */
    private fun formatPeriodLabel(date: Date, recurringCategory: RecurrenceType): String {
        // A new SimpleDateFormat is built on each call with the default locale, so month names
        // follow the device language. In an English locale a March date gives "Mar" for MONTH, and
        // "Mar 5" for any type other than MONTH or YEAR.
        return when (recurringCategory) {
            RecurrenceType.MONTH -> SimpleDateFormat("MMM", Locale.getDefault()).format(date)
            RecurrenceType.YEAR -> SimpleDateFormat("yyyy", Locale.getDefault()).format(date)
            else ->  SimpleDateFormat("MMM d", Locale.getDefault()).format(date)
        }
    }

    // ------------------------------------------------------------------
    // Add budget
    // ------------------------------------------------------------------

    /**
     * Suspend function to add or edit budgets.
     * @param budgetModelList List of BudgetModel to process
     * @param editType null for add, or the edit option code
     * @param context Android context
     * @return ApiResult.SuccessResult on success
     */
    suspend fun addBudget3(
        budgetModelList: List<BudgetModel>?,
        editType: Int?,
        context: Context?
    ): ApiResult<Any?> {
        LogUtil.info(AbstractFragmentV4.LOGGER, "addBudget()...start ")

        // All database and sync calls below run on the IO dispatcher, and the ApiResult is
        // returned to the caller's dispatcher when withContext ends.
        return withContext(Dispatchers.IO) {
            try {
                // A null or empty list does no work but still returns a success result with code
                // 60.
                if (budgetModelList != null && budgetModelList.size > 0) {
                    var newBudget: BudgetModel? = null
                    // If processing a budget throws, the loop stops there and the remaining
                    // budgets are not processed. Budgets already handled are not rolled back by
                    // this method.
                    for (budget in budgetModelList) {
                        // editType applies to the whole batch. A null value sends every budget
                        // through processNewBudget2, and any other value sends every budget
                        // through processEditBudget2 with that code.
                        if (editType == null) {
                            newBudget = BudgetDataManager.getInstance().processNewBudget2(budget)
                        } else {
                            newBudget =
                                BudgetDataManager.getInstance().processEditBudget2(budget, editType)
                        }

                        // Images are uploaded only for budgets the data manager returned. A null
                        // return skips the upload for that budget without failing the batch.
                        if (newBudget != null) {
                            BudgetSyncManager.getInstance()
                                .uploadBudgetImages2(listOf(newBudget))
                        }
                    }
                }
                // Code 60 is positive, so addBudgetAsync passes this wrapper on to onSuccess.
                val resultWrapper = BudgetCreateWrapper(60, null)
                ApiResult.SuccessResult( resultWrapper)
            } catch (e: BaseRuntimeException) {
                // A BaseRuntimeException keeps its own code. Any other exception is rewrapped
                // below with 1003 and its message.
                ApiResult.ErrorResult( e)
            } catch (e: Exception) {
                ApiResult.ErrorResult( BaseRuntimeException(1003, e.message))
            }
        }
    }

    /** Overload for Java callers with TaskResult callback. */
    fun addBudgetAsync(
        budgetModelList: List<BudgetModel>,
        editType: Int?,
        context: Context,
        taskResult: TaskResult<Any?>
    ) {
        // Launched on Main so the callbacks run on the main thread; addBudget3 itself moves the
        // work to IO.
        CoroutineScope(Dispatchers.Main).launch {
            val result = addBudget3(budgetModelList, editType, context)
            when (result) {
                is ApiResult.SuccessResult -> {
                    // onSuccess is called only for a non-null wrapper with a positive code. The
                    // sync below runs after every success either way.
                    if (result.value != null && (result.value as BudgetCreateWrapper).code > 0) {
                        taskResult.onSuccess(result.value)
                    }
                    // Runs after every successful add or edit, including a call with an empty
                    // list. It is not reached when an error is reported.
                    SyncManager.runWithDialog(null, null, true, false, false, false, null)
                }

                is ApiResult.ErrorResult -> taskResult.onError(result.error!!)
            }
        }
    }

    // ------------------------------------------------------------------
    // Delete budget
    // ------------------------------------------------------------------

    /**
     * Suspend function to delete budget.
     * @param budgetModel BudgetModel to delete
     * @param deleteType delete option code
     * @return ApiResult.SuccessResult on success
     */
    suspend fun deleteBudget3(budgetModel: BudgetModel?, deleteType: Int?): ApiResult<Any?> {
        LogUtil.info(AbstractFragmentV4.LOGGER, "deleteBudget()...start ")

        return withContext(Dispatchers.IO) {
            try {
                // The data manager receives budgetModel and deleteType exactly as given, nulls
                // included.
                BudgetDataManager.getInstance().processDeleteBudget2(budgetModel, deleteType)
                // Code 61 is positive, so deleteBudgetAsync forwards the wrapper to onSuccess.
                val resultWrapper = BudgetCreateWrapper(61, null)
                ApiResult.SuccessResult( resultWrapper)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult( e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(
                    BaseRuntimeException(
                        1003, e.message
                    )
                )
            }
        }
    }

    /** Overload for Java callers with TaskResult callback. */
    fun deleteBudgetAsync(
        budgetModel: BudgetModel,
        deleteType: Int?,
        context: Context,
        taskResult: TaskResult<Any?>
    ) {
        // Same pattern as addBudgetAsync: run deleteBudget3, report the wrapper, then start a sync
        // on success.
        CoroutineScope(Dispatchers.Main).launch {
            val result = deleteBudget3(budgetModel, deleteType)
            when (result) {
                is ApiResult.SuccessResult -> {
                    if (result.value != null && (result.value as BudgetCreateWrapper).code > 0) {
                        taskResult.onSuccess(result.value)
                    }
                    SyncManager.runWithDialog(null, null, true, false, false, false, null)
                }

                is ApiResult.ErrorResult -> taskResult.onError(result.error!!)
            }
        }
    }

    // ------------------------------------------------------------------
    // Fetch budget allocation summary
    // ------------------------------------------------------------------

    /**
     * Fetches and aggregates budget allocation data for a selected month. Performs
     * DB reads and service calls on Dispatchers.IO.
     *
     * @param month Date object for the month to process
     * @param taskResult receives BudgetAllocationData containing all aggregated data
     */
    fun fetchBudgetAllocationSummaryAsync2(month: Date, taskResult: TaskResult<Any?>) {
        LogUtil.info(AbstractFragmentV4.LOGGER, "fetchBudgetAllocationSummaryAsync()...start")
        // Everything from the first read to building BudgetAllocationData runs in one IO block.
        // The callback is called afterwards on Main.
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    // Calculate date range
                    val startDate = DateUtils.startOfMonth(month)
                    // Together with startDate, this spans the selected month. Every query below
                    // and the goal overlap test use this range.
                    val endDate = DateUtils.endOfMonthEndOfDay(month)

                    // Determine filter flags
                    if (UserSession.isInGroup()) UserSession.isFamilyViewTypeMine2()

                    // Monthly income/expense totals for the selected month
                    val totalIncomeExpense =
                        TransactionQueryService.getInstance()
                            .sumIncomeAndExpenseByFilter(
                                startDate,
                                endDate,
                                false,
                                false,
                                null,
                                null
                            )
                    // Only the income part of the sum goes into the result, and a null sum becomes
                    // 0.0.
                    val totalIncomeExpenseAmount = totalIncomeExpense?.incomeAmount ?: 0.0

                    // Check if any transactions exist for this month
                    val billList =
                        TransactionQueryService.getInstance()
                            .getTransactionsBetweenDate2(
                                startDate,
                                endDate,
                                2,
                                false,
                                null,
                                null,
                                null
                            )
                    // The list is read only to learn whether the month has any transactions. Null
                    // and empty both give false.
                    val haveTransactions = !billList.isNullOrEmpty()

                    // Fetch current month monthly budgets
                    val currentMonthBudgetList =
                        BudgetDataManager.getInstance().getBudgetList2(
                            month, startDate, endDate,
                            1, null
                        )

                    val monthlyBudgetData: List<CategoryBudgetData>
                    // A null or empty list from the data manager skips the build step and gives an
                    // empty list.
                    if (!currentMonthBudgetList.isNullOrEmpty()) {
                        // No sort order is passed here. Entries that are not CategoryBudgetData
                        // are dropped, and a null result becomes an empty list.
                        monthlyBudgetData = BudgetHelper.getInstance()
                            .buildSortedBudgetData(currentMonthBudgetList, null, month)
                            ?.filterIsInstance<CategoryBudgetData>() ?: emptyList<CategoryBudgetData>()
                    } else {
                        monthlyBudgetData = emptyList<CategoryBudgetData>()
                    }

                    // Aggregate monthly budget rollover/carry-forward data
                    var totalCarryForwardAmount = 0.0
                    var totalBudgetAmount = 0.0
                    var totalEffectiveBudgetAmount = 0.0
                    var totalExpenseAmount = 0.0
                    val budgetsWithCarryForward: MutableList<CategoryBudgetData> = ArrayList()

                    // First pass: only active monthly budgets count. A budget is skipped when its
                    // main model or recurrence id is missing, when it does not recur monthly, when
                    // its amount is null, or when the main or attached secondary model has
                    // STATUS_DELETED.
                    for (budgetData in monthlyBudgetData) {
                        val mainBudgetModel = budgetData.mainBudgetModel
                        if (mainBudgetModel == null || mainBudgetModel.recurringCategoryId == null) continue

                        val isActiveMonthlyBudget =
                            mainBudgetModel.recurringCategoryId != null &&
                                    mainBudgetModel.recurringCategoryId == RecurrenceType.MONTH.value &&
                                    mainBudgetModel.amount != null &&
                                    (mainBudgetModel.status == null || mainBudgetModel.status != BudgetModel.STATUS_DELETED) &&
                                    (mainBudgetModel.secondaryBudgetModel == null || mainBudgetModel.secondaryBudgetModel!!.status == null || mainBudgetModel.secondaryBudgetModel!!.status != BudgetModel.STATUS_DELETED)

                        if (!isActiveMonthlyBudget) continue

                        // Worked example: two active monthly budgets with amounts 500 and 300,
                        // effective amounts 550 and 300, and expenses 200 and 100 give totals of
                        // 800, 850 and 300.
                        totalBudgetAmount += budgetData.budgetAmount ?: 0.0
                        totalEffectiveBudgetAmount += budgetData.effectiveBudgetAmount ?: 0.0
                        totalExpenseAmount += budgetData.expenseAmount ?: 0.0

                        // Continuing the example: if only the first budget has carryForward true,
                        // with carryForwardAmount 50, the carry-forward total is 50 and only that
                        // budget joins budgetsWithCarryForward. A null flag counts as false.
                        if (budgetData.carryForward == true) {
                            totalCarryForwardAmount += budgetData.carryForwardAmount ?: 0.0
                            budgetsWithCarryForward.add(budgetData)
                        }
                    }

                    // Calculate planned expense balance for the selected month
                    val selectedMonthBudgetList = BudgetDataManager.getInstance().getBudgetList2(
                        month, startDate, endDate,
                        2, null
                    )

                    // This second list is fetched with a different type argument from the first.
                    // It feeds only totalMonthlyBudgetsAmount and goes through the same null-safe
                    // build and filter.
                    val selectedMonthBudgetData = if (!selectedMonthBudgetList.isNullOrEmpty()) {
                        BudgetHelper.getInstance().buildSortedBudgetData(selectedMonthBudgetList, null, month)?.filterIsInstance<CategoryBudgetData>() ?: emptyList<CategoryBudgetData>()
                    } else {
                        emptyList<CategoryBudgetData>()
                    }

                    var totalMonthlyBudgetsAmount = 0.0
                    for (data in selectedMonthBudgetData) {
                        val model = data.mainBudgetModel
                        // Same activity test as the first pass, with the null model check folded
                        // in. Only budgetAmount is summed, so effective amounts and carry-forward
                        // amounts do not enter this total.
                        val isVisibleActiveBudget =
                            model != null && model.recurringCategoryId != null &&
                                    model.recurringCategoryId == RecurrenceType.MONTH.value &&
                                    model.amount != null &&
                                    (model.status == null || model.status != BudgetModel.STATUS_DELETED) &&
                                    (model.secondaryBudgetModel == null || model.secondaryBudgetModel!!.status == null || model.secondaryBudgetModel!!.status != BudgetModel.STATUS_DELETED)
                        if (isVisibleActiveBudget) totalMonthlyBudgetsAmount += data.budgetAmount ?: 0.0
                    }

                    // ──────────────────────────────────────────────────────────────────────────
                    // Goals planned-spend & earning targets for the selected month.
                    // ──────────────────────────────────────────────────────────────────────────
                    val goalsPlannedSortedList =
                        GoalRepository.getInstance()
                            .getGoalsByStatus(GoalModel.STATUS_ACTIVE)
                    // Four goal totals are kept: planned and actual amounts for types in GoalTypes
                    // goals, and planned and actual amounts for types in debtGoals.
                    var totalEssentialGoalPlannedAmount = 0.0
                    var totalNonEssentialGoalPlannedAmount = 0.0
                    var totalGoalsEarnAmount = 0.0
                    var totalWishListGoalAmount = 0.0
                    // A null goal list leaves all four totals at 0.0.
                    if (goalsPlannedSortedList != null) {
                        for (goal in goalsPlannedSortedList) {
                            // Goals without a type, or with a type found in neither list, are left
                            // out.
                            val goalType = goal.goalType ?: continue
                            val isEssentialCategory = GoalTypes.INSTANCE.goals.contains(goalType)
                            val isNonEssentialCategory = GoalTypes.INSTANCE.debtGoals.contains(goalType)
                            if (!isEssentialCategory && !isNonEssentialCategory) continue

                            // A goal counts only when its period overlaps the selected month. It
                            // must have a start time no later than endDate, and either no end time
                            // or one no earlier than startDate. For a March selection, a goal
                            // started in February with no end time is included, while one that
                            // ended in February is not.
                            val startTime = goal.startTime ?: continue
                            if (Date(startTime).after(endDate)) continue
                            val endTime = goal.endTime
                            if (endTime != null && Date(endTime).before(startDate)) continue

                            // A null monthly amount counts as 0.0 planned.
                            val planned = goal.getMonthlyAmount() ?: 0.0

                            // The account is looked up with the goal's account user id, or with
                            // its creator id when that is null.
                            val goalOwnerId = if (goal.accountUserId != null) goal.accountUserId else goal.createdUserId
                            val linkedAccount = AccountDataManager.getInstance().getAccountByCompositeId(goal.accountId, goalOwnerId)
                            // With no linked account the actual amount is 0.0. Otherwise the value
                            // comes from AccountUtils for this account, goal and month.
                            val actualFromAccount = if (linkedAccount != null) AccountUtils.getGoalMonthBalanceChange(linkedAccount, goal, month) else 0.0

                            // A type found in both lists is counted once, in the goals totals,
                            // because the first branch takes it.
                            if (isEssentialCategory) {
                                totalEssentialGoalPlannedAmount += planned
                                totalGoalsEarnAmount += actualFromAccount!!
                            } else {
                                totalNonEssentialGoalPlannedAmount += planned
                                totalWishListGoalAmount += actualFromAccount!!
                            }
                        }
                    }

                    // The arguments are positional, so their order must match the
                    // BudgetAllocationData constructor. The order is: income, transaction flag,
                    // second-pass budget total, carry-forward total, budget total, effective
                    // total, expense total, debtGoals planned, debtGoals actual, goals planned,
                    // goals actual, then the carry-forward list.
                    val allocationData = BudgetAllocationData(
                        totalIncomeExpenseAmount,
                        haveTransactions,
                        totalMonthlyBudgetsAmount,
                        totalCarryForwardAmount,
                        totalBudgetAmount,
                        totalEffectiveBudgetAmount,
                        totalExpenseAmount,
                        totalNonEssentialGoalPlannedAmount,
                        totalWishListGoalAmount,
                        totalEssentialGoalPlannedAmount,
                        totalGoalsEarnAmount,
                        budgetsWithCarryForward
                    )

                    ApiResult.SuccessResult( allocationData)
                } catch (e: BaseRuntimeException) {
                    ApiResult.ErrorResult( e)
                } catch (e: Exception) {
                    ApiResult.ErrorResult(
                        BaseRuntimeException(
                            1003, e.message
                        )
                    )
                }
            }
            // Unlike the add, delete and stop overloads, the value goes to onSuccess without a
            // code check, and no sync is started.
            when (result) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error!!)
            }
        }
    }

    // ------------------------------------------------------------------
    // Fetch budget list
    // ------------------------------------------------------------------

    /**
     * Fetches the budget list for display based on budget type.
     * @param selectedDate Date object for the month/period to display
     * @param periodStartDate Start of date range for transactions
     * @param periodEndDate End of date range for transactions
     * @param budgetType budget type filter
     * @param familyShare Optional filter for family budgets
     * @param currentSortOption Sort order to apply to results
     * @param taskResult receives a BudgetListWrapper with the CategoryBudgetData list
     */
    fun fetchBudgetListAsync2(
        selectedDate: Date, periodStartDate: Date, periodEndDate: Date,
        budgetType: Int, familyShare: Boolean?, currentSortOption: BudgetSortOrder,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(AbstractFragmentV4.LOGGER, "fetchBudgetListAsync()...start ")
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    // Runs before every list fetch, inside the same try. A failure here is
                    // reported through onError, and no list is returned.
                    BudgetCategoryTotals.getInstance().migrateIncludeTotalBudget2()

                    var budgetDataList: List<CategoryBudgetData> = ArrayList()
                    val budgetList: List<BudgetModel?>? =
                        BudgetDataManager().getBudgetList2(
                            selectedDate, periodStartDate, periodEndDate,
                            budgetType, familyShare
                        )

                    // A null or empty list leaves budgetDataList empty, so the caller still gets a
                    // wrapper with code 1122 and no items.
                    if (budgetList != null && budgetList.size > 0) {
                        // The caller's sort option is applied here, whereas the allocation summary
                        // passes null.
                        budgetDataList =
                            BudgetHelper.getInstance().buildSortedBudgetData(budgetList, currentSortOption, selectedDate)
                                .filterIsInstance<CategoryBudgetData>()
                    }
                    val resultWrapper = BudgetListWrapper(1122, budgetDataList)
                    ApiResult.SuccessResult(resultWrapper)
                } catch (e: BaseRuntimeException) {
                    ApiResult.ErrorResult( e)
                } catch (e: Exception) {
                    ApiResult.ErrorResult(
                        BaseRuntimeException(
                            1003, e.message
                        )
                    )
                }
            }

            when (result) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error!!)
            }
        }
    }

    // ------------------------------------------------------------------
    // Load budget history for last occurrences
    // ------------------------------------------------------------------

    /**
     * Load the last [maxOccurrences] occurrences of the given recurring budget.
     * Returns BudgetHistoryData items ordered by date ascending.
     *
     * The history is built on the IO dispatcher and delivered on the main thread.
     */
    fun loadBudgetHistoryForLastOccurrences2(
        mainBudgetModel: BudgetModel, maxOccurrences: Int,
        taskResult: TaskResult<Any?>
    ) {
        LogUtil.info(
            AbstractFragmentV4.LOGGER,
            "loadBudgetHistoryForLastOccurrences()...start maxOccurrences=$maxOccurrences"
        )

        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    // If today cannot be turned into a compact long, 0 is passed, and
                    // buildBudgetHistory2 then starts from today's day start anyway.
                    val currentLong = DateUtils.toCompactLong(Date()) ?: 0L
                    // Failures of single occurrences are caught inside buildBudgetHistory2. Only
                    // errors raised outside its per-occurrence try, such as one from shiftDate,
                    // reach the catch blocks here.
                    val dataList = buildBudgetHistory2(
                        mainBudgetModel, currentLong, maxOccurrences
                    )
                    ApiResult.SuccessResult( dataList)
                } catch (e: BaseRuntimeException) {
                    ApiResult.ErrorResult( e)
                } catch (e: Exception) {
                    ApiResult.ErrorResult(
                        BaseRuntimeException(
                            1003, e.message
                        )
                    )
                }
            }

            when (result) {
                is ApiResult.SuccessResult -> {
                    // The value is the ascending history list, which may be empty.
                    taskResult.onSuccess(result.value)
                }

                is ApiResult.ErrorResult -> taskResult.onError(result.error!!)
            }
        }
    }

    // ------------------------------------------------------------------
    // Migrate budgets
    // ------------------------------------------------------------------

    /**
     * Migrates and syncs budgets once. This function:
     * - Runs the settings sync and checks its result
     * - If the result is 0 and budgets are not yet migrated: runs budget migration, upload and sync
     * - Marks migration as complete in SharedPreferences
     * The taskResult receives success on completion (including if already done).
     */
    fun migrateBudgetsAsync3(taskResult: TaskResult<Any?>) {
        LogUtil.info(AbstractFragmentV4.LOGGER, "migrateBudgetsAsync()...start ")
        CoroutineScope(Dispatchers.Main).launch {

            val result = withContext(Dispatchers.IO) {
                val resultWrapper: BudgetCreateWrapper?
                try {
                    // Without shared preferences nothing is synced or migrated, yet the call still
                    // ends in success with code 1102.
                    val sharedPreferences: SharedPreferences? =
                        TimelyBillsApplication.getSharedPreferences()

                    if (sharedPreferences != null) {
                        // When preferences exist, the settings sync runs first on every call. Its
                        // return value decides whether migration may run.
                        val userId = SyncManager.getInstance().syncSettings2(false)
                        LogUtil.info(
                            AbstractFragmentV4.LOGGER,
                            "migrateBudgetsAsync start().. $userId"
                        )
                        // Migration runs only when the sync returned 0 and the budgetMigrated flag
                        // is still false. After one complete run, later calls only sync settings.
                        if (userId == 0 && !sharedPreferences.getBoolean(
                                "budgetMigrated",
                                false
                            )
                        ) {
                            // The steps run in a fixed order: clear the badge colour, migrate,
                            // upload the migrated budgets, sync, then reset the badge. An
                            // exception at any step skips the flag write below, so the whole
                            // sequence is attempted again on the next call.
                            BudgetHelper.clearBudgetBadgeColor2()
                            // Migrate budgets
                            BudgetMigrator.getInstance().migrateAllBudgets()
                            // Upload migrated budgets
                            BudgetSyncManager.getInstance().uploadBudgets2()
                            // Sync budgets
                            BudgetSyncManager.getInstance().syncBudgets2()
                            BudgetHelper.resetBadgeIfNewDay()
                            // Mark migration as complete
                            val editor = sharedPreferences.edit()
                            // The flag is written only after every step above has returned.
                            editor.putBoolean(
                                "budgetMigrated",
                                true
                            )
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so a following getBoolean already sees true.
                            editor.apply()
                            // Called with the same key only after the migration has been recorded.
                            AsyncSettingsHandler.getInstance()
                                .fetchLookup("budgetMigrated")
                        }

                    }
                    // The same code is returned whether migration ran, was already done, or was
                    // skipped for lack of preferences.
                    resultWrapper = BudgetCreateWrapper(1102, null)
                    ApiResult.SuccessResult( resultWrapper)
                } catch (e: BaseRuntimeException) {
                    ApiResult.ErrorResult( e)
                } catch (e: Exception) {
                    ApiResult.ErrorResult(
                        BaseRuntimeException(
                            1003, e.message
                        )
                    )
                }
            }

            when (result) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error!!)
            }
        }
    }

    /**
     * Saves the family budget sharing flag and updates related secondary budgets.
     * @param mainBudgetModel BudgetModel with updated familyShare flag
     * @param taskResult receives the result on success or error
     */
    fun shareUnshareBudgetAsync2(mainBudgetModel: BudgetModel, taskResult: TaskResult<Any?>) {
        LogUtil.info(AbstractFragmentV4.LOGGER, "shareUnshareBudgetAsync()...start ")
        CoroutineScope(Dispatchers.Main).launch {

            val result = withContext(Dispatchers.IO) {
                val resultWrapper: BudgetCreateWrapper?
                try {
                    // Update main budget model
                    mainBudgetModel.isModified = true
                    // The main budget gets a fresh timestamp and is saved before its secondaries,
                    // so it stays stored even if updating them fails later.
                    mainBudgetModel.lastModifyTime = System.currentTimeMillis()
                    BudgetDataManager.getInstance().saveBudget(mainBudgetModel)

                    // Only update secondary budgets for non-ONCE budgets
                    if (mainBudgetModel.recurringCategoryId != null &&
                        mainBudgetModel.recurringCategoryId != RecurrenceType.ONCE.value
                    ) {
                        // Update all secondary budgets related to this recurring budget
                        val secondaryBudgets =
                            BudgetDataManager.getInstance()
                                .getSecondaryBudgetsForRecurringId(mainBudgetModel.recurringIdLong)
                        // Each secondary budget of the series gets the main budget's familyShare
                        // value, its own modified flag and timestamp, and is saved one at a time.
                        // A null or empty result saves nothing.
                        if (!secondaryBudgets.isNullOrEmpty()) {
                            // Also update familyShare in secondary budgets
                            for (secondaryBudget in secondaryBudgets) {
                                secondaryBudget.familyShare = mainBudgetModel.familyShare
                                secondaryBudget.isModified = true
                                secondaryBudget.lastModifyTime = System.currentTimeMillis()
                                BudgetDataManager.getInstance().saveBudget(secondaryBudget)
                            }
                            LogUtil.info(
                                AbstractFragmentV4.LOGGER,
                                "Updated " + secondaryBudgets.size + " secondary budgets with familyShare flag"
                            )
                        }
                    } else {
                        // Reached for ONCE budgets and also when recurringCategoryId is null.
                        LogUtil.info(
                            AbstractFragmentV4.LOGGER,
                            "Skipped secondary budget update for one-time budget"
                        )
                    }

                    val carryForwardManager = CarryForwardManager.getInstance()
                    // Carry-forward is recomputed from the main budget's start date after the
                    // share flag has been saved.
                    carryForwardManager.updateCarryForward(
                        mainBudgetModel,
                        DateUtils.parseCompactDate(mainBudgetModel.startDateLong)
                    )

                    // The notification and the sync run inside the IO block, before onSuccess. By
                    // contrast, addBudgetAsync, deleteBudgetAsync and stopBudgetAsync start their
                    // sync on Main after reporting.
                    BudgetNotifier.generateShareFamilyBudgetNotification(mainBudgetModel)
                    SyncManager.runWithDialog(null, null, true, false, false, false, null)

                    // Code 1110 is returned for both sharing and unsharing; the saved familyShare
                    // flag carries the difference.
                    resultWrapper = BudgetCreateWrapper(1110, null)
                    ApiResult.SuccessResult( resultWrapper)
                } catch (e: BaseRuntimeException) {
                    ApiResult.ErrorResult( e)
                } catch (e: Exception) {
                    ApiResult.ErrorResult(
                        BaseRuntimeException(
                            1003, e.message
                        )
                    )
                }
            }

            when (result) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)


                is ApiResult.ErrorResult -> {
                    taskResult.onError(result.error!!)
                }
            }
        }
    }

    /**
     * Suspend function to stop a budget series.
     * @param budgetModel BudgetModel to stop
     * @param budgetEndDateLong End date of the budget series
     * @param stopType stop option code
     * @return ApiResult.SuccessResult on success
     */
    suspend fun stopBudget(
        budgetModel: BudgetModel?,
        budgetEndDateLong: Long,
        stopType: Int?
    ): ApiResult<Any?> {
        LogUtil.info(AbstractFragmentV4.LOGGER, "deleteBudget()...start ")

        return withContext(Dispatchers.IO) {
            try {
                // budgetEndDateLong and stopType are passed through as given, and this method does
                // not check them.
                BudgetDataManager.getInstance()
                    .processStopBudget2(budgetModel, budgetEndDateLong, stopType)
                // Code 62 is positive, so stopBudgetAsync forwards the wrapper to onSuccess.
                val resultWrapper = BudgetCreateWrapper(62, null)
                ApiResult.SuccessResult( resultWrapper)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult( e)
            } catch (e: Exception) {
                ApiResult.ErrorResult(
                    BaseRuntimeException(
                        1003, e.message
                    )
                )
            }
        }
    }

    /** Overload for Java callers with TaskResult callback. */
    fun stopBudgetAsync(
        budgetModel: BudgetModel,
        budgetEndDateLong: Long,
        callOption: Int?,
        context: Context,
        taskResult: TaskResult<Any?>
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // callOption is handed to stopBudget as its stopType.
            val result = stopBudget(budgetModel, budgetEndDateLong, callOption)
            when (result) {
                is ApiResult.SuccessResult -> {
                    if (result.value != null && (result.value as BudgetCreateWrapper).code > 0) {
                        taskResult.onSuccess(result.value)
                    }
                    // A sync starts after each successful stop; none follows an error.
                    SyncManager.runWithDialog(null, null, true, false, false, false, null)
                }

                is ApiResult.ErrorResult -> taskResult.onError(result.error!!)
            }
        }
    }

    // ------------------------------------------------------------------
    // Upload/Sync operations
    // ------------------------------------------------------------------
    /**
     * Uploads budgets on the IO dispatcher. The result is passed to [taskResult].
     * @param context Android context
     */
    fun uploadBudgets(context: Context, taskResult: TaskResult<Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            LogUtil.info(AbstractFragmentV4.LOGGER, "uploadBudgets()...start ")
            // The result built here is delivered to taskResult on the main thread.
            val result = withContext(Dispatchers.IO) {
                try {
                    // Only the upload runs here. In migrateBudgetsAsync3 a budget sync follows the
                    // upload, but not in this method.
                    BudgetSyncManager.getInstance().uploadBudgets2()
                    // Uses the same code 1102 as migrateBudgetsAsync3.
                    val resultWrapper = BudgetCreateWrapper(1102, null)
                    ApiResult.SuccessResult(resultWrapper)
                } catch (e: BaseRuntimeException) {
                    ApiResult.ErrorResult(e)
                } catch (e: Exception) {
                    ApiResult.ErrorResult(
                        BaseRuntimeException(
                            1003, e.message
                        )
                    )

                }
            }

            // The result reaches the callback on Main with no follow-up sync.
            when (result) {
                is ApiResult.SuccessResult -> taskResult.onSuccess(result.value)
                is ApiResult.ErrorResult -> taskResult.onError(result.error!!)
            }
        }
    }
}
