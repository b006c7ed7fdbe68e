/*
 * Builds the home screen's two-week calendar from unpaid bills, transactions and active goals. The
 * window runs from the start of the current week to the end of the following week. Each entry is
 * placed in a current-week or next-week list by comparing its compact date with the window bounds.
 * Both lists are then sorted by date and published once through the view model's calendar LiveData
 * on the main thread. Any exception publishes two empty lists instead, so the calendar is always
 * given a value.
 */
package `in`.dortavik.timelybills.home

import app.bill.BillService
import app.alerts.GoalRepository
import app.alerts.TransactionQueryService
import app.log.LogUtil
import app.util.DateUtils
import app.util.TransactionHelper

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.home.HomeViewModel.CalendarInfoData
import `in`.dortavik.timelybills.home.HomeViewModel.CalendarItem
import `in`.dortavik.timelybills.home.HomeViewModel.CalendarItemType
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.TransactionModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads data for the 2-week (2W) home screen view
 * This class handles loading data specific to the 2-week view
 */
internal object TwoWeeksDataLoader {

    /**
     * Suspends rather than blocking. The data queries run in the caller's context, and only the
     * LiveData update is switched to the main dispatcher.
     */
    suspend fun load(viewModel: HomeViewModel) {
        try {
            val currenntDate = DateUtils.now()
            // The window end is the end of day of the Saturday derived from the end of the current
            // week, which is also where the next-week list stops.
            val twoWeekEndDate = DateUtils.endOfDayAtTime(DateUtils.endOfWeekSaturday(DateUtils.endOfWeek(currenntDate)))
            val twoWeekStartDate = DateUtils.midnightOf(DateUtils.startOfWeek(currenntDate)) // start of current week
            // This end-of-day value is the inclusive boundary that separates the current-week list
            // from the next-week list.
            val currentWeekEndDate = DateUtils.endOfDayAtTime(DateUtils.endOfWeekSaturday(currenntDate))

            // 1. Load 2W data (current and next week)

            val currentWeekTransactions = mutableListOf<TransactionModel>()
            val nextWeekTransactions = mutableListOf<TransactionModel>()
            // Stays true unless no bills fall in the window and the general bill notification
            // lookup also returns nothing.
            var isBills = true

            // Bills due within the whole two-week window are fetched in a single call. They are
            // then split into the two lists below.
            val billNotifications = BillService.getInstance()
                .getAllBillsForMonth2(twoWeekStartDate, twoWeekEndDate, null)

            val currentWeekItems = mutableListOf<CalendarItem>()
            val nextWeekItems = mutableListOf<CalendarItem>()

            if (billNotifications != null && billNotifications.isNotEmpty()) {
                for (billNotification in billNotifications) {
                    val transaction = TransactionHelper.fromBillNotification(billNotification)

                    // Paid bills are left out of both lists. The transaction built just above is
                    // simply discarded for them.
                    if (billNotification.hasPaid == true) {
                        continue
                    }

                    // Both bounds are inclusive. A bill whose compact date equals the current
                    // week's end goes to the current week, and any later date up to the window end
                    // goes to the next week. Dates outside the window are dropped.
                    if ((billNotification.dateLong >= DateUtils.toCompactLong(twoWeekStartDate)) &&
                        (billNotification.dateLong <= DateUtils.toCompactLong(currentWeekEndDate)))
                    {
                        currentWeekTransactions.add(transaction)

                        currentWeekItems.add(CalendarItem(
                            transaction = transaction,
                            dateLong = billNotification.dateLong,
                            itemType = CalendarItemType.BILL
                        ))
                    }
                    else if ((billNotification.dateLong > DateUtils.toCompactLong(currentWeekEndDate)) &&
                        (billNotification.dateLong <= DateUtils.toCompactLong(twoWeekEndDate)))
                    {
                        nextWeekTransactions.add(transaction)

                        nextWeekItems.add(CalendarItem(
                            transaction = transaction,
                            dateLong = billNotification.dateLong,
                            itemType = CalendarItemType.BILL
                        ))
                    }
                }
            }
            else {
                // This runs only when no bills fall in the window. It checks whether any bill
                // notifications exist at all, which decides haveAnyBill.
                val billNotificationList = BillService.getInstance().getBillNotifications2(
                        TimelyBillsApplication.getAppContext().getString(R.string.title_bills), 0, null)

                if (billNotificationList == null || billNotificationList.isEmpty()) {
                    isBills = false
                }
            }

            // Normalises the window to midnight and end of day before querying transactions, so
            // entries on the boundary days are included.
            val startDate = DateUtils.midnightOf(twoWeekStartDate)
            val endDate = DateUtils.endOfDayAtTime(twoWeekEndDate)

            // Elements that are not TransactionModel are dropped. A null result skips the loop
            // entirely.
            val transactions = TransactionQueryService.getInstance().getMonthlyTransactions2(startDate, endDate, null, null)
                ?.filterIsInstance<TransactionModel>()

            if (transactions != null && transactions.isNotEmpty()) {

                for (transaction in transactions) {

                    // The type filter below applies only to the current week. Transactions with a
                    // null type are excluded from the current week but are not type-checked in the
                    // next week.
                    if ((transaction.dateLong >= DateUtils.toCompactLong(twoWeekStartDate)) &&
                        (transaction.dateLong <= DateUtils.toCompactLong(currentWeekEndDate))) {
                        // type 1 entries that are not transfers only count when dated after today
                        if (transaction.type != null &&
                            (transaction.type != 1 || transaction.isTransfer == true ||
                                ((transaction.type == 1) &&
                                (transaction.dateLong > DateUtils.toCompactLong(currenntDate))))) {

                            currentWeekTransactions.add(transaction)

                            currentWeekItems.add(CalendarItem(
                                transaction = transaction,
                                dateLong = transaction.dateLong,
                                itemType = CalendarItemType.TRANSACTION
                            ))
                        }
                    }
                    else if ((transaction.dateLong > DateUtils.toCompactLong(currentWeekEndDate)) &&
                             (transaction.dateLong <= DateUtils.toCompactLong(twoWeekEndDate))) {

                        // Next-week transactions are added whatever their type.
                        nextWeekTransactions.add(transaction)

                        nextWeekItems.add(CalendarItem(
                            transaction = transaction,
                            dateLong = transaction.dateLong,
                            itemType = CalendarItemType.TRANSACTION
                        ))
                    }
                }
            }

            // Only active goals are considered, each contributing at most one GOAL item.
            val goalItemList = GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE)
            if (goalItemList != null && goalItemList.isNotEmpty()) {
                for (goalItem in goalItemList) {
                    var nextContributionDate = goalItem.contributionDateLong
                    // A goal without a contribution date is treated as due at the end of the
                    // current month. It appears only if that day falls inside the two-week window.
                    if (nextContributionDate == null) {
                        nextContributionDate = DateUtils.toCompactLong(
                            DateUtils.endOfMonthEndOfDay(DateUtils.now())
                        )
                    }

                    // Always true after the fallback above; the range tests mirror those used for
                    // bills.
                    if (nextContributionDate != null) {
                        if (nextContributionDate >= DateUtils.toCompactLong(twoWeekStartDate) &&
                            nextContributionDate <= DateUtils.toCompactLong(currentWeekEndDate)) {

                            currentWeekItems.add(CalendarItem(
                                goal = goalItem,
                                dateLong = nextContributionDate,
                                itemType = CalendarItemType.GOAL
                            ))
                        }
                        else if (nextContributionDate > DateUtils.toCompactLong(currentWeekEndDate) &&
                            nextContributionDate <= DateUtils.toCompactLong(twoWeekEndDate)) {
                            nextWeekItems.add(CalendarItem(
                                goal = goalItem,
                                dateLong = nextContributionDate,
                                itemType = CalendarItemType.GOAL
                            ))
                        }
                    }
                }
            }

            // sortBy is stable, so items sharing a date keep their insertion order: bills first,
            // then transactions, then goals.
            if (currentWeekItems.size > 1) {
                currentWeekItems.sortBy { it.dateLong }
            }
            if (nextWeekItems.size > 1) {
                nextWeekItems.sortBy { it.dateLong }
            }

            // LiveData.setValue must be called on the main thread, hence the switch away from the
            // loading context.
            withContext(Dispatchers.Main) {
                viewModel._calendarLiveData.setValue(
                    CalendarInfoData(
                        currentWeekItems = currentWeekItems,
                        nextWeekItems = nextWeekItems,
                        haveAnyBill = isBills
                    )
                )
            }

        } catch (e: Exception) {
            // Every failure, whether from a query or from date handling, is logged and reported as
            // an empty calendar. Loading is never left without a posted value.
            LogUtil.info(viewModel.logger, "getTwoWeeksData()...exception: $e")

            withContext(Dispatchers.Main) {
                viewModel._calendarLiveData.setValue(
                    CalendarInfoData(
                        emptyList(),
                        emptyList()
                    )
                )
            }
        }
    }
}
