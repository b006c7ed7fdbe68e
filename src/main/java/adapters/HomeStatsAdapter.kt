/*
 * Fills a two-item home dashboard list: position 0 is a bill summary card with a pie chart and
 * three amount sections (upcoming, overdue, paid), and position 1 is a monthly bill forecast bar
 * chart. Binding the summary card loads HomeStatsData through chartHelper, stores both the data
 * and the card's binding in adapter fields, and registers the adapter as the pie chart's
 * IChartSelected listener. Slice taps then come back into onChartSelected, which rewrites the
 * overdue or paid section from those stored fields, so it does nothing until a summary card has
 * been bound. Data is reloaded on every bind, not cached between binds.
 */
package adapters

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillService
import app.bills.notify.BillNotificationHelper
import app.log.LogUtil
import app.ui.binding.ChartCardBinding2
import app.ui.binding.DashboardBinding3
import app.util.ChartUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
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
 * Adapter for home screen statistics display.
 * 
 * Provides an adapter for showing home screen cards including
 * summary statistics and chart visualizations.
 */
class HomeStatsAdapter(activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    IChartSelected {

    /**
     * Used both to read resources and as the launching context for the bills screen and the
     * add-transaction screen; it is the constructor's activity, not the parent view's context used
     * for inflation.
     */
    val mContext: Activity = activity
    /**
     * Latest summary data, set only by StatsViewHolder.bind and read later by onChartSelected;
     * null until the first summary bind.
     */
    private var stats: HomeStatsData? = null
    private val logger: Logger = LoggerFactory.getLogger(HomeStatsAdapter::class.java)

    /**
     * Binding of the most recently bound summary card; if a summary holder is rebound, this points
     * at the newest one, and chart selections update only that card.
     */
    private var binding: DashboardBinding3? = null
    /**
     * Only used to load the summary stats; the other chart and navigation calls in this file
     * create their own GoalContributionHelper instances.
     */
    val chartHelper = GoalContributionHelper()

    private fun startAddTransaction(context: Activity?) {
        // Skips launching when there is no activity or it is already finishing, so a tap on the
        // empty-state footer during teardown starts nothing.
        if (context != null && !context.isFinishing()) {
            val intent: Intent = Intent(context, AddTransactionActivity::class.java)
            intent.putExtra("trans_type", 4)
            context.startActivity(intent)
        }
    }

    /**
     * Checks if a double value is positive.
     *
     * @param value The double value to check
     * @return true if the value is positive, false otherwise
     */
    fun isPositive(value: Double?): Boolean {
        // Null and zero both count as not positive, so a summary where every amount is 0 or
        // missing falls into the empty-state branch of StatsViewHolder.bind.
        var ret = false
        if (value != null && value > 0) {
            ret = true
        }
        return ret
    }

    override fun onChartSelected(position: Int, billsChartSections: List<Int>) {
        Log.d("Chart Selected", position.toString() + "")
        try {
            // position indexes billsChartSections, which maps each slice to a section code; the
            // size check keeps the lookup in range, e.g. position 2 with a list of two codes is
            // ignored rather than throwing.
            if (binding != null && !billsChartSections.isEmpty() && billsChartSections.size > position) {
                val selectedValue = billsChartSections.get(position)
                val selectedValueInt = selectedValue.toInt()
                // 3 selects the overdue section, 2 the paid section
                if (selectedValueInt == 3) {
                    if (stats != null && stats?.billAmountOverdue != null) {
                        // Only the text, title, background and visibility are set; nothing here
                        // hides a section again, so selecting a slice can reveal a section but
                        // never clear one.
                        binding!!.incomeSection.legend.setText(
                            CurrencyFormatter.getCurrencySymbol() + "" + CurrencyFormatter.formatAmount(
                                stats?.billAmountOverdue
                            )
                        )
                        binding!!.incomeSection.title.setText(R.string.title_amount_bills_overdue)
                        binding!!.incomeSection.chart.setBackgroundResource(R.drawable.bg_amount_bills_upcoming)
                        binding!!.incomeSection.chart.setVisibility(View.VISIBLE)
                    }
                } else if (selectedValueInt == 2) {
                    // Unlike the overdue branch, this requires the paid amount to be above zero,
                    // so a zero paid amount leaves the paid section as it was.
                    if (stats?.billAmountPaid!! > 0) {
                        binding!!.expenseSection.legend.setText(
                            CurrencyFormatter.getCurrencySymbol() + "" + CurrencyFormatter.formatAmount(
                                stats?.billAmountPaid
                            )
                        )
                        binding!!.expenseSection.title.setText(R.string.title_amount_bills_paid)
                        binding!!.expenseSection.title.setTextColor(
                            IconUtils.getTextColorBlack2(
                                mContext, null
                            )
                        )
                        binding!!.expenseSection.chart.setBackgroundResource(R.drawable.bg_amount_bills_paid)
                        binding!!.expenseSection.chart.setVisibility(View.VISIBLE)
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception while updating the sections is logged and swallowed rather than passed
            // back to the chart's callback.
            LogUtil.error(logger, "bindView()...unknown exception ", ex)
        }
    }

    override fun getItemCount(): Int {
        // Fixed at two cards regardless of the loaded data; getItemViewType and onCreateViewHolder
        // assume exactly these positions.
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 maps to view type 0 (summary card); every other position, which with two
        // items is only position 1, maps to type 1 (bar chart).
        when (position) {
            0 -> return 0
            else -> return 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class rather than on position, so each holder fetches its own
        // data inside bind.
        if (holder is StatsViewHolder) {
            (holder as StatsViewHolder).bind()
        } else if (holder is BarChartViewHolder) {
            (holder as BarChartViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        // View types must match getItemViewType; any other value throws.
        when (viewType) {
            0 -> return StatsViewHolder(
                DashboardBinding3.inflate(inflater, parent, false)
            )

            1 -> return BarChartViewHolder(
                ChartCardBinding2.inflate(inflater, parent, false)
            )

            else -> throw IllegalArgumentException("Invalid ViewType Provided")
        }
    }

    inner class StatsViewHolder(private val binding: DashboardBinding3) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind() {
            try {
                val currentDate: Date? = DateUtils.now()
                // Published to the adapter before loading so onChartSelected can reach this card's
                // sections.
                this@HomeStatsAdapter.binding = binding
                // Replaces the shared stats on every bind; a later slice tap reads these values.
                stats = chartHelper.loadHomeStats(currentDate!!)
                // The card shows amounts only when at least one of the three amounts is above
                // zero; otherwise the empty-state footer is shown.
                if (isPositive(stats?.billAmountOverdue)
                    || isPositive(stats?.billAmountPaid)
                    || isPositive(stats?.billAmountUpcoming)
                ) {
                    binding.listLayout.setVisibility(View.VISIBLE)
                    binding.totalText.setVisibility(View.VISIBLE)
                    binding.listLayout.setOnClickListener {
                        GoalContributionHelper().openBillsScreen(mContext)
                    }

                    var curDate: String? = DateUtils.formatMonthYearSmart(currentDate)
                    val monthStartDate: Date? = DateUtils.startOfMonth(currentDate)
                    // When the month start resolves to day 1 and today is past the 26th, the label
                    // spans two months, e.g. on day 28 it reads the current month's label, " + ",
                    // then next month's label. If startOfMonth gives null, the fallback date from
                    // BillNotificationHelper is checked instead.
                    if (DateUtils.dayOfMonth(monthStartDate ?: BillNotificationHelper.getDefaultDate(null)) == 1
                        && DateUtils.dayOfMonth(currentDate) > 26
                    ) {
                        curDate = (curDate + " + "
                                + DateUtils.formatMonthYearSmart(DateUtils.nextMonth(currentDate)))
                    }
                    binding.totalText.setText(curDate)
                    binding.footer.getRoot().setVisibility(View.GONE)
                    // Copied to a local because stats is a mutable property and cannot be
                    // smart-cast after a null check.
                    val homeStats = stats
                    if (homeStats != null) {
                        val helper = GoalContributionHelper()
                        // Passing the adapter as the listener is what routes slice selections to
                        // onChartSelected.
                        helper.setupPieChart(
                            mContext,
                            binding.statsPieChart,
                            homeStats,
                            this@HomeStatsAdapter
                        )
                        // set value for balance card
                        if (homeStats.billAmountUpcoming != null && homeStats.billAmountUpcoming!! >= 0) {
                            binding.balanceSection.legend.setText(
                                CurrencyFormatter.getCurrencySymbol() + "" + CurrencyFormatter.formatAmount(
                                    homeStats.billAmountUpcoming
                                )
                            )
                            binding.balanceSection.title.setText(R.string.title_amount_bills_upcoming)
                            binding.balanceSection.chart.setBackgroundResource(R.drawable.bg_amount_bills_overdue)
                            binding.balanceSection.chart.setVisibility(View.VISIBLE)
                        } else {
                            binding.balanceSection.getRoot().setVisibility(View.GONE)
                        }
                        if (homeStats.billAmountOverdue != null && homeStats.billAmountOverdue!! >= 0) {
                            binding.incomeSection.legend.setText(
                                CurrencyFormatter.getCurrencySymbol() + "" + CurrencyFormatter.formatAmount(
                                    homeStats.billAmountOverdue
                                )
                            )
                            binding.incomeSection.title.setText(R.string.title_amount_bills_overdue)
                            binding.incomeSection.chart.setBackgroundResource(R.drawable.bg_amount_bills_upcoming)
                            binding.incomeSection.chart.setVisibility(View.VISIBLE)
                        } else {
                            binding.incomeSection.getRoot().setVisibility(View.GONE)
                        }

                        // The paid section uses the same zero-inclusive rule as the two sections
                        // above.
                        if (homeStats.billAmountPaid!! >= 0) {
                            binding.expenseSection.legend.setText(
                                CurrencyFormatter.getCurrencySymbol() + "" + CurrencyFormatter.formatAmount(
                                    homeStats.billAmountPaid
                                )
                            )
                            binding.expenseSection.title.setText(R.string.title_amount_bills_paid)
                            binding.expenseSection.title.setTextColor(
                                IconUtils.getTextColorBlack2(
                                    mContext,
                                    null
                                )
                            )
                            binding.expenseSection.chart.setBackgroundResource(R.drawable.bg_amount_bills_paid)
                            binding.expenseSection.chart.setVisibility(View.VISIBLE)
                        } else {
                            binding.expenseSection.getRoot().setVisibility(View.GONE)
                        }
                    }
                } else {
                    // Empty state: the amount list is hidden, the total label keeps its space as
                    // INVISIBLE, and the footer becomes the add-bill prompt.
                    binding.listLayout.setVisibility(View.GONE)
                    binding.footer.getRoot().setVisibility(View.VISIBLE)
                    binding.totalText.setVisibility(View.INVISIBLE)

                    binding.footer.title.setText(
                        mContext.getResources().getString(R.string.item_title_dashboard_no_bills)
                    )
                    binding.footer.chart.setImageResource(R.drawable.dashboard_bills_no_data_card)
                    binding.footer.legend.setText(
                        ("+ " + mContext.getResources()
                            .getString(R.string.menu_add_bill))
                    )
                    binding.menuIcon.setVisibility(View.VISIBLE)
                    binding.footer.getRoot()
                        .setOnClickListener {
                            startAddTransaction(mContext)
                        }
                    // Returning here means bill insights are shown only when there are amounts to
                    // display.
                    return
                }

                // Insights text goes into this card's title view after all sections are filled.
                BillNotificationHelper.showBillsInsights(
                    mContext, binding.titleText, logger
                )
            } catch (ex: Exception) {
                // Any failure while loading or binding is logged, and the card is left as far as
                // binding got.
                LogUtil.error(logger, "bindView()...unknown exception ", ex)
            }
        }
    }

    inner class BarChartViewHolder(private val binding: ChartCardBinding2) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind() {
            // This local helper shadows the adapter's chartHelper; this card never touches the
            // shared stats or binding.
            val chartHelper = GoalContributionHelper()
            // The forecast is requested for the current system time here, not DateUtils.now() as
            // the summary card uses.
            val dataList: MutableList<MonthlyData>? = BillService.getInstance()
                .getMonthlyBillForecast(Date())
            binding.barChart.setVisibility(View.VISIBLE)
            binding.value.setVisibility(View.VISIBLE)
            binding.footer.getRoot().setVisibility(View.GONE)
            val chartTitle: String =
                mContext.getResources().getString(R.string.item_title_profile_monthly_bills)
            // The value label is always reset to the zero-amount string; nothing in this bind
            // replaces it.
            binding.value.setText(mContext.getString(R.string.amount_zero))
            // Styling needs the month list for the axis, so it runs only when the forecast has
            // entries; with an empty or null list the chart is left unstyled and empty.
            if (dataList != null && dataList.size > 0) {
                val dateList = dataList.stream()
                    .map<Date?>(MonthlyData::month).collect(Collectors.toList())
                chartHelper.styleBarChart(
                    mContext,
                    chartTitle,
                    binding.barChart,
                    dateList,
                    ChartConfig(ChartUtils.colorBlue)
                )
            }
            // The click listener is attached whether or not there is data, so an empty chart still
            // opens the bills screen.
            binding.barChart.setOnClickListener {
                GoalContributionHelper().openBillsScreen(mContext)
            }
            if (dataList != null && dataList.size > 0) {
                // Data is loaded after styling, using the same helper instance and the same blue
                // colour as the styling call.
                chartHelper.loadDataInBarChart2(
                    mContext,
                    binding.barChart,
                    dataList,
                    ChartUtils.colorBlue,
                    BarCardType.TYPE_BILL
                )
            }
            BillNotificationHelper.showBillsInsights(
                mContext, binding.title, logger
            )
        }
    }

    companion object
}
