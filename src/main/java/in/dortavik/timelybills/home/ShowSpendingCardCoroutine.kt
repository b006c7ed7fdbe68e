package `in`.dortavik.timelybills.home

import app.util.DateUtils
import `in`.dortavik.timelybills.model.CategoryExpense
import java.util.Date

internal fun HomeViewModel.showSpendingCardCoroutine(
    spendingResult: HomeViewModel.SpendingProcessResult,
    date: Date,
    graphResult: HomeViewModel.GraphProcessResult,
    deltaData: HomeViewModel.DeltaAmountData,
    budgetData: HomeViewModel.BudgetSummaryUIData,
    list: List<CategoryExpense>,
    monthStart: Date,
    monthEnd: Date
) {
    val totalExpenses = spendingResult.totalSpent
    val spendingCardData = HomeViewModel.SpendingCardData(
        totalExpenses,
        DateUtils.formatMonthOfDateShort(date),
        date,
        spendingResult.previousAmount,
        spendingMonthType(date)
    )
    spendingCard.value = spendingCardData
    graphData.value = HomeViewModel.GraphData(graphResult.labels, graphResult.values)
    deltaAmount.value = deltaData
    budgetSummary.value = budgetData
    categories.value = list

    // The overdue total is worked out here from the month bounds, not taken from
    // spendingResult.overdueAmount.
    val overdueTotal = computeOverdueTotal(date, monthStart, monthEnd)
    // Each flag is true only for a strictly positive amount; zero or negative hides that part.
    overdueUpcoming.value = HomeViewModel.OverdueUpcomingData(
        spendingResult.upcomingAmount,
        overdueTotal,
        spendingResult.upcomingAmount > 0,
        overdueTotal > 0
    )
}
