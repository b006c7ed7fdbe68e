/*
 * Fills a two-row dashboard list. Row 0 is a card of this month's expenses by category, and row 1
 * is a card of the last six months of expenses. Each view holder queries TransactionQueryService
 * and a GoalContributionHelper inside bind and writes the results straight into its binding, so
 * the data is reloaded whenever a row is rebound. Taps on the first card come back to the adapter,
 * which opens a DashboardExpenseContributionBottomDialog or starts AddTransactionActivity through
 * the host activity.
 */
package adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.alerts.BaseDao
import app.alerts.TransactionQueryService
import app.log.LogUtil
import app.ui.binding.ChartCardBinding3
import app.ui.binding.DashboardChartBinding
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.ExpenseInsights
import app.util.UserSession
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.home.BarCardType
import `in`.dortavik.timelybills.home.bottomsheet.DashboardExpenseContributionBottomDialog
import `in`.dortavik.timelybills.model.CategoryTransactionData
import `in`.dortavik.timelybills.model.DateExpenseData
import java.util.Calendar
import java.util.Date
import java.util.stream.Collectors
import kotlin.math.abs

class DashboardExpenseAdapter(
    val activity: Activity
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    private val logger = LoggerFactory.getLogger(DashboardExpenseAdapter::class.java)
    /**
     * Holds the most recently shown contribution dialog. Each new dialog replaces this reference
     * without dismissing the earlier one.
     */
    private var bottomDialog: DashboardExpenseContributionBottomDialog? = null
    /**
     * The type depends only on position, and getItemCount is fixed at 2, so the list is always one
     * pie row followed by one bar row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1 // 0 = Pie chart, 1 = Bar chart
    }

    override fun getItemCount() = 2
    /**
     * The activity must be an AppCompatActivity, because the dialog is shown on its
     * supportFragmentManager.
     */
    private fun showExpenseDialog(data: CategoryTransactionData) {
        bottomDialog = DashboardExpenseContributionBottomDialog.newInstance(data, null);
        bottomDialog?.show((activity as AppCompatActivity).supportFragmentManager, bottomDialog?.tag);
    }
    /**
     * Reuses the category dialog for a bare total. A fresh CategoryTransactionData carries only
     * the amount, for example 1250.0 from the month summary, and every other field keeps its
     * default.
     */
    private fun showAmountDialog(amount: Double) {
        val data = CategoryTransactionData()
        data.amount = amount
        bottomDialog = DashboardExpenseContributionBottomDialog.newInstance(data, null);
        bottomDialog?.show((activity as AppCompatActivity).supportFragmentManager, bottomDialog?.tag);
    }
    /**
     * Does nothing once the activity is finishing, so a late tap cannot launch a screen from a
     * closing activity.
     */
    private fun startAddTransaction(activity: Activity) {
        if(!activity.isFinishing) {
            val intent = Intent(activity, AddTransactionActivity::class.java).apply {
                putExtra("trans_type", 1)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Only 0 and 1 arrive here from getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> PieChartViewHolder(DashboardChartBinding.inflate(inflater, parent, false))
            1 -> BarChartViewHolder(ChartCardBinding3.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Invalid ViewType Provided")
        }
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PieChartViewHolder) {
            holder.bind()
        } else if (holder is BarChartViewHolder) {
            holder.bind()
        }
    }

    inner class PieChartViewHolder(private val binding: DashboardChartBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Any exception while loading or binding is logged and swallowed, which leaves the
            // card in whatever partial state it had reached.
            try {
                val helper = GoalContributionHelper()
                val now = DateUtils.now()
                val categories = helper.loadCategoryExpenseData5(now)
                val data = TransactionQueryService.getInstance().getMonthTotalExpensesData2(now, false)
                binding.valueText.text = activity.getString(R.string.label_no_data);
                // Empty state is chosen when the result is null, the amount is null, or the amount
                // is zero or less. For example, 0.0 shows the add-transaction stat card instead of
                // the header.
                if (data == null || data.expenseAmount == null || data.expenseAmount <= 0) {
                    binding.headerLayout.visibility = View.GONE
                    binding.statCard.root.visibility = View.VISIBLE
                    binding.statCard.labelText.text = activity.resources.getString(R.string.ic_shopping)
                    binding.statCard.iconImage.setImageResource(R.drawable.ic_add_green)
                    binding.statCard.valueText.text =
                        "+ " + activity.resources.getString(R.string.text_add_transction)

                    // INVISIBLE rather than GONE keeps the amount line's space in the layout.
                    binding.amountText.visibility = View.INVISIBLE;
                    binding.statCard.root.setOnClickListener {
                        onEmptyClick(it)
                    }
                } else {
                    ExpenseInsights.showExpenseInsights(activity, data, binding.titleText)
                    binding.headerLayout.visibility = View.VISIBLE
                    binding.statCard.root.visibility = View.GONE
                    // The total is shown as an absolute value, so a stored -840.5 displays the
                    // same as 840.5.
                    val s =
                        CurrencyFormatter.formatAmountWithSymbol(abs(data.expenseAmount.toDouble()))
                    binding.dateText.text = s
                    binding.amountText.setText("| " + DateUtils.formatMonthYearSmart(Date()))

                    // When category data is null, the pie chart, top list, contribution row and
                    // content click are all left unbound, but the header total is still shown.
                    if (categories != null) {
                        helper.setupPieChartStyle(activity, binding.pieChart)
                        var list = helper.loadCategoryPieData(
                            activity,
                            binding.pieChart,
                            categories
                        )
                        if (list != null) {
                            // show at most the top four categories
                            if (list.size > 4) list = list.subList(0, 4);
                            // The adapter and the click listener share the trimmed list. With
                            // seven categories only indexes 0 to 3 exist, and a tap on index 2
                            // opens the dialog for list[2].
                            val adapter = TopCategoryExpenseAdapter(
                                context = activity,
                                list = list,
                                total = helper.totalExpense
                            )

                            binding.primaryList.adapter = adapter;
                            binding.primaryList.itemAnimator = null

                            adapter.setListener(object : TopCategoryExpenseAdapter.OnItemClickListener {
                                override fun onItemClick(position: Int) {
                                    showExpenseDialog(list[position]);
                                }
                            })
                        }
                        // Per-user contributions appear only for a group member whose family view
                        // is not the mine-only view. Every other case hides filterLayout.
                        if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                            // This query uses a fresh Date() and the constant 2L rather than the
                            // captured now.
                            val users = helper.getExpenseContributionUsers(
                                Date(),
                                2L
                            );
                            if (users != null && users.size > 0) {
                                binding.filterLayout.visibility = View.VISIBLE


                                binding.secondaryList.adapter = UserExpenseAdapter(
                                    activity,
                                    users,
                                    0.0
                                );
                                binding.secondaryList.itemAnimator = null
                            } else {
                                binding.filterLayout.visibility = View.GONE
                            }

                            // This listener is attached even when filterLayout was just hidden. A
                            // tap opens the dialog with the month's absolute total.
                            binding.filterLayout.setOnClickListener {
                                onSummaryClick(data, it)
                            }
                        } else {
                            binding.filterLayout.visibility = View.GONE
                        }
                        binding.contentLayout.setOnClickListener {
                            onDateClick(now, it)
                        }
                    }
                }
            } catch (ex: Exception) {
                LogUtil.error(
                    logger, "bindView()...unknown exception ",
                    ex
                );
            }
        }
        private fun onDateClick(date: Date, view: View) {
            val goalContributionHelper = GoalContributionHelper()
            goalContributionHelper.openSpendingScreen(activity, date);
        }
        private fun onSummaryClick(data: DateExpenseData, view: View) {
            showAmountDialog(abs(data.expenseAmount.toDouble()));
        }
        private fun onEmptyClick(view: View) {
            startAddTransaction(activity);
        }
    }

    inner class BarChartViewHolder(private val binding: ChartCardBinding3) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Going back five months and taking the start of that month, up to the end of the
            // current month, spans six calendar months: for month M, the range runs from the first
            // day of M-5 to the last moment of M.
            val cal = Calendar.getInstance()
            cal.add(Calendar.MONTH, -5)
            var totalExpense = 0.0;
            val records = TransactionQueryService.getInstance().getLast6MonthExpenseData2(
                DateUtils.startOfMonth(
                    cal.time
                ), DateUtils.endOfMonthEndOfDay(Date()), BaseDao.TWO
            )
            // Only months with a positive amount count, and null records are skipped. For example,
            // amounts 300, 0, 500 and 400 give monthCount 3, totalExpense 1200 and an average of
            // 400.
            var monthCount = 0;
            records?.forEach {
                if (it != null && it.amount > 0) {
                    monthCount += 1;
                    totalExpense += it.amount
                }
            }
            // The average title needs at least two spending months; one month or none hides it.
            // The format string receives the formatted average first and then the month count.
            if (totalExpense > 0 && monthCount > 1) {
                val averageTitle = String.format(
                    activity.getString(R.string.label_day_expense_prefix),
                    CurrencyFormatter.formatAmountWithSymbol(abs(totalExpense / monthCount)),
                    monthCount.toString()
                )
                binding.titleText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_textHeader
                    )
                )
                binding.titleText.text = averageTitle;
                binding.titleText.visibility = View.VISIBLE;
            } else {
                binding.titleText.visibility = View.GONE;
            }
            val helper = GoalContributionHelper()
            // A null or empty result leaves the visibility of the chart, the sub layout and
            // textView2 untouched.
            if (records != null && records.size > 0) {
                binding.barChart.visibility = View.VISIBLE
                binding.subBinding.root.visibility = View.GONE;
                binding.textView2.visibility = View.VISIBLE;
                var label = ""
                label = if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                    activity.resources.getString(R.string.text_family) + " " + activity.resources.getString(
                        R.string.text_expense
                    )
                } else {
                    activity.resources.getString(R.string.text_expense)
                }
                binding.textView2.text = activity.getString(R.string.label_monthwise_expenses)
                if (records!!.size > 0) {
                    // Axis labels are each record's month in record order. The same records then
                    // fill the chart as expense bars.
                    helper.styleBarChart(
                        activity,
                        label,
                        binding.barChart,
                        records.stream().map(MonthlyData::month)?.collect(Collectors.toList())
                    )
                    helper.loadDataInBarChart2(activity, binding.barChart, records, cardType = BarCardType.TYPE_EXPENSE)
                }
            }
        }
    }
}
