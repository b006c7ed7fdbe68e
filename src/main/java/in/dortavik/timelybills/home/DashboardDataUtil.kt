/*
 * Builds the home dashboard's cards. It turns bill, expense, budget, account and goal data from
 * the data managers into chart entries, text and progress bars, and it opens the screens those
 * cards link to. Two fields carry state between calls. totalExpenseMonth is filled by
 * loadCategoryExpenseTransactionData and used as the divisor in loadExpenseChartData, so the first
 * call must run before the second on the same instance. billsChartSectionList is rebuilt by
 * setBillsChartData and read by the bills pie chart's tap listener to map a slice index back to a
 * bill status. Chart methods first set up a chart's look and then attach data.
 */
package `in`.dortavik.timelybills.home

import adapters.MonthlyData
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import app.chart.format.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.formatter.YAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import app.log.LogUtil
import `in`.dortavik.timelybills.budgetmanager.AddBudgetNewActivity
import `in`.dortavik.timelybills.budgetmanager.BudgetUtil
import `in`.dortavik.timelybills.budgetmanager.BudgetViewPagerFragment
import `in`.dortavik.timelybills.budgetmanager.MonthlyBudgetStats
import `in`.dortavik.timelybills.budgetmanager.ProgressUtil
import `in`.dortavik.timelybills.databinding.CardviewHomeBudget1Binding
import `in`.dortavik.timelybills.databinding.CustomDashboardGoalBinding
import `in`.dortavik.timelybills.model.AccountGroupStats
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.AccountType
import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.BillingStatsMonthly
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.CategoryTransactionData
import `in`.dortavik.timelybills.model.DateExpenseData
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.HomeStatsData
import `in`.dortavik.timelybills.model.MonthlyBudgetData
import `in`.dortavik.timelybills.model.TransactionModel
import `in`.dortavik.timelybills.model.WeeklyBudgetData
import `in`.dortavik.timelybills.model.WeeklyRange
import app.alerts.AccountDataManager
import app.alerts.BillCategoryCache
import app.alerts.BudgetDataManager
import app.alerts.TransactionQueryService
import app.bill.BillService
import app.bills.notify.BillNotificationHelper
import app.util.AccountUtils
import app.util.CategoryHelper
import app.util.ChartUtils
import app.util.CurrencyFormatter
import `in`.dortavik.timelybills.utils.DateTimeUtil
import `in`.dortavik.timelybills.utils.DoubleReverseComparator
import `in`.dortavik.timelybills.utils.MoneyFormatter
import app.util.AmountFormatter
import app.util.TransactionHelper
import app.util.IconUtils
import app.util.UserSession
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds no views or context between calls; each method gets them as arguments. Only the two fields
 * below persist, so the expense total is shared only among calls made on the same instance.
 */
class DashboardDataUtil {
    private val LOGGER: Logger = LoggerFactory.getLogger(
        DashboardDataUtil::class.java)

    /**
     * Sum of this month's category expenses. Each loadCategoryExpenseTransactionData call resets
     * it to 0 and refills it, and loadExpenseChartData divides each category amount by it to get
     * slice percentages.
     */
    var totalExpenseMonth: Double = 0.0
    /**
     * Status code of each bills pie slice, in slice order (2 paid, 3 overdue, 1 due);
     * setBillsChartData clears and rebuilds it on every run.
     */
    private val billsChartSectionList: MutableList<Int> = mutableListOf()

    /**
     * Returns the same list instance typed read-only, so a listener that reads this property sees
     * the codes from the latest setBillsChartData call.
     */
    val billsChartSections: List<Int>
        get() = billsChartSectionList

    /**
     * Default card list: each card gets a display title, a fixed code used to match saved
     * preferences, enabled set to true, and an order value. The ads card, with order 0, exists
     * only when ads are enabled, so the other cards keep orders 1 to 7 either way.
     */
    private fun getStandardDashboardItemList(context: Context,
    ): List<DashboardOptionModel> {
        val dashboardItemList: MutableList<DashboardOptionModel> = mutableListOf()
        if (TimelyBillsApplication.isAdsEnabled()) {
            dashboardItemList.add(
                DashboardOptionModel(
                    context.resources.getString(R.string.label_ads),
                    "CARD_ADS", true, 0)
            )
        }
        dashboardItemList.add(DashboardOptionModel(context.resources.getString(R.string.label_accounts),
            "CARD_ACCOUNT", true, 1))
        dashboardItemList.add(DashboardOptionModel(context.resources.getString(R.string.title_billnotification_list),
            "CARD_BILLS", true, 2))
        dashboardItemList.add(DashboardOptionModel(context.resources.getString(R.string.label_alerts),
            "CARD_ALERTS", true, 3))
        dashboardItemList.add(DashboardOptionModel(context.resources.getString(R.string.label_budget),
            "CARD_BUDGET", true, 4))
        dashboardItemList.add(DashboardOptionModel(context.resources.getString(R.string.transaction_label_expense),
            "CARD_EXPENSE", true, 5))
        dashboardItemList.add(DashboardOptionModel(context.resources.getString(R.string.title_goal),
            "CARD_GOALS", true, 6))
        dashboardItemList.add(DashboardOptionModel(context.resources.getString(R.string.title_daily_money_tips),
            "CARD_MONEY_TIPS", true, 7))
        return dashboardItemList
    }

    /**
     * Turns the paid, overdue and upcoming bill amounts into pie slices, each a percentage of
     * their sum. A status whose share is at least 1% gets a slice, a color and a section code, all
     * in the same order, so slice index n matches billsChartSectionList[n]. Example: paid 600,
     * overdue 396 and upcoming 4 sum to 1000, giving 60%, 39.6% and 0.4%. Only the first two
     * become slices, the sections are [2, 3] and the colors are green and red.
     */
    private fun setBillsChartData(
        pieChartBills: PieChart?, homeStatsData: HomeStatsData?) {
        try {
            // The month start is used only as the data set label.
            val monthStartDate = BillNotificationHelper.getMonthStartDate(LOGGER)
            if (pieChartBills != null) {

                val yValsBills: MutableList<Entry> = mutableListOf()
                val xValsBills: MutableList<String> = mutableListOf()
                billsChartSectionList.clear()

                var percentage = 0.0f
                var percentageOverdue = 0.0f
                var percentageBillDue = 0.0f
                var count = 0 // Bills paid, Bills Due (Upcoming), Bills Overdue.
                var sum = 0.0f

                var billsPaid = 0.0
                var sumBillsPaid = 0.0f
                // homeStatsData must not be null: the !! throws, and the catch at the end logs it,
                // so no new data reaches the chart.
                val billAmountPaid = homeStatsData!!.billAmountPaid
                // A null amount counts as zero and adds nothing to sum.
                if (billAmountPaid != null) {
                    billsPaid = billAmountPaid.toDouble()
                    sumBillsPaid = (sumBillsPaid + billAmountPaid.toFloat())
                    sum = sumBillsPaid
                }

                var billsOverdue = 0.0
                var sumBillsOverdue = 0.0f
                val billAmountOverdue = homeStatsData.billAmountOverdue
                if (billAmountOverdue != null) {
                    billsOverdue = billAmountOverdue.toDouble()
                    sumBillsOverdue = (sumBillsOverdue + billAmountOverdue.toFloat())
                    sum += sumBillsOverdue
                }

                var billsDue = 0.0
                var sumBillsDue = 0.0f
                val billAmountUpcoming = homeStatsData.billAmountUpcoming
                if (billAmountUpcoming != null) {
                    billsDue = billAmountUpcoming.toDouble()
                    sumBillsDue = (sumBillsDue + billAmountUpcoming.toFloat())
                    sum += sumBillsDue
                }

                //Creating Bills Paid (GREEN), Bills Overdue (RED), Bills Due (YELLOW) entries
                //section codes: 2 = paid, 3 = overdue, 1 = due
                if (sumBillsPaid > 0.0) {
                    // Share of the total, e.g. 600 of 1000 gives 60.
                    percentage = (100 * billsPaid).toFloat() / sum

                    // Shares under 1% are dropped so tiny slices are not drawn. count advances
                    // only when a slice is added, which keeps the entry x-indexes contiguous.
                    if (percentage >= 1) {
                        yValsBills.add(Entry(percentage, count))
                        xValsBills.add("")
                        count++
                        billsChartSectionList.add(2)
                    }
                }
                if (sumBillsOverdue > 0.0) {
                    percentageOverdue = ((100 * billsOverdue) / sum).toFloat()
                    if (percentageOverdue >= 1) {
                        yValsBills.add(Entry(percentageOverdue, count))
                        count++
                        xValsBills.add("")
                        billsChartSectionList.add(3)
                    }
                }
                if (sumBillsDue > 0.0) {
                    percentageBillDue = ((100 * billsDue) / sum).toFloat()
                    if (percentageBillDue >= 1) {
                        yValsBills.add(Entry(percentageBillDue, count))
                        count++
                        xValsBills.add("")
                        billsChartSectionList.add(1)
                    }
                }

                // When every amount is zero or null, a single full slice is drawn with no section
                // code, so the section list stays empty for that slice.
                if (sumBillsPaid == 0.0f && sumBillsOverdue == 0.0f && sumBillsDue == 0.0f) {
                    yValsBills.add(Entry(100f, count))
                    xValsBills.add("")
                }
                // Chart data is replaced only when at least one slice exists.
                if (xValsBills.size > 0) {
                    val dataSetBills = PieDataSet(
                        yValsBills, DateTimeUtil.formatMonthOfDateShort(monthStartDate))
                    dataSetBills.sliceSpace = 1f
                    dataSetBills.selectionShift = 5f

                    // Colors are re-added using the same 1% tests as the entries, so the nth color
                    // lines up with the nth slice.
                    dataSetBills.resetColors()
                    if (percentage >= 1) dataSetBills.addColor(ChartUtils.colorGreen)
                    if (percentageOverdue >= 1) dataSetBills.addColor(ChartUtils.colorRed)
                    if (percentageBillDue >= 1) dataSetBills.addColor(ChartUtils.colorYellow)
                    if (sumBillsPaid == 0.0f &&
                        sumBillsOverdue == 0.0f &&
                        sumBillsDue == 0.0f) dataSetBills.addColor(ChartUtils.colorGray)

                    // Slice values are not drawn; the formatter and text size only take effect if
                    // values are turned on.
                    dataSetBills.setDrawValues(false)
                    val dataBills = PieData(xValsBills, dataSetBills as IPieDataSet)
                    dataBills.setValueFormatter(
                        PercentFormatter() as ValueFormatter)
                    dataBills.setValueTextSize(11f)
                    pieChartBills.data = dataBills

                    val legendBills: Legend = pieChartBills.legend
                    legendBills.isEnabled = false
                    // Clears any highlight left from earlier data, since the slice count can
                    // change between calls.
                    pieChartBills.highlightValues(null)
                }
            }
        } catch (e: Throwable) {
            LogUtil.error(LOGGER, "setBillsChartData()...unknown exception.", e)
        }
    }

    /**
     * Builds balance totals across all accounts for the accounts card. Every balance field starts
     * at 0.0 before computeAccountsBalances fills statsData. Returns null when the account list is
     * null or empty, or when an exception occurs; the exception is printed, not logged.
     */
    internal fun getAccountCardStats(): AccountGroupStats? {
        try {
            val statsData = AccountGroupStats()
            statsData.balanceCashAccounts = 0.0
            statsData.balanceCreditAccounts = 0.0
            statsData.balanceInvestmentAccounts = 0.0
            statsData.balanceAssetAccounts = 0.0
            statsData.balanceLoanAccounts = 0.0
            statsData.balanceOtherAccounts = 0.0
            statsData.previousBalanceCash = 0.0
            statsData.previousBalanceCredit = 0.0
            statsData.previousBalanceInvestment = 0.0
            statsData.previousBalanceLoan = 0.0

            val accountList = AccountDataManager.getInstance().getAllMyAccounts(true)
            if (accountList != null && accountList.size > 0) {
                AccountUtils.computeAccountsBalances(accountList, statsData, LOGGER)
                return statsData
            }

        } catch (e: Exception) {
           e.printStackTrace()
        }
        return null
    }

    fun getGoalSavedAmount(goalData: GoalModel, currentDate: Date): Double {
        var achievedAmount = 0.0
        // The account must exist: the result is stored as a non-null AccountModel, so a null
        // lookup throws here. loadGoalDataInUi checks for a missing account instead.
        val linkedAccount: AccountModel = AccountDataManager.getInstance().getAccountByCreatedUser(
            goalData.accountId, goalData.createdUserId, goalData.userId)

        val monthlyTargetAmount = AccountUtils.getGoalMonthBalanceChange(linkedAccount,
            goalData, currentDate).toDouble()

        // A goal counts as a loan goal only when goalAccountType equals AccountType.Loan's value.
        // Loan goals use getGoalStartBalanceChange, and only when the goal has an amount. Other
        // goals use the current balance, minus initialActBalance when useInitialBalance is false.
        // Example: a balance of 1200 with initialActBalance 1000 gives 200, or 1200 when
        // useInitialBalance is true.
        val goalTypeId = goalData.goalAccountType
        val isLoanGoal = goalTypeId != null && goalTypeId == AccountType.Loan.accountTypeValue
        if (isLoanGoal) {
            val debtAmount: Double = AccountUtils.getGoalStartBalanceChange(linkedAccount, goalData)
            if (goalData.amount != null) {
                achievedAmount = debtAmount
            }
        } else {
            if (linkedAccount.currentBalance != null) {
                achievedAmount = linkedAccount.currentBalance
            }
            if (goalData.useInitialBalance != null && !goalData.useInitialBalance!! &&
                goalData.initialActBalance != null) {
                achievedAmount -= goalData.initialActBalance!!
            }
        }
        return achievedAmount
    }

    /**
     * Merges the saved card order and visibility, stored as a JSON list in UserSession, into the
     * default list by card code, then sorts by order. Cards missing from the saved list keep their
     * default order and enabled flag; saved codes with no default card are ignored. If the JSON
     * cannot be parsed, the error is logged and the defaults are used unchanged.
     */
    fun getUpdatedStandardItemList(context: Context, isEnabled: Boolean):
            List<DashboardOptionModel> {
        val itemSequence = UserSession.getDashBoardCardsSequence2()
        val gson = Gson()
        var standardDashboardItemList = getStandardDashboardItemList(context)
        try {
            if (!itemSequence.isNullOrEmpty()) {
                //get saved item list
                val savedItemList: List<DashboardOptionModel> =
                    gson.fromJson(itemSequence,
                        object : TypeToken<List<DashboardOptionModel>>() {}.type)
                //check and keep the order changed by user
                standardDashboardItemList.forEach { item ->
                    savedItemList.forEach { currentItem1 ->
                        if (item.code == currentItem1.code) {
                            item.isEnabled = currentItem1.isEnabled
                            item.order = currentItem1.order
                        }
                    }
                }
                // sortedBy is stable, so cards with equal order keep their default sequence.
                // Example: saved orders of 1 for CARD_BUDGET and 4 for CARD_ACCOUNT put the budget
                // card ahead of the accounts card.
                val sortedList = standardDashboardItemList.sortedBy { it.order }
                standardDashboardItemList = sortedList
            }
        }catch (e: Throwable){
            LogUtil.error(LOGGER,
                "getUpdatedStandardItemList()...unknown exception", e)
        }
        // With isEnabled true, only enabled cards are returned, for display; otherwise all cards
        // are returned, e.g. for a settings list.
        val updatedList: List<DashboardOptionModel> = if (isEnabled) {
            standardDashboardItemList.filter { it.isEnabled }
        } else {
            standardDashboardItemList
        }
        return updatedList
    }

    /**
     * Sets up a bar chart's look before loadDataInBarChart or loadDataInBarChartForBudget attaches
     * data. It turns off shadows, grid and description, and places month labels along the bottom.
     * Both y-axes have hidden labels and lines, and the legend's forms and text are sized zero, so
     * the legend takes no visible space.
     */
    internal fun loadBarChart(activity: Activity,
        label: String,
        mChart: BarChart,
        chartConfig: ChartConfig = ChartConfig(),) {
        mChart.setDrawBarShadow(false)
        mChart.setDrawValueAboveBar(true)
        mChart.setDrawGridBackground(false)
        mChart.setDescription("")
        val xAxis = mChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false)
        xAxis.setSpaceBetweenLabels(2)
        xAxis.textSize = 12f
        xAxis.textColor = IconUtils.getTextColorBlack2(activity, LOGGER)

        val custom: YAxisValueFormatter = MoneyFormatter()

        val leftAxis = mChart.axisLeft
        leftAxis.setLabelCount(6, false)
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)
        // Bars start at zero, and spaceTop reserves 15% of the range above the tallest bar so that
        // its value text, drawn above the bar, fits.
        leftAxis.setAxisMinValue(0.0f)
        leftAxis.valueFormatter = custom
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        leftAxis.spaceTop = 15f
        leftAxis.textColor = IconUtils.getTextColorBlack2(activity, LOGGER)

        val rightAxis = mChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setLabelCount(6, false)
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawAxisLine(false)
        rightAxis.spaceTop = 15f
        leftAxis.textColor = IconUtils.getTextColorBlack2(activity, LOGGER)

        val l = mChart.legend
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT)
        l.setForm(Legend.LegendForm.SQUARE)
        l.setFormSize(0f)
        l.textSize = 0f
        l.setXEntrySpace(0f)
        l.textColor = IconUtils.getTextColorBlack2(activity, LOGGER)

        if (chartConfig.isLabelVisible) {
            chartConfig.colorCode
        }
        // MPAndroidChart draws value labels only while fewer than 60 entries are visible.
        mChart.setMaxVisibleValueCount(60)
    }

    /**
     * Sets up the bills pie chart as a ring (hole at 58% of the radius, translucent circle to 61%)
     * with rotation by touch turned off. It then fills the chart through setBillsChartData and
     * animates it in over 300 ms.
     */
    internal fun loadBillsPieChart(activity: Activity,
                            pieChart: PieChart, homeStatsData: HomeStatsData,
                            iChartSelected: IChartSelected? = null) {
        pieChart.isUsePercentValues = true

        pieChart.isDrawHoleEnabled = true
        pieChart.setHoleColor(IconUtils.getPrimaryColor(activity, LOGGER))

        pieChart.setTransparentCircleAlpha(110)
        pieChart.holeRadius = 58f
        pieChart.transparentCircleRadius = 61f

        pieChart.setDrawCenterText(true)
        pieChart.isRotationEnabled = false
        pieChart.isHighlightPerTapEnabled = true

        pieChart.maxAngle = 360f
        pieChart.rotationAngle = 270f
        pieChart.setDescription("")
        pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

            // e.xIndex is the slice position. It is passed with the section codes so the receiver
            // can tell which bill status was tapped.
            override fun onValueSelected(e: Entry, dataSetIndex: Int, h: Highlight) {
                iChartSelected?.onChartSelected(e.xIndex,
                    billsChartSections)
            }

            override fun onNothingSelected() = Unit
        })

        setBillsChartData(pieChart, homeStatsData)

        pieChart.animateY(300, Easing.EasingOption.EaseInOutQuad)
    }

    // method to set/load budget data (weekly, else monthly).
    internal fun loadBudgetData(context: Context, binding: CardviewHomeBudget1Binding) {
        // Chooses what the budget card shows. It shows a weekly budget when one with a non-zero
        // amount exists for today; otherwise the month's budget; otherwise a prompt to create one.
        // The monthly budget is the stored one, or, when none exists, one assembled from this
        // month's category budgets. Each branch that displays a budget returns, so the no-data
        // view at the end is reached only when there is neither a weekly budget nor a monthly
        // budget with a positive amount.
        val currentDate = Date(System.currentTimeMillis())
        LogUtil.debug(LOGGER, "loadBudgetDataWeekly()...start")
        // Weekly lookups and ranges use today at midday; monthly lookups use the current time.
        val currentDateMidDay =
            DateTimeUtil.getDateWithMiddayTime(Date(System.currentTimeMillis()))
        val data = WeeklyBudgetData()
        val stats = MonthlyBudgetStats()
        val categoryDataExp: MutableMap<CategoryModel, Double> = linkedMapOf()
        // Both budgets are fetched up front; when no weekly budget applies, the monthly one may be
        // built below from category budgets.
        val weeklyBudgetData: TransactionModel? = BudgetDataManager().getWeeklyBudgetData(currentDateMidDay)
        var monthlyBudgetData: MonthlyBudgetData? = BudgetDataManager().getMonthlyBudgetData(currentDate)
        if (weeklyBudgetData == null || weeklyBudgetData.amount == null || weeklyBudgetData.amount == 0.0) {
            //now load category budget
            stats.monthlyExpenseTotal = 0.0
            // stats.monthlyExpenseTotal is read right after this call, so it is set to 0 before
            // processCategoryExpenseData works on stats.
            val listExpense = TransactionQueryService().getMonthExpensesByCategory(currentDate)
            val expCategoryData = BudgetUtil.processCategoryExpenseData(listExpense, stats)
            //set monthly expense data
            if (monthlyBudgetData != null) {
                // A stored monthly budget gets this month's expense total across all categories
                // and is marked user-defined, which selects the monthly title below.
                monthlyBudgetData.expenseAmount = stats.monthlyExpenseTotal
                monthlyBudgetData.isMonthlyBudgetDefinedByUser = true
            }
            // Without a stored monthly budget, this month's category budgets are summed into a new
            // MonthlyBudgetData. Its expense counts only budgeted categories, and its user-defined
            // flag is left at its default here.
            if (monthlyBudgetData == null) {
                //check if monthly budget is not defined by user, then fetch category budget details if exist
                val categoryBudgetDataList = BudgetDataManager().getCategoryBudgetData(
                    currentDate, 1, null)
                if (!categoryBudgetDataList.isNullOrEmpty()) {
                    BudgetUtil.prepareCategoryBudgetData(categoryBudgetDataList,
                        expCategoryData, stats, currentDate)

                    //set monthly budget data
                    monthlyBudgetData = MonthlyBudgetData()
                    monthlyBudgetData.month = currentDate
                    monthlyBudgetData.budgetAmount = stats.monthlyBudgetedExpense
                    monthlyBudgetData.carryForwardAmount = stats.monthlyCarryForwardTotal
                    monthlyBudgetData.expenseAmount = stats.monthlyExpenseTotalForBudgetedCategory
                }
            }
        }

        // The header and tap target are set for every outcome; the no-data branch later hides or
        // replaces parts of them.
        binding.tvMonth.text = DateTimeUtil.formatMonthSmartShort(Date())
        binding.tvMonth.visibility = View.VISIBLE
        binding.ivSubtitle.visibility = View.GONE
        binding.contentLayout.setOnClickListener {
            startBudgetListTab(context as Activity)
        }

        if (weeklyBudgetData == null || weeklyBudgetData.amount == null || weeklyBudgetData.amount == 0.0) {
            // Any monthly budget reaching this point must have a non-null budgetAmount, because
            // this !! sits outside the try.
            if (monthlyBudgetData != null && monthlyBudgetData.budgetAmount!! > 0.0) {
                try {
                    val budgetProgressBar: ProgressBar = binding.weeklyProgressLayout.budgetProgressBar
                    val progressLine : TextView = binding.weeklyProgressLayout.line
                    val progressToday: TextView = binding.weeklyProgressLayout.tvToday
                    val progressInfo : TextView = binding.weeklyProgressLayout.tvExpenseInfo
                    // The title distinguishes a stored monthly budget from one built from category
                    // budgets.
                    if (monthlyBudgetData.isMonthlyBudgetDefinedByUser) {
                        binding.tvTitle.text = context.getString(R.string.label_monthly)
                    } else {
                        binding.tvTitle.text = context.getString(R.string.label_categorized_total)
                    }
                    progressInfo.text =
                        CurrencyFormatter.getCurrencySymbol()+CurrencyFormatter.formatAmount(monthlyBudgetData.expenseAmount) +
                            " " + context.getString(R.string.of) + " " + CurrencyFormatter.getCurrencySymbol()+
                            CurrencyFormatter.formatAmount(monthlyBudgetData.effectiveBudgetAmount)
                    var percentage = 0f
                    // Example: an expense of 450 against an effective budget of 600 gives 75.0%.
                    // The percentage stays 0 when the effective budget is 0 or less, which avoids
                    // dividing by zero.
                    if (monthlyBudgetData.effectiveBudgetAmount!! > 0.0) {
                        percentage = ((100 * (monthlyBudgetData.expenseAmount!!/ monthlyBudgetData.effectiveBudgetAmount!!)).toFloat())

                    }
                    binding.tvProgress.text = AmountFormatter.formatOneDecimal(percentage) + "%"
                    // The marker line position comes from BudgetUtil.getMonthlyLinePercentage; the
                    // alert threshold comes from the budget.
                    val currentDatePercentage = BudgetUtil.getMonthlyLinePercentage()
                    ProgressUtil.setCustomProgressMarginNew(context as Activity,
                        budgetProgressBar, progressLine, progressToday, progressInfo,
                        percentage, 1,
                        monthlyBudgetData.alertPercentage, currentDate,
                        true, currentDatePercentage)


                    //Code for Weekly Spent Amount
                    val weekRangeInfo: WeeklyRange = DateTimeUtil.getDateRange(currentDateMidDay, false)
                    // The monthly card still reports this week's spending. The query must return
                    // at least one row, since index 0 is read. A failure here is caught and logged
                    // after the progress bar has already been set.
                    val listWeeklyExpense = TransactionQueryService().getWeeklyExpenseByRange(weekRangeInfo.startDate,
                        DateTimeUtil.getDayEndTime(weekRangeInfo.endDate))
                    val weeklyExpenseData : DateExpenseData = listWeeklyExpense[0]

                    val currencySymbol = CurrencyFormatter.getCurrencySymbol()
                    val weeklySpentFormat = context.getString(R.string.msg_weekly_spent)
                    val weeklySpentText = String.format(weeklySpentFormat,
                        currencySymbol+CurrencyFormatter.formatAmount(weeklyExpenseData.expenseAmount),
                        DateTimeUtil.formatDateOfYearShort(weekRangeInfo.startDate),
                        DateTimeUtil.formatDateOfYearShort(weekRangeInfo.endDate))
                    binding.tvWeeklySpent.text = weeklySpentText
                } catch (e: Exception) {
                    LogUtil.error(
                        LOGGER,
                        "loadCategoryExpenseData()...unknown exception ", e
                    )
                }

                return
            }
        } else {
            // Weekly budget branch. When recurringCount is 2, the range starts at
            // BudgetUtil.getStartWeekPeriod's result and ends 13 days after the calendar's date.
            // Otherwise it uses the standard week range for today.
            val trxData: TransactionModel = weeklyBudgetData
            val weekRange: WeeklyRange
            if (trxData.amount != null && trxData.amount!! > 0
                && trxData.recurringCount != null && trxData.recurringCount == 2
            ) {
                val calendar = Calendar.getInstance()
                calendar.time = currentDateMidDay
                val weekStartDate: Date =
                    BudgetUtil.getStartWeekPeriod(calendar, trxData.dateTime, true).time
                weekRange = WeeklyRange()
                weekRange.startDate = weekStartDate
                calendar.add(Calendar.DAY_OF_MONTH, 13)
                weekRange.endDate = calendar.time
            } else {
                weekRange = DateTimeUtil.getDateRange(currentDateMidDay, false)
            }

            // The range end is moved to the end of its day so that expenses on the last day count.
            // Index 0 is read, so the query must return at least one row. This branch has no try,
            // so an exception here reaches the caller.
            val listWeeklyExpense = TransactionQueryService().getWeeklyExpenseByRange(weekRange.startDate,
                DateTimeUtil.getDayEndTime(weekRange.endDate))
            val weeklyExpenseData : DateExpenseData = listWeeklyExpense[0]

            val weeklySpentFormat = context.getString(R.string.msg_weekly_spent)

            val currencySymbol = CurrencyFormatter.getCurrencySymbol()

            val weeklySpentText = String.format(weeklySpentFormat,
                currencySymbol+CurrencyFormatter.formatAmount(weeklyExpenseData.expenseAmount),
                DateTimeUtil.formatDateOfYearShort(weekRange.startDate),
                DateTimeUtil.formatDateOfYearShort(weekRange.endDate))

            // Progress is drawn only for a positive amount. A negative amount skips the drawing
            // but still returns below, so the no-data view is not shown either.
            if (trxData.amount != null && trxData.amount!! > 0) {
                data.endDate = weekRange.endDate
                data.startDate = weekRange.startDate
                data.expenseAmount = weeklyExpenseData.expenseAmount
                data.budgetAmount = trxData.amount


                binding.weeklyProgressLayout.root.visibility = View.VISIBLE

                val weeklyBudgetedAmount: Double = trxData.amount!!
                // A null weekly expense counts as 0.
                val weeklyExpense: Double = weeklyExpenseData.expenseAmount ?: 0.0

                //Set Weekly Progress - weekly percentage.
                val budgetProgressBar: ProgressBar = binding.weeklyProgressLayout.budgetProgressBar
                val progressLine: TextView = binding.weeklyProgressLayout.line
                val progressToday: TextView = binding.weeklyProgressLayout.tvToday
                val progressInfo: TextView = binding.weeklyProgressLayout.tvExpenseInfo

                val progressDateType: Int = 1
                val alertPercentage = trxData.alertPercentage

                // recurringCount 2 selects the bi-weekly wording, matching the range chosen above;
                // every other value selects the weekly wording.
                val frequencyType = if (trxData.recurringCount != null && trxData.recurringCount == 2) {
                    context.getString(R.string.label_bi_weekly).lowercase(Locale.ROOT)
                } else {
                    context.getString(R.string.label_weekly).lowercase(Locale.ROOT)
                }
                progressInfo.text = CurrencyFormatter.getCurrencySymbol()+
                    CurrencyFormatter.formatAmount(weeklyExpense) + " " + context.getString(R.string.of) + " " +
                        CurrencyFormatter.getCurrencySymbol()+CurrencyFormatter.formatAmount(weeklyBudgetedAmount) + " " +
                            frequencyType
                binding.tvWeeklySpent.text = weeklySpentText

                val currentWeekMonthDatePercentage = BudgetUtil.getWeeklyLinePercentage(weekRange.startDate, weekRange.endDate)
                // Example: 120 spent of a 200 weekly budget gives 60.0. The amount is known to be
                // positive here, so there is no division by zero.
                val percentage = (100 * (weeklyExpense / weeklyBudgetedAmount)).toFloat()
                ProgressUtil.setCustomProgressMarginNew(context as Activity, budgetProgressBar,
                    progressLine, progressToday, progressInfo, percentage, progressDateType, alertPercentage,
                    currentDate, false, currentWeekMonthDatePercentage)

            }
            return
        }

        //no budget data, show option to create a budget
        binding.contentLayout.visibility = View.GONE
        // Reached only when there is no usable weekly budget and either no monthly budget or one
        // with budgetAmount of 0 or less. The content is hidden, and a tap on the placeholder
        // opens budget creation.
        binding.viewNoData.root.visibility = View.VISIBLE
        binding.viewNoData.infoText.text = context.resources.getString(R.string.msg_dashboard_budget)
        binding.viewNoData.ivIcon.setImageResource(R.drawable.image_add_budget)
        binding.tvMonth.visibility = View.INVISIBLE
        binding.ivSubtitle.visibility = View.VISIBLE
        binding.viewNoData.root.setOnClickListener {
            startCreateBudget(context as Activity)
        }
    }

    //Method to get categories, sub-categories and total expense amount data
    internal fun loadCategoryExpenseTransactionData(): LinkedHashMap<CategoryModel, Double>? {
        // Sums this month's expenses per top-level category: a subcategory with groupId above 0
        // adds its amount under its parent, and other categories add under themselves. It also
        // resets and refills totalExpenseMonth. Example: subcategories of G with 30 and 20, plus
        // category H with 40, give G 50, H 40 and a total of 90. Returns null when there are no
        // expenses or when an exception occurs.
        LogUtil.debug(LOGGER, "loadCategoryExpenseData()...start")
        var categoryDataExp: LinkedHashMap<CategoryModel, Double> = linkedMapOf()
        val currentDate = Date(System.currentTimeMillis())
        try {
            totalExpenseMonth = 0.0
            val monthDataMap = linkedMapOf<CategoryModel, Double>()
            val expenseList = TransactionQueryService.getInstance().getMonthExpensesByCategory(currentDate)
            if (expenseList.isNotEmpty()) {
                var category: CategoryModel?
                for (expData in expenseList) {
                    val categoryId = expData.categoryId
                    val amount = expData.expenseAmount
                    if (categoryId != null && amount != null) {
                        var billCategory: BillCategory? = BillCategoryCache.getInstance().getCategoryById(categoryId)
                        // Categories whose cached entry has a null id are replaced by the cache's
                        // default category. getCategoryById must return an object, because !!
                        // throws otherwise; that exception is caught and leads to a null result.
                        if (billCategory!!.id == null) {
                            billCategory = BillCategoryCache.getInstance().createDefaultCategory()
                        }
                        // Each amount passes through Float before it is added, so the total
                        // carries float rounding for each row.
                        totalExpenseMonth += amount.toFloat().toDouble()

                        category = CategoryHelper.fromBillCategory(billCategory, null)
                        var categoryData: CategoryModel
                        if (category!!.groupId != null && category.groupId!! > 0) {
                            // The parent is looked up by groupId, and !! requires fromBillCategory
                            // to return a model. A parent that resolves to a null id adds nothing
                            // to the map.
                            categoryData = CategoryHelper.fromBillCategory(
                                BillCategoryCache.getInstance().getCategoryById(category.groupId),
                                null
                            )!!
                            if (categoryData.id != null) {
                                // Repeated keys accumulate: containsKey on the CategoryModel
                                // decides whether this amount is added to an existing entry.
                                val tempAmount =
                                    if (monthDataMap.containsKey(categoryData)) amount?.plus(
                                        (monthDataMap[categoryData] ?: 0.0)
                                    ) else amount
                                monthDataMap[categoryData] = tempAmount!!
                            }
                        } else {
                            val tempAmount =
                                if (monthDataMap.containsKey(category)) amount?.plus(
                                    (monthDataMap[category] ?: 0.0)
                                ) else amount
                            monthDataMap[category] = tempAmount!!
                        }
                    }
                }
                // The map is reordered by value with DoubleReverseComparator and cast back to
                // LinkedHashMap. The pie chart uses its iteration order for slices and colors.
                categoryDataExp = TransactionHelper.sortMapByValue(
                    monthDataMap,
                    DoubleReverseComparator<Double>()
                ) as LinkedHashMap<CategoryModel, Double>
                return categoryDataExp
            }
        } catch (e: Exception) {
            LogUtil.error(
                LOGGER,
                "loadCategoryExpenseData()...unknown exception ", e
            )
        }
        return null
    }

    //Method to load monthly data in Bar Chart
    internal fun loadDataInBarChart(activity: Activity, mChart: BarChart,
                             statsDataList: List<MonthlyData>,
                             colorCode: Int = ChartUtils.colorDeepOrange,
                             cardType: BarCardType) {
        // Fills a chart prepared by loadBarChart with one bar per non-null month entry, all in
        // colorCode and labelled with the short month name. Bar spacing depends on the list size:
        // 8 or more items use 30%, 4 to 7 use 40%, and fewer use 60%, so short lists get thinner
        // bars. An empty list leaves the chart unchanged.
        LogUtil.debug(LOGGER, "loadDataInBarChart()...start ")
        try {
            if (!statsDataList.isNullOrEmpty()) {
                val xData: MutableList<String> = mutableListOf() //months
                val yData: MutableList<BarEntry> = mutableListOf() //amount(Double)
                val colorCodeData: MutableList<Int> = mutableListOf()

                var monthStr: String
                var monthAmt: Double
                var barIndex = 0
                for (i in 0 until statsDataList.size) {
                    val monthData = statsDataList[i]
                    if (monthData != null) {
                        monthStr = ""
                        if (monthData.month != null) {
                            monthStr = DateTimeUtil.formatMonthOfDateShort(monthData.month)
                        }
                        monthAmt = monthData.amount
                        val bValue = monthAmt.toFloat()

                        val barEntry = BarEntry(bValue, barIndex)
                        yData.add(barEntry)
                        xData.add(monthStr)

                        colorCodeData.add(colorCode)
                        barIndex++
                    }
                }
                val set1 = BarDataSet(yData, "")
                if (statsDataList.size >= 8) {
                    set1.setBarSpacePercent(30f)
                } else if (statsDataList.size in 4..7) {
                    set1.setBarSpacePercent(40f)
                } else {
                    set1.setBarSpacePercent(60f)
                }
                set1.resetColors()
                for (colorCode1 in colorCodeData) {
                    set1.addColor(colorCode1)
                }

                val dataSets: MutableList<IBarDataSet> = mutableListOf()
                dataSets.add(set1)
                // xData and yData grow together, so each month label sits under its own bar.
                val data = BarData(xData, dataSets)
                data.setValueTextSize(10f)
                data.setValueTextColor(IconUtils.getTextColorBlack2(activity, LOGGER))
                mChart.data = data
                mChart.setOnChartValueSelectedListener(object:OnChartValueSelectedListener {

                    // On expense cards, the tapped bar's xIndex indexes statsDataList directly to
                    // open the expense list for that month. On bill cards, any tap opens the bill
                    // tab.
                    override fun onValueSelected(e: Entry, dataSetIndex: Int, h: Highlight) {
                        if (cardType == BarCardType.TYPE_EXPENSE) {
                            val monthData = statsDataList[e.xIndex]
                            startExpenseList(activity, monthData.month)
                        }
                        else if (cardType == BarCardType.TYPE_BILL) {
                            startBillListTab(activity)
                        }
                    }

                    override fun onNothingSelected() = Unit

                })
            }
        } catch (e: Throwable) {
            LogUtil.error(
                LOGGER,
                "loadDataInBarChart()...unknown exception", e
            )
        }
    }

    /**
     * Draws one grouped pair of bars at x index 0 under a single label: income in green as the
     * first data set and expense in deep orange as the second. Both amounts default to 0.
     */
    internal fun loadDataInBarChartForBudget(activity: Activity, mChart: BarChart, totalIncome: Double = 0.0,
                                    totalExpense: Double = 0.0) {
        LogUtil.debug(LOGGER, "loadDataInBarChartForBudget()...start ")
        try {
            val xData: MutableList<String> = mutableListOf()// months
            val yData: MutableList<BarEntry> = mutableListOf() //amount(Double)
            val yDataIncome: MutableList<BarEntry> = mutableListOf() //amount(Double)

            yData.add(BarEntry(totalExpense.toFloat(), 0))
            yDataIncome.add(BarEntry(totalIncome.toFloat(), 0))

            val set1 = BarDataSet(yData, "")
            val set2 = BarDataSet(yDataIncome, "")
            xData.add("")
            set1.color = ChartUtils.colorDeepOrange
            set2.color = ChartUtils.colorGreen

            val dataSets: MutableList<IBarDataSet> = mutableListOf()
            dataSets.add(set2)
            dataSets.add(set1)
            val data = BarData(xData, dataSets)
            data.setValueTextSize(10f)
            data.setValueTextColor(IconUtils.getTextColorBlack2(activity, LOGGER))
            mChart.data = data
        } catch (e: Throwable) {
            LogUtil.error(
                LOGGER,
                "loadDataInBarChartForBudget()...unknown exception", e
            )
        }
    }

    //Method to load Expense data in Pie Chart
    internal fun loadExpenseChartData(pieChart: PieChart, chartData: LinkedHashMap<CategoryModel, Double>): List<CategoryTransactionData>? {
        // Turns the totals from loadCategoryExpenseTransactionData into pie slices, each
        // category's share of totalExpenseMonth in percent. Categories below 1% get no slice but
        // still appear in the returned list. Example: 200 of a 500 total gives a 40% slice. An
        // empty map draws one full gray slice and returns an empty list; null is returned only
        // after an exception.
        var categoryData: MutableList<CategoryTransactionData> = mutableListOf()
        try {
            categoryData.clear()
            val yVals1: MutableList<Entry> = mutableListOf()
            val xVals: MutableList<String?> = mutableListOf()

            if (chartData.size > 0) {
                val iter: Iterator<CategoryModel> = chartData.keys.iterator()
                var categoryEntryObj: CategoryModel
                var percentage: Float
                var count = 0
                var value: Double?
                while (iter.hasNext()) {
                    categoryEntryObj = iter.next()
                    value = chartData[categoryEntryObj]
                    value!!
                    // Relies on totalExpenseMonth from the latest
                    // loadCategoryExpenseTransactionData call on this instance.
                    percentage = value.toFloat() * 100 / totalExpenseMonth.toFloat()
                    if (percentage >= 1) {
                        yVals1.add(Entry(percentage, count))
                        count++
                        xVals.add("")
                    }
                    val catObj = CategoryTransactionData()
                    catObj.category = categoryEntryObj
                    catObj.amount = value
                    categoryData.add(catObj)
                }
            } else {
                yVals1.add(Entry(100f, 0))
                xVals.add("")
            }

            if (xVals.size > 0) {
                val dataSet = PieDataSet(
                    yVals1, DateTimeUtil.formatMonthOfDateShort(Date(System.currentTimeMillis())))
                dataSet.sliceSpace = 1f
                dataSet.selectionShift = 5f

                dataSet.resetColors()
                var colorDescription: String?
                var categoryEntryObj: CategoryModel
                if (chartData != null && chartData.size > 0) {
                    // Adds one color per category key in map order: the category's iconColor hex
                    // when set, and orange otherwise.
                    val iter: Iterator<CategoryModel> = chartData.keys.iterator()
                    while (iter.hasNext()) {
                        categoryEntryObj = iter.next()
                        colorDescription = categoryEntryObj.iconColor
                        if (categoryEntryObj != null && colorDescription != null)
                            dataSet.addColor(ChartUtils.parseColorHexCode(colorDescription))
                        else dataSet.addColor(ChartUtils.colorOrange)
                    }
                } else {
                    dataSet.addColor(ChartUtils.colorGray)
                }

                dataSet.setDrawValues(false)
                val data = PieData(xVals, dataSet as IPieDataSet?)
                data.setValueFormatter(PercentFormatter())
                data.setValueTextSize(11f)
                pieChart.data = data

                val legend = pieChart.legend
                legend.setEnabled(false)
                pieChart.highlightValues(null)
                pieChart.animateY(300, Easing.EasingOption.EaseInOutQuad)
                return categoryData
            }

        } catch (e: Throwable) {
            LogUtil.error(
                LOGGER,
                "loadExpenseChartData()...unknown exception", e
            )
        }

        return null
    }

    /**
     * Sets up the expense pie chart as the same ring as the bills chart, but with a rotation angle
     * of 180; loadExpenseChartData adds the data later. Any exception here is ignored.
     */
    fun loadExpensePieChart(activity: Activity, pieChart: PieChart) {
        try {
            pieChart.isUsePercentValues = true

            pieChart.isDrawHoleEnabled = true
            pieChart.setHoleColor(IconUtils.getPrimaryColor(activity, null))

            pieChart.setTransparentCircleAlpha(110)
            pieChart.holeRadius = 58f
            pieChart.transparentCircleRadius = 61f

            pieChart.setDrawCenterText(true)
            pieChart.isRotationEnabled = false
            pieChart.isHighlightPerTapEnabled = true

            pieChart.maxAngle = 360f
            pieChart.rotationAngle = 180f
            pieChart.setDescription("")
        } catch (e: Throwable) {
        }
    }

    /**
     * Fills the goal card only for goals with a linked account id; goals without one leave the
     * card untouched. The achieved amount follows the same rules as getGoalSavedAmount, shown with
     * string_paid for loan goals and label_saved otherwise. When the account is not found, only
     * the goal amount is shown and achievedAmount stays 0.
     */
    fun loadGoalDataInUi(context: Context, goalData: GoalModel, currentDate: Date, binding: CustomDashboardGoalBinding) {
        if (goalData.accountId != null) {
            val linkedAccount = AccountDataManager.getInstance().getAccountByCreatedUser(
                goalData.accountId, goalData.createdUserId, goalData.userId)
            var achievedAmount = 0.0
            if (linkedAccount != null) {
                AccountUtils.getGoalMonthBalanceChange(linkedAccount, goalData, currentDate)
                val goalTypeId = goalData.goalAccountType
                val isLoanGoal = goalTypeId != null && goalTypeId == AccountType.Loan.accountTypeValue
                if (isLoanGoal) {
                    val debtAmount = AccountUtils.getGoalStartBalanceChange(linkedAccount, goalData)
                    if (goalData.amount != null && debtAmount != null) {
                        achievedAmount = debtAmount
                    }
                    binding.monthlyProgressLayout.tvExpenseInfo.text = context.resources.getString(R.string.string_paid) + " " +
                        CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(achievedAmount) + " " +
                        context.getString(R.string.of) + " " +
                        CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(goalData.amount)

                } else {
                    if (linkedAccount.currentBalance != null) {
                        achievedAmount = linkedAccount.currentBalance
                    }
                    if (goalData.useInitialBalance != null && !goalData.useInitialBalance!!
                        && goalData.initialActBalance != null) {
                        achievedAmount -= goalData.initialActBalance!!
                    }
                    binding.monthlyProgressLayout.tvExpenseInfo.text = context.resources.getString(R.string.label_saved) + " " +
                        CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(achievedAmount) + " " +
                        context.getString(R.string.of) + " " +
                        CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(goalData.amount)
                }
            } else {
                binding.monthlyProgressLayout.tvExpenseInfo.text = context.resources.getString(R.string.label_goal_amount) + ": " +
                    CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(goalData.amount)
            }
            if (goalData.amount != null) {
                // Example: an achievedAmount of 250 against a target of 1000 gives 25.0%, and a
                // missing account gives 0%. The progress bar gets the same value, with next
                // month's date as its date argument.
                val percentage = 100 * (achievedAmount / goalData.amount!!)
                binding.tvPercentage.text = CurrencyFormatter.formatOneDecimal(percentage) + "%"

                ProgressUtil.setCustomProgressMarginNew(context as Activity,
                    binding.monthlyProgressLayout.budgetProgressBar,
                    binding.monthlyProgressLayout.line,
                    binding.monthlyProgressLayout.tvToday,
                    binding.monthlyProgressLayout.tvExpenseInfo,
                    (100 * (achievedAmount / goalData.amount!!)).toFloat(),
                    101,
                    0, DateTimeUtil.getNextMonthDate(Date(System.currentTimeMillis())),
                    false, 0)
            }
        }
    }

    /**
     * Chooses the icon in this order: the goal's own image (loaded with createdUserId, or userId
     * when that is null), then the goal type's provider icon, then the default goal drawable.
     */
    fun loadGoalIconInView(context: Context, goalData: GoalModel, goalIcon: ImageView) {
        if (goalData.imageUrl != null) {
            val userId = if (goalData.createdUserId != null) goalData.createdUserId else goalData.userId
            IconUtils.displayUserPhoto(goalData.imageUrl, userId, goalIcon, context, LOGGER)
        } else if (goalData.goalTypeImage != null) {
            IconUtils.displayProviderIconSimple(goalData.goalTypeImage, goalIcon, context, LOGGER)
        } else {
            goalIcon.setImageResource(R.drawable.goals_default)
        }
    }

    /**
     * Collects this month's bill, income, expense and budget totals into HomeStatsData for the
     * dashboard cards. When the month starts on day 1 and today is after the 26th, next month's
     * upcoming bills are added to this month's upcoming amount. Example: 200 upcoming now plus 150
     * next month shows 350. Returns null when no stats load or when an exception occurs.
     */
    internal fun prepareBillsStatsChartData(): HomeStatsData? {
        val currentDate = Date(System.currentTimeMillis())
        var monthStartDate = DateTimeUtil.getMonthStartDate(currentDate)
        try {

            // Falls back to BillNotificationHelper's month start when DateTimeUtil returns null.
            if (monthStartDate == null) {
                monthStartDate = BillNotificationHelper.getMonthStartDate(LOGGER)
            }
            val monthlyStats: BillingStatsMonthly? =
                BillService.getInstance().loadBillingStatsData2(monthStartDate)
            val systemDateTime = Date(System.currentTimeMillis())
            val systemDateDay = DateTimeUtil.getDayOfMonthFromDate(systemDateTime)
            val startDateDay = DateTimeUtil.getDayOfMonthFromDate(monthStartDate)
            // The carry-over applies only when the month start falls on the 1st, this month's
            // stats exist, and next month's upcoming total is above 0.
            if (startDateDay == 1) {
                if (systemDateDay > 26) {
                    val nextMonthDate: Date = DateTimeUtil.getNextMonthDate(systemDateTime)
                    val nextMonthStartDate: Date = DateTimeUtil.getMonthStartDate(nextMonthDate)
                    val nextMonthEndDate: Date = DateTimeUtil.getMonthEndDate(nextMonthDate)
                    val nextMonthlyStats: BillingStatsMonthly? = BillService.getInstance()
                        .computeMonthlyBillingStats2(nextMonthStartDate, nextMonthEndDate, systemDateTime)
                    if (nextMonthlyStats != null && nextMonthlyStats.billAmountUpcoming != null) {
                        val billAmountUpcoming: Double = nextMonthlyStats.billAmountUpcoming!!
                        if (billAmountUpcoming > 0 && monthlyStats != null) {
                            val billAmountDue = if (monthlyStats.billAmountUpcoming != null) monthlyStats.billAmountUpcoming else 0.0
                            monthlyStats.billAmountUpcoming = billAmountDue!! + billAmountUpcoming
                        }
                    }
                }
            }
            if (monthlyStats != null) {
                val homeStatsData = HomeStatsData()
                // Copies only the fields the dashboard uses. A null in monthlyStats stays null,
                // and setBillsChartData treats a null as zero.
                homeStatsData.billAmountUpcoming = monthlyStats.billAmountUpcoming
                homeStatsData.billAmountOverdue = monthlyStats.billAmountOverdue
                homeStatsData.billAmountPaid = monthlyStats.billAmountPaid
                homeStatsData.expenseAmountOverall = monthlyStats.expensesOverallAmount
                homeStatsData.expenseAmountMonthly = monthlyStats.expensesAmount
                homeStatsData.incomeAmountOverall = monthlyStats.incomeOverallAmount
                homeStatsData.incomeAmountMonthly = monthlyStats.incomeAmount
                homeStatsData.budgetMonthly = monthlyStats.budgetAmount
                return homeStatsData
            }
        } catch (e: Throwable) {
            LogUtil.error(
                LOGGER,
                "setupChartView()...unknown exception while removing view.", e
            )
        }
        return null
    }

    /**
     * Each start*Tab method opens AppStartupActivity with FLAG_ACTIVITY_CLEAR_TOP, so activities
     * above an existing instance are finished. A boolean extra picks the section, and view_updated
     * is set to true.
     */
    fun startAccountListTab(activity: Activity) {
        val intent = Intent(activity, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("menu_account", true)
        intent.putExtra("view_updated", true)
        activity.startActivity(intent)
    }


    fun startBillListTab(activity: Activity) {
        val intent = Intent(activity, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("menu_bill", true)
        intent.putExtra("view_updated", true)
        activity.startActivity(intent)
    }

    fun startBudgetListTab(activity: Activity) {
        val intent = Intent(activity, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("menu_budget", true)
        intent.putExtra("view_updated", true)
        activity.startActivity(intent)
    }
    /**
     * Opens the budget editor directly, with no flags, on top of the current screen.
     */
    fun startCreateBudget(activity: Activity) {
        val intent = Intent(activity, AddBudgetNewActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * The date extra is added only when a month is given; the tab and transaction_type extras are
     * always sent.
     */
    fun startExpenseList(activity: Activity, month: Date? = null) {
        val intent = Intent(activity, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("view_updated", true)
        intent.putExtra("menu_spending", true)
        if (month != null)
            intent.putExtra("date", month)

        intent.putExtra("tab", 1)
        intent.putExtra(
            "transaction_type",
            100
        )
        activity.startActivity(intent)
    }

    /**
     * Goals open inside the budget section, with the goals tab selected through the tab extra.
     */
    fun startGoalListTab(activity: Activity) {
        val intent = Intent(activity, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("menu_budget", true)
        intent.putExtra("tab", BudgetViewPagerFragment.TAB_TYPE_GOALS)
        intent.putExtra("view_updated", true)
        activity.startActivity(intent)
    }
}
