/*
 * Supplies the two cards of a home-screen expense carousel. Position 0 shows this month's total
 * expense, a category pie chart and a short category list. When the month has no expense, it
 * instead shows a prompt that opens the add-transaction screen. Position 1 charts expense over the
 * last six months as bars. getItemViewType maps positions to types, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder calls the holder's bindView. Each bindView queries
 * TransactionQueryService and DashboardDataUtil again on every bind.
 */
package `in`.dortavik.timelybills.home

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.databinding.CardviewHomeExpense1Binding
import `in`.dortavik.timelybills.databinding.CardviewHomeExpense2Binding
import app.alerts.BaseDao
import app.alerts.TransactionQueryService
import app.util.CurrencyFormatter
import `in`.dortavik.timelybills.utils.DateTimeUtil
import app.util.UserSession
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class DashboardExpenseAdapter(val activity: Activity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View types. getItemViewType returns 0 only for position 0 and 1 for any other position.
         */
        private const val TYPE_PIE_CHART = 0
        private const val TYPE_BAR_CHART = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder = when(viewType){
            TYPE_PIE_CHART -> {
                val binding = CardviewHomeExpense1Binding.inflate(layoutInflater, parent, false)
                ExpenseViewHolder(binding)
            }
            TYPE_BAR_CHART -> {
                val cardviewHomeExpense2Binding = CardviewHomeExpense2Binding.inflate(layoutInflater, parent, false)
                ExpenseBarViewHolder(cardviewHomeExpense2Binding)
            }
            else -> {
                // Reached only for a view type other than 0 or 1, which getItemViewType never
                // produces.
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
     * The holder's class picks the bind; the position is unused.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ExpenseViewHolder){
            holder.bindView()
        }else if(holder is ExpenseBarViewHolder){
            holder.bindView()
        }
    }

    inner class ExpenseViewHolder(private val binding: CardviewHomeExpense1Binding): RecyclerView.ViewHolder(binding.root){
        fun bindView(){
            val dashboardDataUtil = DashboardDataUtil()
            // Category totals are loaded before the month check, so they are fetched even when the
            // empty state is shown.
            val categoryTotalAmountList =  dashboardDataUtil.loadCategoryExpenseTransactionData()
            val monthTotalExpensesData = TransactionQueryService.getInstance().getMonthTotalExpensesData(Date())
            // All three checks guard the content branch: a null result, a null amount, and an
            // amount that is zero or negative each lead to the empty state.
            if(monthTotalExpensesData != null && monthTotalExpensesData.expenseAmount != null && monthTotalExpensesData.expenseAmount > 0){
                binding.ivSubtitle.visibility = View.GONE
                val expenseMsg = activity.getString(R.string.label_expense)+" | "+DateTimeUtil.formatMonthSmartShort(Date())
                binding.tvLabelExpense.text = expenseMsg
                binding.contentLayout.visibility = View.VISIBLE
                binding.viewNoData.root.visibility = View.GONE
                binding.tvAmount.visibility = View.VISIBLE
                val total = CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(abs(monthTotalExpensesData.expenseAmount))
                binding.tvAmount.text = total

                // Returning here leaves the amount and label showing, but the pie chart and
                // category list stay unfilled and the card gets no click listener.
                if(categoryTotalAmountList == null)
                    return

                dashboardDataUtil.loadExpensePieChart(activity, binding.statsPieChart)
                // The returned list, when not null, feeds the category list under the chart.
                val list = dashboardDataUtil.loadExpenseChartData(binding.statsPieChart, categoryTotalAmountList)
                if(list != null){
                    var displayList = list
                    // Only the first four entries are shown. For example, 7 entries become indices
                    // 0 to 3, a view backed by the same list.
                    if(list.size > 4){
                        displayList = list.subList(0,4)
                    }
                    // The month's total expense is passed to the list adapter together with the
                    // entries.
                    val totalExpenseCurrentMonth = dashboardDataUtil.getTotalExpenseMonth()
                    binding.recyclerViewCategoryExpense.adapter= DashboardExpenseListAdapter(activity, displayList, totalExpenseCurrentMonth)
                    // Item animations are turned off for the category list.
                    binding.recyclerViewCategoryExpense.itemAnimator = null
                }
                binding.contentLayout.setOnClickListener{
                    DashboardDataUtil().startExpenseList(activity)
                }
            }else{
                // Empty state: the content is hidden and the no-data view is shown with its own
                // text and image. The amount stays INVISIBLE so it keeps its space.
                binding.contentLayout.visibility = View.GONE
                binding.viewNoData.root.visibility = View.VISIBLE
                binding.viewNoData.infoText.text = activity.resources.getString(R.string.msg_dashboard_expense)
                val imageResource: Int = R.drawable.image_add_expenses
                binding.viewNoData.ivIcon.setImageResource(imageResource)
                binding.tvAmount.visibility = View.INVISIBLE
                binding.tvLabelExpense.text = activity.getString(R.string.label_expense)
                binding.ivSubtitle.visibility = View.VISIBLE
                // Only the no-data view gets a click listener in this branch, and it opens the
                // add-expense screen.
                binding.viewNoData.root.setOnClickListener{
                    startAddExpenseActivity(activity)
                }
            }
        }
    }

    inner class ExpenseBarViewHolder(private val binding: CardviewHomeExpense2Binding): RecyclerView.ViewHolder(binding.root){
        fun bindView(){
            val cal = Calendar.getInstance()
            // The calendar moves back five months, for example from June to January. That month's
            // start date begins the range and now ends it, matching the last-six-months label.
            cal.add(Calendar.MONTH, -5)
            val expenseMonthDataList =TransactionQueryService.getInstance().getLast6MonthExpenseData2(DateTimeUtil.getMonthStartDate(cal.time), Date(), BaseDao.SORT_ORDER_DESCENDING)
            // For a null or empty result, no view is changed, so the card keeps whatever state its
            // layout or an earlier bind left.
            if(expenseMonthDataList != null && expenseMonthDataList.size > 0){
                binding.barChart.visibility = View.VISIBLE
                binding.viewNoData.root.visibility = View.GONE
                binding.tvMonth.visibility = View.VISIBLE
                val dashboardDataUtil = DashboardDataUtil()
                var title: String
                // The title gets the group prefix only when the user is in a group and
                // isFamilyViewTypeMine2 is false.
                title = if(UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()){
                    activity.resources.getString(R.string.string_group)+" "+activity.resources.getString(R.string.label_expense)
                }else{
                    activity.resources.getString(R.string.label_expense)
                }
                binding.tvMonth.text = activity.getString(R.string.last_six_month)
                dashboardDataUtil.loadBarChart(activity, title, binding.barChart)
                // cardType tells the shared bar-chart loader that these month entries are expense
                // data.
                dashboardDataUtil.loadDataInBarChart(activity, binding.barChart, expenseMonthDataList, cardType = BarCardType.TYPE_EXPENSE)
            }
        }
    }


    override fun getItemViewType(position: Int): Int {
        // Only position 0 maps to the first card.
        return if(position == 0)
            TYPE_PIE_CHART
        else
            TYPE_BAR_CHART
    }

    private fun startAddExpenseActivity(activity: Activity) {
        // Nothing is launched when the activity is already finishing.
        if(!activity.isFinishing) {
            val i = Intent(activity, AddTransactionActivity::class.java)
            // The intent carries trans_type with the value 1.
            i.putExtra("trans_type", 1)
            activity.startActivity(i)
        }
    }
}
