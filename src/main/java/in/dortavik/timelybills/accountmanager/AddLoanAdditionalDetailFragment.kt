/*
 * Runs one step of a loan-account setup flow: it edits the interest rate, the duration in months,
 * the compounding and payment frequencies and the payment due date of an account shared through an
 * activity-scoped AddAccountViewModel. loadAccountData fills the form and the frequency and date
 * fields from that account, the pickers and date dialog update those fields, and
 * saveAccountDetails or calculateLoanSchedule write them back into the same account object. The
 * positive button validates the input and either requests a loan schedule from the server and
 * opens ViewLoanScheduleFragment, or, when offline or the duration is zero, shows a sheet whose
 * skip choice saves and jumps to AddReviewAccountFragment.
 */
package `in`.dortavik.timelybills.accountmanager

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.log.LogUtil
import app.ui.binding.SettingsFormBinding
import app.util.AccountUtils
import app.util.AmountFormatter
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.NetworkUtils
import app.util.RecurrenceLabelBinder
import app.util.StringUtil
import app.util.UiHelper
import com.google.gson.Gson
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.bottomdialog.CompoundFrequencyBottomSheet
import `in`.dortavik.timelybills.accountmanager.bottomdialog.ShowScheduleOptionBottomSheet
import `in`.dortavik.timelybills.accountmanager.online.AddAccountViewModel
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleModel
import `in`.dortavik.timelybills.asynchandler.model.LoanScheduleRequestModel
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.LoanFrequencyType
import `in`.dortavik.timelybills.view.ShowMessageBottomSheetDialog
import types.CompoundType
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class AddLoanAdditionalDetailFragment : AccountFragment(),
    DatePickerDialog.OnDateSetListener,
    CompoundFrequencyBottomSheet.OnItemClickListener,
    ShowScheduleOptionBottomSheet.ScheduleOptionListener {

    /**
     * Inflated in onCreateView; every other method reaches the form through it, so none may run
     * before the view exists.
     */
    lateinit var binding: SettingsFormBinding
    private lateinit var accountViewModel: AddAccountViewModel
    private var account: AccountModel? = null
    /**
     * Frequency types are resolved once in loadAccountData; after that, the picker only updates
     * the matching Int values, which are what get saved and sent.
     */
    private var compoundFrequencyType:LoanFrequencyType? = null
    private var paymentFrequencyType:LoanFrequencyType? = null
    private var paymentFrequencyValue: Int = 0
    private var compoundFrequencyValue: Int = 0
    /**
     * Holds the normalized date chosen in onDateSet, or the account's stored due date; null means
     * no date has been chosen yet.
     */
    private var paymentDueDate: Date? = null
    private var focusedView: View? = null
    /**
     * Kept so onItemClick can dismiss the sheet that delivered the choice.
     */
    private var frequencySheet: CompoundFrequencyBottomSheet? = null
    /**
     * Set to true only after a failed schedule request; from then on, the positive button opens
     * the schedule screen with a null model instead of requesting again.
     */
    private var skipScheduleView: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = SettingsFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(LOGGER, "onCreate()...start ")

        setHasOptionsMenu(false)
        // The key is only present when newInstance received a non-null caller, so a missing key
        // leaves callbackActivityName unchanged; a read failure is logged rather than stopping
        // creation.
        if (arguments?.containsKey("caller_activity") == true) {
            try {
                callbackActivityName = requireArguments().getString("caller_activity")
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "onCreate()...parsing exception ", e)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(LOGGER, "AddLoanAdditionalDetailFragment ----------------->>>")
        // Step indicator: the first dot is styled as selected, the second as disabled and the
        // remaining two as unselected, with matching text colours.
        binding.thirdSection.dotOne.setBackgroundResource(R.drawable.border_saving_selected)
        binding.thirdSection.dotTwo.setBackgroundResource(R.drawable.border_saving_disable)
        binding.thirdSection.dotThree.setBackgroundResource(R.drawable.border_saving_unselected)
        binding.thirdSection.dotFour.setBackgroundResource(R.drawable.border_saving_unselected)
        binding.thirdSection.valueOne.setTextColor(resources.getColor(R.color.white))
        binding.thirdSection.valueTwo.setTextColor(resources.getColor(R.color.saving_top_gray))
        binding.thirdSection.valueThree.setTextColor(resources.getColor(R.color.steeper_light_gray_color))
        binding.thirdSection.valueFour.setTextColor(resources.getColor(R.color.steeper_light_gray_color))
        // A failure while filling the form is only logged, so the listeners below are still
        // attached and the screen stays usable.
        try {
            loadAccountData()
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "On Loading Data error", e)
        }
        binding.firstSection.positiveButton.setOnClickListener  {
            calculateLoan()
        }
        // Saving before going back keeps the entered values in the shared account when the
        // previous step is shown again.
        binding.firstSection.negativeButton.setOnClickListener  {
            saveAccountDetails()
            requireActivity().onBackPressed()
        }

        // Focusing this layout opens the date picker too, and it starts from the current due date
        // or from today.
        binding.nameLayout.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                focusedView = binding.nameLayout
                showDatePickerDialog(paymentDueDate)
            }
        }
        binding.optionOneText.setOnClickListener {
            focusedView = binding.optionOneText
            showDatePickerDialog(paymentDueDate)
        }

        binding.optionTwoText.setOnClickListener {
            val title: String = resources.getString(R.string.title_compounding_frequency)
            showFrequencyPicker(title, CompoundType.CompoundingFrequency)
        }

        binding.optionThreeText.setOnClickListener {
            val title: String = resources.getString(R.string.title_payment_frequency)
            showFrequencyPicker(title, CompoundType.PaymentFrequency)
        }

        binding.iconOne.setOnClickListener {
            var fm = activity as AppCompatActivity
            val title = resources.getString(R.string.label_interest_rate_dialog_title)
            val message = resources.getString(R.string.label_interest_rate_dialog_message)
            val generalDialog = ShowMessageBottomSheetDialog(title, message, true, null)
            generalDialog.show(fm.supportFragmentManager, "df")
        }
        binding.iconTwo.setOnClickListener {
            var fm = activity as AppCompatActivity
            val title = resources.getString(R.string.label_loan_amount_dialog_title)
            val message = resources.getString(R.string.label_loan_amount_dialog_message)
            val generalDialog = ShowMessageBottomSheetDialog(title, message, true, null)
            generalDialog.show(fm.supportFragmentManager, "df")
        }
    }

    /**
     * Any frequencyType other than PaymentFrequency, including null, is treated as a
     * compounding-frequency choice.
     */
    override fun onItemClick(
        loanFrequencyType: LoanFrequencyType,
        frequencyType: CompoundType?
    ) {
        frequencySheet?.dismiss()
        if (frequencyType === CompoundType.PaymentFrequency) {
            binding.optionThreeText.text = loanFrequencyType.paymentTypeName
            binding.iconFive.visibility = View.VISIBLE
            paymentFrequencyValue = loanFrequencyType.paymentTypeValue
            // Changing the payment frequency rebuilds the recurrence hint against the current due
            // date, so the hint follows the new frequency.
            RecurrenceLabelBinder.formatRecurrence(
                loanFrequencyType.paymentTypeValue,
                paymentDueDate,
                binding.hintText
            )
        }
        else{
            binding.optionTwoText.text = loanFrequencyType.paymentTypeName
            binding.iconFour.visibility = View.VISIBLE
            compoundFrequencyValue = loanFrequencyType.paymentTypeValue

        }
    }

    private fun showFrequencyPicker( title: String, amountType: CompoundType) {
        // Every LoanFrequencyType value is offered in both pickers; the CompoundType passed here
        // comes back in onItemClick to tell the two apart.
        val entries = LoanFrequencyType.values()
        frequencySheet = CompoundFrequencyBottomSheet.newInstance(entries, title, amountType)
        frequencySheet?.setOnItemClickListener(this)
        frequencySheet?.show(childFragmentManager, frequencySheet?.tag )
    }

    private fun loadAccountData(){
        // Scoped to the activity, so this fragment and the other steps of the flow share one
        // AddAccountViewModel and the same AccountModel.
        accountViewModel = ViewModelProvider(requireActivity())[AddAccountViewModel::class.java]
        account = accountViewModel.getAccountViewModel().value
        if(account?.interestRate != null){
            binding.nameInput.setText(AmountFormatter.formatOneDecimal(account?.interestRate?.toFloat()))
        }else{
            binding.nameInput.setText(AmountFormatter.formatOneDecimal(0f))
        }
        // A null or zero period both leave the duration field empty, which calculateLoan later
        // reads as a duration of 0.
        if(account?.periodInMonths != null){
            if(account?.periodInMonths != null && account?.periodInMonths == 0){
                binding.emailInput.setText("")
            }else{
                binding.emailInput.setText(account?.periodInMonths.toString())
            }
        }else{
            binding.emailInput.setText("")
        }
        binding.secondSection.titleText.text = AccountUtils.buildAccountTitle(account)
        binding.secondSection.subtitleText.text = AccountUtils.buildFullLabel(account)
        UiHelper.loadAccountIcon(requireContext(), account, binding.secondSection.iconImage)
        // A stored frequency of 0 or null falls back to Monthly; other values are looked up
        // through getLoanFrequencyTypeModel.
        if(account?.compoundFrequency != null){
            if(account?.compoundFrequency == 0){
                compoundFrequencyType = LoanFrequencyType.Monthly
            }else{
                compoundFrequencyType = LoanFrequencyType.getLoanFrequencyTypeModel(account?.compoundFrequency)
            }
        }else{
            compoundFrequencyType = LoanFrequencyType.Monthly
        }
        binding.optionTwoText.text = compoundFrequencyType?.paymentTypeName
        binding.iconFour.visibility = View.VISIBLE
        // The Int value is only overwritten when a type and its value are present; otherwise it
        // keeps its initial 0.
        compoundFrequencyType?.paymentTypeValue?.let { compoundFrequencyValue = it }

        if(account?.paybackFrequency != null){
            if(account?.paybackFrequency == 0){
                paymentFrequencyType = LoanFrequencyType.Monthly
            }else{
                paymentFrequencyType = LoanFrequencyType.getLoanFrequencyTypeModel(account?.paybackFrequency)
            }

        }else{
            paymentFrequencyType = LoanFrequencyType.Monthly
        }
        binding.optionThreeText.text = paymentFrequencyType?.paymentTypeName
        binding.iconFive.visibility = View.VISIBLE
        paymentFrequencyType?.paymentTypeValue?.let { paymentFrequencyValue = it }
        // Uses the account's own currency symbol when it has one, otherwise the symbol from
        // CurrencyFormatter.
        if(account?.selectedCurrency != null){
            binding.summaryText.text = account?.selectedCurrency?.symbol
        }else{
            binding.summaryText.text = CurrencyFormatter.getCurrencySymbol()
        }
        paymentDueDate = account?.paymentDueDate
        // Without a stored due date, the date text and recurrence hint are left as laid out.
        if(paymentDueDate != null) {
            binding.optionOneText.text = DateUtils.formatDate(paymentDueDate)
            RecurrenceLabelBinder.formatRecurrence(
                paymentFrequencyType?.paymentTypeValue,
                paymentDueDate,
                binding.hintText
            )
        }
        binding.iconThree.visibility = View.VISIBLE
    }

    /**
     * Reads the form and the shared account, checks the duration, then picks one of three paths:
     * the schedule screen directly, a server schedule request, or the offline option sheet.
     */
    private fun calculateLoan() {
        val accountModel: AccountModel? = accountViewModel.getAccountViewModel().getValue()
        // The total amount is preferred when it is set and non-zero, otherwise the account balance
        // is used.
        val amount: Double? =
            if(accountModel?.amountTotal != null && accountModel.amountTotal != 0.0)
                accountModel.amountTotal
            else accountModel?.accountBalance
        // Example: currentBalance null, amountTotal 0.0 and accountBalance -5000.0 give -5000.0
        // here, and abs below sends 5000.0 as the loan amount.
        val currentBalance: Double? =
            if(accountModel?.currentBalance != null && accountModel.currentBalance != 0.0 ) accountModel.currentBalance
            else if (accountModel?.amountTotal != null && accountModel.amountTotal != 0.0) accountModel.amountTotal
            else accountModel?.accountBalance
        var interestRate: Double = 0.0
        var duration: Int = 0
        if (binding.nameInput.text.toString() != null && binding.nameInput.text.toString().trim().isNotEmpty() ) {
            interestRate = CurrencyFormatter.parseAmount(binding.nameInput.text.toString().trim())
        }

        // An empty duration field leaves duration at 0, which validateDuration rejects; unparsable
        // text shows an error and stops here.
        if (binding.emailInput.text != null && binding.emailInput.text.toString().trim().isNotEmpty()) {
            try {
                duration =
                    AmountFormatter.parseInteger(binding.emailInput.text.toString())
            } catch (e: NumberFormatException) {
                displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_invalid_input_data))
                return
            }
        }

        if(validateInterestRate(interestRate) && validateDuration(interestRate, duration)){
            if(NetworkUtils.isNetworkAvailable()) {
                if (skipScheduleView) {
                    openLoanSchedule(null)
                } else {
                    calculateLoanSchedule(interestRate, amount, abs(currentBalance ?: 0.0), duration)
                }
            } else {
                showScheduleOptionSheet(getString(R.string.label_schedule_no_network_error_message))
            }
        }
    }

    // Any interest rate, including zero, is accepted.
    private fun validateInterestRate(interestRate: Double): Boolean {
        return true
    }

    /**
     * Zero duration, whether typed or left empty, shows the option sheet in place of calculating,
     * so the user can still skip ahead.
     */
    private fun validateDuration(interestRate: Double, duration: Int): Boolean{
        if(duration == 0) {
            showScheduleOptionSheet(getString(R.string.label_schedule_duration_error_message))
            return false
        }
        return true
    }

    /**
     * The same sheet serves the offline and zero-duration cases, with the message as the only
     * difference; its answer comes back through onConfirm.
     */
    private fun showScheduleOptionSheet(message: String){
        var confirmationSheet = ShowScheduleOptionBottomSheet(message)
        confirmationSheet.setListener(this)
        confirmationSheet.show(requireActivity().supportFragmentManager, "BottomSheetDialog")
    }
    /**
     * Only the skip choice is acted on; any other answer leaves the user on this screen.
     */
    override fun onConfirm(isSkippedPress: Boolean) {
        LogUtil.info(LOGGER, "onShowBottomSheet Coming response is ---$isSkippedPress")
        if (isSkippedPress) {
            saveAccountDetails()
            openLoanReview(true)
        }
    }

    /**
     * totalLoanAmount is stored on the account, while loanAmount, the absolute outstanding balance
     * computed in calculateLoan, is what the schedule request uses.
     */
    private fun calculateLoanSchedule(
        interestRate: Double,
        totalLoanAmount: Double?,
        loanAmount: Double?,
        duration: Int) {

        try {
            // Form values are written into the shared account and pushed to the view model before
            // the request, so later screens see them whatever the request outcome.
            account?.let{
                it.interestRate = interestRate
                 totalLoanAmount?.let {
                     account?.amountTotal = it
                 }
                account?.paybackFrequency = paymentFrequencyValue
                account?.compoundFrequency = compoundFrequencyValue
                account?.periodInMonths = duration
                account?.paymentDueDate = paymentDueDate
                account?.let{
                    accountViewModel.setAccountViewModel(it)
                }
            }
            // Because paymentDueDate was just copied onto the account, the start date is used only
            // when no due date has been chosen.
            val scheduleCalculatorDate: Date?
            if(account?.paymentDueDate != null) scheduleCalculatorDate = account?.paymentDueDate
            else scheduleCalculatorDate = account?.startDate
            val request = LoanScheduleRequestModel(
                account?.userId,
                AccountUtils.getBaseAccountId(account),
                loanAmount,
                interestRate,
                duration,
                paymentFrequencyValue,
                compoundFrequencyValue,
                scheduleCalculatorDate)

            // The progress dialog is hidden in both the success and error callbacks, including
            // when the success response is null.
            showProgressDialog(resources.getString(R.string.progress_schedule_calculate))
            CategoriesMappingFetcher().requestLoanSchedule(request, object :
                TaskResult<Any?> {
                fun handleSchedule(response: LoanScheduleModel?) {
                    LogUtil.info(LOGGER, Gson().toJson(response))
                    hideProgressDialog()
                    // A null schedule only hides the progress dialog; the user stays on this
                    // screen.
                    if (response != null) {
                        openLoanSchedule(response)
                    }
                }

                override fun onError(e: ApiException) {
                   hideProgressDialog()
                    // The callback may arrive after the fragment is detached; with no context,
                    // nothing more is shown and skipScheduleView keeps its value.
                    if (context == null) return
                    var generalDialog = ShowMessageBottomSheetDialog(
                        context!!.resources.getString(R.string.title_error),
                        resources.getString(R.string.message_error_unknown),
                        true,
                        null)
                    generalDialog.show((activity as AppCompatActivity).supportFragmentManager, "df")
                    skipScheduleView = true
                }

                override fun onSuccess(data: Any?) {
                  handleSchedule((data as LoanScheduleModel?))
                }
            })

        } catch (e: Exception) {
        }
    }

    /**
     * Only non-empty fields overwrite the account's interest rate and period, while both frequency
     * values and the due date are always copied, even when null.
     */
    private fun saveAccountDetails(){
        hideSoftInputKeypad(activity)
        val interestRate: String = binding.nameInput.text.toString().trim()
        val loanDurationInMonth = binding.emailInput.text.toString()

        account?.let { accountModel ->
            if (interestRate != null && interestRate.trim().isNotEmpty()){
                accountModel.interestRate = AmountFormatter.parseNumber(interestRate.trim())
            }
            if (loanDurationInMonth.trim().isNotEmpty()){
                accountModel.periodInMonths = StringUtil.parseInteger(loanDurationInMonth)
            }
            accountModel.paybackFrequency = paymentFrequencyValue
            accountModel.compoundFrequency = compoundFrequencyValue
            accountModel.paymentDueDate = paymentDueDate

            accountViewModel.setAccountViewModel(accountModel)
        }
    }

    /**
     * The schedule screen is added over this fragment and pushed on the back stack, so pressing
     * back returns here with the form intact; transaction errors are only logged.
     */
    private fun openLoanSchedule(loanScheduleResponse: LoanScheduleModel?) {
        val fragment = ViewLoanScheduleFragment.newInstance(loanScheduleResponse,callbackActivityName)
        try {
            requireActivity().supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).addToBackStack(null).commit()

        } catch (e: Exception) {
            LogUtil.error(LOGGER, "startFragment()...unknown exception.", e)
        }
    }

    private fun openLoanReview(status: Boolean) {
        // callbackActivityName is forwarded so the review screen receives the same caller.
        val fragment = AddReviewAccountFragment(callbackActivityName)
        try {
            requireActivity().supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).addToBackStack(null).commit()

        } catch (e: Exception) {
            LogUtil.error(LOGGER, "startFragment()...unknown exception.", e)
        }
    }

    private fun showDatePickerDialog(date: Date?) {
        try {
            // Defaults to today when no date is given; Calendar months are zero-based, which is
            // the form DatePickerDialog expects.
            val c: Calendar = Calendar.getInstance()
            if (date != null) {
                c.setTime(date)
            }
            val year: Int = c.get(Calendar.YEAR)
            val month: Int = c.get(Calendar.MONTH)
            val day: Int = c.get(Calendar.DAY_OF_MONTH)
            val datePickerDialog = DatePickerDialog(
                requireActivity(), this@AddLoanAdditionalDetailFragment, year, month, day
            )
            DateUtils.setupDatePickerDialog(datePickerDialog)
            datePickerDialog.show()
            hideSoftInputKeypad(activity)
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "showDatePickerDialog()...unknown exception.", e)
        }
    }

    /**
     * Stores the normalized date as the due date, but builds the recurrence hint from the date as
     * picked, using the last chosen payment frequency.
     */
    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        val date: Date = DateUtils.getDate(year, month, dayOfMonth)
        paymentDueDate = DateUtils.normalizeDate(date)

        binding.optionOneText.setText(DateUtils.formatDate(paymentDueDate))
        binding.iconThree.visibility = View.VISIBLE

        RecurrenceLabelBinder.formatRecurrence(paymentFrequencyValue, date, binding.hintText)
    }

    companion object Factory {
        /**
         * The caller is only stored when non-null, which is why onCreate checks for the key before
         * reading it.
         */
        fun newInstance(callerActivity: String?): AddLoanAdditionalDetailFragment {
            val fragment = AddLoanAdditionalDetailFragment()
            val data = Bundle()
            if (callerActivity != null) {
                data.putString("caller_activity", callerActivity)
            }
            fragment.arguments = data
            return fragment
        }
    }
}
