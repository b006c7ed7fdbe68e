/*
 * Presents a bottom sheet where the user picks a budget frequency and, for the custom option, a
 * from date and a to date. Taps on the option views go through onClick, which records a frequency
 * string and calls selectFrequencyItem to recolour the options and show or hide the date range
 * section. Taps on the two date views record which date is being chosen in dateDialogTarget and
 * open a DatePickerDialog. onDateSet later reads that target to store the date, show it and
 * refresh the day-count text. The chosen frequency and dates live only in this instance's fields.
 */
package `in`.dortavik.timelybills.onboarding.budget.bottomdialogs

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.ProfileHeaderBinding
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import app.log.LogUtil
import app.util.DateUtils
import java.util.Calendar
import java.util.Date

class SelectFrequencyBottomDialog : AbstractBottomDialog(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private lateinit var binding: ProfileHeaderBinding
    /**
     * Holds one of the four frequency strings set in onClick, and stays null until one of those
     * ids is tapped.
     */
    private var frequencyType: String? = null
    private var fromDate: Date? = null
    private var toDate: Date? = null
    private val logger = LoggerFactory.getLogger(SelectFrequencyBottomDialog::class.java)
    /**
     * Set just before the date picker opens so onDateSet knows whether the picked day is the from
     * date or the to date; it is not cleared afterwards, so it keeps the last target.
     */
    private var dateDialogTarget: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.labelText.setOnClickListener(this)
        binding.captionText.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)

        binding.valueText.setOnClickListener(this) // From date
        binding.detailText.setOnClickListener(this) // To date

        // Tapping the divider closes the sheet.
        binding.divider.setOnClickListener { dismiss() }
        binding.actionButton.setOnClickListener {
            // Clicks are consumed without any action
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before onViewCreated, which reads binding; reading a lateinit property before
        // it is assigned throws.
        binding = ProfileHeaderBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Writes the day count between fromDate and toDate, plus the from date in weekday format, into
     * dateText through a format string. It does nothing until both dates are set, so picking only
     * the from date leaves the text unchanged.
     */
    private fun updateDateRangeInfo() {
        val methodName = "setUpDtRangeExtraInfo"
        try {
            val from = fromDate
            val to = toDate
            if (from != null && to != null) {
                val selectedNumOfDays = DateUtils.daysBetween(from, to)
                binding.dateText.text = String.format(
                    TimelyBillsApplication.getInstance().resources.getString(R.string.label_budget_custom_info),
                    selectedNumOfDays,
                    DateUtils.formatWeekdayDate(from)
                )
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "$methodName()...unknown exception.", e)
        }
    }

    /**
     * Returns one option view to its unselected colour and state; the cast expects a TextView, and
     * any failure is only logged.
     */
    private fun resetItemStyle(item: View?) {
        try {
            if (item != null) {
                (item as TextView).setTextColor(
                    ContextCompat.getColor(
                        TimelyBillsApplication.getInstance(),
                        R.color.textColorPrimaryDark
                    )
                )
                item.setSelected(false)
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "exception occurs when click on item...e: $e")
        }
    }

    private fun selectFrequencyItem(item: View?) {
        try {
            if (item != null) {
                // All four options are reset first so that only the tapped view ends up
                // highlighted.
                resetItemStyle(binding.labelText)
                resetItemStyle(binding.captionText)
                resetItemStyle(binding.titleText)
                resetItemStyle(binding.subtitleText)
                // The custom frequency item shows the date range section
                if (item.getId() == R.id.subtitle_text_4) {
                    binding.contentLayout.visibility = View.VISIBLE
                } else {
                    binding.contentLayout.visibility = View.GONE
                }

                (item as TextView).setTextColor(
                    ContextCompat.getColor(
                        TimelyBillsApplication.getInstance(),
                        R.color.colorPrimary
                    )
                )
                item.setSelected(true)
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "exception occurs when click on item...e: $e")
        }
    }

    /**
     * Dispatches on the view id. Four ids set frequencyType and highlight the tapped view, and two
     * ids choose which date the picker will fill. Any other id, or a null view, does nothing.
     */
    override fun onClick(view: View?) {
        try {
            val id = view?.id
            if (id == R.id.label_text_3) {
                frequencyType = "frequency_type_monthly"
                selectFrequencyItem(view)
            } else if (id == R.id.info_text_tertiary) {
                frequencyType = "frequency_type_weekly"
                selectFrequencyItem(view)
            } else if (id == R.id.title_text_4) {
                frequencyType = "frequency_type_bi_weekly"
                selectFrequencyItem(view)
            } else if (id == R.id.subtitle_text_4) {
                frequencyType = "frequency_type_custom"
                selectFrequencyItem(view)
            } else if (id == R.id.value_text_2) {
                dateDialogTarget = "DATE_DIALOG_FROM_DATE"
                // Passing null makes the picker open on today's date.
                showDatePickerDialog(null)
            } else if (id == R.id.info_text_secondary) {
                dateDialogTarget = "DATE_DIALOG_TO_DATE"
                showDatePickerDialog(null)
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "exception occurs when click on item...e: $e")
        }
    }

    /**
     * Seeds the picker from currentDate, or from the current date when it is null. Calendar.MONTH
     * is zero-based, the same as DatePickerDialog's month argument, so it is passed unchanged. The
     * picker reports the chosen day back to onDateSet on this dialog.
     */
    private fun showDatePickerDialog(currentDate: Date?) {
        val methodName = "showDatePickerDialog"
        try {
            val cal = Calendar.getInstance()
            if (currentDate != null) {
                cal.setTime(currentDate)
            }
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            val day = cal.get(Calendar.DAY_OF_MONTH)

            val dlg = DatePickerDialog(
                requireActivity(), this,
                year, month, day
            )

            DateUtils.applyFirstDayToDialog(dlg).show()
            hideSoftInputKeypad(requireActivity())
        } catch (e: Exception) {
            LogUtil.error(logger, "$methodName()...unknown exception.", e)
        }
    }

    /**
     * Builds the start-of-day date for the chosen day and stores it in fromDate or toDate
     * according to dateDialogTarget. It shows the date on the matching view and then recomputes
     * the range text. With no target set, the choice is dropped.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val selectedDate = DateUtils.startOfDay(DateUtils.createDate(year, month, day))
        val target = dateDialogTarget
        if (target != null) {
            if (target.contains("DATE_DIALOG_FROM_DATE")) {
                fromDate = selectedDate
                if (selectedDate != null) {
                    binding.valueText.text = DateUtils.formatWeekdayDate(selectedDate)
                }
                updateDateRangeInfo()
            } else if (target.contains("DATE_DIALOG_TO_DATE")) {
                toDate = selectedDate
                if (selectedDate != null) {
                    binding.detailText.text = DateUtils.formatWeekdayDate(selectedDate)
                }
                updateDateRangeInfo()
            }
        }
    }

    companion object
}
