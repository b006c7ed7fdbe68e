/*
 * Shows a budget's recent history as a chart with summary figures inside a bottom sheet that opens
 * fully expanded. A caller builds the sheet with newInstance and a BudgetModel. Once the view
 * exists, it requests up to 12 history entries in the background and keeps them in history. The
 * 6/12 toggle sets selectedMonths. updateChart then takes the newest slice of that length and
 * passes it to the totals, the stats block and the chart renderer. With no model set, nothing is
 * loaded.
 */
package `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog

import app.ui.binding.ChartPanelBinding
import app.log.LogUtil
import app.util.ChartRenderer
import app.util.ChartUtils
import app.util.CurrencyFormatter
import `in`.dortavik.timelybills.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.BudgetAsyncHandler
import `in`.dortavik.timelybills.asynchandler.model.BudgetHistoryData
import `in`.dortavik.timelybills.budgetmanager.BudgetHelper
import `in`.dortavik.timelybills.model.BudgetModel
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BudgetAnalysisBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: ChartPanelBinding
    /**
     * Must be set before the view is created, because the title, the toggle labels, the period
     * texts and loadData all read it, and loadData returns early when it is null.
     */
    private var budgetModel: BudgetModel? = null
    private var budgetId: Long = 0L
    val logger: Logger = LoggerFactory.getLogger(BudgetAnalysisBottomSheet::class.java)

    /**
     * Only ever 6 or 12. It is changed by the toggle and forced back to 6 when 6 or fewer entries
     * arrive.
     */
    private var selectedMonths: Int = 6
    /**
     * Empty until a load succeeds. The chart and stats always show the tail of this list, never
     * the whole list directly.
     */
    private var history: List<BudgetHistoryData> = emptyList()

    fun setBudgetId(budgetId: Long) {
        this.budgetId = budgetId
    }

    fun setBudgetModel(model: BudgetModel?) {
        this.budgetModel = model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2132017460)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChartPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The dialog's sheet view exists only after the dialog is created, so sizing happens here.
     * With fit-to-contents off and skipCollapsed on, the sheet opens expanded and skips the
     * collapsed state, and the peek height is 85% of the screen (a 2000 px screen gives 1700).
     */
    override fun onStart() {
        super.onStart()
        val height = resources.displayMetrics.heightPixels
        dialog?.let { ld ->
            val bottomSheet = ld.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.apply {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                val behavior = BottomSheetBehavior.from(this)
                behavior.isFitToContents = false
                behavior.skipCollapsed = true
                behavior.peekHeight = (height * 0.85).toInt()
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            logoImage.setOnClickListener { onCloseClicked(it) }

            // The title replaces the label text only when it is non-null and non-blank; otherwise
            // the layout's own text stays.
            budgetModel?.let { model ->
                model.title?.let { title ->
                    title.takeIf { !it.isBlank() }?.let { metricLabel9.text = it }
                }
            }
        }

        // Labels and the default 6 highlight are set before the load starts, so the toggle is
        // already correct while the request is in flight.
        setupClickListeners()
        loadData()
    }

    private fun setupClickListeners() {
        binding.apply {
            // unitText and rangeText act as the 6 and 12 toggle buttons, each labelled for the
            // model's recurrence category.
            unitText.text = BudgetHelper.getPeriodLabel(requireContext(), budgetModel?.recurringCategoryId, 6)
            rangeText.text = BudgetHelper.getPeriodLabel(requireContext(), budgetModel?.recurringCategoryId, 12)
            updateRangeButtons(true)

            unitText.setOnClickListener { onSixMonthsClicked(it) }
            rangeText.setOnClickListener { onTwelveMonthsClicked(it) }
        }
    }

    /**
     * Exactly one of the two buttons carries the selected background and text colour; the other
     * becomes transparent with the unselected colour.
     */
    private fun updateRangeButtons(selected6M: Boolean) {
        val ctx = requireContext()
        val bg = R.drawable.bg_range_button_selected

        val selectedTextColor = ContextCompat.getColor(ctx, R.color.text_selected)
        val unselectedTextColor = ContextCompat.getColor(ctx, R.color.text_balance_zero)

        if (selected6M) {
            binding.apply {
                unitText.setBackgroundResource(bg)
                unitText.setTextColor(selectedTextColor)
                rangeText.setBackgroundResource(android.R.color.transparent)
                rangeText.setTextColor(unselectedTextColor)
            }
        } else {
            binding.apply {
                rangeText.setBackgroundResource(bg)
                rangeText.setTextColor(selectedTextColor)
                unitText.setBackgroundResource(android.R.color.transparent)
                unitText.setTextColor(unselectedTextColor)
            }
        }
    }

    private fun loadData() {
        val model = budgetModel ?: return

        binding.apply {
            loadingBar.visibility = View.VISIBLE
            lineChart.visibility = View.GONE
            legendLayout.visibility = View.GONE
        }

        val handler = BudgetAsyncHandler()
        // Twelve entries are fetched once, and both ranges are sliced from them locally, so
        // switching ranges never reloads.
        handler.loadBudgetHistoryForLastOccurrences2(model, 12, object : TaskResult<List<BudgetHistoryData>> {
            override fun onSuccess(data: List<BudgetHistoryData>) {
                // The result can arrive after the fragment is detached or its view is destroyed.
                // Touching binding then would reach a dead view, so the data is dropped.
                if (!isAdded || view == null) return
                history = data
                // The toggle panel appears only when there are more than 6 entries, because
                // otherwise 12 would show the same slice. For example, 5 entries hide the panel
                // and reset the selection to 6.
                if (data.size > 6) {
                    binding.bottomPanel.visibility = View.VISIBLE
                } else {
                    binding.bottomPanel.visibility = View.GONE
                    selectedMonths = 6
                    updateRangeButtons(true)
                }

                binding.apply {
                    loadingBar.visibility = View.GONE
                    lineChart.visibility = View.VISIBLE
                    legendLayout.visibility = View.VISIBLE
                }
                updateChart()
            }

            // On failure only the spinner is hidden. The chart and legend stay hidden, and history
            // keeps its previous value.
            override fun onError(error: ApiException) {
                LogUtil.error(logger, "loadData() failed", error)
                binding.loadingBar.visibility = View.GONE
            }
        })
    }

    private fun onSixMonthsClicked(view: View) {
        // The guard skips a redraw when the range is already selected; the 12 handler works the
        // same way.
        if (selectedMonths != 6) {
            selectedMonths = 6
            updateRangeButtons(true)
            updateChart()
        }
    }

    private fun onTwelveMonthsClicked(view: View) {
        if (selectedMonths != 12) {
            selectedMonths = 12
            updateRangeButtons(false)
            updateChart()
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun updateChart() {
        // takeLast returns the whole list when it is shorter than the range. With 4 entries and 12
        // selected, the slice is 4 entries, and the period text describes 4 periods.
        val monthsToShow = history.takeLast(selectedMonths)
        binding.apply {
            metricLabel8.text = BudgetHelper.getPeriodDescription(requireContext(), budgetModel?.recurringCategoryId, monthsToShow.size)
        }

        updateSummaryTotals(monthsToShow)
        updateStats(monthsToShow)
        ChartRenderer.drawHistoryChart(binding.lineChart, monthsToShow, requireContext())
    }

    private fun updateSummaryTotals(data: List<BudgetHistoryData>) {
        // Both sums cover only the visible slice. The base budget total goes under the
        // total-income label and the spent total under the total-expense label.
        val totalBudget = data.sumOf { it.baseBudgetAmount }
        val totalSpent = data.sumOf { it.expenseAmount }
        binding.apply {
            metricLabel1.text = TimelyBillsApplication.getAppContext().getString(R.string.label_total_income) + ": " + CurrencyFormatter.formatAmountSymbolAuto(totalBudget)
            metricLabel5.text = TimelyBillsApplication.getAppContext().getString(R.string.label_total_expense) + ": " + CurrencyFormatter.formatAmountSymbolAuto(totalSpent)
        }
    }

    private fun updateStats(data: List<BudgetHistoryData>) {
        // An empty slice hides the footer, summary and chart container and returns before any
        // percentage is computed.
        if (data.isEmpty()) {
            binding.apply {
                footerLayout.visibility = View.GONE
                summaryLayout.visibility = View.GONE
                chartContainer.visibility = View.GONE
            }
            return
        }

        val totalSpent = data.sumOf { it.expenseAmount }
        val totalMonths = data.size
        val monthsWithinBudget = BudgetHelper.countWithinBudget(data)
        val avgColor = ChartUtils.colorGreen
        val neutralColor = ContextCompat.getColor(requireContext(), R.color.chart_neutral)
        val lowColor = ChartUtils.colorRed
        val totalBudget = data.sumOf { it.baseBudgetAmount }
        // Spent as a rounded percentage of budget. For example, 450 spent of 400 gives 112.5,
        // which rounds to 113. A budget total of zero or less yields 0.
        val usagePercent = if (totalBudget > 0) {
            Math.round((totalSpent / totalBudget) * 100).toInt()
        } else 0
        binding.metricLabel11.text = "$usagePercent%"
        // Exactly 100% still counts as within budget, so the green under-budget icon shows.
        val isUnderBudget = usagePercent <= 100
        binding.metricLabel10.setText(if (isUnderBudget) R.string.label_within_budget_status else R.string.label_over_budget_status)
        val iconResId = if (isUnderBudget) R.drawable.ic_under_budget else R.drawable.ic_warning
        val iconColor = if (isUnderBudget) avgColor else lowColor
        binding.badgeImage.setImageResource(iconResId)
        binding.badgeImage.imageTintList = ColorStateList.valueOf(iconColor)

        binding.footerLayout.visibility = View.VISIBLE
        // Integer division truncates, so 2 of 3 periods within budget gives 66.
        val performancePercent = if (totalMonths > 0) 100 * monthsWithinBudget / totalMonths else 0
        binding.metricLabel6.text = "$performancePercent%"
        // Checks run in order. With fewer than 2 periods the colour is always green whatever the
        // percent. Otherwise above 75 is green, 25 to 75 is neutral and below 25 is red, so 3 of 4
        // periods (75) is neutral.
        val performanceColor = when {
            totalMonths < 2 -> avgColor
            performancePercent > 75 -> avgColor
            performancePercent >= 25 -> neutralColor
            else -> lowColor
        }

        binding.metricLabel6.setTextColor(performanceColor)
        binding.arrowImage.imageTintList = ColorStateList.valueOf(performanceColor)
        // The icon follows the chosen colour: warning for neutral or red, the under-budget icon
        // for green.
        val performanceIcon =
            if (performanceColor == neutralColor || performanceColor == lowColor) {
                R.drawable.ic_warning
            } else {
                R.drawable.ic_under_budget
            }

        binding.arrowImage.setImageResource(performanceIcon)
        binding.metricLabel4.text = BudgetHelper.getPeriodDescription(requireContext(), budgetModel?.recurringCategoryId, totalMonths)
        // Fills the months-within-budget string with the count within budget, the slice size and
        // the category's period name.
        binding.metricLabel7.text = getString(
            R.string.label_months_within_budget,
            monthsWithinBudget,
            totalMonths,
            BudgetHelper.getPeriodName(budgetModel?.recurringCategoryId)
        )
        binding.summaryLayout.visibility = View.VISIBLE
        // BudgetHelper computes a code over the visible slice. 1 selects the good title, message
        // and background, 2 selects the poor set, and any other value falls back to the fair set.
        val healthStatus = BudgetHelper.getBudgetHealthStatus(data)
        val title: String
        val message: String
        val background: Int

        when (healthStatus) {
            1 -> {
                title = TimelyBillsApplication.getAppContext().getString(R.string.label_health_title_good)
                message = TimelyBillsApplication.getAppContext().getString(R.string.label_health_message_good)
                background = R.drawable.bg_budget_health_good
            }

            2 -> {
                title = TimelyBillsApplication.getAppContext().getString(R.string.label_health_title_poor)
                message = TimelyBillsApplication.getAppContext().getString(R.string.label_health_message_poor)
                background = R.drawable.bg_circle_category_over_budget
            }

            else -> {
                title = getString(R.string.label_health_title_fair)
                message = TimelyBillsApplication.getAppContext().getString(R.string.label_health_message_fair)
                background = R.drawable.bg_budget_health_warning
            }
        }
        binding.metricLabel2.text = title
        binding.metricLabel3.text = message
        binding.overlayView.setBackgroundResource(background)
        binding.metricLabel3.visibility = View.VISIBLE
        binding.chartContainer.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun newInstance(mainBudgetModel: BudgetModel, identifier: Long): BudgetAnalysisBottomSheet {
            val sheet = BudgetAnalysisBottomSheet()
            sheet.setBudgetModel(mainBudgetModel)
            sheet.setBudgetId(identifier)
            return sheet
        }
    }
}
