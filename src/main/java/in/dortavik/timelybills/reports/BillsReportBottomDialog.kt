/*
 * Collects a date range and report options for a bills report, then asks ReportAsyncHandler to
 * send the report by email. Both date rows share one DatePickerDialog flow: pendingDateField
 * records which row opened it, and onDateSet stores the day as a start-of-day fromDate or an
 * end-of-day toDate. Chips pick a report type, and for group users a radio group sets the range
 * mode named in the footer. The apply button validates the range and builds a BillReportRequest.
 * It shows a progress dialog and maps the returned status to dismissal, a subscription check or an
 * inline error.
 */
package `in`.dortavik.timelybills.reports

import app.ui.binding.ChipFilterBinding5
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.RadioGroup
import com.google.android.material.chip.ChipGroup
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.AnalyticsLogger
import app.util.DateUtils
import app.util.SubscriptionUtils
import app.util.UserSession
import app.log.LogUtil
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ReportAsyncHandler
import `in`.dortavik.timelybills.asynchandler.model.BillReportRequest
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import exception.ApiException
import java.util.Calendar
import java.util.Date

class BillsReportBottomDialog : AbstractBottomDialog(), DatePickerDialog.OnDateSetListener,
    ChipGroup.OnCheckedStateChangeListener,
    RadioGroup.OnCheckedChangeListener {

    companion object {
        @JvmStatic
        fun newInstance(): BillsReportBottomDialog {
            return BillsReportBottomDialog()
        }
    }

    /**
     * Filled in onCreateView and read only through safe calls.
     */
    private var binding: ChipFilterBinding5? = null

    /**
     * Null until a from day is picked; stored as the start of that day, or as the picked date
     * itself in the fallback branch of onDateSet.
     */
    private var fromDate: Date? = null

    /**
     * Null until a to day is picked; stored as the end of that day so the range includes the whole
     * last day.
     */
    private var toDate: Date? = null
    /**
     * Set from the selected chip in updateReportType: choosing chip_one clears all three flags,
     * while each other chip only sets its own flag to true.
     */
    private var isRadioCSelected: Boolean = false

    private var isRadioESelected: Boolean = false

    private var isRadioDSelected: Boolean = false

    /**
     * Holds select_from_date or select_to_date for the picker in progress; while it is still
     * empty, onDateSet treats the pick as a from date.
     */
    private var pendingDateField: String = ""
    private val logger: Logger = LoggerFactory.getLogger(BillsReportBottomDialog::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreenView(
            context = requireActivity(),
            screenName = "Generate_Report_Bills_Android",
            screenClass = BillsReportBottomDialog::class.java.name
        )
        LogUtil.info(logger, "onCreate()...start")
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info(logger, "onCreateView()...start")
        binding = ChipFilterBinding5.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            subtitleText.setOnClickListener(this@BillsReportBottomDialog::onFromDateClicked)
            detailThree.setOnClickListener(this@BillsReportBottomDialog::onToDateClicked)
            chipGroup.setOnCheckedStateChangeListener(this@BillsReportBottomDialog)
            // Starts with chipOne as the only checked chip, which also resets the three flags.
            updateReportType(chipOne.id)
            // The range-mode radios apply only to users in a group, so other users never see them.
            radioLayout.visibility =
                if (UserSession.isInGroup()) View.VISIBLE else View.GONE
            radioGroup.setOnCheckedChangeListener(this@BillsReportBottomDialog)
            contentLayout.setOnClickListener(this@BillsReportBottomDialog::onGenerateClicked)
            // The binding is passed on so onEmailClicked can hide an earlier error message before
            // sending.
            applyButton.setOnClickListener { v -> onEmailClicked(this, v) }
            val prefs = TimelyBillsApplication.s()
            // labelText is shown unless the stored sign_up_status is 1000; with no preferences
            // object it keeps its layout visibility.
            if (prefs != null
                && prefs.getInt("sign_up_status", 0) != 1000
            ) {
                labelText.visibility = View.VISIBLE
            }
            topLayout.setOnClickListener(this@BillsReportBottomDialog::onCloseClicked)
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // footerText is passed only as a source of resources for the label strings.
        binding?.footerText?.let {
            updateRangeLabel(it, checkedId)
        }
    }

    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        // Only the first checked id is used; updateReportType then unchecks the other chips so
        // that id stays the single checked one.
        updateReportType(checkedIds[0])
    }

    private fun updateRangeLabel(
        view: View,
        radioButtonId: Int
    ) {
        binding?.run {
            // radioTwo selects the combined-range label; any other checked id, radioOne included,
            // gets the individual-range label.
            footerText.text = if (radioButtonId == radioTwo.id)
                view.resources.getString(R.string.text_combined_range)
            else view.resources.getString(R.string.text_individual_range)
        }
    }

    private fun onFromDateClicked(view: View) {
        // The tag must be set before the picker opens, since onDateSet reads it to decide which
        // field the chosen day belongs to.
        pendingDateField = "select_from_date"
        showDatePickerDialog(this.fromDate)
    }

    private fun onToDateClicked(view: View) {
        pendingDateField = "select_to_date"
        showDatePickerDialog(this.toDate)
    }

    override fun onDateSet(view: DatePicker?, year: Int, monthFromJava: Int, dayOfMonth: Int) {

        // monthFromJava is the 0-based month that DatePickerDialog reports, passed straight to
        // DateUtils.createDate.
        val select = DateUtils.createDate(year, monthFromJava, dayOfMonth)

        if (pendingDateField == "select_from_date") {
            // Using start of day for the from date and end of day for the to date means that
            // picking the same day for both covers that whole day.
            fromDate = DateUtils.startOfDay(select)
            binding?.subtitleText?.text = DateUtils.formatDayMonthYearPadded(select)

        } else if (pendingDateField == "select_to_date") {
            toDate = DateUtils.endOfDay(select)
            binding?.detailThree?.text = DateUtils.formatDayMonthYearPadded(select)

        } else {
            // fallback
            fromDate = select
            binding?.subtitleText?.text = DateUtils.formatDayMonthYearPadded(select)
        }
    }

    private fun showDatePickerDialog(currentDate: Date?) {
        try {
            // With no stored value the picker opens on today; otherwise it opens on the stored
            // date.
            val calendar = Calendar.getInstance()
            if (currentDate != null) {
                calendar.time = currentDate
            }

            val year = calendar.get(Calendar.YEAR)
            val monthIndex = calendar.get(Calendar.MONTH) // 0-11
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            // A fragment that is no longer attached has no activity, and then no picker is shown.
            val context = activity
            if (context != null) {

                val dpd =
                    DatePickerDialog(context, this, year, monthIndex, day)
                DateUtils.applyFirstDayToDialog(dpd)
                dpd.show()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e)
        }
    }

    private fun onGenerateClicked(view: View) {
        openSampleReport2()
    }

    private fun onEmailClicked(w: ChipFilterBinding5, v: View?) {
        // Hiding the keyboard and any earlier error text clears the screen before a new request
        // starts.
        hideSoftInputKeypad(activity)
        if (w.titleText.visibility == View.VISIBLE) {
            w.titleText.visibility = View.GONE
        }
        sendReportOverEmail()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Reads the sample report address from resources and opens it through the inherited browseUrl;
     * failures are only logged.
     */
    private fun openSampleReport2() {
        try {
            val sampleReportUrl =
                resources.getString(R.string.text_sample_report_bills_url)
            browseUrl(sampleReportUrl)
        } catch (e: Exception) {
            LogUtil.error(logger, "openSampleReport()...unknown exception.", e)
        }
    }

    private fun sendReportOverEmail() {
        try {
            // Local copies let the smart casts to non-null hold even though the fields are mutable
            // vars.
            val f = fromDate
            val t = toDate
            if (f != null && t != null) {
                // Dates are compared by their DateUtils.toCompactLong values, the same numbers
                // sent as startDate and endDate; a from date later than the to date is rejected
                // with a snack message.
                if (DateUtils.toCompactLong(f) > DateUtils.toCompactLong(t)) {
                    showSnackMessage(resources.getString(R.string.text_select_valid_date_range))
                    return
                }

                // Ranges up to 366 days pass; 367 days or more show the download-report error
                // dialog and nothing is sent.
                val daysDiff = DateUtils.daysBetween(f, t)
                if (daysDiff > 366) {
                    showErrorMessageDialog(
                        resources.getString(R.string.error_title_download_report),
                        resources.getString(R.string.erro_message_download_report)
                    )
                    return
                }
                val isRadioCSelected1: Boolean = binding?.radioOne?.isChecked == true
                // radioOne checked sends type 1, anything else sends 2. radioTwo checked
                // sends groupMode 2, anything else sends 1. With no radio checked, the request
                // carries groupMode 1 and type 2.
                val radioCValue = if (isRadioCSelected1) 1 else 2
                val isRadioESelected1: Boolean = binding?.radioTwo?.isChecked == true
                val radioEValue = if (isRadioESelected1) 2 else 1
                val fromDateVal: Long = DateUtils.toCompactLong(f)
                val toDateVal: Long = DateUtils.toCompactLong(t)
                val request =
                    BillReportRequest(
                        groupMode = radioEValue,
                        startDate = fromDateVal,
                        endDate = toDateVal,
                        type = radioCValue
                    )

                // The progress dialog shown here is hidden again in both handleResult and onError,
                // so each finished request removes it.
                showProgressDialog(resources.getString(R.string.text_processing_message))
                ReportAsyncHandler.instance
                    .requestBillReport(request, object : TaskResult<Any?> {
                        // Status 0 closes this sheet and shows a request-sent dialog; 420 is
                        // passed to SubscriptionUtils.canAccessDownloadReportExtra; any other
                        // status shows the long service-error text in titleText.
                        fun handleResult(resultStatus: Int) {
                            hideProgressDialog()
                            LogUtil.info(
                                logger,
                                "sendBillReportOverEmail()...onSuccess: $resultStatus"
                            )
                            when (resultStatus) {
                                0 -> {
                                    dismiss()
                                    showSuccessMessageDialog(
                                        resources.getString(R.string.text_request_sent),
                                        resources.getString(R.string.text_access_request_sent_extra)
                                    )
                                }

                                420 -> SubscriptionUtils.canAccessDownloadReportExtra(
                                    requireActivity()
                                )

                                else -> {
                                    LogUtil.info(
                                        logger,
                                        "sendBillReportOverEmail()...onError: $resultStatus"
                                    )
                                    if (binding != null && binding?.titleText != null) {
                                        if (binding?.titleText != null) {
                                            binding?.titleText?.text =
                                                binding?.titleText?.resources?.getString(R.string.error_msg_service_error_long)
                                            binding?.titleText?.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }

                        // Transport or API failures skip status handling and show the same long
                        // service-error text as an unknown status.
                        override fun onError(e: ApiException) {
                            hideProgressDialog()
                            LogUtil.error(logger, "sendBillReportOverEmail()...onError:", e)
                            binding?.titleText?.let {
                                it.text = it.resources.getString(R.string.error_msg_service_error_long)
                                it.visibility = View.VISIBLE
                            }
                        }

                        // The result is read as a number and narrowed to Int before handleResult
                        // chooses the outcome.
                        override fun onSuccess(result: Any?) {
                            handleResult((result as Number).toInt())
                        }
                    })
            } else {
                // Missing either date gives the same snack message as a reversed range.
                showSnackMessage(resources.getString(R.string.text_select_valid_date_range))
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "sendBillReportOverEmail()...unknown exception.", e)
        }
    }

    /**
     * All four chips are unchecked first, so exactly one ends up checked when checkedId matches a
     * known chip; an unknown id leaves none checked and the flags unchanged.
     */
    private fun updateReportType(checkedId: Int) {
        binding?.run {
            chipOne.isChecked = false
            chipTwo.isChecked = false
            chipFour.isChecked = false
            chipThree.isChecked = false
            when (checkedId) {
                R.id.chip_one -> {
                    chipOne.isChecked = true
                    isRadioCSelected = false
                    isRadioESelected = false
                    isRadioDSelected = false
                }
                R.id.chip_two -> {
                    chipTwo.isChecked = true
                    isRadioCSelected = true
                }
                R.id.chip_three -> {
                    chipThree.isChecked = true
                    isRadioDSelected = true
                }
                R.id.chip_four -> {
                    chipFour.isChecked = true
                    isRadioESelected = true
                }
            }
        }
    }
}
