/*
 * Shows a bottom sheet that, on first creation, builds a cashflow date range from saved
 * preferences and embeds a TrendInsightsFragment for it. While the view lives, filters the child
 * posts under "insights_filter_changed" are kept in filterModel. On dismissal the latest filter,
 * if any, is posted to the parent under "trends_bottom_dialog_dismissed". The optional title
 * travels through the arguments bundle from newInstance to onViewCreated.
 */
package `in`.dortavik.timelybills.assistant.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cashflow.CashflowDateModel
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.expensemanager.trend.TrendInsightsFragment
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.FreqRangeEnum
import pdfreport.PreferenceHelper
import app.util.CalendarDayUtil
import app.util.DateUtils
import java.util.Date

/**
 * Bottom sheet dialog that hosts [TrendInsightsFragment] and hands the last selected filter
 * back to the parent when it is dismissed.
 */
class TrendsBottomDialog : AbstractBottomDialog() {

    private var cashflowModel: CashflowDateModel? = null
    private var filterModel: FilterModel? = null

    companion object {
        private val logger = LoggerFactory.getLogger(TrendsBottomDialog::class.java)

        /**
         * Arguments are attached only for a non-empty title, so a null or empty title leaves
         * arguments null and onViewCreated skips the title view.
         */
        fun newInstance(title: String?): TrendsBottomDialog {
            val dialog = TrendsBottomDialog()
            if (!title.isNullOrEmpty()) {
                Bundle().apply {
                    putString("dialog_title", title)
                }.also { dialog.arguments = it }
            }
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the bottom sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_bottom_trends, container, false).also {
            // Stores the root on the base class's shared field, so each newly inflated dialog view
            // replaces any earlier value.
            AbstractBottomDialog.snackbarAnchorView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString("dialog_title")
        if (!title.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.dialog_title_text)?.apply {
                text = title
                visibility = View.VISIBLE
            }
        }

        view.findViewById<ImageView>(R.id.close_dialog)?.setOnClickListener {
            dismiss()
        }

        // Runs only on first creation; after recreation the child fragment manager restores the
        // embedded fragment, and replacing it again would reset its state.
        if (savedInstanceState == null) {
            cashflowModel = loadCashflowModel()
            showTrendInsights()
        }

        // Track filter changes emitted by the embedded TrendInsightsFragment
        childFragmentManager.setFragmentResultListener(
            "insights_filter_changed",
            viewLifecycleOwner
        ) { _, bundle ->
            filterModel = bundle.getParcelable("filter_model")
        }
    }

    /**
     * The bundle stays empty when the child never reported a filter, so the parent must handle a
     * missing filter_model; a failure to post is logged and dismissal still proceeds.
     */
    override fun onDismiss(dialog: DialogInterface) {
        try {
            val resultBundle = Bundle().apply {
                filterModel?.let { putParcelable("filter_model", it) }
            }
            parentFragmentManager.setFragmentResult(
                "trends_bottom_dialog_dismissed",
                resultBundle
            )
        } catch (e: Exception) {
            logger.error("onDismiss()...setFragmentResult failed", e)
        }
        super.onDismiss(dialog)
    }

    private fun loadCashflowModel(): CashflowDateModel {
        val prefs = TimelyBillsApplication.getPreferences()
        val weekStart = CalendarDayUtil.getCashflowRangeDiffDays(prefs)
        val savedFreq = prefs.getInt(
            "selectedCashflowFrequency",
            FreqRangeEnum.MONTH.value
        )
        // A missing preference yields the MONTH value and an unknown stored number maps to null,
        // so both end up as MONTH; with no saved start date, the range starts at midnight on the
        // first of the current month.
        val freq = FreqRangeEnum.getFreqRangeEnum(savedFreq) ?: FreqRangeEnum.MONTH
        val start = PreferenceHelper.getDate(prefs, "cashflowRangeStartDate")
            ?: DateUtils.midnightOf(DateUtils.startOfMonth(Date()))

        // When getCashflowRange returns null, getCashflowRangeData is called with the same
        // arguments.
        return CalendarDayUtil.getCashflowRange(weekStart, start, freq)
            ?: CalendarDayUtil.getCashflowRangeData(weekStart, start, freq)
    }

    private fun showTrendInsights() {
        val model = cashflowModel ?: loadCashflowModel()
        val fragment = TrendInsightsFragment.newInstance(Date(), null, model, null)
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_main, fragment)
            .commit()
    }
}
