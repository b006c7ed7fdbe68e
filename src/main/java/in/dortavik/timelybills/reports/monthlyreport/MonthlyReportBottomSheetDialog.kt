/*
 * A bottom sheet where the user picks a personal or group monthly report and whether it should be
 * printable, then sends that choice on and closes. The two radio buttons and the rows around them
 * all go through markPreference2, which keeps the radios exclusive and stores the type in
 * reportType, while the switch writes printable directly. onGenerateClick passes both values to a
 * ReportOptionListener taken from create(), the parent fragment or the activity, in that order.
 * Users not in a group see no choice and keep the default personal type.
 */
package `in`.dortavik.timelybills.reports.monthlyreport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import `in`.dortavik.timelybills.R
import app.log.LogUtil
import app.util.UserSession
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.LoggerFactory
import callback.ReportOptionListener

class MonthlyReportBottomSheetDialog : BottomSheetDialogFragment() {
    private val logger = LoggerFactory.getLogger(MonthlyReportBottomSheetDialog::class.java)

    // 1 = personal report, 2 = group report
    private var reportType: Int = 1
    /**
     * Follows the printable switch and stays false until the user turns it on.
     */
    private var printable = false

    /**
     * Set only through create(). Generate checks it is set before reading it, since reading an
     * unset lateinit throws.
     */
    private lateinit var listener: ReportOptionListener

    // UI elements
    private lateinit var titleTv: TextView
    private lateinit var personalReportLL: LinearLayout
    private lateinit var groupReportLL: LinearLayout
    private lateinit var personalReportRB: RadioButton
    private lateinit var groupReportRB: RadioButton
    private lateinit var printableReportToggle: SwitchCompat
    private lateinit var generateReportBtn: Button

    /**
     * Leaves the lateinit views unset when view is null; onCreateView passes the newly inflated
     * root here.
     */
    private fun initViews(view: View?) {
        LogUtil.info(logger, "initVars()...start ")
        if (view != null)  {
            titleTv = view.findViewById<TextView>(R.id.textViewTitle)
            personalReportLL = view.findViewById<LinearLayout>(R.id.personalReportLayout)
            groupReportLL = view.findViewById<LinearLayout>(R.id.groupReportLayout)
            personalReportRB = view.findViewById<RadioButton>(R.id.radioPersonalReport)
            groupReportRB = view.findViewById<RadioButton>(R.id.radioGroupReport)
            printableReportToggle = view.findViewById<SwitchCompat>(R.id.toggle_printable)
            generateReportBtn = view.findViewById<Button>(R.id.generatedMonthlyReportBtn)
        }
    }

    /**
     * Checks one radio and clears the other by hand, so the pair acts as a single choice and
     * reportType matches the visible state. Ids other than the two radio ids change nothing.
     * Exceptions, such as touching an unset lateinit view, are logged rather than thrown.
     */
    private fun markPreference2(viewId: Int) {
        LogUtil.info(logger, "markPreference()...start ")
        try {
            if (viewId == R.id.radioGroupReport) {
                groupReportRB.isChecked = true
                personalReportRB.isChecked = false
                this.reportType = 2
            } else if (viewId == R.id.radioPersonalReport) {
                personalReportRB.isChecked = true
                groupReportRB.isChecked = false
                this.reportType = 1
            }
        } catch (ex: Exception) {
                LogUtil.error(logger, "markPreference()...error: ", ex)
        }
    }

    private fun onPersonalLayoutClick(view: View) {
        markPreference2(R.id.radioPersonalReport)
    }

    private fun onPersonalRadioClick(view :View) {
        markPreference2(R.id.radioPersonalReport)
    }

    private fun onGroupLayoutClick(view :View) {
        markPreference2(R.id.radioGroupReport)
    }

    private fun onGroupRadioClick(view :View) {
        markPreference2(R.id.radioGroupReport)
    }


    /**
     * The lookup order is the listener set by create(), then the parent fragment, then the host
     * activity. A sheet rebuilt by the fragment manager is made without create(), so its listener
     * is unset and the fallbacks apply. When none of them implements ReportOptionListener, nothing
     * is called, but the sheet still closes.
     */
    private fun onGenerateClick(view :View) {
        val target = if (::listener.isInitialized) listener
            else (parentFragment as? ReportOptionListener) ?: (activity as? ReportOptionListener)
        target?.onReportOptionSelected(reportType, printable)
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        LogUtil.info(logger, "onCreate()...start ")
        // The style is set in onCreate, before the dialog is built, so the theme overlay applies
        // to it.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_BottomSheetDialogEditSMSMonthly)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        LogUtil.info(logger, "onCreateView()...start ")
        val rootView =
            layoutInflater.inflate(R.layout.fragment_bottom_sheet_monthly, viewGroup, false)
        initViews(rootView);
        // the personal/group choice is only shown to users in a group
        if (UserSession.isInGroup()) {
            personalReportLL.setVisibility(View.VISIBLE)
            groupReportLL.setVisibility(View.VISIBLE)
            titleTv.setText(resources.getString(R.string.monthly_report_dialog_sheet_title))
        } else {
            // With the rows hidden, reportType keeps its default of 1, so these users generate a
            // personal report.
            personalReportLL.setVisibility(View.GONE)
            groupReportLL.setVisibility(View.GONE)
            titleTv.setText(resources.getString(R.string.home_item_report_monthly))
        }

        // The row and its radio button map to the same id, so tapping either one gives the same
        // result.
        personalReportLL.setOnClickListener(View.OnClickListener { view ->
            onPersonalLayoutClick(view)
         })
        personalReportRB.setOnClickListener(View.OnClickListener {  view ->
            onPersonalRadioClick(view)
        })

        groupReportLL.setOnClickListener(View.OnClickListener {  view ->
            onGroupLayoutClick(view)
        })


        groupReportRB.setOnClickListener(View.OnClickListener { view ->
            onGroupRadioClick(view)
        })

        printableReportToggle.setOnCheckedChangeListener { _, isChecked ->
            printable = isChecked
        }

        generateReportBtn.setOnClickListener(View.OnClickListener {  view ->
            onGenerateClick(view)
        })

        val closeView = rootView.findViewById<ImageView>(R.id.closeBottomSheetDialog)

        closeView.setOnClickListener(View.OnClickListener { view ->
            onCloseClick(view)
        })
        return rootView
    }

    companion object FACTORY {
        /**
         * The listener is set on the new instance through apply and is not stored in an arguments
         * bundle.
         */
        fun create(listener: ReportOptionListener): MonthlyReportBottomSheetDialog {
            return MonthlyReportBottomSheetDialog().apply {
                this.listener = listener
            }
        }
    }
}
