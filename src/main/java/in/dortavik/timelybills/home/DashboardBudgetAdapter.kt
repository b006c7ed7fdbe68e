/*
 * Supplies the two cards of a home-screen budget carousel. Position 0 inflates the first budget
 * layout and passes its binding to DashboardDataUtil.loadBudgetData. Position 1 builds a bar chart
 * that compares this month's total income with its total expense. getItemViewType maps a position
 * to a view type, onCreateViewHolder inflates the matching binding, and onBindViewHolder calls
 * that holder's bindView. Each bind runs its queries again, and the adapter caches nothing between
 * binds.
 */
package `in`.dortavik.timelybills.home

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.databinding.CardviewHomeBudget1Binding
import `in`.dortavik.timelybills.databinding.CardviewHomeBudget2Binding
import app.alerts.TransactionQueryService
import app.util.CurrencyFormatter
import `in`.dortavik.timelybills.utils.DateTimeUtil
import java.util.Date

class DashboardBudgetAdapter(val activity: Activity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View types. getItemViewType returns 0 only for position 0 and 1 for every other position.
     */
    companion object {
        private const val TYPE_PIE_CHART = 0
        private const val TYPE_BAR_CHART = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder = when(viewType){
            TYPE_PIE_CHART -> {
                val binding = CardviewHomeBudget1Binding.inflate(layoutInflater, parent, false)
                BudgetViewHolder(binding)
            }
            TYPE_BAR_CHART -> {
                val cardviewHomeBudget2Binding = CardviewHomeBudget2Binding.inflate(layoutInflater, parent, false)
                BudgetBarViewHolder(cardviewHomeBudget2Binding)
            }
            else -> {
                // Reached only for a view type other than 0 or 1, which getItemViewType never
                // returns.
                throw IllegalArgumentException("Invalid ViewType Provided")
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        // The count is fixed: one card of each view type.
        return 2
    }

    /**
     * The holder's class, not the position, decides which bind runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is BudgetViewHolder){
            holder.bindView()
        }else if(holder is BudgetBarViewHolder){
            holder.bindView()
        }
    }

    inner class BudgetViewHolder(private val binding: CardviewHomeBudget1Binding): RecyclerView.ViewHolder(binding.root){
        fun bindView(){
            // A new DashboardDataUtil is created on each bind, so no state carries over between
            // binds.
            val dashboardDataUtil = DashboardDataUtil()
            dashboardDataUtil.loadBudgetData(activity, binding)
        }
    }

    inner class BudgetBarViewHolder(private val binding: CardviewHomeBudget2Binding): RecyclerView.ViewHolder(binding.root){
        fun bindView(){
            val dashboardDataUtil = DashboardDataUtil()
            val title = activity.resources.getString(R.string.label_budget)
            // Both totals default to 0.0, so a failed query shows the empty-month state with zero
            // amounts.
            var expenseCurrentMonth = 0.0
            var incomeCurrentMonth = 0.0
            // Both queries share one try. If the expense query succeeds and the income query
            // throws, the expense keeps its value and the income stays 0.0.
            try {
                expenseCurrentMonth = TransactionQueryService.getInstance().getTotalExpenseForMonth(Date())
                incomeCurrentMonth = TransactionQueryService.getInstance().getTotalIncomeForMonth(Date())
            }catch (exp: Exception){
                exp.printStackTrace()
            }
            // The empty state needs both totals to be exactly 0.0. For example, expense 120.0 with
            // income 0.0 takes the else branch and shows the month label.
            if(expenseCurrentMonth == 0.0 && incomeCurrentMonth == 0.0){
                binding.ivSubtitle.visibility = View.VISIBLE
                // INVISIBLE keeps the month label's space in the layout, whereas the other branch
                // removes the subtitle with GONE.
                binding.tvMonth.visibility = View.INVISIBLE
            }
            else {
                val currentDateOfMonth = DateTimeUtil.formatMonthSmartShort(Date())
                binding.tvMonth.text = currentDateOfMonth
                binding.tvMonth.visibility = View.VISIBLE
                binding.ivSubtitle.visibility = View.GONE
            }

            // The chart is set up with its title and no legend, and then filled with the two
            // monthly totals.
            dashboardDataUtil.loadBarChart(activity, title, binding.barChart, ChartConfig(showLegend = false))
            dashboardDataUtil.loadDataInBarChartForBudget(activity, binding.barChart, incomeCurrentMonth, expenseCurrentMonth)
            binding.expenseView.titleInfo.text = CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(expenseCurrentMonth)
            binding.expenseView.subTitle.text = activity.getString(R.string.string_total)+" "+activity.getString(R.string.label_expense)
            binding.expenseView.balanceHintIcon.setBackgroundResource(R.drawable.circle_red)
            // Tapping the card opens the budget list tab through a fresh DashboardDataUtil.
            binding.contentLayout.setOnClickListener{
                DashboardDataUtil().startBudgetListTab(activity)
            }
            binding.incomeView.titleInfo.text = CurrencyFormatter.getCurrencySymbol()+CurrencyFormatter.formatAmount(incomeCurrentMonth)
            binding.incomeView.subTitle.text = activity.getString(R.string.string_total)+" "+activity.getString(R.string.label_income)
            binding.incomeView.balanceHintIcon.setBackgroundResource(R.drawable.circle_green)
        }
    }

    /**
     * Only position 0 gets the first card; every other position gets the bar card.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0)
            TYPE_PIE_CHART
        else
            TYPE_BAR_CHART
    }
}
