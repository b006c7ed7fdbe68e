/*
 * Shows a bottom sheet where the user picks a due date and repeat settings, then passes the choice
 * to a ScheduleListener. newInstance packs the starting values into the fragment arguments, and
 * onCreate copies them into private fields. Those fields are the state that the view refreshers,
 * the date picker callback and the repeat-dialog callback all read and write. Tapping the action
 * button builds a ScheduleResult from the fields, hands it to the listener and dismisses the
 * sheet. When repeatChangeLocked is set, the switch and the repeat row refuse edits and show a
 * message instead.
 */
package `in`.dortavik.timelybills.showbillnotifications.bottomsheetdialog

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.bills.notify.BillNotificationHelper
import app.log.LogUtil
import app.selector.RepeatOptionListener
import app.ui.binding.SwitchRowBinding
import app.util.DateUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import schedule.ScheduleListener
import schedule.ScheduleResult
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.RepeatBottomDialog
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.RepeatOptionData
import java.util.Calendar
import java.util.Date

/**
 * The dialog is its own click, date-set and repeat-option listener, so every callback comes back
 * to this instance and updates the same fields.
 */
class ScheduleBottomDialog : AbstractBottomDialog(), View.OnClickListener,
    DatePickerDialog.OnDateSetListener, RepeatOptionListener {

    companion object {

        private val logger: Logger = LoggerFactory.getLogger(ScheduleBottomDialog::class.java)

        /**
         * Each value is stored under a string key that onCreate reads back. The nullable repeat
         * fields are written only when they are non-null.
         */
        @JvmStatic
        fun newInstance(
            dueDate: Date?,
            repeatEnabled: Boolean,
            repeatOptionData: RepeatOptionData?,
            repeatChangeLocked: Boolean
        ): ScheduleBottomDialog {
            LogUtil.info(
                logger, "newInstance()...dueDate: " + dueDate +
                        ", repeatEnabled: " + repeatEnabled +
                        ", repeatOptionData: " + repeatOptionData +
                        ", repeatChangeLocked: " + repeatChangeLocked
            )
            val fragment = ScheduleBottomDialog()
            val args = Bundle()
            // A null dueDate falls back to today with the time stripped, so the "due_date" key is
            // always present.
            args.putSerializable("due_date", dueDate ?: DateUtils.getDateWithoutTime(Date()))
            args.putBoolean("repeat_enabled", repeatEnabled)
            args.putBoolean("repeat_change_locked", repeatChangeLocked)

            if (repeatOptionData != null) {
                val repeatCategoryId = repeatOptionData.repeatCategoryId
                val recurringRule = repeatOptionData.recurringRule
                val repeatCount = repeatOptionData.repeatCount
                val repeatEndsDate = repeatOptionData.repeatEndsDate
                val repeatEndsCount = repeatOptionData.repeatEndsCount
                LogUtil.info(
                    logger,
                    "newInstance()...Storing repeat options - repeatCategoryId: $repeatCategoryId, recurringRule: $recurringRule, repeatCount: $repeatCount, repeatEndsDate: $repeatEndsDate, repeatEndsCount: $repeatEndsCount"
                )

                // Bundle.putInt cannot store null, so each absent field is skipped. onCreate then
                // leaves the matching field null.
                if (repeatOptionData.repeatCategoryId != null) {
                    args.putInt("repeat_category_id", repeatOptionData.repeatCategoryId!!)
                }
                if (repeatOptionData.recurringRule != null) {
                    args.putString("recurring_rule", repeatOptionData.recurringRule)
                }
                if (repeatOptionData.repeatCount != null) {
                    args.putInt("repeat_count", repeatOptionData.repeatCount!!)
                }
                if (repeatOptionData.repeatEndsDate != null) {
                    args.putSerializable("repeat_ends_date", repeatOptionData.repeatEndsDate!!)
                }
                if (repeatOptionData.repeatEndsCount != null) {
                    args.putInt("repeat_ends_count", repeatOptionData.repeatEndsCount!!)
                }
            }

            fragment.arguments = args
            return fragment
        }

    }

    // View Binding
    private var _binding: SwitchRowBinding? = null
    /**
     * This getter throws between onDestroyView and the next onCreateView, because _binding is null
     * then. Use it only while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Set in onCreateView. It is used as the Toast context in the error handlers.
     */
    private var activity: Activity? = null

    private var listener: ScheduleListener? = null
    private var repeatEnabled: Boolean = false
    private var repeatCategoryId: Int? = null
    private var recurringRule: String? = null
    private var repeatCount: Int? = null
    private var repeatEndsDate: Date? = null
    private var repeatEndsCount: Int? = null
    private var repeatChangeLocked: Boolean = false
    /**
     * Starts as today without time. onCreate replaces it with the "due_date" argument when that
     * argument is a Date.
     */
    private var dueDate: Date = DateUtils.getDateWithoutTime(Date())

    // UI Setup
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SwitchRowBinding.inflate(inflater, container, false)
        activity = getActivity()
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // updateRepeatSwitch runs before setupListeners. Setting isChecked therefore happens
        // before the change listener exists, so the lock check does not react to the initial
        // value.
        try {
            updateRepeatSwitch()
            setupListeners()
            updateDateDisplay()
            updateRepeatOptionsDisplay()
        } catch (error: Exception) {
            LogUtil.error(logger, "onViewCreated()...error:", error)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // The labels are refreshed on every start, so they match the current fields even if the
        // view was built earlier.
        try {
            LogUtil.info(logger, "onStart()...Refreshing display")
            updateDateDisplay()
            updateRepeatOptionsDisplay()
        } catch (error: Exception) {
            LogUtil.error(logger, "onStart()...error:", error)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog window is created, so the theme applies
        // to it.
        setStyle(STYLE_NORMAL, R.style.DialogTheme)

        val args = getArguments()
        if (args != null) {
            // The safe cast gives null for a missing key or a value of another type. In that case
            // the default date is kept.
            val dueDateValue: Date? = args.getSerializable("due_date") as? Date
            if (dueDateValue != null) {
                dueDate = dueDateValue
            }
            repeatEnabled = args.getBoolean("repeat_enabled", false)
            repeatChangeLocked = args.getBoolean("repeat_change_locked", false)

            // containsKey is needed because getInt returns 0 for a missing key. Without it an
            // absent id would become 0 instead of staying null.
            if (args.containsKey("repeat_category_id")) {
                repeatCategoryId = args.getInt("repeat_category_id")
            }
            if (args.containsKey("recurring_rule")) {
                recurringRule = args.getString("recurring_rule")
            }
            if (args.containsKey("repeat_count")) {
                repeatCount = args.getInt("repeat_count")
            }
            if (args.containsKey("repeat_ends_date")) {
                repeatEndsDate = args.getSerializable("repeat_ends_date") as? Date
            }
            if (args.containsKey("repeat_ends_count")) {
                repeatEndsCount = args.getInt("repeat_ends_count")
            }

            LogUtil.info(
                logger,
                "onCreate()...Loaded data - dueDate: $dueDate, repeatEnabled: $repeatEnabled, repeatChangeLocked: $repeatChangeLocked, repeatCategoryId: $repeatCategoryId, recurringRule: $recurringRule, repeatCount: $repeatCount, repeatEndsDate: $repeatEndsDate, repeatEndsCount: $repeatEndsCount"
            )
        }
    }

    private fun setupListeners() {
        binding.fifthImage.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        binding.firstRow.setOnClickListener(this)
        binding.thirdRow.setOnClickListener(this)

        // When the sheet is locked, the change is undone by resetting the switch. That reset fires
        // this listener again, but isChecked now equals repeatEnabled, so the second call only
        // reapplies the same value and visibility, and the calls do not loop.
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (repeatChangeLocked && isChecked != repeatEnabled) {
                binding.toggleSwitch.isChecked = repeatEnabled
                showLockedMessage()
                return@setOnCheckedChangeListener
            }
            repeatEnabled = isChecked
            setRepeatViewsVisible(isChecked)
        }
    }

    private fun updateRepeatSwitch() {
        binding.toggleSwitch.isChecked = repeatEnabled
        setRepeatViewsVisible(repeatEnabled)
    }

    private fun updateDateDisplay() {
        // The formatted due date goes into the first row's title.
        val formatted = DateUtils.formatWeekdayDate(dueDate)
        binding.titleText.text = formatted
    }

    private fun updateRepeatOptionsDisplay() {
        LogUtil.info(
            logger, "updateRepeatOptionsDisplay()...repeatCategoryId: " +
                    repeatCategoryId + ", repeatEnabled: " + repeatEnabled
        )

        // The subtitle depends on repeatCategoryId alone, not on the switch. Example: with the
        // switch off and a category id of 2, the repeat description is still shown.
        if (repeatCategoryId != null) {
            try {
                // dueDate is passed in so the description follows the chosen date. For this reason
                // onDateSet also calls this method.
                val displayText = BillNotificationHelper.getRepeatOptionsDisplayText2(
                    requireContext(), dueDate, repeatCategoryId!!,
                    repeatCount, recurringRule, repeatEndsDate, repeatEndsCount
                )

                LogUtil.info(logger, "updateRepeatOptionsDisplay()...displayText: $displayText")
                binding.subtitleText.text = displayText

            } catch (error: Exception) {
                LogUtil.error(logger, "updateRepeatOptionsDisplay()...error:", error)
                // If the description cannot be built, the "off" label is shown instead of leaving
                // stale text.
                binding.subtitleText.text = getString(R.string.repeat_off_label)
            }
        } else {
            LogUtil.info(
                logger,
                "updateRepeatOptionsDisplay()...repeatCategoryId is null, showing default text"
            )
            binding.subtitleText.text = getString(R.string.repeat_off_label)
        }
    }

    /**
     * The repeat row and its divider are shown and hidden together, following the switch.
     */
    private fun setRepeatViewsVisible(show: Boolean) {
        if (show) {
            binding.thirdRow.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.thirdRow.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }
    }

    // Event Handles
    fun setListener(listener: ScheduleListener) {
        this.listener = listener
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here is ignored.
        when (v?.id) {
            R.id.header_image -> dismiss()
            R.id.first_row -> showDatePicker()
            R.id.action_button -> handleDoneClick()
            R.id.third_row -> openRepeatDialog()
        }
    }

    private fun handleDoneClick() {
        try {
            var repeatOptionData: RepeatOptionData? = null
            // Repeat data is sent only when the switch is on and a category is chosen. Example:
            // switch on but repeatCategoryId null gives a result whose repeat flag is false and
            // whose data is null.
            if (repeatEnabled && repeatCategoryId != null) {
                repeatOptionData = RepeatOptionData(
                    dueDate, repeatCategoryId, recurringRule,
                    repeatCount, repeatEndsDate, repeatEndsCount, null, false
                )
            }
            val scheduleResult = ScheduleResult(
                dueDate, repeatEnabled && repeatCategoryId != null,
                repeatOptionData
            )
            // If no listener was set, the result is dropped, but the sheet still dismisses.
            listener?.onScheduleResult(scheduleResult)
            dismiss()
        } catch (error: Exception) {
            LogUtil.error(logger, "handleDoneClick()...error:", error)
            Toast.makeText(activity, R.string.error_unexpected, Toast.LENGTH_SHORT).show()
        }
    }

    // Date Picker Functions
    private fun showDatePicker() {
        try {
            val calendar: Calendar = Calendar.getInstance()
            calendar.setTime(dueDate)
            val year = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog uses, so
            // the value is passed through unchanged.
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val dialog = DatePickerDialog(requireActivity(), this, year, month, day)
            DateUtils.applyFirstDayToDialog(dialog)
            dialog.show()
        } catch (error: Exception) {
            LogUtil.error(logger, "showDatePicker()...error:", error)
            Toast.makeText(activity, R.string.error_general, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        try {
            // The month arrives zero-based from the picker. The subtitle is refreshed as well,
            // because its text is computed from dueDate.
            dueDate = DateUtils.midnightOf(DateUtils.createDate(year, month, dayOfMonth))
            updateDateDisplay()
            updateRepeatOptionsDisplay()
        } catch (error: Exception) {
            LogUtil.error(logger, "onDateSet()...error:", error)
        }
    }

    private fun openRepeatDialog() {
        try {
            if (repeatChangeLocked) {
                showLockedMessage()
                return
            }
            // The current values are passed even when repeatCategoryId is null, so the repeat
            // dialog starts from whatever is stored now.
            val currentData = RepeatOptionData(
                dueDate, repeatCategoryId, recurringRule, repeatCount,
                repeatEndsDate, repeatEndsCount, null, false
            )
            // The cast throws if the host is not an AppCompatActivity. The catch below then logs
            // the error and shows a toast.
            val activity = requireActivity() as AppCompatActivity
            // Passing this as the listener routes the user's choice back to
            // onRepeatOptionSelected.
            val dialog = RepeatBottomDialog(currentData, this, false)
            dialog.show(activity.getSupportFragmentManager(), "RepeatBottomDialog")
        } catch (error: Exception) {
            LogUtil.error(logger, "openRepeatDialog()...error:", error)
            Toast.makeText(activity, R.string.error_general, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showLockedMessage() {
        // showBottomSheetMessage comes from AbstractBottomDialog. It is shared by the switch and
        // the repeat row when the sheet is locked.
        showBottomSheetMessage(
            getString(R.string.message_repeat_change_locked),
            getString(R.string.ok_button)
        )
    }

    override fun onRepeatOptionSelected(repeatOptionData: RepeatOptionData?) {
        try {
            LogUtil.info(logger, "onRepeatOptionUpdated()...repeatOptionData: $repeatOptionData")
            // A null selection keeps the previous repeat values. A non-null one replaces all five
            // fields, including with any nulls it carries. The switch state is not changed here.
            if (repeatOptionData != null) {
                repeatCategoryId = repeatOptionData.repeatCategoryId
                recurringRule = repeatOptionData.recurringRule
                repeatCount = repeatOptionData.repeatCount
                repeatEndsDate = repeatOptionData.repeatEndsDate
                repeatEndsCount = repeatOptionData.repeatEndsCount
                updateRepeatOptionsDisplay()
            }
        } catch (error: Exception) {
            LogUtil.error(logger, "onRepeatOptionUpdated()...error:", error)
        }
    }

}
