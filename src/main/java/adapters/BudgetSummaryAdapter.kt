/*
 * Renders a single dashboard card that summarizes today's budget and offers ways into the budget
 * screens. bind() looks up the overall category budget total for the end of today and fills the
 * amount row with it. It then loads the dashboard budget list. A non-empty list fills the summary
 * panel, may add a contributor strip, and either hides or fills the inner budget list. An empty
 * list switches the card to a footer empty state with an amount input. Click handlers open
 * GoalContributionHelper screens or a contribution bottom sheet, always through the adapter's
 * activity.
 */
package adapters

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.budget.BudgetAlertNotifier
import app.budget.BudgetCategoryTotals
import app.budget.BudgetHelper
import app.alerts.BudgetDataManager
import app.budget.adapter.BudgetListAdapter
import app.ui.binding.TransactionListBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog.BudgetUserContributionBottomDialog
import `in`.dortavik.timelybills.model.CategoryBudgetData
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.ui.budget.BudgetProgressCalculator
import app.util.AmountFormatter
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.UserSession
import java.util.Date
import kotlin.math.ceil

/**
 * activity supplies strings, colors and the launch context for every screen opened here, and is
 * cast to FragmentActivity for the bottom sheet. isSpecialDisplay only gates the contributor
 * strip.
 */
class BudgetSummaryAdapter(val activity: Activity, val isSpecialDisplay: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared with the inner holder, whose handlers reach it through budgetSummaryAdapter.logger.
     */
    private val logger: Logger = LoggerFactory.getLogger(BudgetSummaryAdapter::class.java)

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding = TransactionListBinding.inflate(inflater, parent, false)
        return BudgetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns BudgetViewHolder, so this branch matches every
        // bind.
        when (holder) {
            is BudgetViewHolder -> holder.bind()
        }
    }

    override fun getItemCount(): Int {
        // The whole summary is one item even when there is no data; the empty case is drawn inside
        // bind() rather than by returning zero.
        return 1
    }

    inner class BudgetViewHolder(private val binding: TransactionListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Assigned only in the branch that shows the inner list, so reading it before that branch
         * has run would throw UninitializedPropertyAccessException.
         */
        private lateinit var budgetListAdapter: BudgetListAdapter

        fun bind() {
            // One end-of-day timestamp is reused for the total, the list, the list adapter and the
            // progress layout, so today's entries count everywhere.
            val forDate = DateUtils.endOfDay(Date())
            val categoryBudgetData =
                BudgetCategoryTotals.getInstance()
                    .getCategoryBudgetTotal(forDate)
            // Stays false when there is no total or when bindBudgetItem fails, and it decides both
            // the contributor strip and the inner list below.
            var hasBudgetSummary = false
            if (categoryBudgetData != null) {
                hasBudgetSummary = bindBudgetItem(forDate, categoryBudgetData)
            } else {
                binding.amountRow.root.visibility = View.GONE
            }
            val itemList =
                BudgetDataManager.getInstance()
                    .getDashboardBudget2(forDate)
            // Example: if a total exists and binds, hasBudgetSummary is true, so the contributors
            // and the inner list are hidden. If the total is missing and isSpecialDisplay is set,
            // the contributors for the first list item are shown and the inner list becomes
            // visible.
            if (itemList != null && itemList.size > 0) {
                setupBudgetSummary()
                val showContributors =
                    isSpecialDisplay && !hasBudgetSummary
                if (showContributors) {
                    // Only the first budget in the list feeds the contributor strip.
                    setupBudgetContributors(itemList[0])
                } else {
                    binding.toolbar?.visibility = View.GONE
                }
                if (hasBudgetSummary) {
                    binding.itemList.visibility = View.GONE
                    binding.footer.root.visibility = View.GONE
                } else {
                    binding.itemList.visibility = View.VISIBLE
                    // The footer stays hidden in both branches; only setupEmptyState shows it.
                    binding.footer.root.visibility = View.GONE

                    budgetListAdapter = BudgetListAdapter(
                        activity,
                        object : BudgetListAdapter.BudgetListAdapterListener {
                            // item, position, index and amount are not read, so every card in the
                            // list opens the same budget screen.
                            override fun onAction(
                                item: Any,
                                position: Int,
                                index: Int,
                                amount: Int?
                            ) {
                                // Open budget dialog for any card in the Budget Summary section
                                val goalContributionHelper = GoalContributionHelper()
                                goalContributionHelper.openBudgetScreen(activity)
                            }
                        },
                        itemList,
                        1,
                        forDate
                    )
                    // A new layout manager and adapter are created on every bind, replacing any
                    // earlier ones on this RecyclerView.
                    val layoutManager = LinearLayoutManager(activity)
                    binding.itemList.layoutManager = layoutManager
                    binding.itemList.adapter = budgetListAdapter
                }
            } else {
                // Runs whenever the list is null or empty, even if the amount row was already
                // filled above.
                setupEmptyState()
            }
        }

        /**
         * The when takes the first non-empty name in priority order: over limit, then warning,
         * then on track, then unused. For example, a null overspending name with spending "Food"
         * gives the spending label and the check icon. If all four are empty, the panel is hidden
         * again. An exception is logged and can leave the panel partly set.
         */
        private fun setupBudgetSummary() {
            try {
                val summary =
                    BudgetAlertNotifier.getInstance().buildBudgetSummary()
                binding.panelTwo.visibility = View.VISIBLE
                val overLimit = summary.overspendingName
                val warning = summary.spendingName
                val onTrack = summary.onTrackName
                val basic = summary.unusedName
                when {
                    !overLimit.isNullOrEmpty() -> {
                        binding.noteText.text =
                            TimelyBillsApplication.getAppContext()
                                .getString(R.string.label_budget_summary)
                        binding.labelThree.text = summary.overspendingName
                        binding.icon.setImageResource(R.drawable.ic_notification_fill_24)
                    }
                    !warning.isNullOrEmpty() -> {
                        binding.noteText.text =
                            TimelyBillsApplication.getAppContext()
                                .getString(R.string.label_budget_spending)
                        binding.labelThree.text = summary.spendingName
                        binding.icon.setImageResource(R.drawable.ic_check_24)
                    }
                    !onTrack.isNullOrEmpty() -> {
                        binding.noteText.text =
                            TimelyBillsApplication.getAppContext()
                                .getString(R.string.label_budget_spending_onTrack)
                        binding.labelThree.text = summary.onTrackName
                        binding.icon.setImageResource(R.drawable.ic_budget_on_track)
                    }
                    !basic.isNullOrEmpty() -> {
                        binding.noteText.text =
                            TimelyBillsApplication.getAppContext()
                                .getString(R.string.label_budget_others_summary)
                        binding.labelThree.text = summary.unusedName
                        binding.icon.setImageResource(R.drawable.ic_budget_on_track)
                    }
                    else -> {
                        binding.panelTwo.visibility = View.GONE
                    }
                }
                // The click listener is attached even when the panel has just been hidden.
                binding.container.setOnClickListener { v -> openBudgetDialog(this@BudgetSummaryAdapter, v) }
            } catch (ex: Exception) {
                LogUtil.error(logger, "setupBudgetSummary...exception ", ex)
            }
        }

        /**
         * Hides both panels, the inner list and the toolbar, and shows only the footer with its
         * create-budget input.
         */
        private fun setupEmptyState() {
            try {
                binding.panelTwo.visibility = View.GONE
                binding.panelOne.visibility = View.GONE
                binding.itemList.visibility = View.GONE
                binding.footer.root.visibility = View.VISIBLE
                // INVISIBLE keeps labelOne's layout space, where GONE would collapse it.
                binding.labelOne.visibility = View.INVISIBLE
                binding.toolbar?.visibility = View.GONE

                val summaryRow = binding.footer.summaryRow
                // The help text is written only when the summary row and its percent text exist.
                // The amount text is set inside the same check.
                if (summaryRow != null && summaryRow.percentText != null) {
                    summaryRow.percentText.visibility = View.VISIBLE
                    binding.footer.amountText.text =
                        CurrencyFormatter.formatAmountWithSymbol(0.0)
                    // Because the default is zero, the help message always ends with a formatted
                    // zero amount.
                    val defaultBudget = 0.0
                    summaryRow.percentText.text =
                        TimelyBillsApplication.getAppContext()
                            .getString(R.string.msg_default_budget_help) + " " +
                            CurrencyFormatter.formatAmountWithSymbol(defaultBudget)
                }
                // The holder is passed in so the handler reads this holder's own footer input
                // field.
                binding.footer.createButton.setOnClickListener { v ->
                    onCreateBudgetClick(this@BudgetViewHolder, this@BudgetSummaryAdapter, v)
                }
                binding.footer.root.setOnClickListener { v -> onEmptyStateClick(this@BudgetSummaryAdapter, v) }
            } catch (ex: Exception) {
                LogUtil.error(logger, "setupEmptyState()...exception ", ex)
            }
        }

        /**
         * A blank input opens the create screen with 0.0. Unparsable text shows a toast and
         * returns without opening anything. Any other exception is only logged.
         */
        private fun onCreateBudgetClick(
            holder: BudgetViewHolder,
            budgetSummaryAdapter: BudgetSummaryAdapter,
            view: View?
        ) {
            try {
                val amountInput = holder.binding.footer.amountInput
                val amountStr = amountInput.text.toString().trim()
                var amount = 0.0
                if (amountStr.length > 0) {
                    try {
                        amount = AmountFormatter.parseAmount(amountStr)
                    } catch (ignored: Exception) {
                        Toast.makeText(
                            budgetSummaryAdapter.activity,
                            budgetSummaryAdapter.activity.getString(R.string.error_invalid_amount),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
                val goalContributionHelper = GoalContributionHelper()
                goalContributionHelper.openCreateBudgetScreen(
                    budgetSummaryAdapter.activity,
                    amount
                )
            } catch (ex: Exception) {
                LogUtil.error(
                    budgetSummaryAdapter.logger,
                    "Create budget click...exception ",
                    ex
                )
            }
        }

        /**
         * Group membership in the current session decides whether the family or the personal
         * budget picker opens.
         */
        private fun onEmptyStateClick(
            budgetSummaryAdapter: BudgetSummaryAdapter,
            view: View?
        ) {
            // Open budget dialog when clicking on empty state
            if (UserSession.isInGroup()) {
                val goalContributionHelper = GoalContributionHelper()
                goalContributionHelper.openFamilyBudgetPicker(budgetSummaryAdapter.activity)
            } else {
                val goalContributionHelper = GoalContributionHelper()
                goalContributionHelper.openPersonalBudgetPicker(budgetSummaryAdapter.activity)
            }
        }

        /**
         * Loads the income, expense and refund transactions for the budget's own period, using its
         * compact start and end dates. A null or empty result returns without touching the
         * toolbar, which keeps whatever visibility it had.
         */
        private fun setupBudgetContributors(categoryBudgetData: CategoryBudgetData) {
            val transactionList =
                BudgetHelper.getInstance().getAllIncomeExpenseRefundTransactions(
                    categoryBudgetData.recurringIdLong,
                    categoryBudgetData.recurringCategoryId,
                    categoryBudgetData.accountIds,
                    categoryBudgetData.categoryIds,
                    categoryBudgetData.budgetType,
                    categoryBudgetData.familyShare,
                    DateUtils.parseCompactDate(
                        categoryBudgetData.startDateLong
                    ),
                    DateUtils.parseCompactDate(
                        categoryBudgetData.endDateLong
                    ),
                    categoryBudgetData.includeSelectedTnx
                )
            if (transactionList != null && transactionList.size > 0) {
                // A row is skipped only when isRefund is exactly true; null counts as expense.
                // Example: 50 and 30 with isRefund null plus a 20 refund total 80.
                val totalExpnse = transactionList
                    .filter { listItem -> !(listItem.isRefund != null && listItem.isRefund == true) }
                    .sumOf { it.amount.toDouble() }
                // Contribution rows are built from the full list, refunds included, while the
                // total above excludes them.
                val listOfBudget =
                    BudgetHelper.getInstance()
                        .getContributionExpenseData(categoryBudgetData.budgetType, transactionList)
                if (listOfBudget != null && listOfBudget.size > 0) {
                    binding.toolbar?.visibility = View.VISIBLE

                    val context = activity
                    val amountType = categoryBudgetData.effectiveBudgetAmount
                    val userExpenselistAdapter = UserExpenseAdapter(
                        context,
                        listOfBudget,
                        0.0
                    )
                    // The contributors are shown as a horizontal strip.
                    val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    binding.secondList.layoutManager = layoutManager
                    binding.secondList.adapter = userExpenselistAdapter

                    // These vals fix the values captured by the click lambda at the time of
                    // binding.
                    val listOfBudget1 = listOfBudget
                    val budgetAmount = amountType
                    val totalExpnse1 = totalExpnse
                    binding.toolbar?.setOnClickListener { view ->
                        userImageContriRecyclerViewClick(
                            this@BudgetSummaryAdapter,
                            listOfBudget1, budgetAmount, totalExpnse1, categoryBudgetData, view
                        )
                    }
                } else {
                    binding.toolbar?.visibility = View.GONE
                }
            }
        }

        /**
         * Builds the contribution bottom sheet from the captured list, the budget amount, the
         * expense total and the alert percentage.
         */
        private fun userImageContriRecyclerViewClick(
            budgetSummaryAdapter: BudgetSummaryAdapter,
            listOfBudget: List<*>?,
            budgetAmount: Double?,
            totalExpnse: Double,
            categoryBudgetData: CategoryBudgetData,
            view: View?
        ) {
            LogUtil.info(budgetSummaryAdapter.logger, "userImageContriRecyclerViewClick()...start")
            // budgetAmount must be non-null here; the !! throws otherwise, and this method has no
            // try/catch.
            val bottomSheet =
                BudgetUserContributionBottomDialog.newInstance(
                    listOfBudget,
                    1,
                    budgetAmount!!,
                    totalExpnse,
                    categoryBudgetData.alertPercentage
                )
            // If the activity is not a FragmentActivity, the cast yields null and the sheet is
            // never shown.
            val activity = budgetSummaryAdapter.activity as? FragmentActivity
            activity?.supportFragmentManager?.let { bottomSheet.show(it, bottomSheet.tag) }
        }

        // Returns true when the overall budget card could be filled in
        private fun bindBudgetItem(forDate: Date, categoryBudgetData: CategoryBudgetData): Boolean {
            // The row is made visible before the risky steps. If one of them throws, false is
            // returned, but the card may already be partly filled.
            try {
                binding.amountRow.card.background = null
                binding.amountRow.root.visibility = View.VISIBLE
                binding.amountRow.titleText.text =
                    TimelyBillsApplication.getAppContext()
                        .getString(R.string.label_budget_remaining)
                // For example, a budget of 500 against an expense of 620 gives -120, which is
                // formatted in the budget's currency.
                val remaining = categoryBudgetData.budgetAmount.toDouble() -
                        categoryBudgetData.expenseAmount.toDouble()
                // A null or empty currency code falls back to the formatter's default code.
                val currencyCode = categoryBudgetData.currencyCode.let {
                    if (it.isNullOrEmpty()) CurrencyFormatter.getDefaultCurrencyCode() else it
                }
                binding.amountRow.progressRow.infoText.text = categoryBudgetData.expenseInfoText
                binding.amountRow.amountText.text = CurrencyFormatter.formatWithCurrencyCode(
                    remaining,
                    currencyCode
                )
                // textColor 2 maps to red, 1 to orange and 3 to white. Any other value gives
                // black.
                if (categoryBudgetData.textColor == 2) {
                    binding.amountRow.progressRow.infoText.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.txt_red
                        )
                    )
                } else if (categoryBudgetData.textColor == 1) {
                    binding.amountRow.progressRow.infoText.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.txt_orange
                        )
                    )
                } else if (categoryBudgetData.textColor == 3) {
                    binding.amountRow.progressRow.infoText.setTextColor(
                        ContextCompat.getColor(activity, android.R.color.white)
                    )
                } else {
                    binding.amountRow.progressRow.infoText.setTextColor(
                        ContextCompat.getColor(activity, android.R.color.black)
                    )
                }
                binding.amountRow.progressRow.percentText.text =
                    CurrencyFormatter.formatOneDecimal(
                        categoryBudgetData.percentage
                    ) + "%"
                // ceil rounds up, so 42.1 becomes 43 and any non-zero progress shows at least 1.
                binding.amountRow.progressRow.progressBar.progress = ceil(
                    categoryBudgetData.progressPercentage.toDouble()
                )
                    .toInt()
                // progressColor is used directly as a color int for the bar tint.
                binding.amountRow.progressRow.progressBar.progressTintList =
                    ColorStateList.valueOf(categoryBudgetData.progressColor)
                // This BudgetHelper is the fully qualified one from the budgetmanager package, not
                // the imported app.budget.BudgetHelper used for transactions.
                val elapsedPercent =
                    `in`.dortavik.timelybills.budgetmanager.BudgetHelper.getMonthProgressPercent()
                val progressRow = binding.amountRow.progressRow
                // Passes the bar, the marker, the marker label and the info text, together with
                // forDate and the month's elapsed percent, so the marker layout matches the same
                // day.
                BudgetProgressCalculator.applyLayoutDelayed(
                    activity,
                    progressRow.progressBar,
                    progressRow.markerView,
                    progressRow.markerLabel,
                    progressRow.infoText,
                    forDate,
                    false,
                    elapsedPercent
                )
                // The detail view is hidden every time the card binds successfully.
                binding.amountRow.progressRow.detailView.visibility = View.GONE
                return true
            } catch (ex: Exception) {
                LogUtil.error(logger, "Create budget click...exception ", ex)
                return false
            }
        }
    }

    /**
     * Handles clicks on the summary container and opens the same budget screen as a tap on a list
     * card, through the adapter's activity.
     */
    private fun openBudgetDialog(adapter: BudgetSummaryAdapter, view: View) {
        val goalContributionHelper = GoalContributionHelper()
        goalContributionHelper.openBudgetScreen(adapter.activity)
    }
}
