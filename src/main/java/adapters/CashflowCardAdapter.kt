/*
 * Shows one cashflow card for the saved date range. bindView2 reads the frequency and range start
 * from preferences and loads income and expense totals for the current range and the range before
 * it. It then shows either an empty prompt that opens the add-transaction screen, or a
 * MonthlySpendingAdapter comparing the two ranges. For a group member not in the own-only view, it
 * also lists each member's contribution in a horizontal row, and tapping that row opens a bottom
 * sheet with the details. Any exception while binding is logged, and the card keeps whatever views
 * were already set.
 */
package adapters

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.TransactionQueryService
import app.bill.BillService
import app.log.LogUtil
import app.transaction.list.MonthlySpendingAdapter
import app.ui.binding.ListLayoutBinding
import app.util.ContributionUtils
import app.util.UserSession
import `in`.dortavik.timelybills.R
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.cashflow.bottomsheetdialog.GroupContributionBottomDialog
import `in`.dortavik.timelybills.model.BillNotificationModel
import `in`.dortavik.timelybills.model.FreqRangeEnum
import `in`.dortavik.timelybills.model.TransactionModel
import java.util.Date

/**
 * The activity is used for strings, for starting activities, for the fragment manager and as the
 * context of the nested adapters.
 */
class CashflowCardAdapter(val activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val logger = LoggerFactory.getLogger(CashflowCardAdapter::class.java)

    inner class CashflowCardViewHolder(itemBinding: ListLayoutBinding) : RecyclerView.ViewHolder(itemBinding.root),
        MonthlySpendingAdapter.ItemClickListener {

        private val binding: ListLayoutBinding


        init {
            this.binding = itemBinding
        }

        // Everything is reloaded from preferences and the data layer on each bind, and position is
        // not read.
        fun bindView2(position: Int) {
            try {
                val helper = GoalContributionHelper()
                val now = app.util.DateUtils.now()
                val prefs = TimelyBillsApplication.getPreferences()
                // The stored frequency falls back to the MONTH value when nothing has been saved.
                var freqRange = FreqRangeEnum.getFreqRangeEnum(
                    prefs.getInt("selectedCashflowFrequency", FreqRangeEnum.MONTH.value))
                var dateStart = pdfreport.PreferenceHelper.getDate(prefs, "cashflowRangeStartDate")
                // With no saved start date, the start is worked out from the frequency and the
                // current time.
                if (dateStart == null) {
                    dateStart = app.util.CalendarDayUtil.getRangeStartDate(dateStart, freqRange, now)
                }
                val rangeDays = app.util.CalendarDayUtil.getCashflowRangeDiffDays(prefs)
                val availableRange = app.util.CalendarDayUtil.getCashflowRange(rangeDays, dateStart, freqRange)
                val startDate = availableRange.getStartDate()
                val end = availableRange.getEndDate()
                // If the range has a null start or end, the !! throws, and the catch below logs
                // it, so the card stays unbound.
                val curAmount = helper.loadCashflowMonthlyData(startDate!!, end!!, true)
                val title = availableRange.getTitle()
                // The previous range is loaded as well
                val preStart = app.util.CalendarDayUtil.getRangeDate(freqRange, rangeDays, startDate, false)
                // The earlier range's end comes from its start with the same day count and
                // frequency as the current range.
                val preEnd = app.util.CalendarDayUtil.getCashflowRangeData(rangeDays, preStart, freqRange).getEndDate()
                val preAmount = helper.loadCashflowMonthlyData(preStart!!, preEnd!!, false)
                val totalExpenseAmount = preAmount.getExpenseAmount() + curAmount.getExpenseAmount()
                val totalIncomeAmount = preAmount.getIncomeAmount() + curAmount.getIncomeAmount()
                // The empty state needs both summed totals to be exactly 0.0, so a single expense
                // in either range shows the chart. For example, current 0/0 and earlier expense 50
                // gives a total expense of 50, which takes the else branch.
                if (totalExpenseAmount == 0.0 && totalIncomeAmount == 0.0) {
                    this.binding.linearLayout2.setVisibility(android.view.View.GONE)
                    this.binding.includedBinding.labelText.setText(activity.getString(R.string.message_no_cashflow))
                    this.binding.includedBinding.valueText.setText(activity.getString(R.string.label_cashflow_subtitle))
                    this.binding.includedBinding.iconImage.setImageResource(R.drawable.ic_cashflow)
                    this.binding.includedBinding.root.setVisibility(android.view.View.VISIBLE)

                    // In the empty state, tapping the prompt leads straight to adding a
                    // transaction.
                    this.binding.includedBinding.root.setOnClickListener { v: android.view.View ->
                        openAddTransaction(v)
                    }
                } else {
                    this.binding.includedBinding.root.setVisibility(android.view.View.GONE)
                    this.binding.linearLayout2.setVisibility(android.view.View.VISIBLE)

                    // This view holder is passed as the item click listener, so taps on the chart
                    // arrive in onItemClick.
                    val viewAdapter = MonthlySpendingAdapter(activity,
                        R.layout.item_cashflow_card_view_adapter,
                        curAmount,
                        preAmount,
                        now,
                        this,
                        100,
                        title,
                        availableRange.getNote())
                    // A new adapter is created and set on every bind, replacing the previous one.
                    this.binding.recyclerView1.setAdapter(viewAdapter)
                    this.binding.image1.setOnClickListener { v: android.view.View ->
                        showMenuDialog(v)
                    }

                    // Item animations are turned off so that swapping in a fresh adapter on each
                    // bind does not animate the rows.
                    this.binding.recyclerView1.setItemAnimator(null)
                    this.binding.linearLayout1.setOnClickListener { v: android.view.View ->
                        showHelpDialog(
                            v)
                    }
                }
                // Contributions only appear when the user is in a group and the family view is not
                // limited to the user's own data; otherwise the row is hidden.
                if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                    // The two queries differ only in their type argument, and the second result is
                    // used as income. Both use the current range only.
                    val transactions = TransactionQueryService.getInstance().getTransactionsBetweenDate2(
                        startDate, end, 2, false, null, null, null)
                    val incomeTransactions = TransactionQueryService.getInstance().getTransactionsBetweenDate2(
                        startDate, end, 1, false, null, null, null)
                    // Unpaid bills have no lower date bound and are taken up to the current range
                    // end.
                    val bills = BillService.getInstance().getUnpaidBills2(null, end, null, null)
                    val contributions = ContributionUtils.getCashflowContributions(transactions, incomeTransactions, bills, true)

                    if (contributions != null && contributions.size > 0) {
                        this.binding.relativeLayout.setVisibility(android.view.View.VISIBLE)
                        // Contributors are laid out in a single horizontal scrolling row.
                        val adapter = UserExpenseAdapter(activity, contributions, 0.0)
                        val categoryLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                        this.binding.recyclerView2.setLayoutManager(categoryLayoutManager)
                        this.binding.recyclerView2.setAdapter(adapter)
                        // The click handler keeps this bind's lists, and the dialog computes
                        // contributions again from them with the final flag set to false.
                        this.binding.relativeLayout.setOnClickListener { v: android.view.View ->
                            showGroupContributionDialog(transactions,
                                incomeTransactions,
                                bills,
                                v)
                        }
                    } else {
                        this.binding.relativeLayout.setVisibility(android.view.View.GONE)
                    }
                } else {
                    this.binding.relativeLayout.setVisibility(android.view.View.GONE)
                }
                LogUtil.debug(logger, "Can not fetch TransactionModel data from DB.")
            } catch (e: Exception) {
                LogUtil.error(logger, "bindView()...unknown exception ", e)
            }
        }

        // Chart item taps ignore the holder, position and date, and open the same cashflow dialog
        // as the menu and help buttons.
        override fun onItemClick(holder: MonthlySpendingAdapter.SpendingViewHolder?, position: Int, date: Date?) {
            GoalContributionHelper().showCashflowDialog(activity)
        }

        private fun openAddTransaction(v: android.view.View?) {
            // The check stops an activity from being started from one that is already finishing.
            if (!activity.isFinishing()) {
                val intent = android.content.Intent(activity,
                    AddTransactionActivity::class.java)
                intent.putExtra("trans_type", 1)
                activity.startActivity(intent)
            }
        }

        private fun showMenuDialog(v: android.view.View?) {
            GoalContributionHelper().showCashflowDialog(activity)
        }

        private fun showHelpDialog(v: android.view.View?) {
            GoalContributionHelper().showCashflowDialog(activity)
        }

        // Builds the contributions again from the given lists and shows them in a bottom sheet.
        // Nothing is shown when the list is null or empty.
        private fun showGroupContributionDialog(cashflowAllExpenseTransactions: List<TransactionModel?>?,
            cashflowAllIncomeTransaction: List<TransactionModel?>?,
            cashflowAllUnpaidBills: List<BillNotificationModel?>?,
            v: android.view.View) {
            LogUtil.info(logger, "userImageContriRecyclerViewClick()...start")

            val dialogTitle = TimelyBillsApplication.getAppContext().getString(R.string.label_group_contribution)
            val contribution = ContributionUtils.getCashflowContributions(cashflowAllExpenseTransactions,
                cashflowAllIncomeTransaction,
                cashflowAllUnpaidBills,
                false)

            if (contribution != null && contribution.size > 0) {
                val dialog = GroupContributionBottomDialog
                    .newInstanceWithTransactions(
                        dialogTitle,
                        contribution)
                // A fragment manager is only available from a FragmentActivity, so from a plain
                // Activity no dialog appears.
                val managers = if (activity is FragmentActivity) activity.supportFragmentManager else null
                if (managers != null) {
                    dialog.show(managers, dialog.getTag())
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // only one row
        return 1
    }

    /**
     * Only CashflowCardViewHolder is bound, which matches the single holder type created below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CashflowCardViewHolder) {
            holder.bindView2(position)
        }
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated without being attached, because RecyclerView attaches it itself,
        // and viewType is not read.
        val binding = ListLayoutBinding.inflate(android.view.LayoutInflater.from(parent.getContext()), parent, false)
        return CashflowCardViewHolder(binding)
    }
}
