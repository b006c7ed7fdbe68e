/*
 * Shows a one-month budget summary: it fetches allocation totals for the viewed month through
 * BudgetAsyncHandler, binds income, carryover, budgets, debt and goal rows, and computes the
 * unallocated or over-allocated balance. The viewed month lives in the month field, and changing
 * it by a header tap or a BudgetMonthChangedEvent updates the label and then reloads. Row taps
 * open bottom sheets, and two of them load goals or transactions on an IO thread before showing.
 * The view binding exists only between onCreateView and onDestroyView, so late results check
 * isAdded, and loadData's callbacks also check the binding, before touching views.
 */
package `in`.dortavik.timelybills.budgetmanager.fragmentnew

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import databinding.BudgetSummaryMergedContentBinding
import app.events.BudgetMonthChangedEvent
import app.log.LogUtil
import app.util.ChartUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.GoalTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.addgoals.ChoosePersonalFamilyGoalActivity
import `in`.dortavik.timelybills.addgoals.bottomsheet.GoalsBottomSheetDialog
import `in`.dortavik.timelybills.asynchandler.BudgetAsyncHandler
import `in`.dortavik.timelybills.asynchandler.model.BudgetAllocationData
import `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog.MoveBudgetSelectBottomDialog
import `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog.RolloverBreakdownBottomSheet
import `in`.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog
import `in`.dortavik.timelybills.model.CategoryBudgetData
import java.util.Date
import kotlin.math.abs

class BudgetSummaryFragmentNew : Fragment() {

    companion object {
        private val logger = LoggerFactory.getLogger(BudgetSummaryFragmentNew::class.java)

        /**
         * Bundle key holding the month as epoch milliseconds, written by newInstance and read back
         * in onCreate.
         */
        private const val ARG_MONTH_MS = "ARG_MONTH_MS"

        /**
         * Storing the month in the arguments Bundle means it is restored when the system recreates
         * the fragment, which a constructor parameter would not survive.
         */
        @JvmStatic
        fun newInstance(month: Date): BudgetSummaryFragmentNew {
            return BudgetSummaryFragmentNew().apply {
                arguments = Bundle().apply {
                    putLong(ARG_MONTH_MS, month.time)
                }
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so callbacks that may arrive late test _binding directly instead.
     */
    private var _binding: BudgetSummaryMergedContentBinding? = null
    private val binding get() = _binding!!

    /**
     * Any instant inside the month works here, because the comparisons in bindAllocation and
     * onBudgetMonthChanged first normalize it with startOfMonth.
     */
    private lateinit var month: Date

    /**
     * These three fields are cached by bindAllocation so the tap handlers can choose and fill a
     * sheet without refetching; until the first load finishes they hold false, an empty list and
     * 0.0.
     */
    private var noIncomeTransactions = false
    private var carryoverBudgets: List<CategoryBudgetData> = emptyList()
    private var incomeBudget: Double = 0.0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the current time when the fragment was created without an arguments
        // Bundle.
        val ms = arguments?.getLong(ARG_MONTH_MS) ?: System.currentTimeMillis()
        month = Date(ms)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BudgetSummaryMergedContentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; pending callbacks then see null and return early.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart and onStop, so month changes posted while the fragment
        // is stopped are not received; the isRegistered check keeps EventBus from throwing on a
        // second register call for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The posted event also reaches this fragment while it is registered, where
        // onBudgetMonthChanged finds the month already set and returns, so each tap triggers only
        // one load.
        binding.budgetSummaryHeader.clRoot.setOnClickListener {
            month = DateUtils.nextMonth(month)
            updateMonthLabel()
            loadData()
            EventBus.getDefault().post(BudgetMonthChangedEvent(month.time))
        }
        binding.budgetSummaryHeader.clRoot1.setOnClickListener {
            month = DateUtils.previousMonth(month)
            updateMonthLabel()
            loadData()
            EventBus.getDefault().post(BudgetMonthChangedEvent(month.time))
        }

        updateMonthLabel()
        loadData()
        setupClickListeners()
    }

    /**
     * Hides the content behind the progress bar, fetches allocation data for the current month and
     * binds it on success; on error only the loading state is cleared, so the values from the
     * previous bind stay on screen.
     */
    private fun loadData() {
        setLoading(true)
        BudgetAsyncHandler().fetchBudgetAllocationSummaryAsync2(month, object :
            TaskResult<BudgetAllocationData> {
            override fun onSuccess(result: BudgetAllocationData) {
                // The fragment may have been detached or its view destroyed before the request
                // finished.
                if (!isAdded || _binding == null) return

                setLoading(false)
                bindAllocation(result)
            }

            override fun onError(e: ApiException) {
                LogUtil.error(logger, "loadData()...error", e)
                if (!isAdded || _binding == null) return

                setLoading(false)
            }
        })
    }

    /**
     * Derives every amount and visibility on the summary from one BudgetAllocationData, and caches
     * the carryover budgets and income flags that the tap handlers read later.
     */
    private fun bindAllocation(data: BudgetAllocationData) {
        carryoverBudgets = data.carryoverBudgets

        val currentMonth = DateUtils.startOfMonth(Date())
        val viewedMonth = DateUtils.startOfMonth(month)

        // Months after the current one hide the effective-amount and spent rows through
        // futureGone.
        val isFutureMonth = viewedMonth.after(currentMonth)

        val twoMonthsAhead = DateUtils.startOfMonth(
            DateUtils.nextMonth(Date())
        )

        // twoMonthsAhead is the start of next month, so carryover is hidden only for months two or
        // more ahead: viewed from January, February keeps its carryover and March shows 0.0 with
        // the rows gone.
        val hideCarryover = viewedMonth.after(twoMonthsAhead)

        val carryover = if (hideCarryover) 0.0 else data.incomeCarryover
        noIncomeTransactions = !data.hasIncomeTransactions
        incomeBudget = data.incomeBudgetAmount

        // Without any income transactions, the budgeted income stands in for actual income.
        val actualIncome = if (noIncomeTransactions) {
            data.incomeBudgetAmount
        } else {
            data.incomeTotal
        }

        val incomeExpected = actualIncome + carryover

        // Totals within 0.005 of each other count as equal, and then the plain budget total is
        // used instead of the effective one.
        val hasBudgetDiff = abs(
            data.totalEffectiveBudgetAmount - data.totalBudgetAmount
        ) > 0.005

        val budgetExpected = if (hasBudgetDiff)
            data.totalEffectiveBudgetAmount
        else
            data.totalBudgetAmount

        val totalExpected = budgetExpected + data.payoffDebtPlanned + data.savingGoalPlanned

        // Example: income 3000 with carryover -200 gives 2800 expected; budget 2000 against
        // effective 2100 uses 2100; adding debt 300 and goals 200 gives totalExpected 2600, so
        // balance is 200.
        val balance = incomeExpected - totalExpected

        val carryoverVisibility =
            if (hideCarryover) View.GONE else View.VISIBLE

        val futureGone =
            if (isFutureMonth) View.GONE else View.VISIBLE

        binding.rowRolloverFrom.visibility = carryoverVisibility
        binding.rowRolloverPrevious.visibility = carryoverVisibility

        binding.tvExpectedIncome.text =
            CurrencyFormatter.formatAmountSymbolAuto(incomeExpected)

        binding.tvEffectiveIncome.text =
            CurrencyFormatter.formatAmountSymbolAuto(actualIncome)

        binding.tvRollOverAmount.text =
            CurrencyFormatter.formatAmountSymbolAuto(carryover)

        // A negative carryover is shown in red, anything else in the primary text color.
        val carryoverColor =
            if (carryover < 0) {
                ChartUtils.colorRed
            } else {
                ContextCompat.getColor(requireContext(), R.color.textPrimary)
            }

        binding.tvRollOverAmount.setTextColor(carryoverColor)
        // These rows are hidden on every bind, whatever the data.
        binding.incDiff.visibility = View.GONE
        binding.rowPendingToCategorize.visibility = View.GONE
        binding.tvPendingToCategorizeAmount.visibility = View.GONE

        // Exact comparison: any nonzero total, even a negative one, counts as assigned.
        val noBudgetAssigned = data.totalBudgetAmount == 0.0

        binding.llExpectedSpending.visibility =
            if (noBudgetAssigned) View.GONE else View.VISIBLE

        binding.tvExpectedAmount.text =
            CurrencyFormatter.formatAmountSymbolAuto(data.totalBudgetAmount)

        // The effective-budget row needs an assigned budget, a real difference and a month that is
        // not in the future.
        binding.incDiffBudgets.visibility =
            if (!noBudgetAssigned && hasBudgetDiff)
                futureGone
            else
                View.GONE

        binding.tvEffectiveAmount.text =
            CurrencyFormatter.formatAmountSymbolAuto(data.totalEffectiveBudgetAmount)

        binding.tvBudgetsEmpty.visibility =
            if (noBudgetAssigned) View.VISIBLE else View.GONE

        binding.rowBudgetsSpent.visibility =
            if (!noBudgetAssigned) futureGone else View.GONE

        binding.tvBudgetsSpent.text =
            CurrencyFormatter.formatAmountSymbolAuto(data.totalSpentAmount)

        binding.tvBudgetsEmpty.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    ChoosePersonalFamilyBudgetActivity::class.java
                )
            )
        }

        // One listener is shared by the empty-debt and add-goal prompts; both open the goal
        // chooser.
        val addGoalClick = View.OnClickListener {
            startActivity(
                Intent(
                    requireActivity(),
                    ChoosePersonalFamilyGoalActivity::class.java
                )
            )
        }

        // Same exact-zero rule as budgets: a nonzero planned payoff shows the debt rows, zero
        // shows the empty prompt instead.
        val hasDebt = data.payoffDebtPlanned != 0.0

        binding.llDebtExpected.visibility = if (hasDebt) View.VISIBLE else View.GONE

        binding.tvDebtExpectedAmount.text =
            CurrencyFormatter.formatAmountSymbolAuto(data.payoffDebtPlanned)

        binding.incDiffDebt.visibility =
            if (hasDebt) futureGone else View.GONE

        binding.tvDebtEffectiveAmount.text =
            CurrencyFormatter.formatAmountSymbolAuto(data.payoffDebtActual)

        binding.tvDebtEmpty.visibility = if (hasDebt) View.GONE else View.VISIBLE
        binding.tvDebtEmpty.setOnClickListener(addGoalClick)

        val hasGoal = data.savingGoalPlanned != 0.0

        binding.llGoalsExpected.visibility = if (hasGoal) View.VISIBLE else View.GONE

        binding.tvGoalsExpectedAmount.text =
            CurrencyFormatter.formatAmountSymbolAuto(data.savingGoalPlanned)

        binding.incDiffGoals.visibility =
            if (hasGoal) futureGone else View.GONE

        binding.tvGoalsEffectiveAmount.text =
            CurrencyFormatter.formatAmountSymbolAuto(data.savingGoalActual)

        binding.tvAddGoal.visibility = if (hasGoal) View.GONE else View.VISIBLE
        binding.tvAddGoal.setOnClickListener(addGoalClick)

        binding.tvAllocationTotal.text =
            CurrencyFormatter.formatAmountSymbolAuto(totalExpected)

        // Over-allocated: the shortfall is shown as a positive amount and the bar is filled red;
        // with totalExpected 3000 against 2800 income the label reads over_allocated with 200.
        if (balance < 0) {
            binding.tvLeftLabel.text = getString(R.string.over_allocated)
            binding.tvLeftAmount.text =
                CurrencyFormatter.formatAmountSymbolAuto(abs(balance))
            binding.tvLeftAmount.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorRed)
            )

            binding.progressAllocation.progress = 100
            binding.progressAllocation.setIndicatorColor(
                ContextCompat.getColor(requireContext(), R.color.colorRed)
            )
        } else {
            binding.tvLeftLabel.text = getString(R.string.unallocated)
            binding.tvLeftAmount.text =
                CurrencyFormatter.formatAmountSymbolAuto(balance)
            binding.tvLeftAmount.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.textPrimary)
            )
            // Share of expected income already allocated, truncated and clamped: 2600 of 2800 is
            // 92.86, shown as 92; zero or negative income gives 0.
            val percent =
                if (incomeExpected > 0)
                    ((totalExpected / incomeExpected) * 100).toInt().coerceIn(0, 100)
                else
                    0

            binding.progressAllocation.progress = percent
            binding.progressAllocation.setIndicatorColor(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
        }

        binding.tvAllocationHint.text = getString(
            R.string.allocation,
            CurrencyFormatter.formatAmountSymbolAuto(totalExpected),
            CurrencyFormatter.formatAmountSymbolAuto(incomeExpected)
        )

        // The cash-flow button is hidden only when nothing at all is planned.
        binding.btnCreateCashFlow.visibility =
            if (totalExpected == 0.0) View.GONE else View.VISIBLE

        binding.btnCreateCashFlow.setOnClickListener {
            val intent = Intent(requireActivity(), AppStartupActivity::class.java)
            intent.putExtra("menu_budget", true)
            // With CLEAR_TOP and SINGLE_TOP, an AppStartupActivity already in the task is brought
            // forward, the activities above it are finished, and it receives this intent in
            // onNewIntent rather than being recreated.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    /**
     * Reads binding, so it may only run while the view exists.
     */
    private fun updateMonthLabel() {
        binding.budgetSummaryHeader.tvMonth.text = DateUtils.formatMonthYearSmart(month)
    }

    /**
     * Handlers that depend on loaded data read the cached fields at tap time, not when the
     * listener is set.
     */
    private fun setupClickListeners() {
        binding.rowIncomeExpected.setOnClickListener { showIncomeSheet() }
        binding.rowRolloverFrom.setOnClickListener { showRolloverSheet() }
        binding.rowExpectedSpending.setOnClickListener { showExpenseBudgetsSheet() }
        binding.rowGoalsExpected.setOnClickListener { showSavingGoalsSheet() }
        binding.rowDebtExpected.setOnClickListener { showPayoffDebtSheet() }
    }

    private fun showRolloverSheet() {
        if (!isAdded) return

        // The breakdown sheet gets the previous month and the carryover list cached by the last
        // successful load.
        val previousMonth = DateUtils.previousMonth(month)

        RolloverBreakdownBottomSheet.newInstance(
            carryoverBudgets,
            previousMonth!!
        ).show(childFragmentManager, "RolloverBreakdownBottomSheet")
    }

    /**
     * With income transactions the transaction list is shown; otherwise the income budgets sheet
     * opens if a budget is set; with neither, the tap does nothing.
     */
    private fun showIncomeSheet() {
        when {
            !noIncomeTransactions -> {
                showIncomeTransactionsSheet()
            }

            incomeBudget != 0.0 -> {
                showIncomeBudgetsSheet()
            }
        }
    }

    private fun showIncomeTransactionsSheet() {
        // The query runs on Dispatchers.IO and the sheet is shown back on Main; this scope is not
        // tied to the fragment's lifecycle, so isAdded is checked again after the query returns.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val from = DateUtils.startOfMonth(month)
                val to = DateUtils.endOfMonthEndOfDay(month)

                val list = withContext(Dispatchers.IO) {
                    incomeTransactions(from, to)
                }

                if (!isAdded) return@launch

                TransactionBottomSheetDialog
                    .newInstance(
                        getString(R.string.income),
                        DateUtils.formatMonthYearSmart(month),
                        list,
                        2,
                        activity?.javaClass?.name
                    )
                    .show(childFragmentManager, "income_tx_sheet")

            } catch (e: Exception) {
                // Failures are logged, and a toast is shown only if the fragment is still
                // attached.
                LogUtil.error(logger, "showIncomeTransactionsSheet()...error", e)

                if (isAdded) {
                    Toast.makeText(
                        requireContext(),
                        R.string.err_failed_load_transaction,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Opens MoveBudgetSelectBottomDialog for the viewed month under the earned-income title;
     * showExpenseBudgetsSheet below differs only in its arguments and tag.
     */
    private fun showIncomeBudgetsSheet() {
        if (!isAdded) return

        val title = getString(R.string.budget_earned_income_name)
        val subtitle = DateUtils.formatMonthYearSmart(month)

        MoveBudgetSelectBottomDialog
            .newInstance(month, 2, false, title, subtitle)
            .show(childFragmentManager, "income_budgets_sheet")
    }

    private fun showExpenseBudgetsSheet() {

        if (!isAdded) return

        val title = getString(R.string.budget_spending_name)
        val subtitle = DateUtils.formatMonthYearSmart(month)
            MoveBudgetSelectBottomDialog
                .newInstance(month, 1, false, title, subtitle)
                .show(childFragmentManager, "budgets_sheet")


    }

    /**
     * The debt and saving-goal sheets differ only in their strings, goal-type list and tag, and
     * both go through showGoalsSheet.
     */
    private fun showPayoffDebtSheet() {
        showGoalsSheet(
            title = getString(R.string.payoff_debt),
            goalTypes = GoalTypes.INSTANCE.debtGoals,
            subtitle = getString(R.string.planned_payoff),
            tag = "payoff_debt_sheet"
        )
    }

    private fun showSavingGoalsSheet() {
        showGoalsSheet(
            title = getString(R.string.saving_goals),
            goalTypes = GoalTypes.INSTANCE.goals,
            subtitle = getString(R.string.planned_saving),
            tag = "GoalsBottomSheetDialog"
        )
    }

    private fun showGoalsSheet(
        title: String,
        goalTypes: List<String>,
        subtitle: String,
        tag: String
    ) {
        // Active goals of the given types that overlap the viewed month are loaded on IO and shown
        // after an isAdded check; unlike the income sheet, errors here are only logged, with no
        // toast.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val monthStart = DateUtils.startOfMonth(month)
                val monthEnd = DateUtils.endOfMonthEndOfDay(month)

                val goals = withContext(Dispatchers.IO) {
                    goalsInRange(goalTypes, monthEnd, monthStart)
                }

                if (!isAdded) return@launch

                GoalsBottomSheetDialog
                    .newInstance(title, subtitle, goals)
                    .show(childFragmentManager, tag)

            } catch (e: Exception) {
                LogUtil.error(logger, "showGoalsSheet()...error", e)
            }
        }
    }

    @Subscribe
    fun onBudgetMonthChanged(event: BudgetMonthChangedEvent) {
        // Events can come from any poster, including this fragment's own header taps.
        if (!isAdded) return

        val newMonth = Date(event.monthTime)

        val currentStart = DateUtils.startOfMonth(month)
        val newStart = DateUtils.startOfMonth(newMonth)

        // Both sides are normalized to the month start, so an event for any day of the month
        // already shown is ignored and no reload happens.
        if (currentStart == newStart) return

        month = newMonth

        updateMonthLabel()
        loadData()
    }

    /**
     * The progress bar and the scroll content are always shown in opposite states.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.pbBudgetSummary.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        binding.scrollContent.visibility =
            if (isLoading) View.GONE else View.VISIBLE
    }

}
