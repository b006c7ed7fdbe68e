/*
 * Computes cashflow figures for a date range off the main thread: per-user group contributions,
 * income and expense totals split into the part up to today and the part after it with a
 * previous-range comparison, and a sorted transaction list for one view type. Each suspend method
 * switches to Dispatchers.IO and reads sums or transactions from TransactionQueryService. For
 * periods other than TYPE_PAST it also reads unpaid bills from BillService. It then packs the
 * result into a wrapper that carries the caller's resultCode. Any exception is caught and printed,
 * and replaced by a wrapper with code 1201 and null or zero data. The methods share no state
 * besides the lazily created instance, so they can be called in any order.
 */
package calendar

import app.alerts.TransactionQueryService
import app.alerts.UserDao
import app.bill.BillService
import report.CashflowData
import app.cashflow.TrnxViewType
import app.chart.CashflowEntry
import app.util.TransactionDateComparator
import app.log.LogUtil
import app.util.CalendarDayUtil
import app.util.ContributionUtils
import app.util.DateUtils
import app.util.TransactionHelper
import app.util.UserExpenseComparator
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.model.CashflowAmountWrapper
import `in`.dortavik.timelybills.asynchandler.model.CashflowGroupContributionWrapper
import `in`.dortavik.timelybills.asynchandler.model.CashflowTransactionWrapper
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.FreqRangeEnum
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.UserExpenseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.ArrayList
import java.util.Collections
import java.util.Date

class CashflowRepository {
    /**
     * Builds one UserExpenseData per active group user, whose expense is recorded expense plus the
     * outstanding part of that user's unpaid bills. The list is then sorted and passed through
     * ContributionUtils.orderContributions.
     */
    suspend fun processGroupContribution(startDate: Date?, endDate: Date?, periodType: Int, filterModel: FilterModel?, resultCode: Int): CashflowGroupContributionWrapper {

        return withContext(Dispatchers.IO) {
            // Stays an empty list when the summary has no per-user map, and that empty list is
            // returned with the caller's resultCode, not 1201.
            var groupContributions: List<UserExpenseData> = ArrayList()
            try {
                LogUtil.info(TAG,"processGroupContributionAsync()...Start ")
                LogUtil.info(TAG,"processGroupContributionAsync()...startDate: $startDate")
                LogUtil.info(TAG,"processGroupContributionAsync()...endDate: $endDate")
                var upcomingAndOverdueBills: MutableList<BillNotificationModel> = ArrayList()
                val dataList = mutableListOf<UserExpenseData>()
                val activeUsers = UserDao.getInstance().getAllActiveGroupUsers()
                // The range is widened to midnight of startDate and the end of endDate's day, so
                // transactions on both boundary days are counted.
                val presentSummary: CashflowData = TransactionQueryService.getInstance().sumIncomeAndExpenseByFilter(DateUtils.midnightOf(startDate), DateUtils.endOfDay(
                    endDate), false, true, null, filterModel)

                // Past periods never add bills, so for TYPE_PAST each user's expense is only what
                // the summary recorded.
                if (periodType != CashflowData.TYPE_PAST) {
                    val tempStartDate: Date? = CalendarDayUtil.getInstance().getDateForPeriodType(periodType, startDate)
                    LogUtil.info(TAG,"processGroupContributionAsync()...tempStartDate: $tempStartDate")
                    LogUtil.info(TAG,"processGroupContributionAsync()...endDate: $endDate")
                    // The bill query starts at the date CalendarDayUtil derives from periodType
                    // and startDate, not at startDate itself, so its window can differ from the
                    // transaction window above.
                    upcomingAndOverdueBills = BillService.getInstance().getUnpaidBills2(tempStartDate, endDate, null, filterModel)
                }


                // When the summary has no user map, the loop is skipped and no user gets an entry,
                // not even one with zero amounts.
                if (presentSummary.getUserExpenseMap() != null) {
                    val totalContributionsByUserId = presentSummary.getUserExpenseMap()
                    for (currentUser in activeUsers) {
                        val userData = if (totalContributionsByUserId != null) {
                            // An active user missing from the map gets null here, and the elvis
                            // defaults below turn both amounts into 0.0.
                            totalContributionsByUserId[currentUser.userId]
                        } else {
                            null
                        }
                        LogUtil.info(TAG,"processGroupContributionAsync()...expenseAmount: ${currentUser.email} ${userData?.expenseAmount}")
                        LogUtil.info(TAG,"processGroupContributionAsync()...incomeAmount: ${currentUser.email} ${userData?.incomeAmount}")

                        // Sums what is still owed on this user's bills. createdUserId is matched
                        // to userId ignoring case, and bills with no billAmountDue are dropped.
                        // Each remaining bill adds due minus paid, or the full due if amountPaid
                        // is null. Example: bills of 100 with 30 paid and 50 with nothing paid add
                        // 70 + 50 = 120.
                        val upcomingAndOverdueBillAmount = upcomingAndOverdueBills.stream()
                            .filter { bill -> bill.createdUserId.equals(currentUser.userId,true) }
                            .filter { bill -> bill.billAmountDue != null }
                            .mapToDouble {
                                if (it.amountPaid != null) {
                                    it.billAmountDue!!.minus(it.amountPaid!!)
                                } else {
                                    it.billAmountDue!!
                                }

                            }
                            .sum()
                        LogUtil.info(TAG,"processGroupContributionAsync()...upcomingAndOverdueBillAmount: $upcomingAndOverdueBillAmount")

                        // Expense is recorded expense plus outstanding bills, e.g. 250 + 120 =
                        // 370. Income comes only from the summary, and the last amount is always
                        // passed as 0.0.
                        val userExpenseData = UserExpenseData(
                            currentUser,
                            currentUser.userId,
                            (userData?.expenseAmount ?: 0.0) + upcomingAndOverdueBillAmount,
                            userData?.incomeAmount ?: 0.0,
                            0.0
                        )
                        dataList.add(userExpenseData)
                    }
                    // The comparator sort runs first, so orderContributions receives a list
                    // already in UserExpenseComparator order.
                    Collections.sort(dataList, UserExpenseComparator())
                    groupContributions = ContributionUtils.orderContributions(dataList)
                }

                return@withContext CashflowGroupContributionWrapper(resultCode, groupContributions)
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure in the queries or the loop ends here, and the partial dataList is
                // discarded.
                return@withContext CashflowGroupContributionWrapper(1201, null)
            }
        }
    }

    /**
     * Returns income and expense totals for the range, the before/after-today split for
     * TYPE_CURRENT, the unpaid bill sum for non-past periods and the previous range's totals, all
     * in one CashflowAmountWrapper.
     */
    suspend fun processSumCashflowAmount(startDate: Date?, endDate: Date?, periodType: Int, freqRange: FreqRangeEnum?, filterModel: FilterModel?, resultCode: Int): CashflowAmountWrapper {
        return withContext(Dispatchers.IO) {
            try {
                LogUtil.info(TAG, "processSumCashflowAmountAsync()...Start ")
                val incomeAmount: Double?
                val expenseAmount: Double?

                var overdueExpenseAmount = 0.0
                var overdueIncomeAmount = 0.0
                var upcomingExpenseAmount = 0.0
                var upcomingIncomeAmount = 0.0
                var nonPaidBillAmountSum = 0.0

                // For the current period the range is cut at the end of today, giving two queries
                // whose sums are added for the totals.
                if (periodType == CashflowData.TYPE_CURRENT) {
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...PRESENT_DATE_CASHFLOW"
                    )
                    val endOfDay: Date = DateUtils.endOfDay(DateUtils.now())
                    // The first window runs from midnight of startDate to the end of today,
                    // ignoring endDate. If startDate is after today, this window is inverted and
                    // whatever the query returns for it is taken as is.
                    val overdueSummary: CashflowData =
                        TransactionQueryService.getInstance().sumIncomeAndExpenseByFilter(
                            DateUtils.midnightOf(startDate),
                            endOfDay,
                            false,
                            false,
                            null,
                            filterModel
                        )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...startDate: " + DateUtils.midnightOf(
                            startDate
                        )
                    )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...todayDate: $endOfDay"
                    )
                    // A null income from the summary becomes 0.0, so the sums below never see
                    // null.
                    overdueIncomeAmount =
                        if (overdueSummary.getIncomeAmount() != null) overdueSummary.getIncomeAmount() ?: 0.0 else 0.0
                    overdueExpenseAmount =
                        if (overdueSummary.getExpenseAmount() != null) overdueSummary.getExpenseAmount() ?: 0.0 else 0.0
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...incomeUntilToday: $overdueIncomeAmount"
                    )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...expenseUntilToday: $overdueExpenseAmount"
                    )
                    // Midnight of the day after today starts the second window exactly where the
                    // first one ended, so no transaction falls into both.
                    val tomorrowDate: Date =
                        DateUtils.midnightOf(DateUtils.tomorrow(endOfDay))
                    val upcomingSummary: CashflowData =
                        TransactionQueryService.getInstance().sumIncomeAndExpenseByFilter(
                            tomorrowDate,
                            DateUtils.endOfDay(endDate),
                            false,
                            false,
                            null,
                            filterModel
                        )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...tomorrowDate: $tomorrowDate"
                    )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...endDate: " + DateUtils.endOfDay(
                            endDate
                        )
                    )
                    upcomingIncomeAmount =
                        if (upcomingSummary.getIncomeAmount() != null) upcomingSummary.getIncomeAmount() ?: 0.0 else 0.0
                    upcomingExpenseAmount =
                        if (upcomingSummary.getExpenseAmount() != null) upcomingSummary.getExpenseAmount() ?: 0.0 else 0.0
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...upcomingIncome: $upcomingIncomeAmount"
                    )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...upcomingExpense: $upcomingExpenseAmount"
                    )
                    // Example: 400 expense up to today plus 150 upcoming gives 550 as the range's
                    // total expense.
                    expenseAmount = overdueExpenseAmount + upcomingExpenseAmount
                    incomeAmount = overdueIncomeAmount + upcomingIncomeAmount

                } else {
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...NOT PRESENT_DATE_CASHFLOW"
                    )
                    // Other period types use one query over the whole range, from midnight of
                    // startDate to the end of endDate's day.
                    val currentSummary: CashflowData =
                        TransactionQueryService.getInstance().sumIncomeAndExpenseByFilter(
                            DateUtils.midnightOf(startDate),
                            DateUtils.endOfDay(endDate),
                            false,
                            false,
                            null,
                            filterModel
                        )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...startDate: " + DateUtils.midnightOf(
                            startDate
                        )
                    )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...endDate: " + DateUtils.endOfDay(
                            endDate
                        )
                    )
                    incomeAmount = if (currentSummary.getIncomeAmount() != null) currentSummary.getIncomeAmount() ?: 0.0 else 0.0
                    expenseAmount = if (currentSummary.getExpenseAmount() != null) currentSummary.getExpenseAmount() ?: 0.0 else 0.0
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...totalIncome: $incomeAmount"
                    )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...totalExpense: $expenseAmount"
                    )
                }
                // Current and future periods add the bill sum from the date getDateForPeriodType
                // derives, up to endDate. It is returned as its own field and not added to
                // expenseAmount.
                if (periodType != CashflowData.TYPE_PAST) {
                    val tempStartDate: Date? = CalendarDayUtil.getInstance().getDateForPeriodType(periodType, startDate)
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...PRESENT_DATE_CASHFLOW OR FUTURE_DATE_CASHFLOW"
                    )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...tempStartDate: $tempStartDate"
                    )
                    LogUtil.info(TAG, "processSumCashflowAmountAsync()...endDate: $endDate")

                    nonPaidBillAmountSum =
                        BillService.getInstance().getTotalBillDueOrPaidAmountSum2(
                            tempStartDate,
                            endDate,
                            false,
                            filterModel
                        )
                    LogUtil.info(
                        TAG,
                        "processSumCashflowAmountAsync()...totalNonPaidBillAmount: $nonPaidBillAmountSum"
                    )
                }
                // totals for the previous range
                var prevIncome = 0.0
                var prevExpense = 0.0

                // The previous range's length comes from the app preferences. getRangeDate with
                // false gives its start from freqRange and startDate, and getCashflowRangeData
                // gives its matching end.
                val numberOfDays: Int = CalendarDayUtil.getCashflowRangeDiffDays(TimelyBillsApplication.getAppPreferences())
                val prevStartDate: Date? = CalendarDayUtil.getRangeDate(freqRange, numberOfDays, startDate, false)
                val prevEndDate = CalendarDayUtil.getCashflowRangeData(numberOfDays, prevStartDate, freqRange).getEndDate()
                LogUtil.info(
                    TAG,
                    "processSumCashflowAmountAsync()...prevStartDate: $prevStartDate"
                )
                LogUtil.info(
                    TAG,
                    "processSumCashflowAmountAsync()...prevEndDate: $prevEndDate"
                )
                // A null chart entry leaves both previous totals at 0.0, and a null income or
                // expense inside it also becomes 0.0.
                val prevSummary: CashflowEntry? = CalendarDayUtil.getInstance().getIncomeExpenseChartData(prevStartDate, prevEndDate, filterModel)

                if (prevSummary != null) {
                    prevIncome = prevSummary.getIncome() ?: 0.0
                    prevExpense = prevSummary.getExpense() ?: 0.0
                }
                LogUtil.info(
                    TAG,
                    "processSumCashflowAmountAsync()...prevTotalIncome: $prevIncome"
                )
                LogUtil.info(
                    TAG,
                    "processSumCashflowAmountAsync()...prevTotalExpense: $prevExpense"
                )
                LogUtil.info(TAG, "processSumCashflowAmountAsync()...End ")
                // Arguments go in this order: income total, overdue and upcoming income, expense
                // total, overdue and upcoming expense, bill sum, then previous expense before
                // previous income.
                return@withContext CashflowAmountWrapper(
                    resultCode, incomeAmount, overdueIncomeAmount,
                    upcomingIncomeAmount, expenseAmount, overdueExpenseAmount,
                    upcomingExpenseAmount, nonPaidBillAmountSum, prevExpense, prevIncome
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
                // On failure every amount, including the previous-range ones, is 0.0 and the code
                // is 1201.
                return@withContext CashflowAmountWrapper(1201, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
            }
        }
    }

    /**
     * Loads the transactions between startDate and endDate for the kind that trnxViewType selects.
     * For the all and upcoming expense views of current or future periods, unpaid bills are
     * appended as transaction rows, and then the whole list is sorted.
     */
    suspend fun processTransactionByViewType(trnxViewType: TrnxViewType?, startDate: Date?, endDate: Date?, periodType: Int, filterModel: FilterModel?, resultCode: Int): CashflowTransactionWrapper {
        return withContext(Dispatchers.IO) {
            try {
                LogUtil.info(TAG, "processTransactionByViewTypeAsync()...Start ")
                var transactions: List<TransactionModel> = ArrayList()
                transactions = emptyList()
                // The income views pass 2 and the expense views pass 1 to the query. A null or any
                // other view type also passes 2, the same as the income views.
                val trnx_list_type =
                    if (trnxViewType == TrnxViewType.INCOME_ALL ||
                        trnxViewType == TrnxViewType.INCOME_UNTIL_TODAY ||
                        trnxViewType == TrnxViewType.INCOME_UPCOMING
                    ) {
                        2
                    } else if (trnxViewType == TrnxViewType.EXPENSE_ALL ||
                        trnxViewType == TrnxViewType.EXPENSE_UNTIL_TODAY ||
                        trnxViewType == TrnxViewType.EXPENSE_UPCOMING
                    ) {
                        1
                    } else {
                        2
                    }

                // Unlike the sum queries, startDate and endDate go to this query unchanged,
                // without being moved to midnight or end of day.
                val trnxList = TransactionQueryService.getInstance()
                    .getTransactionsBetweenDate2(
                        startDate, endDate, trnx_list_type, false,
                        null, null, filterModel
                    )
                if (trnxList != null && trnxList.size > 0) {
                    LogUtil.info(
                        TAG,
                        "processTransactionByViewTypeAsync()...trnxList count: " + trnxList.size
                    )
                } else {
                    LogUtil.info(TAG, "processTransactionByViewTypeAsync()...trnxList zero ")
                }
                // EXPENSE_UNTIL_TODAY is left out, so that view lists only stored transactions
                // with no bill rows.
                if (trnxViewType == TrnxViewType.EXPENSE_ALL ||
                    trnxViewType == TrnxViewType.EXPENSE_UPCOMING
                ) {
                    if (periodType == CashflowData.TYPE_CURRENT || periodType == CashflowData.TYPE_FUTURE) {
                        // The bill window starts at the date derived from periodType, which may
                        // differ from the startDate used for the transaction query.
                        val tempStartDate: Date? = CalendarDayUtil.getInstance().getDateForPeriodType(periodType, startDate)

                        val billNotificationList: List<BillNotificationModel>? = BillService.getInstance().getUnpaidBills2(tempStartDate, endDate, null, filterModel)

                        if (billNotificationList != null && billNotificationList.size > 0) {
                            val billList = billNotificationList.iterator()
                            while (billList.hasNext()) {
                                val billNotificationModel: BillNotificationModel = billList.next()
                                // Only bills with hasPaid explicitly true are skipped. A null
                                // hasPaid counts as unpaid and the bill is added.
                                if (billNotificationModel.hasPaid != null && billNotificationModel.hasPaid!!) {
                                    continue
                                } else {
                                    // Each unpaid bill is turned into a TransactionModel by
                                    // TransactionHelper and appended to the same list the query
                                    // returned.
                                    val billTrnxModel: TransactionModel? = TransactionHelper.fromBillNotification(billNotificationModel)
                                    trnxList.add(billTrnxModel!!)
                                }
                            }
                        }
                    }
                }
                // Sorting runs after bills are appended, so bill-derived rows interleave with
                // stored transactions. The until-today views use TransactionDateComparator; all other
                // views use TransactionModel's natural ordering.
                if (trnxViewType == TrnxViewType.INCOME_UNTIL_TODAY || trnxViewType == TrnxViewType.EXPENSE_UNTIL_TODAY) {
                    Collections.sort(trnxList, TransactionDateComparator())
                } else {
                    Collections.sort(trnxList)
                }
                LogUtil.info(TAG, "processTransactionByViewTypeAsync()...End ")
                // On success the returned list is the query's list, now holding any bill rows and
                // in sorted order.
                return@withContext CashflowTransactionWrapper(
                    resultCode,
                    trnxList
                )
            } catch (ex: Exception) {
                // Errors from the query, the bill conversion or the sort all end here, and the
                // caller gets 1201 with a null list.
                ex.printStackTrace()
                return@withContext CashflowTransactionWrapper(
                    1201, null
                )
            }
        }
    }

    /**
     * Holds the one shared CashflowRepository, created on first request. The repository keeps no
     * fields, so sharing it across callers needs no further locking.
     */
    companion object {
        private val TAG: Logger? = LoggerFactory.getLogger(TransactionQueryService::class.java)

        @Volatile
        private var instance: CashflowRepository? = null

        fun getInstance(): CashflowRepository =
            // double-checked lazy creation of the shared instance
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                instance ?: CashflowRepository().also { instance = it }
            }
    }


}
