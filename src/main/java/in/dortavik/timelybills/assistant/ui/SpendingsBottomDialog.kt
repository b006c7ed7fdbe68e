/*
 * Shows a full-screen bottom sheet hosting a spending insights fragment for a cashflow range built
 * from the stored cashflow preferences. The filter is the only state carried across recreation. It
 * is written in onSaveInstanceState and read back in onCreate. It is replaced whenever a child
 * posts an insights_filter_changed result, and it is handed to the parent in the dismissal result.
 * The child fragment is added only on a fresh start; after recreation the FragmentManager restores
 * it.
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
import app.util.CalendarDayUtil
import app.util.DateUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.expensemanager.spending.SpendingInsightsFragment
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.FreqRangeEnum
import org.slf4j.LoggerFactory
import pdfreport.PreferenceHelper
import java.util.Date

class SpendingsBottomDialog : AbstractBottomDialog() {

    companion object {

        private val logger =
            LoggerFactory.getLogger(SpendingsBottomDialog::class.java)

        /**
         * Unlike the income dialog, arguments stay null when the title is null or empty, and
         * onViewCreated reads them with a safe call.
         */
        fun newInstance(title: String?): SpendingsBottomDialog {
            val dialog = SpendingsBottomDialog()
            if (!title.isNullOrEmpty()) {
                val args = Bundle()
                args.putString("dialog_title", title)
                dialog.arguments = args
            }
            return dialog
        }
    }

    /**
     * Assigned only on a fresh start and not included in the saved state.
     */
    private var cashflowModel: CashflowDateModel? = null
    private var filter: FilterModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored here, before any view exists, so the result listener registered in
        // onViewCreated can only overwrite it later.
        filter = savedInstanceState?.getParcelable<FilterModel?>("filter_model")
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
            R.layout.bottom_dialog_spendings,
            container,
            false
        )
        snackbarAnchorView = view
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written when the filter is null, so the restore in onCreate then reads null.
        filter?.let { outState.putParcelable("filter_model", it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        try {
            val result = Bundle()
            // The parent receives the latest filter under filter_model, or an empty bundle when
            // none is set. The try covers parentFragmentManager throwing when no manager is
            // attached.
            filter?.let { result.putParcelable("filter_model", it) }

            parentFragmentManager.setFragmentResult(
                "spendings_bottom_dialog_dismissed",
                result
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

        // Set title if provided
        arguments?.getString("dialog_title")?.let {
            if (it.isNotEmpty()) {
                view.findViewById<TextView?>(R.id.tv_dialog_title)?.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }
        }

        // Close icon handler
        view.findViewById<ImageView?>(R.id.btn_close_dialog)
            ?.setOnClickListener { closeDialog(this, it) }

        // Initialize default model
        if (savedInstanceState == null) {
            cashflowModel = createDefaultCashflowModel()
            showFragment()
        }
        // The listener is registered on childFragmentManager and tied to viewLifecycleOwner.
        // Results from children therefore arrive only while the view exists, and the listener is
        // registered again each time the view is recreated.
        childFragmentManager.setFragmentResultListener(
            "insights_filter_changed",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            onFilterResultReceived(this, requestKey, bundle)
        }
    }

    private fun onFilterResultReceived(
        dialog: SpendingsBottomDialog,
        requestKey: String,
        bundle: Bundle
    ) {
        // Only the stored filter changes and the child is not rebuilt. A bundle without the key
        // sets filter to null.
        val result = bundle.getParcelable<FilterModel?>(
            "filter_model"
        )
        dialog.filter = result
    }

    /**
     * Uses the same defaults as the income dialog: the stored frequency or MONTH, and the stored
     * start date or midnight at the start of the current month. getCashflowRangeData is used when
     * getCashflowRange returns null.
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

    private fun closeDialog(dialog: SpendingsBottomDialog, v: View?) {
        dialog.dismiss()
    }

    /**
     * The child receives the current time, the range and two nulls, and replace leaves a single
     * child in R.id.container.
     */
    private fun showFragment() {
        val model = cashflowModel ?: createDefaultCashflowModel()
        val fragment = SpendingInsightsFragment.newInstance(
            Date(),
            null,
            model,
            null
        )
        childFragmentManager.beginTransaction().replace(R.id.container, fragment)
            .commit()
    }
}
