/*
 * Feeds a two-row dashboard list: row 0 is a bills summary card with a pie chart and three amount
 * rows (upcoming, overdue, paid), and row 1 is a monthly bill forecast bar chart.
 * StatsViewHolder.bind loads the stats and stores them and its binding in adapter fields. It also
 * passes the adapter to the pie chart setup as the IChartSelected listener. When a slice is
 * selected, onChartSelected reads those shared fields to refresh one amount row, so it does
 * nothing until the stats row has been bound. When no amount is positive, the summary card is
 * replaced by a footer that opens AddTransactionActivity.
 */
package adapters

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillService
import app.bills.notify.BillNotificationHelper
import app.ui.binding.ChartCardBinding2
import app.ui.binding.DashboardBinding3
import app.ui.binding.ImageTextRowBinding2
import app.util.ChartUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.home.BarCardType
import `in`.dortavik.timelybills.home.IChartSelected
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.model.HomeStatsData
import java.util.Date
import java.util.stream.Collectors

/**
 * Always holds exactly two rows; view types and holders are chosen from the row position, not from
 * any data list.
 */
class BillsDashboardAdapter(val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), IChartSelected {

    private val logger: Logger = LoggerFactory.getLogger(BillsDashboardAdapter::class.java)
    /**
     * Binding of the most recently bound stats row, written in StatsViewHolder.bind; it stays null
     * before the first bind, which makes onChartSelected return early.
     */
    private var binding: DashboardBinding3? = null
    /**
     * Used only to load the stats; chart setup, styling and navigation each create their own
     * GoalContributionHelper.
     */
    val helper = GoalContributionHelper()
    /**
     * Stats loaded by the last StatsViewHolder.bind, read again by onChartSelected to refill a
     * section after a slice is picked.
     */
    private var stats: HomeStatsData? = null

    override fun getItemCount(): Int = 2

    /**
     * Position 0 maps to type 0 (stats), and every other position maps to type 1 (bar chart).
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) 0 else 1

    /**
     * getItemViewType only produces types 0 and 1, so the exception branch is reached only if that
     * mapping changes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> StatsViewHolder(
                DashboardBinding3.inflate(inflater, parent, false)
            )
            1 -> BarChartViewHolder(
                ChartCardBinding2.inflate(inflater, parent, false)
            )
            else -> throw IllegalArgumentException("Invalid ViewType Provided")
        }
    }

    /**
     * Holders of any other class are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StatsViewHolder -> holder.bind()
            is BarChartViewHolder -> holder.bind()
        }
    }

    inner class StatsViewHolder(private val binding: DashboardBinding3) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reloads the stats on every bind, so scrolling the row back into view refreshes the
         * amounts and the pie chart.
         */
        fun bind() {
            this@BillsDashboardAdapter.binding = binding
            binding.transactionList.visibility = View.GONE
            val today = DateUtils.now()
            // The !! makes bind throw a NullPointerException if DateUtils.now() returns null.
            stats = helper.loadHomeStats(today!!)
            val currentStats = stats
            // The card shows if any one amount is above zero; if stats are null, all three checks
            // are false and the empty-state branch runs.
            if (isAmountPositive(currentStats?.getBillAmountOverdue()) ||
                isAmountPositive(currentStats?.getBillAmountPaid()) ||
                isAmountPositive(currentStats?.getBillAmountUpcoming())
            ) {
                binding.listLayout.visibility = View.VISIBLE
                binding.totalText.visibility = View.VISIBLE
                binding.listLayout.setOnClickListener { onPlanClick(it) }
                val monthYear = DateUtils.formatMonthYearSmart(Date())
                val currentDate = Date(System.currentTimeMillis())
                val monthStart = DateUtils.startOfMonth(Date(System.currentTimeMillis()))
                // Falls back to BillNotificationHelper's month start when startOfMonth yields
                // null.
                val displayDate = monthStart ?: BillNotificationHelper.getMonthStartDate(null)
                // Late in the month, the next month is shown as well
                val displayText = if (DateUtils.dayOfMonth(displayDate) == 1 &&
                    DateUtils.dayOfMonth(currentDate) > 26
                ) {
                    // Example: on day 27, with a month start whose day is 1, the label reads the
                    // current month, then " + ", then the next month; on day 26 or earlier only
                    // the current month is shown.
                    monthYear + " + " + DateUtils.formatMonthYearSmart(DateUtils.nextMonth(currentDate))
                } else {
                    monthYear
                }
                binding.totalText.text = displayText
                binding.footer.root.visibility = View.GONE
                // Passing this adapter as the last argument routes pie slice selections back to
                // onChartSelected.
                stats?.let {
                    GoalContributionHelper().setupPieChart(
                        this@BillsDashboardAdapter.activity,
                        binding.pieChart,
                        it,
                        this@BillsDashboardAdapter
                    )
                    // Sections test amount >= 0.0, so a zero amount still appears here even though
                    // the test above needs at least one amount above zero; only a negative amount
                    // hides its row.
                    applyStatSection(
                        shouldShow = it.getBillAmountUpcoming() >= 0.0,
                        section = binding.balanceSection,
                        amount = it.getBillAmountUpcoming(),
                        titleRes = R.string.text_upcoming,
                        iconRes = R.drawable.rounded_bg_dark_blue
                    )
                    applyStatSection(
                        shouldShow = it.getBillAmountOverdue() >= 0.0,
                        section = binding.incomeSection,
                        amount = it.getBillAmountOverdue(),
                        titleRes = R.string.text_overdue,
                        iconRes = R.drawable.rounded_bg_light_blue
                    )
                    applyStatSection(
                        shouldShow = it.getBillAmountPaid() >= 0.0,
                        section = binding.expenseSection,
                        amount = it.getBillAmountPaid(),
                        titleRes = R.string.text_paid,
                        iconRes = R.drawable.rounded_bg_pink
                    )
                }
            } else {
                // Empty state: the list is hidden and the footer invites the user to add data; the
                // total is set INVISIBLE rather than GONE, so it keeps its space.
                binding.listLayout.visibility = View.GONE
                binding.footer.root.visibility = View.VISIBLE
                binding.totalText.visibility = View.INVISIBLE
                binding.footer.labelText.text = this@BillsDashboardAdapter.activity.resources.getString(
                    R.string.make_tracking_bills_easy
                )
                binding.footer.iconImage.setImageResource(R.drawable.aa_watermark_plus)
                binding.footer.valueText.text = "+ " + this@BillsDashboardAdapter.activity.resources.getString(R.string.message_add_data_title)
                binding.menuIcon.visibility = View.VISIBLE
                // The footer and its value text both lead to the same add-transaction screen.
                binding.footer.root.setOnClickListener { onAddClick(it) }
                binding.footer.valueText.setOnClickListener { onAddPlaceholderClick(it) }
                binding.titleText.visibility = View.GONE
                // Returning here skips the insights call below, so insights appear only when the
                // summary card is shown.
                return
            }
            BillNotificationHelper.showBillsInsights(this@BillsDashboardAdapter.activity, binding.titleText, logger)
        }

        /**
         * When shouldShow is true, fills the row with the currency symbol directly followed by the
         * formatted amount, then sets the title and the icon background; otherwise it hides the
         * whole row.
         */
        private fun applyStatSection(
            shouldShow: Boolean,
            section: ImageTextRowBinding2,
            amount: Double,
            @StringRes titleRes: Int,
            @DrawableRes iconRes: Int
        ) {
            if (shouldShow) {
                section.valueText.text = "${CurrencyFormatter.getCurrencySymbol()}${CurrencyFormatter.formatAmount(amount)}"
                section.titleText.setText(titleRes)
                section.iconView.setBackgroundResource(iconRes)
                section.iconView.visibility = View.VISIBLE
            } else {
                section.root.visibility = View.GONE
            }
        }

        private fun onAddClick(view: View) {
            launchAddTransaction(this@BillsDashboardAdapter.activity)
        }

        private fun onAddPlaceholderClick(view: View) {
            launchAddTransaction(this@BillsDashboardAdapter.activity)
        }

        /**
         * Tapping the summary list opens the bills screen through a new helper.
         */
        private fun onPlanClick(view: View) {
            GoalContributionHelper().openBillsScreen(this@BillsDashboardAdapter.activity)
        }
    }

    inner class BarChartViewHolder(private val binding: ChartCardBinding2) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Fetches the forecast for the current date on each bind. The chart, header and tap
         * handler are set up in every case, but axis styling and data loading happen only for a
         * non-null, non-empty forecast.
         */
        fun bind() {
            val contributionHelper = GoalContributionHelper()
            val chartData = BillService.getInstance().getMonthlyBillForecast(Date())
            binding.chart.visibility = View.VISIBLE
            binding.value.visibility = View.VISIBLE
            binding.footer.root.visibility = View.GONE
            val barColor = this@BillsDashboardAdapter.activity.resources.getString(R.string.color_purple_dark)
            binding.value.text = this@BillsDashboardAdapter.activity.getString(R.string.headers_monthly_forecast)
            if (chartData != null && chartData.size > 0) {
                // The forecast's month values become the chart's axis entries, in the forecast's
                // order.
                val months = chartData.stream()
                    .map(MonthlyData::month)
                    ?.collect(Collectors.toList())
                contributionHelper.styleBarChart(
                    this@BillsDashboardAdapter.activity,
                    barColor,
                    binding.chart,
                    months,
                    ChartConfig(ChartUtils.colorBlue)
                )
            }
            binding.chart.setOnClickListener { onBarChartClick(it) }
            // Runs after styleBarChart under the same non-empty condition, so data is loaded into
            // a chart whose axis months are already set.
            if (chartData != null && chartData.size > 0) {
                contributionHelper.loadDataInBarChart2(
                    this@BillsDashboardAdapter.activity,
                    binding.chart,
                    chartData,
                    ChartUtils.colorBlue,
                    BarCardType.TYPE_BILL
                )
            }
            BillNotificationHelper.showBillsInsights(this@BillsDashboardAdapter.activity, binding.title, logger)
        }

        private fun onBarChartClick(view: View) {
            GoalContributionHelper().openBillsScreen(this@BillsDashboardAdapter.activity)
        }
    }

    /**
     * Looks up the selected slice's section value by index. Value 3 refills the overdue row and
     * returns; value 2 refills the paid row only when the paid amount is above zero. Any other
     * value, an empty list or an index past the end changes nothing. Example: sections [1, 3, 2]
     * with index 1 select 3 and update the overdue row. Any exception is caught and printed rather
     * than passed back to the chart.
     */
    override fun onChartSelected(index: Int, billsChartSections: List<Int>) {
        Log.d("Chart Selected", index.toString())
        try {
            // Nothing to update until a stats row has been bound.
            val currentBinding = binding ?: return
            if (billsChartSections.isNotEmpty() &&
                billsChartSections.size > index
            ) {
                val selectedSection = billsChartSections[index]
                if (selectedSection == 3 &&
                    stats?.getBillAmountOverdue() != null
                ) {
                    currentBinding.incomeSection.valueText.text =
                        "${CurrencyFormatter.getCurrencySymbol()}${CurrencyFormatter.formatAmount(stats?.getBillAmountOverdue())}"
                    currentBinding.incomeSection.titleText.setText(R.string.text_overdue)
                    currentBinding.incomeSection.iconView.setBackgroundResource(R.drawable.rounded_bg_light_blue)
                    currentBinding.incomeSection.iconView.visibility = View.VISIBLE
                    return
                }
                if (selectedSection == 2 &&
                    stats?.getBillAmountPaid()!! > 0.0
                ) {
                    currentBinding.expenseSection.valueText.text =
                        "${CurrencyFormatter.getCurrencySymbol()}${CurrencyFormatter.formatAmount(stats?.getBillAmountPaid())}"
                    currentBinding.expenseSection.titleText.setText(R.string.text_paid)
                    currentBinding.expenseSection.iconView.setBackgroundResource(R.drawable.rounded_bg_pink)
                    currentBinding.expenseSection.iconView.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null and non-positive values give false: null, 0.0 and -5.0 are false, while 0.01 is true.
     */
    fun isAmountPositive(value: Double?): Boolean = value != null && value > 0.0

    /**
     * Does nothing when the activity is null or finishing, so a tap during teardown starts no
     * screen.
     */
    private fun launchAddTransaction(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            val addTransactionIntent = Intent(activity, AddTransactionActivity::class.java)
            addTransactionIntent.putExtra("trans_type", 4)
            activity.startActivity(addTransactionIntent)
        }
    }

    companion object
}
