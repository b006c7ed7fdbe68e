package `in`.dortavik.timelybills.home

import app.log.LogUtil
import app.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.loadSpendingCardCoroutine() {
    try {
        val monthKey = DateUtils.toCompactLong(selectedDate)
        val currentDate = selectedDate
        val monthStart = DateUtils.startOfMonth(currentDate)
        val monthEnd = DateUtils.endOfMonthEndOfDay(currentDate)

        // Previous month range
        val previousMonth = DateUtils.previousMonth(monthStart)
        val previousMonthEnd = DateUtils.endOfMonthEndOfDay(previousMonth)

        // A null month key or bound throws here and lands in the catch, which shows the error
        // text.
        val spendingTransactions = processSpendingData(monthKey!!, currentDate, monthStart!!, monthEnd!!)

        val graphData = buildGraphData(
            spendingTransactions.categoryTotals,
            monthKey,
            spendingTransactions.upcomingAmount,
            spendingTransactions.overdueAmount
        )

        // Passes the previous month's start and end, so the delta compares whole months.
        val deltaData = computeDelta(
            previousMonth!!,
            previousMonthEnd!!,
            spendingTransactions.totalSpent,
            spendingTransactions.previousAmount
        )

        val summary = buildBudgetSummary()
        val categories = currentBudgetItems()

        // All parts are built off the main thread and published together in one main-thread block.
        withContext(Dispatchers.Main) {
            showSpendingCardCoroutine(spendingTransactions, currentDate, graphData, deltaData, summary, categories, monthStart, monthEnd)
        }
    } catch (e: Exception) {
        LogUtil.info(logger, "loadSpendingCardData()...unknown exception: $e")
        withContext(Dispatchers.Main) { showSpendingErrorCoroutine(e) }
    }
}
