/*
 * Offers up to three edit scopes for a recurring budget as rows in a bottom sheet. It shows only
 * the rows whose flag is set in EditOptionType and reports the chosen scope to the callback as an
 * AbstractFragmentV4 edit-type constant. Options and the budget period are read from the arguments
 * on every access, so they must be present before onViewCreated runs. Each row closes the sheet
 * and then reports its choice.
 */
package `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ReportSummaryBinding
import app.util.DateUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.EditOptionType
import app.budget.model.BudgetCategoryCallback

/**
 * The edit type and the budget's period are kept in the arguments, so a sheet that the system
 * recreates shows the same rows; the callback is then looked up again from the parent fragment or
 * the activity.
 */
class SelectBudgetEditTypeBottomDialogSheet(
    editOptionType: EditOptionType? = null,
    budgetFreqModel: BudgetCategoryCallback? = null,
    private var onItemClickCallback: OnItemClickCallback? = null
) : BottomSheetDialogFragment() {

    interface OnItemClickCallback {
        fun onEditTypeSelected(editType: Int)
    }

    /**
     * Arguments are written only when editOptionType is given. A construction without it leaves
     * any arguments restored by the system untouched.
     */
    init {
        if (editOptionType != null) {
            arguments = Bundle().apply {
                putParcelable("edit_option_type", editOptionType)
                putSerializable("budget_freq_model", budgetFreqModel)
            }
        }
    }

    /**
     * Throws if the arguments lack this key, so the sheet must first be built with a non-null
     * editOptionType.
     */
    private val editOptionType: EditOptionType
        get() = requireArguments().getParcelable<EditOptionType>("edit_option_type")!!

    /**
     * The non-null cast throws if budgetFreqModel was stored as null. It is read only when the
     * thisOnly or thisAndAllFuture row is shown.
     */
    private val budgetFreqModel: BudgetCategoryCallback
        get() = requireArguments().getSerializable("budget_freq_model") as BudgetCategoryCallback

    private lateinit var binding: ReportSummaryBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A callback passed to the constructor takes priority; the lookup runs only when none was
        // given.
        if (onItemClickCallback == null) {
            onItemClickCallback = parentFragment as? OnItemClickCallback ?: activity as? OnItemClickCallback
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
        binding = ReportSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show only relevant options based on the edit type
        if (editOptionType.isOnlyFuture == true) {
            // Rows keep their layout visibility unless a flag is exactly true; a null flag counts
            // as false.
            binding.firstTable.visibility = View.VISIBLE
        }
        if (editOptionType.thisOnly == true) {
            binding.thirdTable.visibility = View.VISIBLE
            // The this-only row is labelled with the period's start date in month-day form.
            binding.dateText.text =
                TimelyBillsApplication.getAppContext()
                    .getString(R.string.budget_edit_this_only, DateUtils.formatMonthDay(budgetFreqModel.startDate))
        }
        if (editOptionType.thisAndAllFuture == true) {
            binding.secondTable.visibility = View.VISIBLE
            // The all-future row's subtitle uses the same start date, formatted the same way.
            binding.subtitleText.text =
                TimelyBillsApplication.getAppContext()
                    .getString(
                        R.string.budget_edit_all_recurring_future,
                        DateUtils.formatMonthDay(budgetFreqModel.startDate)
                    )
        }
        setupClickListeners()
    }

    /**
     * thirdTable reports this occurrence, secondTable reports all repeating future items and
     * firstTable reports only future items. Each dismisses the sheet before calling back. If no
     * callback was found, a tap only closes the sheet, and the icon always just closes it.
     */
    fun setupClickListeners() {
        binding.thirdTable.setOnClickListener {
            dismiss()
            onItemClickCallback?.onEditTypeSelected(AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE)
        }
        binding.secondTable.setOnClickListener {
            dismiss()
            onItemClickCallback?.onEditTypeSelected(AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE)
        }
        binding.firstTable.setOnClickListener {
            dismiss()
            onItemClickCallback?.onEditTypeSelected(AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE)
        }
        binding.icon.setOnClickListener { dismiss() }
    }
}
