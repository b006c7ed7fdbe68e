/*
 * Shows a full-screen bottom sheet hosting either an income or an account insights fragment for
 * one cashflow date range, with previous and next buttons, a chip group that switches between the
 * two views, and a filter sheet. The range lives in cashflowModel and the filter in filter. Each
 * control that changes either one ends in showFragment, which replaces the child in R.id.container
 * with a fresh instance built from both. The range survives recreation through saved state. A
 * range chosen in onGroupBySelected is written to preferences, where createDefaultCashflowModel
 * reads it on the next fresh open. Views are bound in onViewCreated and cleared in onDestroyView.
 */
package `in`.dortavik.timelybills.assistant.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cashflow.CashflowDateModel
import app.util.CalendarDayUtil
import app.util.DateUtils
import com.google.android.material.chip.ChipGroup
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.expensemanager.bottomdialog.InsightsFilterTabBottomDialog
import `in`.dortavik.timelybills.expensemanager.spending.SpendingInsightsAccountFragment
import `in`.dortavik.timelybills.expensemanager.spending.SpendingInsightsIncomeFragment
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.FreqRangeEnum
import org.slf4j.LoggerFactory
import pdfreport.PreferenceHelper
import java.util.Date

/**
 * Receives the filter sheet's callbacks, because showFilterTabDialog registers this dialog as that
 * sheet's listener.
 */
class IncomeBottomDialog : AbstractBottomDialog(),
    InsightsFilterTabBottomDialog.FilterSelectionListener {

    companion object {

        private val logger =
            LoggerFactory.getLogger(IncomeBottomDialog::class.java)

        /**
         * The title goes into the arguments only when it is non-empty, so a null or empty title
         * leaves the title view untouched in onViewCreated. The arguments bundle itself is always
         * set.
         */
        fun newInstance(title: String?): IncomeBottomDialog {
            val dialog = IncomeBottomDialog()
            val args = Bundle()
            if (!title.isNullOrEmpty()) {
                args.putString("dialog_title", title)
            }
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * The current date range. onViewCreated assigns it, shiftDateRange rebuilds it and
     * onGroupBySelected replaces it.
     */
    private var cashflowModel: CashflowDateModel? = null
    /**
     * The filter passed to every new child instance; null means no filter, and onFilterCancelled
     * resets it to null.
     */
    private var filter: FilterModel? = null
    /**
     * A value of 1 selects the account fragment and any other value selects the income fragment;
     * only onTypeChecked changes it.
     */
    private var isAccountMode = 0

    private var startDateView: TextView? = null
    private var endDateView: TextView? = null
    private var previousButton: View? = null
    private var nextButton: View? = null
    private var fragmentContainer: FrameLayout? = null
    private var filterIcon: ImageView? = null
    private var filterBadge: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(
            STYLE_NORMAL,
            R.style.FullScreenBottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.bottom_dialog_income,
            container,
            false
        )
        snackbarAnchorView = view
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the range is saved, and onViewCreated reads it back under the same key.
        cashflowModel?.let { outState.putSerializable("cashflow_model", it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the view references lets the destroyed hierarchy be released while the fragment
        // instance lives on. The update methods use safe calls, so they do nothing until the views
        // are bound again.
        startDateView = null
        endDateView = null
        previousButton = null
        nextButton = null
        fragmentContainer = null
        filterIcon = null
        filterBadge = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Notify the parent that this dialog was dismissed.
        try {
            // parentFragmentManager throws IllegalStateException when the fragment is not attached
            // to a manager, which is why the call is wrapped in try. super.onDismiss runs either
            // way.
            parentFragmentManager.setFragmentResult(
                "income_bottom_dialog_dismissed",
                Bundle.EMPTY
            )
        } catch (e: Exception) {
            logger.error("onDismiss()...setFragmentResult failed", e)
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Title
        val title = arguments?.getString("dialog_title")
        if (!title.isNullOrEmpty()) {
            val titleView =
                view.findViewById<TextView?>(R.id.tv_dialog_title)
            titleView?.text = title
            titleView?.visibility = View.VISIBLE
        }

        view.findViewById<ImageView?>(R.id.btn_close_dialog)
            ?.setOnClickListener { closeDialog(this, it) }

        startDateView = view.findViewById(R.id.tv_start_date)
        endDateView = view.findViewById(R.id.tv_end_date)

        previousButton = view.findViewById(R.id.btn_previous)
        nextButton = view.findViewById(R.id.btn_next)

        fragmentContainer = view.findViewById(R.id.container)
        fragmentContainer?.visibility = View.VISIBLE

        filterIcon = view.findViewById(R.id.ivFilterAction)
        filterBadge = view.findViewById(R.id.filterBadge)
        filterIcon?.setOnClickListener { openFilterTab(this, it) }

        previousButton?.setOnClickListener { movePrevious(this, it) }
        nextButton?.setOnClickListener { moveNext(this, it) }

        val chipGroup = view.findViewById<ChipGroup?>(R.id.btn_group_filter_by)
        // The listener receives every checked id, and onTypeChecked reduces them to the two modes.
        chipGroup?.setOnCheckedStateChangeListener { group, checkedIds ->
            onTypeChecked(this, group, checkedIds)
        }

        // After recreation the saved range is restored, matching the child fragment that the
        // FragmentManager restores; a fresh start takes the stored default and adds the child.
        cashflowModel = savedInstanceState?.getSerializable("cashflow_model") as? CashflowDateModel
            ?: createDefaultCashflowModel()
        updateDateLabels()
        if (savedInstanceState == null) {
            showFragment()
        }

        // This runs after the range is set, because a non-monthly range alone turns the badge on.
        updateFilterIndicator()
    }

    /**
     * Builds the starting range from preferences. The frequency falls back to MONTH when the
     * stored int is missing or maps to no enum value. A missing stored start date falls back to
     * midnight of DateUtils.startOfMonth for today. getCashflowRange is tried first, and
     * getCashflowRangeData is used when it returns null.
     */
    private fun createDefaultCashflowModel(): CashflowDateModel {
        val prefs = TimelyBillsApplication.getPreferences()
        val dayOfWeek = CalendarDayUtil.getCashflowRangeDiffDays(prefs)
        val freq = FreqRangeEnum.getFreqRangeEnum(
            prefs.getInt(
                "selectedCashflowFrequency",
                FreqRangeEnum.MONTH.value
            )
        )
            ?: FreqRangeEnum.MONTH

        val anchor = PreferenceHelper.getDate(
            prefs,
            "cashflowRangeStartDate"
        )
            ?: DateUtils.midnightOf(DateUtils.startOfMonth(Date()))

        return CalendarDayUtil.getCashflowRange(dayOfWeek, anchor, freq)
            ?: CalendarDayUtil.getCashflowRangeData(dayOfWeek, anchor, freq)
    }

    private fun closeDialog(
        dialog: IncomeBottomDialog,
        v: View
    ) {
        dialog.dismiss()
    }

    private fun movePrevious(
        dialog: IncomeBottomDialog,
        v: View
    ) {
        dialog.onPreviousClicked()
    }

    private fun moveNext(
        dialog: IncomeBottomDialog,
        v: View
    ) {
        dialog.onNextClicked()
    }

    private fun openFilterTab(
        dialog: IncomeBottomDialog,
        v: View
    ) {
        dialog.showFilterTabDialog()
    }

    /**
     * Any failure while shifting is logged.
     */
    private fun onPreviousClicked() {
        // shiftDateRange assigns cashflowModel only after all its calls succeed, so on failure the
        // old range is kept. The catch then just redraws its labels and leaves the child fragment
        // unchanged.
        try {
            shiftDateRange(isNext = false)
            updateDateLabels()
            showFragment()
        } catch (e: Exception) {
            logger.error("onPreviousClicked()...failed", e)
            updateDateLabels()
        }
    }

    /**
     * Works like onPreviousClicked, but moves the range forward.
     */
    private fun onNextClicked() {
        try {
            shiftDateRange(isNext = true)
            updateDateLabels()
            showFragment()
        } catch (e: Exception) {
            logger.error("onNextClicked()...failed", e)
            updateDateLabels()
        }
    }

    /**
     * When cashflowModel is null, a default range is built but not stored. Example: isAccountMode
     * 1 builds the account fragment from the range and the filter, while 0 builds the income
     * fragment from the range, the filter and null. replace keeps a single child in the container,
     * and commit runs asynchronously.
     */
    private fun showFragment() {
        val model = cashflowModel ?: createDefaultCashflowModel()
        val fragment = if (isAccountMode == 1) {
            SpendingInsightsAccountFragment.newInstance(
                model,
                2,
                filter
            )
        } else {
            SpendingInsightsIncomeFragment.newInstance(model, filter, null)
        }

        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    private fun onTypeChecked(
        dialog: IncomeBottomDialog,
        group: ChipGroup,
        checkedIds: MutableList<Int?>
    ) {
        // Example: checkedIds [R.id.btn_account] gives mode 1, and an empty list or any other chip
        // gives 0. The child is rebuilt only when the mode actually changes, so re-checking the
        // same chip starts no transaction.
        val accountModeActive = checkedIds.contains(R.id.btn_account)
        val mode = if (accountModeActive) 1 else 0

        if (mode != dialog.isAccountMode) {
            dialog.isAccountMode = mode
            dialog.showFragment()
        }
    }

    /**
     * Opens the sheet on childFragmentManager, seeded with the current filter and with this dialog
     * as its listener. Any exception while showing it is swallowed without logging.
     */
    private fun showFilterTabDialog() {
        try {
            val dialog =
                InsightsFilterTabBottomDialog.newInstance(filter)
            dialog.setListener(this)
            dialog.show(
                childFragmentManager,
                InsightsFilterTabBottomDialog::class.java.simpleName
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Both filter callbacks refresh the indicator before rebuilding the child, so the badge
     * matches the filter the new child receives.
     */
    override fun onFilterApplied(newFilter: FilterModel?) {
        filter = newFilter
        updateFilterIndicator()
        showFragment()
    }

    /**
     * Cancelling clears the filter entirely rather than keeping the previous one.
     */
    override fun onFilterCancelled() {
        filter = null
        updateFilterIndicator()
        showFragment()
    }

    /**
     * The filter counts as active if any list is non-empty, any date or amount bound is set, or
     * notes is non-empty. Example: a model with only amountMin = 0 is active, because only null
     * counts as unset. A model with empty lists and an empty notes string is not active.
     */
    private fun hasActiveFilter(model: FilterModel?): Boolean {
        if (model == null) {
            return false
        }

        if (!model.accountList.isNullOrEmpty()) return true
        if (!model.categoryList.isNullOrEmpty()) return true
        if (!model.userIdList.isNullOrEmpty()) return true
        if (!model.labelList.isNullOrEmpty()) return true

        if (model.startDate != null ||
            model.endDate != null ||
            model.amountMin != null ||
            model.amountMax != null
        ) {
            return true
        }

        return !model.notes.isNullOrEmpty()
    }

    /**
     * Returns true only when a range exists and its frequency int differs from MONTH's value;
     * before any range is set it returns false.
     */
    private fun isNonMonthlyRange(): Boolean {
        val frequency =
            cashflowModel?.frequency ?: return false
        return frequency != FreqRangeEnum.MONTH.value
    }

    /**
     * Takes the picked range and writes its frequency, diffDays and start and end dates to
     * preferences. createDefaultCashflowModel reads the frequency and start date back on a later
     * fresh open. If saving fails, the error is logged and the UI still updates. A null model is
     * ignored.
     */
    override fun onGroupBySelected(model: CashflowDateModel?) {
        model?.let {
            cashflowModel = it
            try {
                val prefs = TimelyBillsApplication.getPreferences()
                prefs
                    ?.edit()
                    ?.putInt(
                        "selectedCashflowFrequency",
                        it.frequency
                    )
                    ?.putInt(
                        "cashflowRangeDiffDays",
                        it.diffDays
                    )
                    ?.apply()
                // Persist start/end dates for this range
                PreferenceHelper.putDate(
                    prefs,
                    "cashflowRangeStartDate",
                    it.startDate
                )
                PreferenceHelper.putDate(
                    prefs,
                    "cashflowRangeEndDate",
                    it.endDate
                )
            } catch (e: Exception) {
                logger.error(
                    "onCustomDateFreqSelected()...prefs persist failed",
                    e
                )
            }
            updateFilterIndicator()
            updateDateLabels()
            showFragment()
        }
    }

    private fun updateDateLabels() {
        startDateView?.text = cashflowModel?.startLabel
        endDateView?.text = cashflowModel?.endLabel
        // The end label is hidden when it is null or empty, which leaves only the start label
        // showing.
        endDateView?.visibility = if (!cashflowModel?.endLabel.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Example: with no filter but a range whose frequency is not MONTH, the badge still shows and
     * the icon is tinted colorPrimary, because a non-monthly range counts as filtered. The tint is
     * skipped when appContext is null.
     */
    private fun updateFilterIndicator() {
        val hasFilter = hasActiveFilter(filter) || isNonMonthlyRange()
        filterBadge?.visibility = if (hasFilter) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val colorRes = if (hasFilter) {
            R.color.colorPrimary
        } else {
            R.color.grey
        }

        appContext?.let {
            filterIcon?.setColorFilter(
                ContextCompat.getColor(it, colorRes)
            )
        }
    }

    /**
     * Re-reads the getCashflowRangeDiffDays value from preferences and asks getRangeDate for a
     * start date moved in the chosen direction. It then rebuilds the whole model from that start.
     * A missing range is treated as monthly with a null start.
     */
    private fun shiftDateRange(isNext: Boolean) {
        val dayOfWeek =
            CalendarDayUtil.getCashflowRangeDiffDays(TimelyBillsApplication.getPreferences())
        val frequency = FreqRangeEnum.getFreqRangeEnum(
            cashflowModel?.frequency ?: FreqRangeEnum.MONTH.value
        )
        val shiftedStart =
            CalendarDayUtil.getRangeDate(
                frequency,
                dayOfWeek,
                cashflowModel?.startDate,
                isNext
            )
        cashflowModel = CalendarDayUtil.getCashflowRangeData(
            dayOfWeek,
            shiftedStart,
            frequency
        )
    }
}
