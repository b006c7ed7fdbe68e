/*
 * Serves a home dashboard in three ways: it launches screens through intents, computes figures
 * from the account, transaction and bill services, and fills MPAndroidChart pie and bar charts.
 * Data flows from the query services into model objects such as UserExpenseData, HomeStatsData and
 * MonthlySpendingData, which callers then pass to the chart methods. Two pieces of instance state
 * link calls. loadCategoryExpenseData5 refills totalExpense and loadCategoryPieData divides by it,
 * so the former must run first on the same instance. setBillsChartData2 rebuilds colorIndices, and
 * the pie selection listener hands it to the IChartSelected callback. Most data methods catch
 * exceptions and return null, an empty list or a partly filled object instead of throwing.
 */
package adapters

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.alerts.AccountDataManager
import app.alerts.BillCategoryCache
import app.alerts.TransactionQueryService
import app.alerts.UserDao
import app.bill.BillService
import app.bills.notify.BillNotificationHelper
import app.log.LogUtil
import app.util.AccountUtils
import app.util.CalendarDayUtil
import app.util.CategoryHelper
import app.util.ChartUtils
import app.util.ChartValueFormatter
import app.util.ContributionUtils
import app.util.DateAxisFormatter
import app.util.DateUtils
import app.util.IconUtils
import app.util.MonthlySpendingDateComparator
import app.util.ReverseOrderComparator
import app.util.TransactionHelper
import app.util.UserExpenseComparator
import app.util.UserSession
import app.util2.PieChartRenderer
import app.util2.RoundedBarChartRenderer
import report.CashflowData
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.chart.format.PercentFormatter
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.home.BarCardType
import `in`.dortavik.timelybills.home.IChartSelected
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.addgoals.ChoosePersonalFamilyGoalActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.assistant.ui.CashflowBottomDialog
import `in`.dortavik.timelybills.budgetmanager.BudgetViewPagerFragment
import `in`.dortavik.timelybills.budgetmanager.activity.DashboardCreateBudgetActivity
import `in`.dortavik.timelybills.budgetmanager.fragmentnew.ChoosePersonalFamilyBudgetActivity
import `in`.dortavik.timelybills.model.AccountGroupStats
import `in`.dortavik.timelybills.model.AccountIdType
import `in`.dortavik.timelybills.model.AccountType
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.CategoryExpenseData
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.CategoryTransactionData
import `in`.dortavik.timelybills.model.DateExpenseData
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.HomeStatsData
import `in`.dortavik.timelybills.model.MonthlySpendingData
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.UserExpenseData
import java.util.Collections
import java.util.Date
import java.util.stream.Collectors
import org.slf4j.LoggerFactory
/**
 * Takes no constructor arguments. Each instance keeps its own totalExpense and colorIndices, so
 * calls that share those values must go through the same instance.
 */
class GoalContributionHelper {
    /**
     * Passed to LogUtil for error reports and to the IconUtils, AccountUtils and
     * BillNotificationHelper helpers.
     */
    private val logger =
        LoggerFactory.getLogger(GoalContributionHelper::class.java)

    /**
     * Sum of the category expense rows for the month last loaded by loadCategoryExpenseData5; only
     * this class can write it. It stays 0.0 until that method runs, and loadCategoryPieData
     * divides by it, so that call must come first.
     */
    var totalExpense: Double = 0.0
        private set

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing AppStartupActivity in the task to the front and
     * finishes the activities above it. The menu_bill and view_updated extras go with the intent.
     */
    fun openBillsScreen(activity: Activity) {
        val intent = Intent(activity, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("menu_bill", true)
        intent.putExtra("view_updated", true)
        activity.startActivity(intent)
    }

    /**
     * Same CLEAR_TOP relaunch as openBillsScreen, with menu_budget set instead of menu_bill and no
     * tab extra.
     */
    fun openBudgetScreen(activity: Activity) {
        val intent = Intent(activity, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("menu_budget", true)
        intent.putExtra("view_updated", true)
        activity.startActivity(intent)
    }

    /**
     * Started with no flags, so the picker is pushed on top of the current activity.
     */
    fun openPersonalBudgetPicker(activity: Activity) {
        val intent = Intent(activity, ChoosePersonalFamilyBudgetActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Started with no flags, like the budget picker, so back returns to the caller.
     */
    fun openPersonalGoalPicker(activity: Activity) {
        val intent = Intent(activity, ChoosePersonalFamilyGoalActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Sends the same intent as openPersonalBudgetPicker: the same activity class with no extras.
     */
    fun openFamilyBudgetPicker(activity: Activity) {
        val intent = Intent(activity, ChoosePersonalFamilyBudgetActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Delegates to openBudgetTabPage with BudgetViewPagerFragment.BUDGET_TAB_INDEX as the tab
     * extra.
     */
    fun openBudgetTab(activity: Activity) {
        openBudgetTabPage(activity, BudgetViewPagerFragment.BUDGET_TAB_INDEX)
    }

    /** Opens the goals page of the budget tab. */
    fun openGoals(activity: Activity) {
        openBudgetTabPage(activity, BudgetViewPagerFragment.TAB_TYPE_GOALS)
    }

    /**
     * Shared by openBudgetTab and openGoals. It sends the openBudgetScreen intent plus an int tab
     * extra that selects the page.
     */
    private fun openBudgetTabPage(activity: Activity, tab: Int) {
        val intent = Intent(activity, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("menu_budget", true)
        intent.putExtra("tab", tab)
        intent.putExtra("view_updated", true)
        activity.startActivity(intent)
    }

    /**
     * incomeAmount travels as a Double extra under income_amount. No flags are added, so the
     * screen stacks on the current one.
     */
    fun openCreateBudgetScreen(activity: Activity, incomeAmount: Double) {
        val intent = Intent(activity, DashboardCreateBudgetActivity::class.java)
        intent.putExtra("income_amount", incomeAmount)
        activity.startActivity(intent)
    }

    /**
     * The dialog shows only when activity is a FragmentActivity. For any other Activity the as?
     * cast yields null, the let block is skipped and nothing appears, with no error.
     */
    fun showCashflowDialog(activity: Activity) {
        val dialog = CashflowBottomDialog.newInstance(activity.resources.getString(R.string.title_cashflow))
        (activity as? FragmentActivity)?.supportFragmentManager?.let { fm ->
            dialog.show(fm, "CashflowBottomDialog")
        }
    }

    /**
     * Builds a CLEAR_TOP intent for AppStartupActivity with menu_spending, view_updated, tab 1 and
     * transaction_type 100.
     */
    fun openSpendingScreen(activity: Activity, date: Date? = null) {
        val intent = Intent(activity, AppStartupActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("view_updated", true)
            putExtra("menu_spending", true)
            // The date extra is added only for a non-null date, so a null date leaves no date key
            // in the intent. Date is Serializable, so the Serializable putExtra overload is
            // chosen.
            date?.let { d ->
                putExtra("date", d)
            }
            putExtra("tab", 1)
            putExtra(
                "transaction_type",
                100
            )
        }
        activity.startActivity(intent)

    }

    /**
     * Calculates the balance stats of all accounts.
     */
    fun getAccountGroupStats(): AccountGroupStats? {
        // Every current and previous balance field starts at 0.00 before computeAccountsBalances
        // fills the stats object.
        try {
            val accountGroupStats = AccountGroupStats().apply {
                balanceCashAccounts = 0.00
                balanceCreditAccounts = 0.00
                balanceInvestmentAccounts = 0.00
                balanceAssetAccounts = 0.00
                balanceLoanAccounts = 0.00
                balanceOtherAccounts = 0.00
                previousBalanceCash = 0.00
                previousBalanceCredit = 0.00
                previousBalanceInvestment = 0.00
                previousBalanceLoan = 0.00
                previousBalanceAsset = 0.00
                previousBalanceOther = 0.00
            }

            // Shared accounts are requested only when the user is in a group and the family view
            // is not isFamilyViewTypeMine2. Outside a group the flag is false.
            val includeSharedAccounts =
                UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()


            val accounts = AccountDataManager.getInstance().getAllMyAccounts(
                includeSharedAccounts
            )

            // A null account list returns null rather than a zeroed stats object. An exception
            // also ends in null after the stack trace is printed.
            if (accounts != null) {
                AccountUtils.computeAccountsBalances(
                    accounts,
                    accountGroupStats,
                    logger
                )
                return accountGroupStats
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns one UserExpenseData per active group user, holding that user's expense and income
     * summed from cashflow contributions. The list is then sorted, ordered and optionally cut to
     * limit entries. An exception before ordering leaves the returned list empty.
     */
    fun getExpenseContributionUsers(
        selectedDate: Date,
        limit: Long? = null
    ): List<UserExpenseData> {

        var orderedContributions = mutableListOf<UserExpenseData>()
        try {

            val users = UserDao.getInstance().allActiveGroupUsers

            val contributions = mutableListOf<UserExpenseData>()

            UserSession.getGroupOwnerUserId()

            // The window runs from the start of selectedDate's month to the end of selectedDate's
            // own day, not the month end. For example, a date on the 15th covers the 1st through
            // the 15th.
            val startDate = DateUtils.startOfMonth(selectedDate)
            val endDate = DateUtils.endOfDay(selectedDate)

            // Two transaction lists for the same window are fetched, one queried with type 2 and
            // one with type 1, and getCashflowContributions merges them. A null result becomes an
            // empty list, so the user loop still runs and gives every user zero amounts.
            val goalCashflows = ContributionUtils.getCashflowContributions(
                TransactionQueryService.getInstance().getTransactionsBetweenDate2(
                    startDate,
                    endDate,
                    2,
                    false,
                    null,
                    null,
                    null
                ),
                TransactionQueryService.getInstance().getTransactionsBetweenDate2(
                    startDate,
                    endDate,
                    1,
                    false,
                    null,
                    null,
                    null
                ),
                mutableListOf(),
                false
            ) ?: emptyList()


            // Users with no matching contribution still get a row with 0.0 expense and income, so
            // before the limit there is one entry per active group user.
            for (user in users) {

                var expenseAmount = 0.0
                var incomeAmount = 0.0
                val initialBalance = 0.0

                if (goalCashflows.isNotEmpty()) {
                    // userId matching ignores case, and several contributions for one user are
                    // summed. For example, expense rows of 40 and 60 give an expenseAmount of
                    // 100.0.
                    goalCashflows.filter {
                        it.userId.equals(user.userId, true)
                    }.forEach {
                        expenseAmount += it.expenseAmount.toDouble()
                        incomeAmount += it.incomeAmount.toDouble()
                    }
                }
                contributions.add(
                    UserExpenseData(
                        user, user.userId, expenseAmount,
                        incomeAmount, initialBalance
                    )
                )

            }

            // Sort the contributions
            Collections.sort(contributions, UserExpenseComparator())
            // orderContributions receives the list already sorted by UserExpenseComparator, and
            // its result replaces the working list.
            orderedContributions =
                ContributionUtils.orderContributions(contributions)

            // A limit keeps the first limit entries of the ordered list, so limit 3 over five
            // users returns three. Without a limit, the stream still copies the list into a new
            // one.
            orderedContributions = if (limit != null) {
                orderedContributions.stream().limit(limit).collect(Collectors.toList())
            } else {
                orderedContributions.stream().collect(Collectors.toList())
            }

        } catch (ex: Exception) {
            LogUtil.error(
                logger,
                "getExpenseContributionUserList()...unknown exception ",
                ex
            )
        }
        return orderedContributions
    }

    /**
     * Builds the per-user contribution list of a goal's account.
     */
    fun getGoalContributionUsers(
        signal: GoalModel?,
        setLimit: Boolean
    ): List<UserExpenseData> {
        // Stays empty when an exception occurs before ordering, so callers get an empty list
        // rather than null.
        var orderedContributions = mutableListOf<UserExpenseData>()
        try {
            val contributions = mutableListOf<UserExpenseData>()
            val users = UserDao.getInstance().allActiveGroupUsers

            // Loan-type goals never get an initial balance. For other goals, initialActBalance
            // counts only when useInitialBalance is true, and then it must be non-null, or the !!
            // throws and the catch returns an empty result.
            val initialBalance =
                if (signal?.goalAccountType != null && signal.goalAccountType == AccountType.Loan.accountTypeValue) {
                    0.0
                } else if (signal != null && signal.useInitialBalance != null
                    && signal.useInitialBalance == true
                ) {
                    signal.initialActBalance!!.toDouble()
                } else {
                    0.0
                }

            // The window starts at the beginning of the goal's startTime day, or of today when the
            // goal or its startTime is null. It ends at the end of today.
            var startDate: Date? = Date(
                signal?.startTime ?: System.currentTimeMillis()
            )
            startDate = DateUtils.startOfDay(startDate)

            var endDate = Date(
                System.currentTimeMillis()
            )
            endDate = DateUtils.endOfDay(endDate)

            // An achieved goal ends its window at the end of its endTime day, so later
            // transactions are left out. A null endTime falls back to today.
            if (signal != null && signal.status == GoalModel.STATUS_ACHIEVED) {
                endDate = Date(
                    signal.endTime ?: System.currentTimeMillis()
                )
                endDate = DateUtils.endOfDay(endDate)
            }

            // The goal's accountUserId is used when present. Otherwise it is looked up from the
            // account matching accountId and createdUserId, and stays null if no account is found.
            val accountUserId = signal?.accountUserId ?: run {
                val account = AccountDataManager.getInstance()
                    .getAccountByCompositeId(signal?.accountId, signal?.createdUserId)
                account?.userId
            }

            // Sums income and expense for the goal's account over the window. getUserExpenseMap
            // then splits the totals by user id.
            val accountCashflows = TransactionQueryService.getInstance()
                .sumIncomeAndExpenseByType(
                    startDate,
                    endDate,
                    false,
                    true,
                    null,
                    AccountIdType(signal?.accountId, accountUserId),
                    true
                )

            // Null when the query returns null; every user then gets zero income and zero expense.
            val contributionUserMap: Map<String, UserExpenseData>? =
                accountCashflows?.getUserExpenseMap()


            if (users != null) {
                for (user in users) {

                    val userCashflow = contributionUserMap?.get(user.userId)
                    val incomeAmount = userCashflow?.incomeAmount ?: 0.0
                    val expenseAmount = userCashflow?.expenseAmount ?: 0.0

                    // Each user's contribution is net. For example, 500 income and 120 expense
                    // give 380.
                    var balanceAmount =
                        incomeAmount - expenseAmount

                    // Only the user whose userId matches the goal's userId, ignoring case, gets
                    // the initial balance. For example, 380 plus an initial balance of 1000 gives
                    // 1380.
                    if (signal?.userId.equals(user.userId, true)) {
                        balanceAmount += initialBalance
                    }

                    // The net amount goes in the expense position of UserExpenseData, with the
                    // income and initial balance positions set to 0.0.
                    contributions.add(
                        UserExpenseData(
                            user, user.userId, balanceAmount, 0.0, 0.0
                        )
                    )
                }
            }

            // Sort the contributions
            Collections.sort(contributions, UserExpenseComparator())
            orderedContributions = ContributionUtils.orderContributions(contributions)

            // With setLimit true at most two users are kept, so four contributors give two
            // entries. Otherwise the ordered list is returned unchanged.
            orderedContributions = if (setLimit) {
                orderedContributions.stream()
                    .limit(2).collect(Collectors.toList())
            } else {
                orderedContributions
            }

        } catch (ex: Exception) {
            LogUtil.error(
                logger,
                "getGoalContributionUserList()...unknown exception ",
                ex
            )
        }
        return orderedContributions
    }

    /**
     * Starts from the default card list. If a saved JSON sequence exists, each saved card's
     * enabled flag and order are copied onto the default card with the same code, and the list is
     * re-sorted by order. Saved codes absent from the defaults are ignored, and default cards
     * absent from the saved list keep their default order. With selection true only enabled cards
     * are returned.
     */
    fun getStandardItemList(context: Context, selection: Boolean): List<CardItem> {

        val gson = Gson()
        val cardsSequence = UserSession.getDashBoardCardsSequence2()
        // buildStandardItems reads no instance state, so calling it on a fresh instance gives the
        // same list.
        var standardList: List<CardItem> = GoalContributionHelper().buildStandardItems(context)

        // apply saved order
        if (cardsSequence != null) {
            // Malformed JSON makes fromJson throw before any card is changed. The catch logs the
            // error and the cards stay in default order.
            try {
                if (cardsSequence.isNotEmpty()) {
                    val listType = object : TypeToken<List<CardItem>>() {}.type
                    val savedList: List<CardItem> = gson.fromJson(cardsSequence, listType)

                    // If the saved list holds the same code twice, the later saved entry's flag
                    // and order win.
                    for (standardItem in standardList) {
                        for (savedItem in savedList) {
                            if (standardItem.getCode() == savedItem.getCode()) {
                                standardItem.setEnabled(savedItem.isEnabled())
                                standardItem.setOrder(savedItem.getOrder())
                            }
                        }
                    }

                    // sortedWith is stable, so cards with equal order keep their default relative
                    // order. For example, if CARD_ADS and CARD_BILLS are both saved with order 0,
                    // ads stay first.
                    standardList =
                        standardList.sortedWith(Comparator { c1, c2 -> compareValues(c1.getOrder(), c2.getOrder()) })
                }

            } catch (e: Throwable) {
                LogUtil.error(
                    logger,
                    "getUpdatedStandardItemList()...unknown exception",
                    e
                )
            }

        }
        // Disabled cards are dropped here, but only when selection is true. The settings path
        // receives the full list with its flags.
        if (selection) {

            val filteredList =
                ArrayList<CardItem>()
            for (item in standardList) {
                if (item.isEnabled()) {
                    filteredList.add(item)
                }
            }
            standardList = filteredList.toMutableList()

        }
        return standardList
    }

    /**
     * Default dashboard cards, all enabled and numbered 0 to 10 by order. CARD_ADS at order 0 is
     * added only when ads are enabled, so without ads there are ten cards starting at order 1.
     * These codes are the keys getStandardItemList matches against the saved sequence, so renaming
     * a code loses its saved settings.
     */
    private fun buildStandardItems(context: Context): MutableList<CardItem> {

        val items: MutableList<CardItem> = ArrayList()
        var title: String

        if (TimelyBillsApplication.isAdsEnabled()) {
            title = context.resources.getString(R.string.title_ads_card)
            items.add(CardItem(title, "CARD_ADS", true, 0))
        }

        title = context.resources.getString(R.string.title_balance_card)
        items.add(CardItem(title, "CARD_ACCOUNT", true, 1))

        title = context.resources.getString(R.string.title_bills_card)
        items.add(CardItem(title, "CARD_BILLS", true, 2))

        title = context.resources.getString(R.string.title_alerts_card)
        items.add(CardItem(title, "CARD_ALERTS", true, 3))

        title = context.resources.getString(R.string.title_expense_card)
        items.add(CardItem(title, "CARD_EXPENSE", true, 4))

        title = context.resources.getString(R.string.title_budget_card)
        items.add(CardItem(title, "CARD_BUDGET", true, 5))

        title = context.resources.getString(R.string.assistant_report_title)
        items.add(CardItem(title, "CARD_CASHFLOW", true, 6))

        title = context.resources.getString(R.string.title_goal_card)
        items.add(CardItem(title, "CARD_GOALS", true, 7))

        title = context.resources.getString(R.string.title_tips_card)
        items.add(CardItem(title, "CARD_MONEY_TIPS", true, 8))

        title = context.resources.getString(R.string.title_analysis_card)
        items.add(CardItem(title, "CARD_MONTHLY_REPORT", true, 9))

        title = context.resources.getString(R.string.title_more_card)
        items.add(CardItem(title, "MORE_CARD", true, 10))

        return items
    }


    /**
     * Styles the bills pie as a donut, attaches a PieChartRenderer, sends taps to
     * selectionListener, fills the data through setBillsChartData2 and animates the Y axis over
     * 300 ms.
     */
    fun setupPieChart(
        activity: Activity,
        pieChart: PieChart,
        homeStatsData: HomeStatsData,
        selectionListener: IChartSelected?
    ) {
        pieChart.setUsePercentValues(true)
        pieChart.setDrawHoleEnabled(true)
        pieChart.setHoleColor(IconUtils.getPrimaryColor(activity, logger))
        pieChart.setTransparentCircleAlpha(110)
        pieChart.setHoleRadius(58f)
        // The transparent circle at 61 sits just outside the 58 hole, leaving a thin translucent
        // ring drawn at alpha 110.
        pieChart.setTransparentCircleRadius(61f)
        pieChart.setDrawCenterText(true)
        pieChart.setRotationEnabled(false)
        pieChart.setHighlightPerTapEnabled(true)
        pieChart.setMaxAngle(360f)
        pieChart.setRotationAngle(270f) // Start angle

        val renderer = PieChartRenderer(
            activity,
            pieChart,
            pieChart.animator,
            pieChart.viewPortHandler
        )

        pieChart.setRenderer(renderer)

        val description = Description()
        description.setText("")
        pieChart.setDescription(description)

        // For a pie, the highlight x is the slice index, which matches the position in
        // colorIndices because setBillsChartData2 appends to both together. The listener passes
        // the list itself, so a later refill changes what a held reference shows.
        pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                selectionListener?.onChartSelected(h.getX().toInt(), colorIndices)
            }

            override fun onNothingSelected() {
            }
        })

        // Any exception inside setBillsChartData2 is logged there, so the animation still runs on
        // whatever data the chart holds.
        setBillsChartData2(pieChart, homeStatsData)

        // Animate it
        pieChart.animateY(300, Easing.EaseInOutQuad)
    }


    /**
     * One status code per drawn slice, in slice order: 2 for paid, 3 for overdue and 1 for
     * upcoming. setBillsChartData2 rebuilds it and the selection listener reads it. It stays empty
     * when there are no bills, because the gray placeholder slice adds no code.
     */
    val colorIndices: MutableList<Int> = ArrayList()

    /**
     * Turns the paid, overdue and upcoming bill amounts into percent slices of their sum, drops
     * any status under 1 percent, and draws a single gray 100 slice when all three are zero.
     */
    private fun setBillsChartData2(mChart: PieChart?, statsData: HomeStatsData) {

        try {
            val selectedDay = BillNotificationHelper.getMonthStartDate(
                logger
            )

            //check if chart is not available.
            if (mChart == null) return

            // A null chart returns before this clear, so colorIndices keeps its previous contents
            // in that case.
            val yVals1 = ArrayList<PieEntry>()
            val xVals = ArrayList<String?>()
            colorIndices.clear()
            var xCount = 0

            // Null amounts count as 0.0. For example, paid 300, overdue 100 and upcoming 600 give
            // a total of 1000 and slices of 30, 10 and 60.
            var statsTotal = 0f

            var percentAmountPaid = 0f
            var percentAmountOverdue = 0f
            var percentAmountUpcoming = 0f

            val billAmountPaid = statsData.billAmountPaid ?: 0.0
            val billAmountOverdue = statsData.billAmountOverdue ?: 0.0
            val billAmountUpcoming = statsData.billAmountUpcoming ?: 0.0
            val amountPaid = billAmountPaid.toFloat()
            statsTotal += amountPaid
            val amountOverdue = billAmountOverdue.toFloat()
            statsTotal += amountOverdue
            val amountUpcoming = billAmountUpcoming.toFloat()
            statsTotal += amountUpcoming

            if (amountPaid > 0) {
                percentAmountPaid = (100 * billAmountPaid).toFloat() / statsTotal
                // A status under 1 percent is left out of both the entries and colorIndices. For
                // example, paid 5 of a 1000 total is 0.5 and gets no slice.
                if (percentAmountPaid >= 1) {
                    yVals1.add(PieEntry(percentAmountPaid, xCount))
                    xVals.add("")

                    colorIndices.add(2)
                    xCount = xCount + 1
                }
            }
            if (amountOverdue > 0) {
                percentAmountOverdue = (billAmountOverdue * 100 / statsTotal).toFloat()
                if (percentAmountOverdue >= 1) {
                    yVals1.add(PieEntry(percentAmountOverdue, xCount))
                    xCount = xCount + 1

                    xVals.add("")
                    colorIndices.add(3)
                }
            }
            if (amountUpcoming > 0) {
                percentAmountUpcoming = (100 * billAmountUpcoming / statsTotal).toFloat()
                if (percentAmountUpcoming >= 1) {
                    yVals1.add(PieEntry(percentAmountUpcoming, xCount))
                    xCount = xCount + 1

                    xVals.add("")
                    colorIndices.add(1)
                }
            }

            //check if there are no bills - draw unavailable date chart
            if (amountPaid == 0f && amountOverdue == 0f && amountUpcoming == 0f) {
                // The placeholder is added only when all three amounts are exactly zero. If the
                // amounts are non-positive without all being zero, no entry is added and the size
                // check below leaves the chart's earlier data in place.
                yVals1.add(PieEntry(100f, xCount))
                xVals.add("")
            }

            if (xVals.size > 0) {
                // The data set label is the short month of the date from
                // BillNotificationHelper.getMonthStartDate, not a date taken from statsData.
                val dataSet = PieDataSet(yVals1, DateUtils.formatMonthShort(selectedDay))
                dataSet.setSliceSpace(1f)
                dataSet.setSelectionShift(5f)

                // Colors are appended under the same conditions and in the same paid, overdue,
                // upcoming order as the entries, so the nth color matches the nth slice.
                dataSet.resetColors()
                if (percentAmountPaid >= 1) {
                    dataSet.addColor(ChartUtils.colorGreen)
                }
                if (percentAmountOverdue >= 1) {
                    dataSet.addColor(ChartUtils.colorRed)
                }
                if (percentAmountUpcoming >= 1) {
                    dataSet.addColor(ChartUtils.colorYellow)
                }
                if (amountPaid == 0f && amountOverdue == 0f && amountUpcoming == 0f) {
                    dataSet.addColor(ChartUtils.colorLightGray)
                }
                dataSet.setDrawIcons(false)

                val data = PieData(dataSet)

                data.setValueFormatter(PercentFormatter())
                data.setValueTextSize(11f)

                mChart.setData(data)

                // The legend is hidden and highlights are cleared, so a refill starts with no
                // slice selected.
                val l = mChart.getLegend()
                l.setEnabled(false)
                mChart.highlightValues(null)
            }
        } catch (e: Throwable) {
            LogUtil.error(logger, "setBillsChartData()...unknown exception.", e)
        }
    }


    /**
     * Loads billing stats for selectedDate's month and copies them into a HomeStatsData. When that
     * month is the current one and today is after the 26th, next month's upcoming bills are added.
     * Returns null when the service gives no stats or anything throws.
     */
    fun loadHomeStats(selectedDate: Date): HomeStatsData? {
        var date = DateUtils.startOfMonth(selectedDate)
        try {
            // A null month start falls back to BillNotificationHelper's month start date.
            if (date == null) {
                date = BillNotificationHelper.getMonthStartDate(
                    logger
                )
            }

            val monthlyStats = BillService.getInstance().loadBillingStatsData2(date)

            val currentDay = Date(System.currentTimeMillis())

            // Late in the month, add the upcoming bills of the next month
            if (DateUtils.dayOfMonth(date) == 1 && date == DateUtils.startOfMonth(currentDay) && DateUtils.dayOfMonth(currentDay) > 26) {
                // All three conditions must hold: date is the first of a month, that month is the
                // current one, and today's day of month is above 26. On the 28th viewing this
                // month, next month's upcoming amount is added; on the 26th, or when viewing last
                // month, it is not.
                val nextMonthDate: Date = DateUtils.nextMonth(currentDay)
                val billMonthStartDate: Date = DateUtils.startOfMonth(nextMonthDate)
                val billMonthEndDate: Date = DateUtils.endOfMonthEndOfDay(nextMonthDate)

                // Next month's stats span its first day to the end of its last day, with today
                // passed as the reference date.
                val billingStats = BillService.getInstance().computeMonthlyBillingStats2(
                    billMonthStartDate, billMonthEndDate,
                    currentDay
                )
                val upcomingAmount = billingStats?.billAmountUpcoming
                // Merged only when next month's upcoming amount is positive and this month's stats
                // exist. For example, 200 upcoming now plus 150 next month shows 350.
                if (upcomingAmount != null && upcomingAmount > 0 && monthlyStats != null) {
                    val upcomingMonthly = monthlyStats.billAmountUpcoming ?: 0.0
                    monthlyStats.billAmountUpcoming = upcomingMonthly + upcomingAmount
                }
            }

            if (monthlyStats != null) {
                // The service's expensesOverallAmount, expensesAmount, incomeOverallAmount,
                // incomeAmount and budgetAmount are copied field by field under HomeStatsData's
                // own names.
                val model = HomeStatsData()
                model.billAmountUpcoming = monthlyStats.billAmountUpcoming
                model.billAmountOverdue = monthlyStats.billAmountOverdue
                model.billAmountPaid = monthlyStats.billAmountPaid
                model.expenseAmountOverall = monthlyStats.expensesOverallAmount
                model.expenseAmountMonthly = monthlyStats.expensesAmount
                model.incomeAmountOverall = monthlyStats.incomeOverallAmount
                model.incomeAmountMonthly = monthlyStats.incomeAmount
                model.budgetMonthly = monthlyStats.budgetAmount
                return model
            }
        } catch (ex: Throwable) {
            LogUtil.error(
                logger,
                "setupChartView()...unknown exception while removing view.",
                ex
            )
        }
        return null
    }

    /**
     * Merges per-month expense and income rows into one MonthlySpendingData per month start and
     * sorts them with MonthlySpendingDateComparator. When both queries yield nothing, it returns a
     * single zeroed entry for startDate's month. On an exception the returned list may be empty.
     */
    fun loadMonthlySpendingList(
        startDate: Date?,
        filterModel: FilterModel?
    ): ArrayList<MonthlySpendingData> {
        LogUtil.info(logger, "loadMonthlySpendingData()...start")
        val monthlyDataList = ArrayList<MonthlySpendingData>()
        try {

            val expenseData: List<DateExpenseData?> =
                TransactionQueryService.getInstance().getOverallExpensesByMonth2(
                    startDate,
                    filterModel
                )
            val incomeData: List<DateExpenseData?> =
                TransactionQueryService.getInstance().getOverallIncomeByMonth2(
                    startDate,
                    filterModel
                )

            // Keys are month starts, so rows dated on any day of one month land in the same entry.
            val monthlySpendingMap: MutableMap<Date, MonthlySpendingData> = HashMap()

            if (!expenseData.isEmpty()) {
                for (data in expenseData) {
                    val expensesDate = data?.date

                    if (expensesDate != null) {
                        val returnDate = DateUtils.startOfMonth(expensesDate)
                        // If two expense rows fall in the same month, the later one overwrites the
                        // amount and count instead of adding to them.
                        if (monthlySpendingMap.containsKey(returnDate)) {
                            val spendingData = monthlySpendingMap[returnDate]!!
                            spendingData.expenseAmount = data.expenseAmount
                            spendingData.expenseCount = data.expenseCount
                        } else {
                            val spendingData = MonthlySpendingData()
                            spendingData.date = returnDate
                            spendingData.expenseAmount = data.expenseAmount
                            spendingData.expenseCount = data.expenseCount

                            monthlySpendingMap.put(returnDate, spendingData)
                        }
                    }
                }
            }

            // Income rows use the DateExpenseData type too, so their expenseAmount and
            // expenseCount are written into incomeAmount and incomeCount. A month with only income
            // gets an entry whose expense fields keep MonthlySpendingData's defaults.
            if (!incomeData.isEmpty()) {
                for (data in incomeData) {
                    val expensesDate = data?.date

                    if (expensesDate != null) {
                        val returnDate = DateUtils.startOfMonth(expensesDate)
                        if (monthlySpendingMap.containsKey(returnDate)) {
                            val spendingData = monthlySpendingMap[returnDate]!!
                            spendingData.incomeAmount = data.expenseAmount
                            spendingData.incomeCount = data.expenseCount
                        } else {
                            val spendingData = MonthlySpendingData()
                            spendingData.date = returnDate
                            spendingData.incomeAmount = data.expenseAmount
                            spendingData.incomeCount = data.expenseCount

                            monthlySpendingMap.put(returnDate, spendingData)
                        }
                    }
                }
            }

            if (!monthlySpendingMap.isEmpty()) {
                for (spendingData in monthlySpendingMap.values) {
                    monthlyDataList.add(spendingData)
                }
            }

            // An empty result is replaced by one zero entry dated at the start of startDate's
            // month, so without an exception callers get at least one element.
            if (!monthlyDataList.isEmpty()) {
                Collections.sort(monthlyDataList, MonthlySpendingDateComparator())
            } else {
                val model = MonthlySpendingData()
                model.expenseAmount = 0.0
                model.expenseCount = 0
                model.incomeAmount = 0.0
                model.incomeCount = 0

                model.date = DateUtils.startOfMonth(startDate)
                monthlyDataList.add(model)
            }
        } catch (ex: Exception) {
            LogUtil.error(
                logger,
                "loadMonthlySpendingData()...unknown exception ",
                ex
            )
        }
        return monthlyDataList

    }

    /**
     * Per-category totals for the selected month, with categories that have groupId > 0 rolled up
     * under their group. Returns null when the month has no rows or on an error. Otherwise the map
     * comes back sorted by value, largest first (ReverseOrderComparator). Also resets and refills totalExpense.
     */
    fun loadCategoryExpenseData5(selectedDate: Date): LinkedHashMap<CategoryModel, Double>? {
        LogUtil.info(
            logger,
            "loadCategoryExpenseData()...start"
        )
        try {
            // The reset comes first, so a null return still leaves totalExpense at 0.0. After an
            // exception it holds the partial sum reached so far.
            totalExpense = (0).toDouble()
            val categoryExpenseData: MutableMap<CategoryModel, Double> =
                LinkedHashMap()
            // The window covers all of selectedDate's month, unlike getExpenseContributionUsers,
            // which stops at selectedDate.
            val returnDate = DateUtils.startOfMonth(selectedDate)
            val enddate = DateUtils.endOfMonthEndOfDay(selectedDate)

            val expenseData: MutableList<CategoryExpenseData> =
                TransactionQueryService.getInstance().getMonthExpensesByCategory2(
                    returnDate,
                    enddate,
                    false,
                    null
                )
            if (expenseData.size > 0) {
                for (expenseDataModel in expenseData) {

                    // Rows without a category id or an amount are skipped and are not counted in
                    // totalExpense.
                    if (expenseDataModel.categoryId != null && expenseDataModel.expenseAmount != null) {
                        var category1 =
                            BillCategoryCache.getInstance().getCategoryById(expenseDataModel.categoryId)
                        // Unknown or id-less categories fall back to the cache's default category,
                        // so their amounts still count.
                        if (category1 == null || category1.id == null) {
                            category1 = BillCategoryCache.getInstance().createDefaultCategory()
                        }
                        // The row is counted here even if the group lookup below drops it from the
                        // map, so the map values can sum to less than totalExpense.
                        totalExpense += expenseDataModel.expenseAmount!!.toFloat().toDouble()
                        if (category1 != null) {
                            val categoryModel: CategoryModel = CategoryHelper.fromBillCategory(
                                category1, null
                            )
                            // A category with a positive groupId is rolled up into its group. For
                            // example, subcategory rows of 20 and 30 under one group give that
                            // group an entry of 50. If the group's cached category has no id, the
                            // row is left out of the map.
                            if (categoryModel.groupId != null && categoryModel.groupId!! > 0) {
                                val groupCategoryModel: CategoryModel =
                                    CategoryHelper.fromBillCategory(
                                        BillCategoryCache.getInstance().getCategoryById(categoryModel.groupId!!),
                                        null
                                    )
                                if (groupCategoryModel.id != null) {
                                    var tempAmountValue = 0.0
                                    // Whether two models built from the same category share a map
                                    // entry depends on CategoryModel's equals and hashCode.
                                    if (categoryExpenseData.containsKey(groupCategoryModel)) {
                                        tempAmountValue =
                                            categoryExpenseData[groupCategoryModel]!!
                                        categoryExpenseData.put(
                                            groupCategoryModel,
                                            tempAmountValue + expenseDataModel.expenseAmount!!.toDouble()
                                        )
                                    } else {
                                        categoryExpenseData.put(
                                            groupCategoryModel,
                                            expenseDataModel.expenseAmount!!.toDouble()
                                        )
                                    }
                                }
                            } else {
                                var tempAmountValue = 0.0
                                if (categoryExpenseData.containsKey(categoryModel)) {
                                    tempAmountValue = categoryExpenseData[categoryModel]!!
                                    categoryExpenseData.put(
                                        categoryModel,
                                        tempAmountValue + expenseDataModel.expenseAmount!!.toDouble()
                                    )
                                } else {
                                    categoryExpenseData.put(
                                        categoryModel,
                                        expenseDataModel.expenseAmount!!.toDouble()
                                    )
                                }
                            }
                        }
                    }
                }
                // ReverseOrderComparator gives descending order by amount. The cast requires
                // sortMapByValue to return a LinkedHashMap; otherwise a ClassCastException reaches
                // the catch and null is returned.
                return TransactionHelper.sortMapByValue(
                    categoryExpenseData as LinkedHashMap<*, *>,
                    ReverseOrderComparator()
                ) as LinkedHashMap<CategoryModel, Double>
            } else {
                // No rows returns null rather than an empty map, while totalExpense has already
                // been reset to 0.0.
                return null
            }
        } catch (ex: Exception) {
            LogUtil.error(
                logger,
                "loadCategoryExpenseData()...unknown exception ",
                ex
            )
        }
        return null
    }

    /**
     * Draws chartData as slices sized as a percent of totalExpense and returns every category with
     * its amount, including categories too small to draw. totalExpense must come from
     * loadCategoryExpenseData5 on this instance. Any failure returns null.
     */
    fun loadCategoryPieData(
        activity: Activity,
        pieChart: PieChart,
        chartData: LinkedHashMap<CategoryModel, Double>
    ): MutableList<CategoryTransactionData>? {
        var categoryDataList: MutableList<CategoryTransactionData>? = ArrayList()
        try {

            if (categoryDataList != null) {
                categoryDataList.clear()
            }

            val entries: MutableList<PieEntry> = ArrayList<PieEntry>()
            val xVals: MutableList<String?> = ArrayList<String?>()
            var percentAmount: Float
            // An empty map gives one gray 100 slice and an empty returned list, not null.
            if (chartData.size > 0) {
                var countIndex = 0
                for (categoryModel in chartData.keys) {
                    val tempAmount: Double = chartData.get(categoryModel)!!

                    // For example, 250 of a 1000 total gives 25. A category under 1 percent gets
                    // no slice but still appears in the returned list.
                    percentAmount =
                        (100 * tempAmount.toFloat() / totalExpense.toFloat())

                    if (percentAmount >= 1) {
                        // The slice data is the running slice index as a Float, which skips
                        // categories left out for being under 1 percent.
                        entries.add(PieEntry(percentAmount, countIndex.toFloat()))
                        countIndex++
                        xVals.add("")
                    }

                    val categoryData = CategoryTransactionData()
                    categoryData.category = categoryModel
                    categoryData.amount = tempAmount
                    categoryDataList!!.add(categoryData)
                }
            } else {
                // no categories - draw an empty chart
                entries.add(PieEntry(100f, 0f))
                xVals.add("")
            }
            // When every category is under 1 percent there are no slices, and the method returns
            // null even though the list above was built.
            if (xVals.size > 0) {
                // The data set label is the current month, whatever month chartData came from.
                val title = DateUtils.formatMonthShort(
                    Date(System.currentTimeMillis())
                )

                val dataSet = PieDataSet(entries, title)
                dataSet.resetColors()

                if (chartData.size > 0) {
                    for (categoryModel in chartData.keys) {

                        // Each category's iconColor is parsed by ChartUtils.parseColorOrDefault. A
                        // null iconColor falls back to orange.
                        val iconColor = categoryModel.iconColor
                        if (iconColor != null) {
                            dataSet.addColor(
                                ChartUtils.parseColorOrDefault(
                                    iconColor
                                )
                            )
                        } else {
                            dataSet.addColor(ChartUtils.colorOrange)
                        }
                    }
                } else {
                    dataSet.addColor(ChartUtils.colorLightGray)
                }

                dataSet.setDrawIcons(false)

                val buildPieData = PieData(dataSet)

                buildPieData.setValueFormatter(PercentFormatter())
                buildPieData.setValueTextSize(11f)

                pieChart.setData(buildPieData)

                // The renderer is attached after setData, and invalidate at the end redraws with
                // it.
                val renderer = PieChartRenderer(
                    activity,
                    pieChart,
                    pieChart.animator,
                    pieChart.viewPortHandler
                )
                pieChart.setRenderer(renderer)

                pieChart.legend.setEnabled(false)
                pieChart.highlightValues(null)

                // Animate it
                pieChart.animateY(300, Easing.EaseInOutQuad)

                pieChart.invalidate()
            } else {
                categoryDataList = null
            }
        } catch (e: Throwable) {
            // Any failure returns null, and the chart keeps whatever data was set before the
            // failure.
            categoryDataList = null
        }
        return categoryDataList
    }

    /**
     * Applies the same donut styling as setupPieChart but at a 180 degree rotation. It sets no
     * renderer, listener or data, and drops any exception without logging.
     */
    fun setupPieChartStyle(
        activity: Activity,
        pieChart: PieChart
    ) {
        try {
            pieChart.setUsePercentValues(true)
            pieChart.setDrawHoleEnabled(true)
            pieChart.setHoleColor(
                IconUtils.getPrimaryColor(
                    activity,
                    null
                )
            )
            pieChart.setTransparentCircleAlpha(110)
            pieChart.setHoleRadius(58f)
            pieChart.setTransparentCircleRadius(61f)
            pieChart.setDrawCenterText(true)
            pieChart.setRotationEnabled(false)
            pieChart.setHighlightPerTapEnabled(true)
            pieChart.setMaxAngle(360f)
            pieChart.setRotationAngle(180f)

            val description = Description()
            description.setText("")
            pieChart.setDescription(description)
        } catch (ex: Throwable) {
        }
    }

    /**
     * Sums transaction amounts between startDate and endDate: the type 2 query goes into
     * incomeAmount and the type 1 query into expenseAmount. For periods that CalendarDayUtil
     * classes as current or future, the outstanding amount of unpaid bills up to endDate is added
     * to expense. On an exception the returned object keeps its defaults for any fields not yet
     * set.
     */
    fun loadCashflowMonthlyData(
        startDate: Date,
        endDate: Date,
        isFutureEnable: Boolean
    ): MonthlySpendingData {
        LogUtil.info(
            logger,
            "loadMonthlySpendingData()...start"
        )

        val monthlyData = MonthlySpendingData()
        try {
            val incomeData =
                TransactionQueryService.getInstance().getTransactionsBetweenDate2(
                    startDate,
                    endDate,
                    2,
                    false,
                    null,
                    null,
                    null
                )
            val expenseData =
                TransactionQueryService.getInstance().getTransactionsBetweenDate2(
                    startDate,
                    endDate,
                    1,
                    false,
                    null,
                    null,
                    null
                )

            // Each transaction's amount is converted to Double and summed; an empty list sums to
            // 0.0.
            val incomeAmount = incomeData.stream()
                .mapToDouble { x -> getTransactionAmountValue(x) }.sum()
            var expenseAmount = expenseData.stream()
                .mapToDouble { x -> getTransactionAmount(x) }.sum()

            // Unpaid bills are added only for TYPE_CURRENT or TYPE_FUTURE periods, so past periods
            // reflect recorded transactions alone.
            val periodModelType = CalendarDayUtil.getInstance().getCashflowMonthType(startDate, endDate)
            if (periodModelType == CashflowData.TYPE_CURRENT || periodModelType == CashflowData.TYPE_FUTURE) {
                CalendarDayUtil.getInstance().getDateForPeriodType(periodModelType, startDate)
                //add unpaid bills to expense amount
                val unpaidBillList = BillService.getInstance().getUnpaidBills2(null, endDate, null, null)
                // Each bill adds billAmountDue minus amountPaid, with nulls as 0. For example, 500
                // due with 200 paid adds 300, and an overpaid bill adds a negative value.
                expenseAmount += unpaidBillList.stream()
                    .mapToDouble { model -> getBillOutstanding(model) }.sum()
            }

            monthlyData.date = startDate
            monthlyData.expenseAmount = expenseAmount
            monthlyData.incomeAmount = incomeAmount
        } catch (ex: Exception) {
            LogUtil.error(
                logger,
                "loadCashflowMonthlySpendingData()...unknown exception ",
                ex
            )
        }
        return monthlyData

    }

    /**
     * Applies fixed bar chart styling. The x axis sits at the bottom without grid lines, using the
     * theme's black text color. Labels, axis lines and grid lines are hidden on both y axes, the
     * left axis starts at 0, and the legend shrinks to zero size.
     */
    fun styleBarChart(
        activity: Activity,
        label: String,
        mChart: BarChart,
        xValsDateList: List<Date?>?,
        chartConfig: ChartConfig = ChartConfig()
    ) {
        mChart.setDrawBarShadow(false)
        // if more than 60 entries are displayed in the chart, no values will be drawn
        mChart.setMaxVisibleValueCount(60)

        mChart.setDrawValueAboveBar(true)

        mChart.setDrawGridBackground(false)

        val description = Description()
        description.setText("")
        mChart.setDescription(description)

        val xl = mChart.getXAxis()
        xl.setPosition(
            XAxis.XAxisPosition.BOTTOM
        )
        xl.setDrawGridLines(false)
        xl.setTextSize(12f)
        xl.setTextColor(
            IconUtils.getTextColorBlack2(
                activity,
                logger
            )
        )
        // Granularity 1 keeps x labels at whole-number steps, which match the bar positions that
        // DateAxisFormatter maps to xValsDateList.
        xl.setGranularity(1f)

        // The date formatter is installed only for a non-empty list; otherwise the axis keeps its
        // current formatter.
        if (xValsDateList != null && xValsDateList.size > 0) {
            xl.setValueFormatter(
                DateAxisFormatter(
                    xValsDateList,
                    DateAxisFormatter.MODE_TIME
                )
            )
        }

        val yValueFormatter = ChartValueFormatter()
        val leftAxis = mChart.getAxisLeft()

        leftAxis.setLabelCount(6, false)
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)
        // With a minimum of 0, bars rise from the baseline. spaceTop of 15 leaves 15 percent
        // headroom above the tallest bar.
        leftAxis.setAxisMinimum(0f)
        leftAxis.setValueFormatter(yValueFormatter)
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        leftAxis.setSpaceTop(15f)
        leftAxis.setTextColor(
            IconUtils.getTextColorBlack2(
                activity,
                logger
            )
        )
        val rightAxis = mChart.getAxisRight()
        rightAxis.setDrawGridLines(false)
        rightAxis.setLabelCount(6, false)
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setSpaceTop(15f)
        leftAxis.setTextColor(
            IconUtils.getTextColorBlack2(
                activity,
                logger
            )
        )

        val chartLegend = mChart.getLegend()
        // modify the legend ...
        chartLegend.setHorizontalAlignment(
            Legend.LegendHorizontalAlignment.LEFT
        )
        chartLegend.setForm(
            Legend.LegendForm.SQUARE
        )
        // Zero form size, text size and entry spacing make the legend take no visible room while
        // it stays enabled.
        chartLegend.setFormSize(0f)
        chartLegend.setTextSize(0f)
        chartLegend.setXEntrySpace(0f)
        chartLegend.setTextColor(
            IconUtils.getTextColorBlack2(
                activity,
                logger
            )
        )

        if (chartConfig.isLabelVisible) {
            chartConfig.colorCode
        }
    }

    /**
     * Builds one bar per non-null entry of statsDataList at x 0, 1, 2 in list order, all in
     * themeColor, and draws them with a rounded renderer. Tapping a bar on an expense card opens
     * the spending screen for that bar's month; on a bill card it opens the bills screen. An empty
     * list returns before the chart is touched.
     */
    fun loadDataInBarChart2(
        activity: Activity,
        mChart: BarChart,
        statsDataList: List<MonthlyData?>,
        themeColor: Int = ChartUtils.colorDeepOrange,
        cardType: BarCardType
    ) {
        LogUtil.info(
            logger,
            "loadDataInBarChart()...start "
        )

        try {
            // An empty list leaves the chart's existing data and listener unchanged.
            if (statsDataList.isEmpty()) {
                return
            }

            // Build bar chart entries and labels
            val xValsList = ArrayList<String?>()
            val yValsList = ArrayList<BarEntry>()
            val colors = ArrayList<Int>()

            var xIndex = 0f
            for (dto in statsDataList) {
                // Null entries are skipped without advancing xIndex, so each bar's x equals its
                // index in statsDataList.filterNotNull(), which the tap handler uses.
                if (dto != null) {
                    // A null month gives an empty label; amount is converted to Float for the
                    // entry.
                    val monthLabel = dto.month?.let { DateUtils.formatMonthShort(it) } ?: ""
                    val total = dto.amount.toFloat()
                    yValsList.add(BarEntry(xIndex, total))
                    xValsList.add(monthLabel)
                    colors.add(themeColor)
                    xIndex += 1f
                }
            }


            // Create bar dataset
            val set1 = BarDataSet(yValsList, "")
            set1.resetColors()
            for (i in colors) set1.addColor(i)


            val dataSets = arrayListOf<IBarDataSet>(set1)

            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.setValueTextColor(
                IconUtils.getTextColorBlack2(
                    activity,
                    logger
                )
            )


            // Create the renderer with rounded bar corners
            val renderer = RoundedBarChartRenderer(
                mChart, mChart.animator, mChart.viewPortHandler
            )
            // Every bar is drawn with a corner radius of 20.
            renderer.setCornerRadius(20)

            // Assign the custom renderer to the BarChart
            mChart.setRenderer(renderer)

            // setData followed by invalidate redraws at once, without animation.
            mChart.setData(data)
            mChart.invalidate()

            mChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {

                    // for bar chart- open respective chart screen
                    if (cardType === BarCardType.TYPE_EXPENSE) {
                        // For example, with entries [Jan, null, Mar] the bars sit at x 0 and 1,
                        // and tapping x 1 resolves to Mar through filterNotNull. Card types other
                        // than expense and bill ignore taps.
                        val month = statsDataList.filterNotNull()[e.getX().toInt()].month
                        openSpendingScreen(activity, month)
                    } else if (cardType === BarCardType.TYPE_BILL) {
                        openBillsScreen(activity)
                    }
                }

                override fun onNothingSelected() {
                }
            })


        } catch (ex: Throwable) {
            LogUtil.error(logger, "loadDataInBarChart()...unknown exception", ex)
        }


    }


    /**
     * Outstanding amount of one bill: billAmountDue minus amountPaid, with either null counted as
     * 0.0.
     */
    private fun getBillOutstanding(x: BillNotificationModel): Double {
        val billAmountPaid = x.amountPaid ?: 0.0
        val billAmountDue = x.billAmountDue ?: 0.0
        return billAmountDue - billAmountPaid
    }

    /**
     * Converts a transaction's amount to Double for the income sum in loadCashflowMonthlyData.
     */
    private fun getTransactionAmountValue(x: TransactionModel): Double {
        return x.amount.toDouble()
    }

    /**
     * Converts a transaction's amount to Double for the expense sum, the same conversion as
     * getTransactionAmountValue.
     */
    private fun getTransactionAmount(x: TransactionModel): Double {
        return x.amount.toDouble()
    }

}
