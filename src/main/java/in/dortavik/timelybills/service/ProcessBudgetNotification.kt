/*
 * Sends budget notifications based on today's date: on the week's first day it summarizes the week
 * just ended, and on the month's first day the month just ended, each only when its budget is
 * positive. If neither monthly nor weekly data then shows a budget and it is a weekend, it reminds
 * the user to create one; any Throwable is logged, not rethrown.
 */
package `in`.dortavik.timelybills.service

import app.log.LogUtil
import `in`.dortavik.timelybills.budgetmanager.BudgetUtil
import `in`.dortavik.timelybills.model.MonthlyBudgetData
import `in`.dortavik.timelybills.model.WeeklyBudgetData
import `in`.dortavik.timelybills.utils.DateTimeUtil
import java.util.Date
import org.slf4j.LoggerFactory

//process notifications related to budget
object ProcessBudgetNotification {
    private val LOGGER = LoggerFactory.getLogger(ProcessBudgetNotification::class.java)

    // If it's a weekend and no budget exists, ask user to create budget first
    @JvmStatic
    fun generateBudgetSummaryNotifications() {
        try {
            val currentDate = DateTimeUtil.getCurrentDate()
            val budgetUtil = BudgetUtil()
            var monthlyBudgetData: MonthlyBudgetData? = null
            var weeklyBudgetData: WeeklyBudgetData? = null
            val weeklyRange = budgetUtil.getWeeklyRange(currentDate)
            val weekStartDayOfYear = DateTimeUtil.getDayOfYear(weeklyRange!!.startDate)
            val currentDayOfYear = DateTimeUtil.getDayOfYear(currentDate)
            // Matching day-of-year numbers means today is the range's start day, e.g. a week
            // starting on day 120 matches only on day 120.
            if (weekStartDayOfYear == currentDayOfYear) {
                // first day of the week, generate summary of the previous week's budget
                val previousDate = DateTimeUtil.getPreviousDayDate(weeklyRange.startDate)
                // The day before the start date falls in the previous week, so this loads the week
                // that just ended.
                weeklyBudgetData = BudgetUtil.getWeeklyBudgetData(previousDate)
                if (weeklyBudgetData.budgetAmount != null && weeklyBudgetData.budgetAmount > 0) {
                    NotificationManager.generateBudgetWeeklySummary(weeklyBudgetData)
                }
            }
            // if this month's first day. generate monthly budget summary
            if (DateTimeUtil.isFirstDayOfMonth()) {
                // One day back from the first of the month lands on the last day of the previous
                // month.
                val previousDate = DateTimeUtil.getPreviousDayDate(Date(System.currentTimeMillis()))
                monthlyBudgetData = BudgetUtil.getMonthlyBudgetData(previousDate)
                if (monthlyBudgetData != null) {
                    if (monthlyBudgetData.budgetAmount != null && monthlyBudgetData.budgetAmount > 0) {
                        NotificationManager.generateBudgetMonthlySummary(monthlyBudgetData)
                    }
                }
            }
            // generate notification to create a budget
            if (monthlyBudgetData == null) monthlyBudgetData = BudgetUtil.getMonthlyBudgetData(currentDate)
            if (weeklyBudgetData == null) weeklyBudgetData = BudgetUtil.getWeeklyBudgetData(currentDate)
            // Null data, a null amount and exactly 0.0 all count as no budget.
            if (monthlyBudgetData?.budgetAmount == null || monthlyBudgetData.budgetAmount == 0.0) {
                if (weeklyBudgetData?.budgetAmount == null || weeklyBudgetData.budgetAmount == 0.0) {
                    if (DateTimeUtil.isWeekend(currentDate)) {
                        NotificationManager.generateBudgetCreationReminder()
                    }
                }
            }
        }catch (t: Throwable) {
            LogUtil.error(LOGGER, "generateBudgetSummaryNotifications...unknown exception:", t)
        }
    }
}
