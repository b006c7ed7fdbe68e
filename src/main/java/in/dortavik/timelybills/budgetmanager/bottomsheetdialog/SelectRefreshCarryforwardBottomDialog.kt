/*
 * Lets the user choose the date from which a recurring budget's carry-forward is refreshed.
 * bindViews works out a check date from the period settings and shows the first row only when the
 * budget's start is on or before that date. It then fills the header texts and wires each row to
 * close the sheet and report a date with its type code. The budget and its period are read from
 * the arguments on every access.
 */
package `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.budget.BudgetDateHelper
import app.ui.binding.ItemDetailBinding2
import app.util.DateUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.BudgetModel
import java.util.Date
import app.budget.model.BudgetCategoryCallback
import app.budget.model.RecurrenceType

/**
 * The three refresh rows report a date together with refreshType (0), startDateType (1) or
 * endDateType (2); the caller tells them apart by that type. The budget and its period are kept
 * in the arguments, so a sheet that the system recreates shows the same rows; the callback is then
 * looked up again from the parent fragment or the activity.
 */
class SelectRefreshCarryforwardBottomDialog(
    mainBudgetModel: BudgetModel? = null,
    budgetFreqModel: BudgetCategoryCallback? = null,
    private var onItemClickCallback: OnDateSelectedCallback? = null
) : BottomSheetDialogFragment() {

    interface OnDateSelectedCallback {
        fun onDateSelected(date: Date, dateType: Int)
    }

    /**
     * Arguments are written only when mainBudgetModel is given, so a construction without it
     * leaves restored arguments in place.
     */
    init {
        if (mainBudgetModel != null) {
            arguments = Bundle().apply {
                putSerializable("main_budget_model", mainBudgetModel)
                putSerializable("budget_freq_model", budgetFreqModel)
            }
        }
    }

    /**
     * The non-null cast throws if the arguments lack this model, so the sheet must be built with
     * one.
     */
    private val mainBudgetModel: BudgetModel
        get() = requireArguments().getSerializable("main_budget_model") as BudgetModel

    private val budgetFreqModel: BudgetCategoryCallback
        get() = requireArguments().getSerializable("budget_freq_model") as BudgetCategoryCallback

    /**
     * These codes are fixed and sent with each reported date; nothing in this class changes them.
     */
    private var refreshType: Int = 0
    private var startDateType = 1
    private var endDateType = 2

    private lateinit var binding: ItemDetailBinding2

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A constructor-supplied callback wins; otherwise it is taken from the parent fragment,
        // then the activity.
        if (onItemClickCallback == null) {
            onItemClickCallback = parentFragment as? OnDateSelectedCallback ?: activity as? OnDateSelectedCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.WrapContentBottomSheet_Circular)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemDetailBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        prepareDialog()
    }

    fun prepareDialog() {
    }

    fun bindViews() {
        // Show previous budget's first date
        val startLong = mainBudgetModel.startDateLong
        // The period's recurringCategoryId becomes a RecurrenceType. Together with recurringCount,
        // the budget's dayOfMonth, the period start and 3, it is passed to
        // BudgetDateHelper.advanceDate to give the check date.
        val freqType = RecurrenceType.fromValue(budgetFreqModel.recurringCategoryId)

        // If previous budget's first date present then we will show option in first UI
        val expiryCheckDate = BudgetDateHelper.advanceDate(
            freqType,
            budgetFreqModel.recurringCount,
            mainBudgetModel.dayOfMonth,
            budgetFreqModel.startDate,
            3
        )

        // The check date is converted to the same compact long form as startDateLong, so the two
        // can be compared as plain numbers.
        val expiryCheckDateLong = DateUtils.toCompactLong(expiryCheckDate)
        binding.subtitleView.text =
            TimelyBillsApplication.getAppContext().getString(
                R.string.budget_delete_confirm_message,
                budgetFreqModel.title
            )

        // The comparison is inclusive: a start equal to the check date still shows the first row.
        if (startLong <= expiryCheckDateLong) {
            binding.firstLayout.visibility = View.VISIBLE
        } else {
            binding.firstLayout.visibility = View.GONE
        }

        // Load the budget's first date
        val startDate = DateUtils.parseCompactDate(startLong)
        // The header names the budget's own start date, parsed back from its compact long.
        val startDateStr = DateUtils.formatMonthDaySmart(startDate)
        binding.noteView.text =
            TimelyBillsApplication.getAppContext().getString(
                R.string.budget_refresh_option_header, startDateStr
            )

        // This reports the budget's start date with refreshType (0). The date is parsed again
        // inside the click handler, not reused from above.
        binding.thirdLayout.setOnClickListener {
            dismiss()
            onItemClickCallback?.onDateSelected(
                DateUtils.parseCompactDate(startLong), refreshType
            )
        }

        //If first budget date then reset to that date
        binding.secondLayout.setOnClickListener {
            // This reports the period's start date with startDateType (1).
            dismiss()
            onItemClickCallback?.onDateSelected(budgetFreqModel.startDate, startDateType)
        }

        binding.firstLayout.setOnClickListener {
            // This reports the computed check date with endDateType (2). It can only be tapped
            // while firstLayout is visible.
            dismiss()
            onItemClickCallback?.onDateSelected(expiryCheckDate, endDateType)
        }

        binding.image.setOnClickListener {
            // Closes the sheet without calling back.
            dismiss()
        }
    }
}
