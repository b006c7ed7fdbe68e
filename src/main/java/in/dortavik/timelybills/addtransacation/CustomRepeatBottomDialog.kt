/*
 * Lets the user set how a bill repeats: the period (daily, weekly, monthly or yearly), every how
 * many periods, which monthly day rule, and when the repeat ends (never, on a date, or after a
 * count). The RepeatOptionData passed in is stored in the fragment arguments, copied into fields
 * in onCreate and shown in onViewCreated. Click handlers live as private companion functions that
 * take the dialog as their first argument. Each choice is held twice, in flags or fields and in
 * the drawable its row shows, so every handler updates both. The positive button reads the views
 * back into the fields, and submitResult sends a new RepeatOptionData to the callback, or to a
 * resumed RepeatOptionListener fragment.
 */
package `in`.dortavik.timelybills.addtransacation

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.log.LogUtil
import app.util.DateUtils
import app.util.KeyboardUtils
import app.util.UiHelper

import app.bills.notify.BillNotificationHelper
import app.selector.RepeatOptionListener

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.NotificationRepeatCategory
import `in`.dortavik.timelybills.model.RepeatOptionData
import `in`.dortavik.timelybills.view.ShowErrorBottomSheetDialog

import java.util.Calendar
import java.util.Date

/**
 * Both constructor parameters default to null so the framework can recreate the fragment with no
 * arguments; the callback is then absent, and submitResult looks for a listener instead.
 */
class CustomRepeatBottomDialog(
    repeatOptionData: RepeatOptionData? = null,
    private val repeatOptionCallback: RepeatOptionListener? = null
) : BottomSheetDialogFragment(), DatePickerDialog.OnDateSetListener {

    init {
        // Only non-null data is stored; with no arguments the repeatOptionData getter's
        // requireArguments throws, so onCreate needs data to have been passed.
        if (repeatOptionData != null) arguments = Bundle().apply { putSerializable("repeat_option_data", repeatOptionData) }
    }

    // Kept in the arguments, so a sheet that the system recreates starts from the same values.
    private val repeatOptionData: RepeatOptionData
        get() = requireArguments().getSerializable("repeat_option_data") as RepeatOptionData

    /**
     * These fields are the working copy of the incoming RepeatOptionData: filled in onCreate,
     * changed by the handlers and packed again by submitResult. startDate must be non-null by
     * then, because submitResult asserts it.
     */
    private var startDate: Date? = null
    private var repeatCategoryId: Int? = null
    private var recurringRule: String? = null
    private var repeatCount: Int? = null
    private var repeatEndsDate: Date? = null
    private var repeatEndsCount: Int? = null
    /**
     * When true, onViewCreated makes the repeat-end block INVISIBLE, so it still takes its space.
     * The value is also passed back unchanged in the result.
     */
    private var showEndSection: Boolean = false

    /**
     * The period chosen in the sheet; onPositiveClicked turns it into repeatCategoryId by name.
     */
    private var selectedCategory: NotificationRepeatCategory? = null
    /**
     * 0 is the day-of-month choice and 1 the weekday-ordinal choice. onPositiveClicked uses it as
     * an index into categoryOptions, whose slot 0 is an empty placeholder.
     */
    private var selectedMonthlyIndex = 0
    /**
     * Weekday-ordinal codes for startDate, rebuilt with a leading empty entry each time
     * updateCategoryViews shows the monthly choices.
     */
    private var categoryOptions: MutableList<String>? = null

    /**
     * Inflated in onCreateView and searched for every child view in onViewCreated; being lateinit,
     * reading it before onCreateView throws.
     */
    lateinit var customView: View

    // Tells onDateSet which date the picker was opened for
    private var datePickerTarget: Int? = AddBillFragmentNew.ZERO_VALUE

    /**
     * The view fields stay null until onViewCreated finds them. The handlers use safe calls, so a
     * missing view is skipped, but the !! on the four period options needs them found.
     */
    private var repeatCountText: TextView? = null
    private var repeatDecrementButton: TextView? = null
    private var repeatIncrementButton: TextView? = null
    private var countDecrementButton: TextView? = null
    private var countIncrementButton: TextView? = null

    private var endsDateText: TextView? = null
    private var categorySummary: TextView? = null
    private var monthlyOptionFirst: TextView? = null
    private var monthlyOptionSecond: TextView? = null
    private var dailyOption: TextView? = null
    private var weeklyOption: TextView? = null
    private var monthlyOption: TextView? = null
    private var yearlyOption: TextView? = null
    private var selectionLabel: TextView? = null

    private var endsNeverRadio: TextView? = null
    private var endsDateRow: LinearLayout? = null
    private var endsCountRow: LinearLayout? = null
    /**
     * The ends handlers and onDateSet each set one of these flags and clear the other two, and
     * they reset the other rows' backgrounds, so the flags and the marked row agree.
     */
    private var endsNeverSelected = false
    private var endsDateSelected = false
    private var endsCountSelected = false
    private var endsCleared = false

    /**
     * Built in onCreate over every NotificationRepeatCategory value. onViewCreated sets up the
     * period choices, both counters and the initial end selection only inside a let on it, so if
     * building it failed those controls get no listeners.
     */
    private var categoryAdapter: ArrayAdapter<NotificationRepeatCategory>? = null
    /**
     * Tracks whether repeatLayout is shown; toggleSection flips it together with the visibility.
     */
    private var sectionExpanded = true
    private var isFirstLoad = true

    companion object {
        /**
         * Each of the four period handlers sets selectedCategory first, because
         * updateCategoryViews reads it to choose between the monthly choices and the summary text.
         */
        private fun onDailyClicked(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.selectedCategory = NotificationRepeatCategory.DAILY
            dialog.updateSelectedOption(dialog.dailyOption!!)
            dialog.updateCategoryViews()
        }

        private fun onWeeklyClicked(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.selectedCategory = NotificationRepeatCategory.WEEKLY
            dialog.updateSelectedOption(dialog.weeklyOption!!)
            dialog.updateCategoryViews()
        }

        private fun onMonthlyClicked(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.selectedCategory = NotificationRepeatCategory.MONTHLY
            dialog.updateSelectedOption(dialog.monthlyOption!!)
            dialog.updateCategoryViews()
        }

        private fun onYearlyClicked(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.selectedCategory = NotificationRepeatCategory.YEARLY
            dialog.updateSelectedOption(dialog.yearlyOption!!)
            dialog.updateCategoryViews()
        }

        /**
         * Only the index and the backgrounds change here; recurringRule is worked out from
         * selectedMonthlyIndex when the positive button is pressed.
         */
        private fun selectMonthlyFirst(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.selectedMonthlyIndex = 0
            dialog.monthlyOptionFirst?.setBackgroundResource(R.drawable.ic_selected_border)
            dialog.monthlyOptionSecond?.setBackgroundResource(R.drawable.custom_repeat_options)
        }

        private fun selectMonthlySecond(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.selectedMonthlyIndex = 1
            dialog.monthlyOptionFirst?.setBackgroundResource(R.drawable.custom_repeat_options)
            dialog.monthlyOptionSecond?.setBackgroundResource(R.drawable.ic_selected_border)
        }

        /**
         * The repeat count lives only in this TextView and is parsed on each press. Values stop at
         * 1: from 3, two presses give 1 and a third does nothing.
         */
        private fun onRepeatDecrement(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.repeatCountText?.let { textView ->
                val current = textView.text.toString().toInt()
                if (current > 1) {
                    textView.text = (current - 1).toString()
                }
            }
        }

        /**
         * There is no upper bound; each press adds one to the shown number.
         */
        private fun onRepeatIncrement(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.repeatCountText?.let { textView ->
                val current = textView.text.toString().toInt()
                textView.text = (current + 1).toString()
            }
        }

        /**
         * Same floor of 1 as onRepeatDecrement, but it works on any TextView passed in; here it is
         * the ends-after count.
         */
        private fun decrementValue(textView: TextView?, view: View) {
            textView?.let {
                val current = it.text.toString().toInt()
                if (current > 1) {
                    it.text = (current - 1).toString()
                }
            }
        }

        /**
         * Changes only the text; onPositiveClicked later parses whatever number this view holds.
         */
        private fun incrementValue(textView: TextView?, view: View) {
            textView?.let {
                it.text = (it.text.toString().toInt() + 1).toString()
            }
        }

        /**
         * Dismisses without calling submitResult, so no new options reach the caller.
         */
        private fun onCancelClicked(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.dismiss()
        }

        private fun toggleSection(dialog: CustomRepeatBottomDialog, sectionView: LinearLayout, view: View) {
            // Visibility and flag flip together, so the next tap on the header reverses this one.
            if (dialog.sectionExpanded) {
                sectionView.visibility = View.GONE
                dialog.sectionExpanded = false
            } else {
                sectionView.visibility = View.VISIBLE
                dialog.sectionExpanded = true
            }
        }

        /**
         * Both focus and click open the picker. datePickerTarget is set first because onDateSet
         * acts only when it equals ONE_VALUE.
         */
        private fun onEndsDateFocusChanged(dialog: CustomRepeatBottomDialog, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                dialog.datePickerTarget = AddBillFragmentNew.ONE_VALUE
                dialog.showDatePickerDialog(dialog.repeatEndsDate)
            }
        }

        private fun onEndsDateClicked(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.datePickerTarget = AddBillFragmentNew.ONE_VALUE
            dialog.showDatePickerDialog(dialog.repeatEndsDate)
        }

        /**
         * Selecting the row only marks it; repeatEndsDate keeps the value set by onDateSet or the
         * one from the incoming data.
         */
        private fun onEndsDateSelected(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.endsDateSelected = true
            dialog.endsDateRow?.setBackgroundResource(R.drawable.ic_selected_border)
            if (dialog.endsDateSelected) {
                LogUtil.info(UiHelper.logger, "showCustomRepeatDialog()...radioRepeatEndsDate: ")
                dialog.endsCountSelected = false
                dialog.endsCountRow?.setBackgroundResource(R.drawable.custom_repeat_options)
                dialog.endsNeverSelected = false
                dialog.endsNeverRadio?.setBackgroundResource(R.drawable.custom_repeat_options)
            }
        }

        /**
         * Marks the count row only; the number itself is read from the count text in
         * onPositiveClicked, which then also clears repeatEndsDate.
         */
        private fun onEndsCountSelected(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.endsCountSelected = true
            dialog.endsCountRow?.setBackgroundResource(R.drawable.ic_selected_border)
            if (dialog.endsCountSelected) {
                LogUtil.info(UiHelper.logger, "showCustomRepeatDialog()...radioRepeatEndsCount: ")
                dialog.endsDateSelected = false
                dialog.endsDateRow?.setBackgroundResource(R.drawable.custom_repeat_options)
                dialog.endsNeverSelected = false
                dialog.endsNeverRadio?.setBackgroundResource(R.drawable.custom_repeat_options)
            }
        }

        /**
         * Unlike the other two rows, this clears repeatEndsCount and repeatEndsDate at once, so
         * the result carries no end even if a date or count is still on screen.
         */
        private fun onEndsNeverSelected(dialog: CustomRepeatBottomDialog, view: View) {
            dialog.endsNeverSelected = true
            dialog.endsNeverRadio?.setBackgroundResource(R.drawable.ic_selected_border)
            if (dialog.endsNeverSelected) {
                dialog.endsCleared = true
                dialog.endsCountSelected = false
                dialog.endsCountRow?.setBackgroundResource(R.drawable.custom_repeat_options)
                dialog.endsDateSelected = false
                dialog.endsDateRow?.setBackgroundResource(R.drawable.custom_repeat_options)
                dialog.repeatEndsCount = null
                dialog.repeatEndsDate = null
            }
        }

        /**
         * Dismisses first, then reads the views into the dialog's fields. submitResult is called
         * outside the try, so an exception while reading still sends whatever state had been
         * reached.
         */
        private fun onPositiveClicked(dialog: CustomRepeatBottomDialog, endsDateText: TextView?, endsCountText: TextView?, view: View) {
            dialog.dismiss()
            try {
                if (dialog.selectedCategory != null) {
                    // Looks the id up by category name; with no selection, the id from the
                    // incoming data is kept.
                    dialog.repeatCategoryId = NotificationRepeatCategory.getCategoryValue(dialog.selectedCategory?.categoryName.toString())
                }

                // A rule is set only for monthly with the second choice picked. Example: index 1
                // takes categoryOptions[1], the first code after the empty placeholder; a
                // day-of-month or non-monthly repeat sends no rule.
                dialog.recurringRule = if (dialog.repeatCategoryId != null &&
                    dialog.repeatCategoryId == NotificationRepeatCategory.MONTHLY.categoryValue &&
                    dialog.monthlyOptionSecond != null && dialog.monthlyOptionFirst != null &&
                    dialog.selectedMonthlyIndex > 0 && dialog.categoryOptions != null
                ) {
                    dialog.categoryOptions!![dialog.selectedMonthlyIndex]
                } else {
                    null
                }

                dialog.repeatCountText?.let { countView ->
                    val countStr = countView.text.toString()
                    // Blank text keeps the earlier count, and text that does not parse is ignored
                    // the same way by the catch.
                    if (countStr.trim { it <= ' ' }.isNotEmpty()) {
                        try {
                            dialog.repeatCount = countStr.trim().toInt()
                        } catch (e: Exception) {
                            // Keeps the previous repeat count
                        }
                    }
                }

                // With Never marked neither branch runs. Both end values are already null then,
                // either cleared by onEndsNeverSelected or because onViewCreated marks Never only
                // when both came in null.
                if (dialog.endsDateRow != null && dialog.endsDateSelected) {
                    // Date end: the date itself was stored by onDateSet, so only the count is
                    // cleared, and only when the date text is not blank.
                    endsDateText?.let {
                        if (it.text != null && it.text.toString().trim { c -> c <= ' ' }.isNotEmpty()) {
                            dialog.repeatEndsCount = null
                        }
                    }
                } else if (dialog.endsCountRow != null && dialog.endsCountSelected) {
                    // Count end: a count that fails to parse keeps the previous repeatEndsCount,
                    // but the date is cleared whenever the text is not blank. Example: text "5"
                    // gives repeatEndsCount 5 and repeatEndsDate null.
                    endsCountText?.let {
                        if (it.text != null && it.text.toString().trim { c -> c <= ' ' }.isNotEmpty()) {
                            try {
                                dialog.repeatEndsCount = it.text.toString().toInt()
                            } catch (e: Throwable) {
                                // Keeps the previous ends count
                            }
                            dialog.repeatEndsDate = null
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(UiHelper.logger, "showCustomRepeatDialog()...positive button, unknown exception.", e)
            }
            dialog.submitResult()
        }
    }

    /**
     * Packs the fields in constructor order, with null in the seventh slot and showEndSection
     * returned as received; startDate!! throws if the incoming data had no date.
     */
    private fun submitResult() {
        val data = RepeatOptionData(
            startDate!!,
            repeatCategoryId,
            recurringRule,
            repeatCount,
            repeatEndsDate,
            repeatEndsCount,
            null,
            showEndSection
        )
        // A sheet that the system recreated has no callback of its own; the resumed form beside it
        // that takes repeat options gets the result.
        (repeatOptionCallback ?: parentFragmentManager.fragments.firstOrNull { it.isResumed && it is RepeatOptionListener } as? RepeatOptionListener)
            ?.onRepeatOptionSelected(data)
    }

    /**
     * Opens a system date picker at currentDate, or at today when it is null. This fragment is the
     * listener, so the choice arrives in onDateSet; Calendar.MONTH is zero-based, as the picker
     * expects.
     */
    private fun showDatePickerDialog(currentDate: Date?) {
        try {
            val calendar = Calendar.getInstance()
            if (currentDate != null) {
                calendar.time = currentDate
            }

            val datePickerDialog = DatePickerDialog(
                requireActivity(),
                this,
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            )
            DateUtils.applyFirstDayToDialog(datePickerDialog)
            datePickerDialog.show()
            KeyboardUtils.hideKeyboard(activity)
        } catch (e: Exception) {
            LogUtil.error(UiHelper.logger, "showDatePickerDialog()...unknown exception.", e)
        }
    }

    /**
     * Needs startDate and a category id to describe the repeat; otherwise it empties the text
     * rather than leave an older description. The trailing space is part of the text set.
     */
    private fun setSummaryText(textview: TextView?, tempCategoryId: Int?) {
        if (textview != null && startDate != null && tempCategoryId != null) {
            textview.text = BillNotificationHelper.getRepeatDescription(startDate!!, tempCategoryId, recurringRule) + " "
        } else {
            textview?.text = ""
        }
    }

    /**
     * Copies the incoming data into fields before any view exists, so onViewCreated and the
     * handlers work only on the fields. The arguments are never updated from the edits.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedCornersDialog)

        startDate = repeatOptionData.date
        repeatCategoryId = repeatOptionData.repeatCategoryId
        recurringRule = repeatOptionData.recurringRule
        repeatCount = repeatOptionData.repeatCount
        repeatEndsDate = repeatOptionData.repeatEndsDate
        repeatEndsCount = repeatOptionData.repeatEndsCount
        showEndSection = repeatOptionData.showEndSection

        try {
            categoryAdapter = ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                NotificationRepeatCategory.values()
            )
        } catch (e: Exception) {
            LogUtil.error(UiHelper.logger, "Error in setting repeat category.", e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated against a throwaway LinearLayout with attachToRoot false, so the view gets
        // LinearLayout params but stays detached until the framework adds it.
        customView = inflater.inflate(R.layout.bottomsheet_recurring_details, LinearLayout(activity), false)
        return customView
    }

    /**
     * Builds the picked day at start of day and acts only when the picker was opened for the end
     * date. Example: with startDate at the start of the 10th, picking the 10th is accepted because
     * the times are equal; picking the 9th shows the error sheet.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val selectedDate = DateUtils.startOfDay(DateUtils.createDate(year, month, day))
        if (datePickerTarget == AddBillFragmentNew.ONE_VALUE) {
            // A null startDate also leads to the error sheet.
            if (startDate != null && selectedDate.time >= startDate!!.time) {
                repeatEndsDate = selectedDate
                // Choosing a valid date also marks the date row and unmarks the others, so the
                // user need not tap the row after picking.
                endsDateText?.apply {
                    text = DateUtils.formatWeekdayDate(selectedDate)
                    endsDateSelected = true
                    endsDateRow?.setBackgroundResource(R.drawable.ic_selected_border)
                    endsCountSelected = false
                    endsCountRow?.setBackgroundResource(R.drawable.custom_repeat_options)
                    endsNeverSelected = false
                    endsNeverRadio?.setBackgroundResource(R.drawable.custom_repeat_options)
                }
            } else {
                // The string is a format pattern filled in with the formatted start date.
                var message = TimelyBillsApplication.getInstance().resources.getString(R.string.msg_date_before_start)
                message = java.lang.String.format(message, DateUtils.formatWeekdayDate(startDate))
                val errorDialog = ShowErrorBottomSheetDialog(
                    message,
                    resources.getString(R.string.button_ok)
                )
                errorDialog.show(requireActivity().supportFragmentManager, "df")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BottomSheetDialog(requireActivity(), R.style.RoundedCornersDialog)
        try {
            // Each cast throws if an id is missing from the layout; the outer catch then logs, and
            // the views after it get no listeners.
            repeatCountText = customView.findViewById<View>(R.id.repeatCountText) as TextView
            repeatDecrementButton = customView.findViewById<View>(R.id.repeatDecrementButton) as TextView
            repeatIncrementButton = customView.findViewById<View>(R.id.repeatIncrementButton) as TextView
            countDecrementButton = customView.findViewById<View>(R.id.countDecrementButton) as TextView
            countIncrementButton = customView.findViewById<View>(R.id.countIncrementButton) as TextView
            val positiveButton = customView.findViewById<View>(R.id.positiveButton) as Button
            val negativeButton = customView.findViewById<View>(R.id.negativeButton) as ImageView
            categorySummary = customView.findViewById<View>(R.id.categorySummary) as TextView
            val repeatEndsCountText = customView.findViewById<View>(R.id.repeatEndsCountText) as TextView
            val repeatEndsDateText = customView.findViewById<View>(R.id.repeatEndsDateText) as TextView
            endsNeverRadio = customView.findViewById<View>(R.id.radioRepeatEndsNever) as TextView
            endsDateRow = customView.findViewById<View>(R.id.rowRepeatEndsDate) as LinearLayout
            endsCountRow = customView.findViewById<View>(R.id.rowRepeatEndsCount) as LinearLayout
            monthlyOptionFirst = customView.findViewById<View>(R.id.monthlyOptionFirst) as TextView
            monthlyOptionSecond = customView.findViewById<View>(R.id.monthlyOptionSecond) as TextView
            dailyOption = customView.findViewById<View>(R.id.dailyOption) as TextView
            weeklyOption = customView.findViewById<View>(R.id.weeklyOption) as TextView
            monthlyOption = customView.findViewById<View>(R.id.monthlyOption) as TextView
            yearlyOption = customView.findViewById<View>(R.id.yearlyOption) as TextView
            val displayStartDate = customView.findViewById<View>(R.id.displayStartDate) as TextView
            val headerLayout = customView.findViewById<View>(R.id.headerLayout) as LinearLayout
            val repeatEndLayout = customView.findViewById<View>(R.id.repeatEndLayout) as LinearLayout
            val repeatLayout = customView.findViewById<View>(R.id.repeatLayout) as LinearLayout
            selectionLabel = customView.findViewById<View>(R.id.selectionLabel) as TextView

            // The start date is shown only; nothing in this sheet changes it.
            displayStartDate.text = "From: ${DateUtils.formatWeekdayDate(startDate)}"
            // Cleared here and set again below from the incoming end values.
            endsNeverSelected = false
            endsDateSelected = false
            endsCountSelected = false

            if (showEndSection) {
                repeatEndLayout.visibility = View.INVISIBLE
            }

            // Kept in a field so onDateSet can write the picked date into it.
            endsDateText = repeatEndsDateText

            categoryAdapter?.let { adapter ->
                val monthlyCategory = NotificationRepeatCategory.MONTHLY
                adapter.getPosition(monthlyCategory)
                // Monthly is marked first as a default, then replaced below when the incoming
                // repeatCategoryId maps to a category.
                selectedCategory = monthlyCategory
                updateSelectedOption(monthlyOption!!)
                updateCategoryViews()

                var selectedCategoryName: NotificationRepeatCategory? = monthlyCategory
                // The adapter position is matched against each category's categoryValue, so a
                // period is picked only where those numbers agree. Position 0 and unknown ids keep
                // monthly, and a non-null selectedCategoryName still feeds the summary below.
                if (repeatCategoryId != null) {
                    selectedCategoryName = NotificationRepeatCategory.getCategory(repeatCategoryId)
                    val position = if (selectedCategoryName != null) adapter.getPosition(selectedCategoryName) else -1
                    if (position > 0) {
                        when (position) {
                            NotificationRepeatCategory.DAILY.categoryValue -> {
                                selectedCategory = NotificationRepeatCategory.DAILY
                                updateSelectedOption(dailyOption!!)
                                updateCategoryViews()
                            }
                            NotificationRepeatCategory.WEEKLY.categoryValue -> {
                                selectedCategory = NotificationRepeatCategory.WEEKLY
                                updateSelectedOption(weeklyOption!!)
                                updateCategoryViews()
                            }
                            NotificationRepeatCategory.MONTHLY.categoryValue -> {
                                selectedCategory = NotificationRepeatCategory.MONTHLY
                                updateSelectedOption(monthlyOption!!)
                                updateCategoryViews()
                            }
                            NotificationRepeatCategory.YEARLY.categoryValue -> {
                                selectedCategory = NotificationRepeatCategory.YEARLY
                                updateSelectedOption(yearlyOption!!)
                                updateCategoryViews()
                            }
                        }
                    }
                }

                dailyOption?.setOnClickListener { onDailyClicked(this, it) }
                weeklyOption?.setOnClickListener { onWeeklyClicked(this, it) }
                monthlyOption?.setOnClickListener { onMonthlyClicked(this, it) }
                yearlyOption?.setOnClickListener { onYearlyClicked(this, it) }

                repeatDecrementButton?.setOnClickListener { onRepeatDecrement(this, it) }
                repeatIncrementButton?.setOnClickListener { onRepeatIncrement(this, it) }

                // The ends-after count goes through the generic helpers because its view is a
                // local here, not a field.
                countDecrementButton?.setOnClickListener { decrementValue(repeatEndsCountText, it) }
                countIncrementButton?.setOnClickListener { incrementValue(repeatEndsCountText, it) }

                headerLayout.setOnClickListener { toggleSection(this, repeatLayout, it) }

                // Zero or null leaves the count text as inflated.
                if (repeatCount != null && repeatCount!! > 0) {
                    repeatCountText?.text = repeatCount.toString()
                }

                selectedCategoryName?.let { setSummaryText(categorySummary, it.categoryValue) }

                try {
                    // With no incoming end date, the field shows the date DateUtils.nextYear gives
                    // for now. repeatEndsDate stays null until the user picks a date, so that
                    // shown date is not sent.
                    if (repeatEndsDate != null) {
                        repeatEndsDateText.text = DateUtils.formatWeekdayDate(repeatEndsDate)
                    } else {
                        repeatEndsDateText.text = DateUtils.formatWeekdayDate(DateUtils.nextYear(Date(System.currentTimeMillis())))
                    }

                    if (repeatEndsCount != null && repeatEndsCount!! > 0) {
                        repeatEndsCountText.text = repeatEndsCount.toString()
                    }
                } catch (e: Exception) {
                    // Ignore
                }

                when {
                    // A date wins over a count when both came in; with neither, the Never row is
                    // marked.
                    repeatEndsDate != null -> {
                        endsDateSelected = true
                        endsDateRow?.setBackgroundResource(R.drawable.ic_selected_border)
                    }
                    repeatEndsCount != null -> {
                        endsCountSelected = true
                        endsCountRow?.setBackgroundResource(R.drawable.ic_selected_border)
                    }
                    else -> {
                        endsNeverSelected = true
                        endsNeverRadio?.setBackgroundResource(R.drawable.ic_selected_border)
                    }
                }
            }

            // Focus and click both open the picker, and showSoftInputOnFocus is off, so no
            // keyboard opens for this field.
            repeatEndsDateText.setOnFocusChangeListener { v, hasFocus -> onEndsDateFocusChanged(this, v, hasFocus) }
            repeatEndsDateText.setOnClickListener { onEndsDateClicked(this, it) }
            repeatEndsDateText.showSoftInputOnFocus = false

            endsDateRow?.setOnClickListener { onEndsDateSelected(this, it) }
            endsCountRow?.setOnClickListener { onEndsCountSelected(this, it) }
            endsNeverRadio?.setOnClickListener { onEndsNeverSelected(this, it) }

            negativeButton.setOnClickListener { onCancelClicked(this, it) }

            customView?.let {
                // The two end text views are passed along because they are locals;
                // onPositiveClicked checks the first for blank text and parses the second as the
                // count.
                positiveButton.setOnClickListener {
                    onPositiveClicked(this, repeatEndsDateText, repeatEndsCountText, it)
                }
            }
        } catch (e: Exception) {
            LogUtil.error(UiHelper.logger, "showCustomRepeatDialog()...unknown exception.", e)
        }
    }

    /**
     * Matches on the view id, so any view other than the four options changes nothing. It marks
     * the chosen option, unmarks the other three and sets the label to its period name.
     */
    fun updateSelectedOption(view: View) {
        if (R.id.monthlyOption == view.id) {
            monthlyOption?.setBackgroundResource(R.drawable.ic_selected_border)
            dailyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            yearlyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            weeklyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            selectionLabel?.text = resources.getString(R.string.text_monthly)
        } else if (R.id.dailyOption == view.id) {
            dailyOption?.setBackgroundResource(R.drawable.ic_selected_border)
            monthlyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            yearlyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            weeklyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            selectionLabel?.text = resources.getString(R.string.text_daily)
        } else if (R.id.weeklyOption == view.id) {
            weeklyOption?.setBackgroundResource(R.drawable.ic_selected_border)
            monthlyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            yearlyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            dailyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            selectionLabel?.text = resources.getString(R.string.text_weekly)
        } else if (R.id.yearlyOption == view.id) {
            yearlyOption?.setBackgroundResource(R.drawable.ic_selected_border)
            monthlyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            dailyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            weeklyOption?.setBackgroundResource(R.drawable.custom_repeat_options)
            selectionLabel?.text = resources.getString(R.string.text_yearly)
        }
    }

    /**
     * For monthly it shows the two monthly choices and hides the summary; for every other period
     * it does the reverse.
     */
    fun updateCategoryViews() {
        // Categories are compared by name, ignoring case.
        if (selectedCategory != null && selectedCategory?.categoryName.toString()
                .equals(NotificationRepeatCategory.MONTHLY.categoryName.toString(), ignoreCase = true)
        ) {
            monthlyOptionFirst?.visibility = View.VISIBLE
            monthlyOptionSecond?.visibility = View.VISIBLE
            categorySummary?.visibility = View.GONE
            // Replaced on each call, then the placeholder goes in at index 0. Example: codes [c1,
            // c2] become ["", c1, c2], so the code for the second choice sits at index 1.
            categoryOptions = DateUtils.weekdayOrdinalCodes(startDate)

            val label = getString(R.string.text_on_the)
            val allOptions = ArrayList<String>()
            // The first label always describes the day of month of startDate.
            allOptions.add(label + getString(R.string.text_daily) + " " + DateUtils.dayOfMonth(startDate))

            // Placeholder so option indexes line up with the option views
            categoryOptions?.add(0, "")

            var found = 0
            if (categoryOptions != null) {
                // The loop starts at 1 to skip the placeholder; found keeps the last index whose
                // code matches recurringRule, ignoring case.
                for (i in 1 until categoryOptions!!.size) {
                    val optionValue = categoryOptions!![i]
                    allOptions.add(label + DateUtils.describeOrdinalWeekday(optionValue))
                    if (recurringRule != null && recurringRule!!.isNotEmpty() &&
                        recurringRule.equals(optionValue, ignoreCase = true)
                    ) {
                        found = i
                    }
                }
            }

            // Only the first two labels reach the views, however many codes there are.
            monthlyOptionFirst?.text = allOptions[0]
            monthlyOptionSecond?.text = allOptions[1]

            monthlyOptionFirst?.setOnClickListener { selectMonthlyFirst(this, it) }
            monthlyOptionSecond?.setOnClickListener { selectMonthlySecond(this, it) }

            // A stored rule that matches any code marks the second choice; otherwise the selection
            // left by earlier calls stays.
            if (found > 0) {
                monthlyOptionSecond?.text = allOptions[1]
                monthlyOptionSecond?.setBackgroundResource(R.drawable.ic_selected_border)
                monthlyOptionFirst?.setBackgroundResource(R.drawable.custom_repeat_options)
                selectedMonthlyIndex = 1
            }
        } else {
            // The monthly choices are hidden, but selectedMonthlyIndex is kept; onPositiveClicked
            // ignores it unless the category is monthly.
            monthlyOptionFirst?.visibility = View.GONE
            monthlyOptionSecond?.visibility = View.GONE
            categorySummary?.visibility = View.VISIBLE
            // Goes through the category name to get its value, which setSummaryText then describes
            // from startDate.
            setSummaryText(categorySummary, NotificationRepeatCategory.getCategoryValue(selectedCategory?.categoryName.toString()))
        }
    }
}
