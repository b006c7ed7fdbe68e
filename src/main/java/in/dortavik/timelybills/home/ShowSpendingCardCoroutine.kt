/*
 * Runs on the main thread after the spending load. It writes each card section to its own field:
 * the spending summary, graph, cash-flow delta, budget summary and calendar contributions,
 * followed by the overdue and upcoming totals.
 */
package `in`.dortavik.timelybills.home

import app.util.DateUtils
import `in`.dortavik.timelybills.model.UserExpenseData
import java.util.Date

internal fun HomeViewModel.showSpendingCardCoroutine(
    spendingResult: HomeViewModel.SpendingProcessResult,
    date: Date,
    graphResult: HomeViewModel.GraphProcessResult,
    deltaData: HomeViewModel.DeltaAmountData?,
    budgetData: HomeViewModel.BudgetSummaryUIData?,
    list: List<UserExpenseData>?,
    monthStart: Date,
    monthEnd: Date
) {
    val totalExpenses = spendingResult.totalExpenseTnxAmount
    // The card keeps the raw date next to its short month label, and the month type is derived
    // from that same date.
    val spendingCardData = HomeViewModel.SpendingCardData(
        totalExpenses,
        DateUtils.formatMonthOfDateShort(date),
        date,
        spendingResult.projectedAmount,
        getSpendingMonthType(date)
    )
    _spendingCardLiveData.value = spendingCardData
    _graphLiveData.value = HomeViewModel.GraphData(graphResult.actualExpenseList, graphResult.projectedBillsList)
    _cashflowLiveData.value = deltaData
    _budgetSummaryLiveData.value = budgetData
    _contributionData.value = list

    // The upcoming total is worked out here from the month bounds; the overdue total is taken
    // from spendingResult.
    val upcomingTotal = calculateUpcomingBillsAmount2(date, monthStart, monthEnd)
    val overdueTotal = spendingResult.totalOverdueAmount
    // Each has-data flag is true only for a positive total, so a total of 0 or less reads as no
    // data.
    _overdueUpcomingLiveData.value = HomeViewModel.OverdueUpcomingData(
        totalOverdueAmount = overdueTotal,
        totalUpcomingAmount = upcomingTotal,
        hasOverdueData = overdueTotal > 0,
        hasUpcomingData = upcomingTotal > 0
    )
}
