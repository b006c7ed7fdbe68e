/*
 * Runs the first step of budget setup: the user enters an income amount and a savings amount, sees
 * the savings as a percentage of income, and picks a start date and repeat frequency. The
 * frequency choice goes through two bottom sheets. ChooseDateFreqBudgetBottomDialog reports back
 * to onBudgetSelected, and a null result there opens CustomRepeatBudgetBottomDialog, which reports
 * to onBudgetAction. Both routes end in applyBudgetFreq, which updates the shared fields
 * selectStartDate, budgetFreqModel, recurringCategory and recurringCount. Next and Skip both call
 * reviewBudget, which builds a BudgetModel from those fields, stores it in the activity-scoped
 * BudgetViewModel, and only then replaces this screen with SelectBudgetCategoryFragment.
 */
package `in`.dortavik.timelybills.onboarding.budget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.budget.BudgetDateHelper
import app.budget2.BudgetViewModel
import app.log.LogUtil
import app.ui.binding.RelativeFormBinding
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.UserSession
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog.ChooseDateFreqBudgetBottomDialog
import `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog.CustomRepeatBudgetBottomDialog
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.BudgetModel
import exception.ApiException
import app.budget.model.BudgetCategoryCallback
import app.budget.model.BudgetActionListener
import app.budget.model.BudgetSelectListener
import app.budget.model.RecurrenceType
import java.util.Date
import java.util.Locale

class AddNewBudgetFragment : AbstractFragmentV4(), BudgetSelectListener, BudgetActionListener {

    /**
     * Used by LogUtil in each catch block, so failures in dialogs, navigation and parsing are
     * logged instead of crashing the screen.
     */
    private val logger: Logger = LoggerFactory.getLogger(AddNewBudgetFragment::class.java)
    private lateinit var binding: RelativeFormBinding

    /**
     * Obtained from the activity in onCreateView, so the next screen in the same activity can read
     * the BudgetModel that reviewBudget stores here.
     */
    private var budgetViewModel: BudgetViewModel? = null

    /**
     * At most one instance of each sheet is kept, and it is dismissed and cleared before a new one
     * is created or once it reports a result.
     */
    private var customRepeatDialog: CustomRepeatBudgetBottomDialog? = null
    private var chooseDateFreqDialog: ChooseDateFreqBudgetBottomDialog? = null

    /**
     * Holds the chosen start date, end date, category id, count and display text, and is read by
     * reviewBudget when the model is built.
     */
    private lateinit var budgetFreqModel: BudgetCategoryCallback
    private lateinit var selectStartDate: Date

    /**
     * Together with recurringInterval and recurringCategory, these values are passed to the
     * dialogs so they open showing the current choice; the defaults mean a monthly repeat with
     * count and interval of 1.
     */
    private var recurringCount: Int = 1
    private var recurringInterval: Int = 1
    private var recurringCategory: Int = RecurrenceType.MONTH.value
    private lateinit var budgetOccurenceEnum: RecurrenceType

    /**
     * Filled only from the arguments; when it is greater than zero it pre-fills both amount fields
     * in onViewCreated.
     */
    private var incomeAmount: Double = 0.0
    /**
     * Passed on unchanged to SelectBudgetCategoryFragment.newInstance.
     */
    private var fromDashboard: Boolean = false

    /**
     * The bundle keys written here must match the ones onCreate reads, otherwise the values fall
     * back to 0.0 and false.
     */
    companion object Factory {
        @JvmStatic
        fun newInstance() = AddNewBudgetFragment()
        
        @JvmStatic
        fun newInstanceWithIncome(incomeAmount: Double, fromDashboard: Boolean): AddNewBudgetFragment {
            val fragment = AddNewBudgetFragment()
            val args = Bundle()
            args.putDouble("income_amount", incomeAmount)
            args.putBoolean("from_dashboard", fromDashboard)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both keys are optional, so a fragment made with newInstance() keeps the field defaults.
        arguments?.let {
            if (it.containsKey("income_amount")) {
                incomeAmount = it.getDouble("income_amount", 0.0)
            }
            if (it.containsKey("from_dashboard")) {
                fromDashboard = it.getBoolean("from_dashboard")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RelativeFormBinding.inflateDefault(layoutInflater)

        // The model is scoped to the activity rather than this fragment, so it outlives this
        // screen when navigation replaces it.
        budgetViewModel = ViewModelProvider(this.requireActivity()).get(BudgetViewModel::class.java)

        // The fragment instance and its fields survive when it returns from the back stack and its
        // view is rebuilt, so a date the user already chose is not reset to the first of the
        // month.
        if (!::selectStartDate.isInitialized) {
            selectStartDate = DateUtils.firstDayOfMonth(DateUtils.now())
        }

        binding.labelOne.text = CurrencyFormatter.getCurrencySymbol()

        binding.caption.text = CurrencyFormatter.getCurrencySymbol()

        // Recomputed on every view creation from recurringCategory, which applyBudgetFreq may have
        // changed.
        budgetOccurenceEnum = RecurrenceType.fromValue(recurringCategory)

        // Built only once, so a frequency chosen earlier and stored by applyBudgetFreq is kept
        // when the view is rebuilt.
        if (!::budgetFreqModel.isInitialized) {
            budgetFreqModel = BudgetDateHelper.buildFrequencyModel(
                selectStartDate,
                budgetOccurenceEnum,
                recurringCount,
                recurringInterval
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pre-populate the income amount passed in the arguments
        if (incomeAmount > 0) {
            binding.inputOne.setText(String.format(Locale.US, "%.2f", incomeAmount))
            
            // Calculate 20% savings equivalent
            val defaultHintPercent = 20.0
            // For example, an income of 5000 gives 1000.00 here, and updatePercentageSave then
            // shows 20%.
            val hintValue = (incomeAmount / 100.0) * defaultHintPercent
            binding.inputTwo.setText(String.format("%.2f", hintValue))
            updatePercentageSave(hintValue)
        }

        binding.buttonRow.setOnClickListener { onNextClicked(this, it) }

        // Each edit to the income field recomputes the suggested savings as 20% of the new value,
        // replacing whatever the user typed into the savings field.
        binding.inputOne.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty or non-numeric text counts as 0.0, which gives 0.00 savings and a 0%
                // label.
                val totalInput = s.toString().trim().toDoubleOrNull() ?: 0.0
                val defaultHintPercent = 20.0
                val hintValue = (totalInput / 100.0) * defaultHintPercent
                binding.inputTwo.setText(String.format("%.2f", hintValue))
                updatePercentageSave(hintValue)
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })

        binding.inputTwo.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Changing only the savings amount updates the percentage label without touching
                // the income field.
                val hintValue = s.toString().trim().toDoubleOrNull() ?: 0.0
                updatePercentageSave(hintValue)
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })

        binding.labelTwo.setOnClickListener { onChooseDateClicked(this, it) }

        binding.rightIcon.setOnClickListener { onBackClicked(this, it) }
        binding.statusText.setOnClickListener { onSkipClicked(this, it) }
    }

    private fun openChooseDateFreqBottomSheet() {
        LogUtil.info(logger, "openChooseDateFreqBudgetBottomSheet()...start")
        try {
            // Any open sheet is dismissed first so two copies never stack.
            chooseDateFreqDialog?.let {
                it.dismiss()
                chooseDateFreqDialog = null
            }

            // The current interval, count, category and dates are passed in so the sheet opens
            // showing the present selection.
            chooseDateFreqDialog = ChooseDateFreqBudgetBottomDialog.newInstance(
                recurringInterval,
                recurringCount,
                recurringCategory,
                selectStartDate,
                budgetFreqModel.endDate
            )

            // The callback is set after newInstance, which returns the result to
            // onBudgetSelected.
            chooseDateFreqDialog!!.listener = this

            chooseDateFreqDialog!!
                .show(childFragmentManager, chooseDateFreqDialog!!.tag)

        } catch (e: Exception) {
            LogUtil.error(logger, "openChooseDateFreqBudgetBottomSheet ...", e)
        }
    }

    private fun openCustomRepeatBottomSheet() {
        LogUtil.info(logger, "openCustomRepeatBudgetBottomSheet()...start")
        try {
            customRepeatDialog?.let {
                it.dismiss()
                customRepeatDialog = null
            }

            customRepeatDialog = CustomRepeatBudgetBottomDialog.newInstance(
                selectStartDate,
                recurringCategory,
                recurringCount,
                recurringInterval
            )

            customRepeatDialog!!.listener = this

            customRepeatDialog!!
                .show(childFragmentManager, customRepeatDialog!!.tag)

        } catch (e: Exception) {
            LogUtil.error(logger, "openCustomRepeatBudgetBottomSheet ...", e)
        }
    }

    /**
     * A non-null model is a finished choice. A null model makes the code open the custom repeat
     * sheet so the user can define the frequency there.
     */
    override fun onBudgetSelected(budgetFreqModel: BudgetCategoryCallback?) {
        chooseDateFreqDialog?.let {
            it.dismiss()
            chooseDateFreqDialog = null
        }

        if (budgetFreqModel != null) {
            applyBudgetFreq(budgetFreqModel)
        } else {
            openCustomRepeatBottomSheet()
        }
    }

    /**
     * A null model only closes the custom sheet and leaves the earlier selection in place.
     */
    override fun onBudgetAction(budgetFreqModel: BudgetCategoryCallback?) {
        try {
            customRepeatDialog?.let {
                it.dismiss()
                customRepeatDialog = null
            }

            budgetFreqModel?.let {
                applyBudgetFreq(it)
            }

        } catch (e: Exception) {
            LogUtil.error(logger, "onCustomRepeatBudgetSelected()...unknown exception.", e)
        }
    }

    /**
     * Stores the chosen frequency in the fields that reviewBudget and later dialog openings read,
     * and shows its text on the date label.
     */
    private fun applyBudgetFreq(freqModel: BudgetCategoryCallback) {
        try {
            budgetFreqModel = freqModel
            selectStartDate = freqModel.startDate

            recurringCategory = budgetFreqModel.recurringCategoryId
            recurringCount = budgetFreqModel.recurringCount

            binding.labelTwo.text = budgetFreqModel.displayText

        } catch (e: Exception) {
            LogUtil.error(logger, "afterBudgetFreqSelected()...unknown exception.", e)
        }
    }

    private fun onChooseDateClicked(fragment: AddNewBudgetFragment, view: View) {
        fragment.openChooseDateFreqBottomSheet()
    }

    /**
     * Next requires a valid amount. Skip passes false and builds the budget with amount 0.0.
     */
    private fun onNextClicked(fragment: AddNewBudgetFragment, view: View) {
        if (fragment.reviewBudget(true)) {
            fragment.navigateToSelectCategory()
        }
    }

    private fun onBackClicked(f: AddNewBudgetFragment, v: View) {
        // Goes back through the activity's back dispatcher. It does nothing if the fragment is no
        // longer attached.
        f.activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onSkipClicked(fragment: AddNewBudgetFragment, view: View) {
        if (fragment.reviewBudget(false)) {
            fragment.navigateToSelectCategory()
        }
    }

    private fun navigateToSelectCategory() {
        try {
            // If the fragment is detached, the call returns without navigating.
            if (activity != null) {
                val fragment = SelectBudgetCategoryFragment.newInstance(fromDashboard)
                requireActivity().supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        2130772019,
                        2130772020,
                        2130772018,
                        2130772021
                    )
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit()
            }
        } catch (e: ApiException) {
            Toast.makeText(requireContext(), resources.getString(e.errorCode), Toast.LENGTH_SHORT).show()
        } catch (e: Throwable) {
            LogUtil.error(logger, "navigateToSelectCategory()...unknown exception:", e)
        }
    }

    /**
     * Returns true only after a BudgetModel has been stored. An empty amount shows a toast. A
     * parse failure arrives as an ApiException and shows its message. Both cases return false, so
     * nothing is stored and no navigation happens.
     */
    private fun reviewBudget(isValidationNeeded: Boolean): Boolean {
        return try {
            val inputAmount = binding.inputOne
            var budgetAmount = 0.0
            if (isValidationNeeded) {
                val amountStr = inputAmount.text.toString()
                if (amountStr.isEmpty()) {
                    Toast.makeText(activity, TimelyBillsApplication.getAppContext().resources.getString(R.string.error_enter_amount), Toast.LENGTH_SHORT).show()
                    return false
                }
                // Throws ApiException for unparseable text, which is caught below.
                budgetAmount = parseAmount(amountStr)
            }

            val budgetModel = BudgetModel().apply {
                budgetType = 1
                createTime = System.currentTimeMillis()
                setTime(budgetFreqModel.startDate.time)
                startDateLong = DateUtils.toCompactLong(budgetFreqModel.startDate)
                setCreatedUserId(UserSession.getSignedInUserId2())

                recurringCategoryId = this@AddNewBudgetFragment.recurringCategory
                recurringCount = this@AddNewBudgetFragment.recurringCount

                alertPercentage = 70

                // Only monthly budgets record the day of the month, taken from the chosen start
                // date.
                if (this@AddNewBudgetFragment.recurringCategory == RecurrenceType.MONTH.value) {
                    dayOfMonth = DateUtils.dayOfMonth(budgetFreqModel.startDate)
                }

                // Only a one-time budget gets an explicit end date, and its carry-forward is
                // turned off. applyBudgetFreq keeps this id equal to the recurringCategory field
                // checked above.
                if (budgetFreqModel.recurringCategoryId == RecurrenceType.ONCE.value) {
                    endDateLong = DateUtils.toCompactLong(budgetFreqModel.endDate)
                    setCarryForward(false)
                }

                setFamilyShare(false)
                createdUserId = UserSession.getSignedInUserId2()
                amount = budgetAmount
                setLastModifyTime(System.currentTimeMillis())
                setIsModified(true)
            }

            budgetViewModel?.setBudgetModel(budgetModel)
            true

        } catch (e: ApiException) {
            Toast.makeText(requireContext(), resources.getString(e.errorCode), Toast.LENGTH_SHORT).show()
            false
        } catch (e: Throwable) {
            LogUtil.error(logger, "reviewBudget()...unknown exception:", e)
            false
        }
    }

    /**
     * Null or blank input counts as 0.0 rather than an error, and every parsing failure is turned
     * into an ApiException carrying error_invalid_amount, so callers can show one toast.
     */
    private fun parseAmount(amountStr: String?): Double {
        if (amountStr == null) return 0.0
        // Strips spaces and control characters from both ends
        val trimmed = amountStr.trim { it <= ' ' }
        if (trimmed.isEmpty()) return 0.0

        try {
            return CurrencyFormatter.parseAmount(trimmed)
        } catch (e: Throwable) {
            throw ApiException(
                R.string.error_invalid_amount,
                "Exception in parsing the Amount",
                e
            )
        }
    }

    /**
     * Shows savings as a whole-number percentage of the income field, truncated toward zero. For
     * example, 333 out of 1000 gives 33.3, shown as 33%. If either value is zero or less, the
     * label shows 0%.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePercentageSave(saveAmount: Double) {
        try {
            val inputAmount = binding.inputOne
            val incomeText = inputAmount.text.toString().trim()
            val incomeValue = incomeText.toDoubleOrNull() ?: 0.0

            val percentageValue: Int
            if (incomeValue > 0 && saveAmount > 0) {
                percentageValue = (saveAmount / incomeValue * 100).toInt()
                // For example, savings of 6000 on an income of 5000 gives 120, which puts an error
                // on the savings field; the label still shows 120%.
                if (percentageValue > 100) {
                    binding.inputTwo.setError(resources.getString(R.string.message_percent_too_high))
                } else {
                    binding.inputTwo.setError(null)
                }
                binding.hintText.setText("$percentageValue%")
            } else {
                binding.hintText.setText("0%")
            }
        } catch (e: ApiException) {
            Toast.makeText(requireContext(), resources.getString(e.errorCode), Toast.LENGTH_SHORT).show()
        } catch (e: Throwable) {
            LogUtil.error(logger, "updatePercentageSave()...unknown exception:", e)
        }
    }
}
