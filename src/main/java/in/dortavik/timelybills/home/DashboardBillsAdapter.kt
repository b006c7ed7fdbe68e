/*
 * Shows two fixed bill cards on the dashboard in a RecyclerView: the first is a pie chart of
 * overdue, paid and upcoming bill amounts, and the second is a bar chart of a monthly bill
 * forecast. onCreateViewHolder picks a binding for each view type from getItemViewType, and each
 * holder's bindView fetches its own data every time it is bound. The pie holder stores its binding
 * and stats in adapter fields and passes the adapter as its IChartSelected listener. This lets
 * onChartSelected later rewrite the shared summary row for a tapped slice, and that callback does
 * nothing until the pie card has been bound once.
 */
package `in`.dortavik.timelybills.home

import adapters.MonthlyData
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.databinding.CardviewHomeBills1Binding
import `in`.dortavik.timelybills.databinding.CardviewHomeBills2Binding
import `in`.dortavik.timelybills.model.HomeStatsData
import app.bill.BillService
import app.bills.notify.BillNotificationHelper
import app.util.ChartUtils
import app.util.CurrencyFormatter
import `in`.dortavik.timelybills.utils.DateTimeUtil
import app.util.IconUtils
import java.util.Date

/**
 * Needs a live Activity because it reads resources, formats colours and starts activities from the
 * cards' click handlers.
 */
class DashboardBillsAdapter(val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), IChartSelected {
    /**
     * Set by BillsViewHolder.bindView and left null before the first bind. onChartSelected checks
     * it so that taps arriving before any bind are ignored.
     */
    private var cardViewHomeBills1Binding: CardviewHomeBills1Binding? = null
    /**
     * Stats most recently loaded by the pie card. They are reloaded on every bind and read later
     * by onChartSelected.
     */
    private var homeStatsData: HomeStatsData? = null
    /**
     * Only prepareBillsStatsChartData goes through this shared instance. The click handlers and
     * chart loaders each create a new DashboardDataUtil.
     */
    val dashboardDataUtil = DashboardDataUtil()

    /**
     * Starts nothing when the activity is null or already finishing. The extra trans_type is
     * passed as 4 to AddTransactionActivity.
     */
    private fun startAddBillActivity(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            val intent = Intent(activity, AddTransactionActivity::class.java)
            intent.putExtra("trans_type", 4)
            activity.startActivity(intent)
        }
    }

    /**
     * Always two cards, whatever the data, because each card draws its own empty state.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 maps to the pie card; every other position, which with two items means only
        // position 1, maps to the bar card.
        return if (position == 0) TYPE_PIE_CHART else TYPE_BAR_CHART
    }

    /**
     * Treats null, zero and negative amounts all as absent. For example, -5.0 and 0.0 both return
     * false, while 0.01 returns true.
     */
    fun isFieldValid(value: Double?): Boolean {
        return (value != null && value > 0.0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BillsViewHolder -> {
                holder.bindView()
            }

            is BillsBarViewHolder -> {
                holder.bindView()
            }

            else -> {}
        }
    }

    /**
     * The index is the tapped slice's position, and it is mapped through billsChartSections to a
     * section type. For example, sections [3, 2] with index 1 give type 2, the paid case. Section
     * types other than 2 and 3 leave the row as it was.
     */
    override fun onChartSelected(index: Int, billsChartSections: List<Int>) {
        Log.d("Chart Selected", "" + index)
        try {
            if (cardViewHomeBills1Binding != null && billsChartSections.isNotEmpty() && billsChartSections.size > index) {
                val type = billsChartSections[index]
                // Section 3 is overdue bills, section 2 is paid bills
                if (type == 3 && homeStatsData?.billAmountOverdue != null) {
                    // Both cases write into overdueView, so a tap replaces whatever amount that
                    // row showed after the last bind.
                    cardViewHomeBills1Binding?.overdueView?.titleInfo?.text =
                        CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(
                            homeStatsData?.billAmountOverdue
                        )
                    cardViewHomeBills1Binding?.overdueView?.subTitle?.setText(R.string.label_overdue)
                    cardViewHomeBills1Binding?.overdueView?.balanceHintIcon?.setBackgroundResource(R.drawable.circle_red)
                    cardViewHomeBills1Binding?.overdueView?.balanceHintIcon?.visibility = View.VISIBLE
                } else if (type == 2 && homeStatsData?.billAmountPaid!! > 0.0) {
                    cardViewHomeBills1Binding?.overdueView?.titleInfo?.text =
                        CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(
                            homeStatsData?.billAmountPaid
                        )
                    cardViewHomeBills1Binding?.overdueView?.subTitle?.setText(R.string.label_paid)
                    cardViewHomeBills1Binding?.overdueView?.subTitle?.setTextColor(
                        IconUtils.getTextColorBlack2(
                            activity, null
                        )
                    )
                    cardViewHomeBills1Binding?.overdueView?.balanceHintIcon?.setBackgroundResource(R.drawable.circle_green)
                    cardViewHomeBills1Binding?.overdueView?.balanceHintIcon?.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            // Any exception in the block is printed and swallowed, so a failed tap leaves the card
            // unchanged rather than crashing the list.
            e.printStackTrace()
        }
    }

    /**
     * getItemViewType only returns the two constants, so the throwing branch is reached only if
     * the two methods fall out of step.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            TYPE_PIE_CHART -> {
                val bills = CardviewHomeBills1Binding.inflate(layoutInflater, parent, false)
                return BillsViewHolder(bills)
            }

            TYPE_BAR_CHART -> {
                val bills1Binding = CardviewHomeBills2Binding.inflate(layoutInflater, parent, false)
                return BillsBarViewHolder(bills1Binding)
            }

            else -> throw IllegalArgumentException("Invalid ViewType Provided")
        }
    }

    /**
     * Declared inner so bindView can write the adapter's binding and stats fields that
     * onChartSelected reads.
     */
    inner class BillsViewHolder(private val binding: CardviewHomeBills1Binding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindView() {
            // The binding and stats are stored before the pie chart is loaded with this adapter as
            // listener, so a selection callback always finds both set.
            cardViewHomeBills1Binding = binding
            val listener: IChartSelected = this@DashboardBillsAdapter
            homeStatsData = dashboardDataUtil.prepareBillsStatsChartData()
            // The empty state is shown only when none of the three amounts is positive. One
            // positive amount is enough to draw the chart.
            if (!isFieldValid(homeStatsData?.billAmountOverdue)
                && !isFieldValid(homeStatsData?.billAmountPaid)
                && !isFieldValid(
                    homeStatsData?.billAmountUpcoming
                )
            ) {
                binding.contentLayout.visibility = View.GONE
                binding.viewNoData.root.visibility = View.VISIBLE
                binding.tvMonth.visibility = View.INVISIBLE
                binding.viewNoData.infoText.text =
                    activity.resources.getString(R.string.hint_app_tour_bills)
                binding.viewNoData.ivIcon.setImageResource(R.drawable.image_recurring_bills)
                binding.ivSubtitle.visibility = View.VISIBLE
                // In the empty state, tapping the placeholder opens AddTransactionActivity through
                // startAddBillActivity.
                binding.viewNoData.root.setOnClickListener {
                    startAddBillActivity(
                        activity
                    )
                }
            } else {
                binding.contentLayout.visibility = View.VISIBLE
                binding.tvMonth.visibility = View.VISIBLE
                binding.contentLayout.setOnClickListener { DashboardDataUtil().startBillListTab(activity) }
                val currentMonth: String = DateTimeUtil.formatMonthSmartShort(Date())
                val today = Date(System.currentTimeMillis())
                // If DateTimeUtil cannot give a month start, BillNotificationHelper supplies one
                // from a null argument.
                var monthStartDate: Date? = DateTimeUtil.getMonthStartDate(
                    Date(System.currentTimeMillis())
                )
                if (monthStartDate == null) {
                    monthStartDate = BillNotificationHelper.getMonthStartDate(null)
                }
                // startDay is the day of the month of that start date, and todayDay is today's
                // day. With startDay 1, todayDay 27 extends the label below, while 26 does not.
                // Any startDay other than 1 never extends it.
                val startDay = DateTimeUtil.getDayOfMonthFromDate(monthStartDate).toInt()
                val todayDay = DateTimeUtil.getDayOfMonthFromDate(today).toInt()
                var dateLabel = currentMonth
                // Near the end of a calendar month, the label also names the next month
                if ((startDay == 1) && (todayDay > 26)) {
                    dateLabel = currentMonth + " + " + DateTimeUtil.formatMonthSmartShort(
                        DateTimeUtil.getNextMonthDate(today)
                    )
                }
                binding.tvMonth.text = dateLabel
                // The placeholder and subtitle are hidden again because a recycled holder may last
                // have shown the empty state.
                binding.viewNoData.root.visibility = View.GONE
                binding.ivSubtitle.visibility = View.GONE
                // The bills pie chart is loaded from the same stats the summary rows use, with
                // this adapter as the slice-selection listener.
                if (homeStatsData != null) {
                    DashboardDataUtil().loadBillsPieChart(
                        activity,
                        binding.statsPieChart,
                        homeStatsData!!,
                        listener
                    )
                    // The upcoming row is hidden when its amount is not positive, and shown with a
                    // yellow marker otherwise.
                    if (homeStatsData?.billAmountUpcoming!! > 0.0) {
                        binding.upcomingView.titleInfo.text = CurrencyFormatter.getCurrencySymbol() +
                            CurrencyFormatter.formatAmount(homeStatsData?.billAmountUpcoming)
                        binding.upcomingView.subTitle.setText(R.string.label_upcoming)
                        binding.upcomingView.root.visibility = View.VISIBLE
                        binding.upcomingView.balanceHintIcon.setBackgroundResource(R.drawable.circle_yellow)
                        binding.upcomingView.balanceHintIcon.visibility = View.VISIBLE
                    } else {
                        binding.upcomingView.root.visibility = View.GONE
                    }
                    // Overdue takes priority in the shared row. Overdue 50 with paid 120 shows 50
                    // in red; overdue 0 with paid 120 shows 120 in green; if both are zero or
                    // less, the row is hidden.
                    if (homeStatsData?.billAmountOverdue!! > 0.0) {
                        binding.overdueView.titleInfo.text = CurrencyFormatter.getCurrencySymbol() +
                            CurrencyFormatter.formatAmount(homeStatsData?.billAmountOverdue)
                        binding.overdueView.subTitle.setText(R.string.label_overdue)
                        binding.overdueView.root.visibility = View.VISIBLE
                        binding.overdueView.balanceHintIcon.setBackgroundResource(R.drawable.circle_red)
                        binding.overdueView.balanceHintIcon.visibility = View.VISIBLE
                    } else if (homeStatsData?.billAmountOverdue!! <= 0.0 && homeStatsData?.billAmountPaid!! > 0.0) {
                        binding.overdueView.titleInfo.text = CurrencyFormatter.getCurrencySymbol() +
                            CurrencyFormatter.formatAmount(homeStatsData?.billAmountPaid)
                        binding.overdueView.subTitle.setText(R.string.label_paid)
                        binding.overdueView.root.visibility = View.VISIBLE
                        binding.overdueView.subTitle.setTextColor(
                            IconUtils.getTextColorBlack2(
                                activity,
                                null
                            )
                        )
                        binding.overdueView.balanceHintIcon.setBackgroundResource(R.drawable.circle_green)
                        binding.overdueView.balanceHintIcon.visibility = View.VISIBLE
                    } else {
                        binding.overdueView.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Draws the bill forecast bar chart. Unlike the pie card, it keeps no state in the adapter.
     */
    inner class BillsBarViewHolder(private val binding: CardviewHomeBills2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindView() {
            val dataUtil = DashboardDataUtil()
            val monthlyData: List<MonthlyData>?
            monthlyData = BillService.getInstance().getMonthlyBillForecast(Date())
            binding.barChart.visibility = View.VISIBLE
            binding.tvMonth.visibility = View.VISIBLE
            binding.viewNoData.root.visibility = View.GONE
            val activityName = activity.resources.getString(R.string.title_billnotification_list)
            binding.tvMonth.text = activity.getString(R.string.next_six_month)
            // The chart is set up with a blue ChartConfig before any data is added, and it stays
            // visible even when the forecast is null or empty. In that case the no-data view is
            // still hidden and the chart is left without data.
            dataUtil.loadBarChart(
                activity,
                activityName,
                binding.barChart,
                ChartConfig(ChartUtils.colorBlue)
            )
            // Tapping the chart goes to the same startBillListTab call as a filled pie card.
            binding.barChart.setOnClickListener { DashboardDataUtil().startBillListTab(activity) }
            if (monthlyData != null && monthlyData.size > 0) dataUtil.loadDataInBarChart(
                activity,
                binding.barChart,
                monthlyData,
                ChartUtils.colorBlue,
                BarCardType.TYPE_BILL
            )
        }
    }

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val TYPE_PIE_CHART = 0
        private const val TYPE_BAR_CHART = 1
    }
}
