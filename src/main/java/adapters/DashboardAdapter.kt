/*
 * Drives a two-row dashboard list. Position 0 shows the current month's expense pie chart with a
 * short category list, and position 1 shows a bar chart of recent monthly expenses.
 * getItemViewType maps positions to view types 0 and 1, and onCreateViewHolder inflates the
 * matching binding. onBindViewHolder dispatches to holder methods that call the private binding
 * extension functions. Each bind queries TransactionQueryService and a new GoalContributionHelper
 * again, so the data is recomputed whenever a row is rebound. When the month has no expenses, the
 * pie row switches to an empty state whose card opens the add-transaction screen.
 */
package adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.alerts.BaseDao
import app.alerts.TransactionQueryService
import app.ui.binding.ChartCardBinding3
import app.ui.binding.DashboardChartBinding
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.ExpenseInsights
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.home.BarCardType
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class DashboardAdapter(val activity: Activity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    private val logger: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(DashboardAdapter::class.java)

    /**
     * The count is fixed at two and must stay in step with getItemViewType and with the when in
     * onCreateViewHolder, which throws on any other view type.
     */
    override fun getItemCount() = 2

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    // Shows the monthly expense bar chart.
    @SuppressLint("SetTextI18n")
    private fun ChartCardBinding3.bindBarChart(
    ) {
        // ----------------- Logic ----------------------
        val currentDate = Calendar.getInstance()
        // The query runs from five months back, at the start of that day, up to now; for example,
        // when run on 15 June it covers 15 January 00:00 to the current moment.
        currentDate.add(Calendar.MONTH, -5)
        val dummyData =
            TransactionQueryService.getInstance().getLast6MonthExpenseData2(
                DateUtils.startOfDay(currentDate.time),
                Date(), BaseDao.TWO)
        // Only non-null entries with a positive amount are counted and summed, so months with zero
        // or negative amounts are left out of both the total and the month count.
        var totalExpense = 0.0
        var megaBundelCount = 0
        dummyData?.forEach { transaction ->
            if (transaction != null && transaction.amount > 0)
            {
                megaBundelCount++
                totalExpense += transaction.amount
            }
        }
        // Convert
        if (totalExpense > 0 && megaBundelCount > 1) {
            // This is the average spend per counted month, shown only when at least two months had
            // spending; for example, 300 and 500 give 800 / 2 = 400. With fewer months the title
            // is not touched, so it keeps the state set by the layout or by an earlier bind.
            val abs = abs(totalExpense / megaBundelCount)
            var txt = activity.getString(R.string.title_monthly_spends)
            // The format string receives the formatted average as its first argument and the month
            // count as its second.
            txt = String.format(txt, CurrencyFormatter.formatAmountWithSymbol(abs), megaBundelCount)
            this.titleText.setTextColor(ContextCompat.getColor(activity, R.color.color_others))
            titleText.text = txt
            titleText.visibility = View.VISIBLE
        }

        val strBuilder = StringBuilder()
        // Use the instance of GoalContributionHelper
        if (dummyData != null && dummyData.isNotEmpty()) {
            // With data present, the chart and its caption are shown and the sub-layout is hidden;
            // with null or empty data none of these visibilities are changed.
            barChart.visibility = View.VISIBLE
            subBinding.root.visibility = View.GONE
            this.textView2.visibility = View.VISIBLE
            val helper = GoalContributionHelper()
            // The chart label gets the family prefix only when UserSession.isInGroup() is true and
            // isFamilyViewTypeMine2() is false.
            if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2())
            {
                strBuilder.append(activity.resources.getString(R.string.lbl_family))
                    .append(" ")
                    .append(activity.resources.getString(R.string.lbl_expense))
            } else
                strBuilder.append(activity.resources.getString(R.string.lbl_expense))

            var expenseStr = activity.getString(R.string.title_last_5_months)
            textView2.text = expenseStr

            if (dummyData.isNotEmpty()) {
                // One date per entry, in query order, is passed to styleBarChart before
                // loadDataInBarChart2 loads the same entries into the chart.
                val dates: MutableList<Date?> = ArrayList<Date?>()
                dummyData.forEach { tData ->
                    dates.add(tData.month)
                }
                helper.styleBarChart(activity, strBuilder.toString(), this.barChart, dates)
                helper.loadDataInBarChart2(activity, this.barChart, dummyData, 0,
                    BarCardType.TYPE_EXPENSE)
            }
        }
    }

    // Shows the pie chart UI.
    @SuppressLint("SetTextI18n")
    private fun DashboardChartBinding.bindPieChart(
    ) {
        val helper = GoalContributionHelper()

        // ------------------------------- Logic ----------------------------------

        val dataList = helper.loadCategoryExpenseData5(Date(System.currentTimeMillis()))
        val totalExpense = TransactionQueryService.getInstance().getMonthTotalExpensesData2(Date(),
            false)

        // ----------------------- UI Rendering ------------------------------------
        val expenseAmount = totalExpense?.expenseAmount
        // A missing total, or one that is zero or negative, switches the card to the empty state:
        // the header is hidden and the stat card is turned into an add prompt.
        if (totalExpense == null || expenseAmount == null || expenseAmount <= 0)
        {
            headerLayout.visibility = View.GONE
            statCard.root.visibility = View.VISIBLE
            statCard.labelText.text = activity.resources.getString(R.string.title_budget)
            statCard.iconImage.setImageResource(R.drawable.ic_budgets)
            val budgetStr = "+ " + activity.resources.getString(R.string.add_amount)
            statCard.valueText.text = budgetStr
            amountText.visibility = View.INVISIBLE
            valueText.text = activity.getString(R.string.title_total_expenses)
            iconImage.visibility = View.VISIBLE
            // Tapping the empty-state card opens the add-transaction screen through
            // openAddFromEmpty.
            statCard.root.setOnClickListener {
                openAddFromEmpty(activity)
            }
            titleText.visibility = View.INVISIBLE
            // Returning early here means no insights, pie chart, category list or content click
            // listener are set up for an empty month.
            return
        }
        // The non-empty path shows the header and amount again and hides the stat card, undoing an
        // empty state left on a recycled holder.
        ExpenseInsights.showExpenseInsights(activity, totalExpense, titleText)

        valueText.text = activity.getString(R.string.title_total_expenses)
        headerLayout.visibility = View.VISIBLE
        statCard.root.visibility = View.GONE
        amountText.visibility = View.VISIBLE

        // 2. Set the values
        val formattedExpense = CurrencyFormatter.formatAmountWithSymbol(abs(expenseAmount))

        val dateStr = DateUtils.formatMonthYearSmart((Date()))

        dateText.text = formattedExpense
        // The month label is shown after a separator in amountText, while the formatted total goes
        // into dateText.
        amountText.text = "| $dateStr"
        // Pie Chart Logic
        dataList?.let {
            helper.setupPieChartStyle(activity, pieChart)
            val expenseItems = helper.loadCategoryPieData(activity,pieChart, dataList)

            // Category list below the chart
             expenseItems?.let { items ->
                // Show top 4 categories only
                val limit = 4
                // Keeps at most the first four items; with six categories only indices 0 to 3 are
                // shown, and with three categories all three are shown.
                val topItems = if (items.size > limit) items.subList(0, limit) else items

                // helper.totalExpense is read after loadCategoryPieData ran on this same helper;
                // CategoryAdapter hides every amount when this total is not positive.
                primaryList.adapter = CategoryAdapter(activity, topItems, helper.totalExpense)
                primaryList.itemAnimator = null // Disable animations

             }

            // Opens the stats detail
            contentLayout.setOnClickListener {
                // Uses a new GoalContributionHelper instance, not the one that built the chart.
                GoalContributionHelper().openSpendingScreen(activity)
            }
        }
    }

    private fun openAddFromEmpty(activity: Activity){
        // The add screen is not started while the activity is finishing.
        if (!activity.isFinishing) {
            val intent = Intent(activity, AddTransactionActivity::class.java)
            intent.putExtra("trans_type", 1)
            activity.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder : RecyclerView.ViewHolder
        when(viewType){
            0 -> {
                // Pie Chart
                val dashBinding = DashboardChartBinding.inflate(inflater, parent, false)
                holder =  PieChartViewHolder(dashBinding)
            }
            1 -> {
                // Bar Chart
                val barBinding = ChartCardBinding3.inflate(inflater, parent, false)
                holder = BarChartViewHolder(barBinding)
            }
            else -> throw IllegalArgumentException("Invalid ViewType Provided")
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are ignored.
        when(holder) {
            is PieChartViewHolder -> {
                holder.bindPieChart()
            }

            is BarChartViewHolder -> {
                holder.bindBarChart()
            }
        }
    }

    inner class PieChartViewHolder(private val binding: DashboardChartBinding)
        : RecyclerView.ViewHolder(binding.root){
            fun bindPieChart() {
                binding.bindPieChart()
            }
        }
    inner class BarChartViewHolder(private val binding: ChartCardBinding3)
        : RecyclerView.ViewHolder(binding.root){
        fun bindBarChart() {
            binding.bindBarChart()
        }
    }
}
