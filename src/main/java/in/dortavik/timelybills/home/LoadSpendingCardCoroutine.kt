/*
 * Gathers the spending card data for the month of currentDate, then hands every piece to
 * showSpendingCardCoroutine in a single main-thread call. Any exception, including one from the
 * null assertions below, goes to showSpendingErrorCoroutine instead.
 */
package `in`.dortavik.timelybills.home

import app.log.LogUtil
import app.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.loadSpendingCardCoroutine() {
    try {
        val currentDate = this.currentDate
        val monthKey = DateUtils.toCompactLong(currentDate)
        val monthStart = DateUtils.startOfMonth(currentDate)
        val monthEnd = DateUtils.endOfMonthEndOfDay(currentDate)

        // Previous month range
        val previousMonth = DateUtils.previousMonth(monthStart)
        val previousMonthEnd = DateUtils.endOfMonthEndOfDay(previousMonth)

        // This must run first, because its spending map and its overdue, bill, expense and
        // projected totals feed the graph and delta steps that follow.
        val spendingTransactions = buildSpendingProcessResult(monthKey!!, currentDate, monthStart!!, monthEnd!!)

        val graphData = buildGraphData(
            spendingTransactions.spendingMap,
            monthKey,
            spendingTransactions.totalOverdueAmount,
            spendingTransactions.currentDateBillsAmount
        )

        // The previous month's start and end bound this comparison, which uses the current month's
        // expense total and projection.
        val deltaData = buildDeltaAmountData(
            previousMonth!!,
            previousMonthEnd!!,
            spendingTransactions.totalExpenseTnxAmount,
            spendingTransactions.projectedAmount
        )

        val summary = buildBudgetSummary()
        val contributions = loadCalendarWeekItems()

        withContext(Dispatchers.Main) {
            showSpendingCardCoroutine(spendingTransactions, currentDate, graphData, deltaData, summary, contributions, monthStart, monthEnd)
        }
    } catch (e: Exception) {
        LogUtil.info(logger, "loadSpendingCardData()...unknown exception: $e")
        withContext(Dispatchers.Main) { showSpendingErrorCoroutine(e) }
    }
}
