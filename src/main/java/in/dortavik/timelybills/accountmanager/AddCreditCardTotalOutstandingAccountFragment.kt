/*
 * Edits the extra details of a credit card account whose balance is its total outstanding amount,
 * as one step of an account-adding flow. The account comes from an activity-scoped
 * AddAccountViewModel, so every step of the flow works on the same shared model. onCreate reads
 * the caller name, onCreateView inflates the binding, and onViewCreated styles the step indicators
 * before loadAccount fills the form from the account. The header buttons run saveAccountDetails,
 * which writes the form back into the account and the view model, and then either stack the review
 * fragment on top or go back. Repeat choices arrive through onRepeatOptionSelected and are kept in
 * fields until the next save.
 */
package `in`.dortavik.timelybills.accountmanager

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.bills.notify.BillNotificationHelper
import app.selector.RepeatOptionListener
import app.ui.binding.AdvancedFormBinding
import app.util.AccountUtils
import app.util.AmountFormatter
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.UiHelper
import app.util.UserSession
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.AddAccountViewModel
import `in`.dortavik.timelybills.addtransacation.AddBillFragmentNew
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.NotificationRepeatCategory
import `in`.dortavik.timelybills.model.RepeatOptionData
import `in`.dortavik.timelybills.view.ShowMessageBottomSheetDialog
import java.util.Date

/**
 * Acts as its own listener for date picking, repeat option choice and seek bar movement, so these
 * callbacks update this fragment's fields directly.
 */
class AddCreditCardTotalOutstandingAccountFragment() :AccountFragment(), DatePickerDialog.OnDateSetListener, RepeatOptionListener,
    SeekBar.OnSeekBarChangeListener{

    /**
     * The caller name goes into the arguments bundle rather than a field, because Android rebuilds
     * fragments through the no-argument constructor and restores only their arguments; onCreate
     * reads it back under the same "caller_activity" key.
     */
    constructor(callbackActivityName: String?) : this() {
        arguments = Bundle().apply { putString("caller_activity", callbackActivityName) }
    }

    private var callbackActivityName: String? = null

    /**
     * These repeat fields hold the last RepeatOptionData choice until saveAccountDetails copies
     * them into the account.
     */
    private var repeatCategoryId: Int? = null
    private var repeatEndsCount: Int? = null
    private var repeatEndsDate : Date? =null
    private var repeatCount : Int?=null
    private var recurringRule : String ?=null
    private var today: Date? = null
    private var defaultRepeatCategoryId: Int? = AddBillFragmentNew.ZERO_VALUE
    private val logger: Logger = LoggerFactory.getLogger(AddCreditCardTotalOutstandingAccountFragment::class.java)
    private var minValue: Int = 3
    private var maxValue: Int = 4

    lateinit var binding: AdvancedFormBinding
    private lateinit var accountViewModel: AddAccountViewModel

    /**
     * Filled by loadAccount from the shared view model; every save writes back into this same
     * account before storing it in the view model again.
     */
    private var account: AccountModel? = null
    private var billGenerationDate: Date? = null
    private var billDueDate: Date? = null


    /**
     * Must run after onCreateView, because it writes into the binding; onViewCreated calls it
     * inside a try, so any exception thrown here is only logged and leaves the rest of the form as
     * laid out.
     */
    private fun loadAccount() {
        accountViewModel = ViewModelProvider(requireActivity()).get(AddAccountViewModel::class.java)
        // Uses the activity's view model store, not the fragment's, so the account filled in
        // earlier steps is visible here and the review screen sees what this step saves.
        account = accountViewModel.getAccountViewModel().value as AccountModel?
        val now = System.currentTimeMillis()
        today = DateUtils.startOfDay(Date(now))

        if (account?.currencyModel != null) {
            val currencyCode = account?.currencyModel?.code
            binding.valueTwo.text = CurrencyFormatter.getCurrencySymbolFor(currencyCode)
        }
        // Existing accounts cannot change their family sharing
        if(!account?.id.isNullOrEmpty() && UserSession.isInGroup()){
            // onViewCreated has already made this row visible for group users, so hiding it here
            // wins: an account with a non-empty id keeps its sharing flag, and saveAccountDetails
            // then skips writing familyShare.
            binding.rowTwo.visibility = View.GONE
        }
        binding.firstRow.titleText.text = AccountUtils.getNameOrType(account)
        binding.firstRow.subtitleText.text = AccountUtils.buildFullLabel(account)
        val context = requireContext()
        UiHelper.loadAccountIcon(context, account, binding.firstRow.iconImage)

        if (account?.currentBalance != null) {
            // The form shows the outstanding amount without its sign, for example a balance of
            // -1500.0 appears as 1500.
            val balance = Math.abs(account!!.currentBalance!!)
            binding.nameInput.setText(CurrencyFormatter.formatAmount(balance))
        }
        if (account?.recurringRule != null) {
            recurringRule = account?.recurringRule
        }

        if (account?.includeBalance != null) {
            // Only a true value ticks the switch; false or null leaves whatever state the layout
            // gives it.
            if (account?.includeBalance == true) {
                binding.materialSwitch.isChecked = true
            }
        }
        if (account?.utilizationWarningEnabled == true) {
            binding.switchThree.isChecked = true
        }

        // Registered before the progress is set, so the programmatic change below also passes
        // through onProgressChanged.
        binding.seekBar.setOnSeekBarChangeListener(this)
        // These non-null assertions need the view model to hold an account already; if it does
        // not, the exception is caught by onViewCreated and the utilization setup below is
        // skipped.
        if (account!!.creditUtilizationThreshold != null){
            binding.seekBar.progress = account!!.creditUtilizationThreshold!!
            binding.valueOne.text = "${account!!.creditUtilizationThreshold}%"
        }
        else{
            // With no stored threshold, 30 is written into the account itself as well as into the
            // seek bar and its label, which then reads "30%".
            account!!.creditUtilizationThreshold = 30
            binding.seekBar.progress = 30
            binding.valueOne.text = "${account!!.creditUtilizationThreshold}%"
        }

    }

    private fun saveAndReview(fragment: AddCreditCardTotalOutstandingAccountFragment, view: View) {
        // Details must be saved before the review fragment is added, since that screen reads the
        // shared view model; an amount that is no number keeps the user here.
        if (fragment.saveAccountDetails()) fragment.openReviewScreen()

    }

    /**
     * Shows the credit utilization explanation in a bottom sheet, using the hosting activity's
     * fragment manager under the tag "df"; the activity must be an AppCompatActivity or the cast
     * throws.
     */
    private fun showInfoDialog(fragment: AddCreditCardTotalOutstandingAccountFragment, view: View) {
        val activity = fragment.activity as AppCompatActivity
        val title = fragment.resources.getString(R.string.account_credit_utilization_box)
        val message = fragment.resources.getString(R.string.account_credit_utilization_info)
        val bottomSheetDialog = ShowMessageBottomSheetDialog(title, message, true, null)
        bottomSheetDialog.show(activity.supportFragmentManager, "df")
    }

    private fun saveAndGoBack(fragment: AddCreditCardTotalOutstandingAccountFragment, view: View) {
        // Saved first, then the back press pops this screen (an amount that is no number keeps the
        // user here); reversing the order would read the binding after the view may be gone.
        if (fragment.saveAccountDetails()) fragment.requireActivity().onBackPressed()
    }

    /**
     * A summary is built only for a positive repeat category with a known bill generation date;
     * repeatCount is asserted non-null here.
     */
    private fun updateRepeatSummary() {
        if (repeatCategoryId != null && repeatCategoryId!! > 0 && billGenerationDate != null) {
            buildRepeatSummary(billGenerationDate, repeatCategoryId, repeatCount!!, repeatEndsDate, repeatEndsCount)
        }
    }
    /**
     * Builds the text from four parts in order: a "repeats" prefix, the frequency for the category
     * and count, a description based on the start date and recurringRule, then an optional end
     * condition.
     */
    private fun buildRepeatSummary(
        startDate: Date?,
        repeatCategoryId: Int?,
        repeatCount: Int,
        repeatEndsDate: Date?,
        repeatEndsCount: Int?
    ) {
        // With no category or start date there is nothing to describe, so it stops before reading
        // any string resources.
        if (repeatCategoryId == null || startDate == null) return
        val repeatLabelPrefix = TimelyBillsApplication.getInstance()
            .getString(R.string.repeat_repeats)

        val summary = StringBuilder()

        // 1) Repeat frequency
        summary.append(repeatLabelPrefix).append(" ")
        summary.append(
            BillNotificationHelper.getRepeatFrequencyText(
                repeatCategoryId,
                repeatCount
            )
        ).append(" ")

        // 2) Repeat description
        summary.append(
            BillNotificationHelper.getRepeatDescription(
                startDate,
                repeatCategoryId, recurringRule
            )
        ).append(" ")

        // 3) End condition
        if (repeatEndsDate != null || repeatEndsCount != null) {
            // An end date takes precedence over an end count; when both are set, only the date
            // appears.
            if (repeatEndsDate != null) {
                summary.append(
                    TimelyBillsApplication.getInstance()
                        .getString(R.string.repeat_ends_on_label)
                ).append(" ")
                summary.append(DateUtils.formatWeekdayDate(repeatEndsDate)).append(" ")
            } else if (repeatEndsCount != null) {
                summary.append(
                    TimelyBillsApplication.getInstance()
                        .getString(R.string.repeat_ends_after_label)
                ).append(" ")
                summary.append(repeatEndsCount).append(" ")
                summary.append(
                    TimelyBillsApplication.getInstance()
                        .getString(R.string.repeat_ends_occurrences_label)
                )
            }
        }
        return
    }

    /**
     * Returns false only when an exception is thrown while reading or storing the form, after
     * showing an error; with no account it stores nothing and returns true, so callers still move
     * on.
     */
    private fun saveAccountDetails(): Boolean {

        hideSoftInputKeypad(activity)
        if(account!= null) {
            try {

                hideSoftInputKeypad(activity)
                var currentBalanceStr = "0"
                if (binding.nameInput.text != null) {
                    currentBalanceStr = binding.nameInput.text.toString().trim()
                }
                var currentBalance = 0.0
                // A blank field saves as 0.0 instead of being parsed; any other text goes to
                // AmountFormatter.parseNumber, and an exception there ends the save in the catch
                // below.
                if (currentBalanceStr.trim().length > 0
                ) {
                    currentBalance =
                        AmountFormatter.parseNumber(currentBalanceStr)
                }
                if (repeatCount != null) {
                    account!!.recurringCount = repeatCount
                }
                account!!.currentBalance = currentBalance
                // accountBalance always holds the magnitude of what was entered, for example
                // -250.0 is stored as 250.0, while currentBalance keeps the sign as typed.
                if (currentBalance < 0) {
                    account!!.accountBalance = -currentBalance
                } else {
                    account!!.accountBalance = currentBalance
                }
                if (billGenerationDate != null) {
                    account?.billGenerationTime = billGenerationDate!!.time
                }
                if (billDueDate != null) {
                    account!!.billDueTime = billDueDate!!.time
                    account!!.nextBillDueTime = billDueDate!!.time
                }
                if (repeatCategoryId != null) {
                    account!!.recurringCategoryId = repeatCategoryId
                }
                // Recurrence defaults
                if (repeatCategoryId == null) {
                    repeatCategoryId = NotificationRepeatCategory.NO_REPEAT.categoryValue
                }
                if (repeatCount != null && repeatCount != 0) {
                    account!!.recurringCount = repeatCount
                }

                if(binding.materialSwitch.isChecked){
                    account!!.includeBalance = true
                }
                else{
                    account!!.includeBalance = false
                }

                account!!.recurringRule = recurringRule
                account?.utilizationWarningEnabled = binding.switchThree.isChecked
                // Family sharing is written only when the row is shown, which loadAccount prevents
                // for existing accounts of group users, so their stored value stays untouched.
                if (UserSession.isInGroup() && binding.rowTwo.visibility == View.VISIBLE) {
                    account?.familyShare = binding.switchTwo.isChecked
                }
                // The joint flag is read only while its row is visible; a hidden row leaves the
                // account's joint value as it was.
                if (binding.rowOne.visibility == View.VISIBLE) {
                    account?.joint = binding.switchOne.isChecked
                }
                // The threshold comes straight from the seek bar progress, which loadAccount set
                // from the account or to the default of 30.
                account!!.creditUtilizationThreshold = binding.seekBar.progress
                // Publishing the account to the view model is the step the review screen relies
                // on, so it has to come last, after every field is set.
                accountViewModel.setAccountViewModel(account!!)
            }
            catch (e: Exception){
                LogUtil.error(logger, "saveAccountDetails()...invalid input", e)
                displayErrorMessage(getString(R.string.message_invalid_input_data))
                return false
            }
        }
        return true

    }


    /**
     * Both the fragment's fields and the account receive the choice at once, so a summary built
     * right away and a later save agree on category, rule and count.
     */
    override fun onRepeatOptionSelected(repeatOptionData: RepeatOptionData) {
        repeatCategoryId = repeatOptionData.repeatCategoryId
        recurringRule = repeatOptionData.recurringRule
        repeatCount = repeatOptionData.repeatCount
        repeatEndsDate = repeatOptionData.repeatEndsDate
        repeatEndsCount = repeatOptionData.repeatEndsCount

        account?.recurringCategoryId = repeatOptionData.repeatCategoryId
        account?.recurringRule = repeatOptionData.recurringRule
        account?.recurringCount = repeatOptionData.repeatCount

        repeatEndsDate = repeatOptionData.repeatEndsDate
        if (repeatCategoryId != null && repeatCategoryId!! > 0) {
            updateRepeatSummary()
        }
    }

    /**
     * add plus addToBackStack stacks the review screen over this one instead of replacing it, so a
     * back press from review returns to this form with its view still present.
     */
    fun openReviewScreen() {
        val fragment = AddReviewAccountFragment(callbackActivityName)
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.flFragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Asks for options menu callbacks so onOptionsItemSelected receives the toolbar home button.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start ")
        setHasOptionsMenu(true)
        callbackActivityName = arguments?.getString("caller_activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AdvancedFormBinding.inflate(inflater,  container, false)
        return binding.root
    }

    /**
     * Choosing a date clears recurringRule, so a rule made for the earlier choice is not saved
     * with the new one.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val selectedDate = DateUtils.createDate(year, month, dayOfMonth)
        val selectedDate1 = DateUtils.startOfDay(selectedDate)
        recurringRule = null

    }

    fun onGoBack(){
        requireActivity().onBackPressed()
    }

    /**
     * Home triggers a back press, but the result still comes from the superclass, so the item is
     * not reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> {onGoBack()}
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Keeps the label in step with the bar on every change, whether from the user or from code,
     * for example progress 45 shows "45%".
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        binding.valueOne.text = "$progress%"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }


    /**
     * Sets up this step's indicator row, then loads the account, then attaches the button
     * listeners, so a save can only run once the form holds the account's values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(logger,"AddLoanAdditionalDetailFragment ----------------->>>")
        binding.secondRow.leftIndicator.setBackgroundResource(R.drawable.ic_back_button)
        binding.secondRow.centerIndicator.setBackgroundResource(R.drawable.ic_home_button)
        binding.secondRow.rightIndicator.setBackgroundResource(R.drawable.ic_close_button)
        binding.secondRow.leftLabel.setTextColor(resources.getColor(R.color.text_primary_new))
        binding.secondRow.centerLabel.setTextColor(resources.getColor(R.color.text_secondary_new))
        binding.secondRow.rightLabel.setTextColor(resources.getColor(R.color.green))

        binding.secondRow.centerLabel.text = resources.getString(R.string.additional_details_for_accuracy)
        val isInGroup = UserSession.isInGroup()
        // Group users see the sharing row by default; loadAccount may hide it again for existing
        // accounts, which is why it runs after this.
        if(isInGroup){
            binding.rowTwo.visibility = View.VISIBLE
        }
        try {
            loadAccount()
        } catch (e: Exception) {
            LogUtil.error(logger, "On Loading Data error", e)
        }
        // Save first, then open the review screen.
        binding.header.positiveButton.setOnClickListener { view ->
            saveAndReview(this, view)
        }

        // The overflow icon opens the credit utilization explanation and changes no data.
        binding.iconOverflow.setOnClickListener { view ->
            showInfoDialog(this, view)
        }
        // Save first, then go back.
        binding.header.negativeButton.setOnClickListener { view ->
            saveAndGoBack(this, view)
        }
        // Runs after loadAccount, since it reads the loaded account; as with includeBalance, only
        // true ticks the switch.
        if(account?.joint != null){
            if(account?.joint == true){
                binding.switchOne.isChecked = true
            }
        }
    }


}
