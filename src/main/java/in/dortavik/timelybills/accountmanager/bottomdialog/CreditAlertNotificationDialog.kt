/*
 * Edits one credit card account's bill reminder settings in a bottom sheet: the reminder switch,
 * bill generation and due dates, repeat pattern, remind-before period, zero-amount bills and the
 * utilization warning. onViewCreated fills the screen and the sheet's own date and repeat fields
 * from the account, then wires the listeners. The date picker, repeat dialog and reminder picker
 * report back through the listener interfaces the class implements, and each of those callbacks
 * updates the fields and calls saveAccount. saveAccount writes the fields and switch states onto
 * the account object in place and passes it to the callback; it also runs when the view is
 * destroyed, so closing the sheet saves too. pickerTarget must be set before a date picker opens
 * so that onDateSet knows which date to change.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import app.selector.ReminderCategoryListener
import app.selector.RepeatOptionListener
import databinding.DialogCreditAlertBinding
import app.util.AccountUtils
import app.util.AnalyticsLogger
import app.util.DateUtils
import app.util.IconUtils
import app.util.SubscriptionUtils
import app.bills.notify.BillNotificationHelper
import app.log.LogUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.ReminderSelectDialog
import `in`.dortavik.timelybills.addtransacation.RepeatBottomDialog
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.NotificationRepeatCategory
import `in`.dortavik.timelybills.model.ReminderCategory
import `in`.dortavik.timelybills.model.RepeatOptionData
import `in`.dortavik.timelybills.view.ShowMessageBottomSheetDialog
import java.util.Calendar
import java.util.Date

/**
 * The account is kept in the arguments and the callback looked up again from the parent fragment or
 * activity, so a sheet that the system recreates shows the same account and still saves it.
 */
class CreditAlertNotificationDialog(private var account: AccountModel? = null, private var callback: Callback? = null)
    : BottomSheetDialogFragment(), ReminderCategoryListener, RepeatOptionListener,
    DatePickerDialog.OnDateSetListener {

    companion object

    init {
        // Arguments are written only when an account is given; onCreate reads them back under the
        // same "account" key.
        if (account != null) arguments = Bundle().apply { putSerializable("account", account) }
    }

    interface Callback {
        /**
         * Receives the same account object each time, already changed in place, after every save.
         */
        fun onAccountSaved(account: AccountModel)
    }

    private lateinit var binding: DialogCreditAlertBinding
    private val logger = LoggerFactory.getLogger(CreditAlertNotificationDialog::class.java)

    /**
     * The dates currently shown; null until the account supplies one or the user picks one, and
     * copied onto the account by saveAccount.
     */
    private var billGenerationDate: Date? = null
    private var dueDate: Date? = null

    /**
     * Repeat settings as shown on screen; they feed RepeatOptionData and the summary text, and
     * saveAccount copies them onto the account.
     */
    private var recurringCategoryId: Int? = null
    private var repeatCount: Int? = null
    private var repeatEndsCount: Int? = null
    private var repeatEndsDate: Date? = null
    private var recurringRule: String? = null

    /**
     * Kept so that onReminderCategorySelected can dismiss the picker after a choice.
     */
    private var reminderDialog: ReminderSelectDialog? = null
    // 1 = bill generation date picker, 2 = due date picker
    private var pickerTarget : Int = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A callback passed to the constructor wins; otherwise the parent fragment is tried before
        // the host activity.
        if (callback == null) {
            callback = parentFragment as? Callback ?: context as? Callback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RoundedBottomSheetDialog)
        // On recreation the constructor account is null, so these arguments are then the only
        // source of the account.
        arguments?.getSerializable("account")?.let { account = it as AccountModel }
    }

    override fun onCreateView(inflater: LayoutInflater,
                                    container: ViewGroup?,
                                    savedInstanceState: Bundle?): View {
        binding = DialogCreditAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding runs before the listeners are attached, so setting the switches from the account
        // does not trigger the pro check or the analytics call.
        bindAccount()
        setupListeners()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // Cutting the date to the start of day lets it compare with the other date by calendar day
        // alone. A bill date equal to the due date is rejected by the strict less-than, while a
        // due date equal to the bill date is accepted by the greater-or-equal test.
        var date = DateUtils.createDate(year, month, day)
        date = DateUtils.startOfDay(date)
        var longBillDate: Long? = null

        // Only an accepted bill generation date clears the custom recurrence rule, which was
        // derived from the previous date; a due date or a rejected pick keeps it.
        when(pickerTarget){
            1->{
                if(dueDate==null){
                    recurringRule = null
                    billGenerationDate = date
                    binding.textBillGenerationDate.text = DateUtils.formatWeekdayDate(billGenerationDate)
                    binding.textBillGenerationDate.setTextColor(IconUtils.getTextColorBlack2(requireActivity(), null))
                }else if(date.time< dueDate!!.time){
                    recurringRule = null
                    billGenerationDate = date
                    binding.textBillGenerationDate.text = DateUtils.formatWeekdayDate(billGenerationDate)
                    binding.textBillGenerationDate.setTextColor(IconUtils.getTextColorBlack2(requireActivity(), null))
                }else{
                    // show bottom sheet saying bill generation date should be less than due date
                    val dialogMessage = resources.getString(R.string.error_bill_generation_date_and_due_date)
                    showError(dialogMessage)
                }

                // Runs whether or not the pick was accepted, so the gap always matches the bill
                // date and due date currently held.
                if(dueDate!=null) {
                    val daysGap = DateUtils.daysBetween(billGenerationDate, dueDate)
                    val daysText = daysGap.toString() + " " + resources.getString(R.string.label_days)
                    binding.textDaysGap.text = daysText
                }
                // Updates the account only when it already has a stored bill generation time and
                // an id; saveAccount below writes the time in any case when a date is held.
                if(account!=null && account!!.billGenerationTime!=null && account!!.id!=null) {
                    longBillDate = if(billGenerationDate!=null){
                        billGenerationDate!!.time
                    }else{
                        null
                    }
                    account?.let {
                        it.billGenerationTime = longBillDate
                    }
                }

                // The account's stored repeat count and category replace the sheet's fields before
                // the summary is redrawn, so the summary shows the saved repeat pattern against
                // the new date.
                if(account!!.recurringCount!=null && account!!.recurringCategoryId!=null){
                    repeatCount = account!!.recurringCount
                    recurringCategoryId = account!!.recurringCategoryId
                }

                if(recurringCategoryId!=null && recurringCategoryId!! >0){
                    refreshRepeatSummary()
                }
            }

            2 -> {
                // A due date can only be picked once a bill generation date exists, from the
                // account or from an earlier pick.
                if (billGenerationDate != null) {
                    if (date.time >= billGenerationDate!!.time) {
                        dueDate = date
                        binding.textDueDate.text = DateUtils.formatWeekdayDate(dueDate)
                        binding.textDueDate.setTextColor(IconUtils.getTextColorBlack2(requireActivity(), null))

                        val daysGap = DateUtils.daysBetween(billGenerationDate, dueDate)
                        val daysText = daysGap.toString() + " " + resources.getString(R.string.label_days)
                        binding.textDaysGap.text = daysText
                    } else {
                        // show bottom sheet saying due date should be more than bill generation date
                        val dialogMessage = resources.getString(R.string.error_due_date_before_bill_generation_date)
                        showError(dialogMessage)
                    }
                } else {
                    //show bottom sheet saying that select credit card generated bill date
                    val dialogMessage = resources.getString(R.string.error_bill_generation_date)
                    showError(dialogMessage)
                }
            }
        }
        // Runs after every pick, including rejected ones, in which case the account is sent again
        // with the unchanged fields.
        saveAccount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding still refers to the inflated views here, so the switch states can still be
        // read for the final save.
        saveAccount() // save when user closes sheet
    }

    private fun bindAccount() {
        account?.let { acct ->
            binding.textAccountName.text = AccountUtils.buildFullLabel(acct)

            if(acct.billReminderEnabled!=null && acct.billReminderEnabled==true) {
                binding.switchBillReminder.isChecked = true
                binding.layoutReminderDetails.visibility = View.VISIBLE
            }else {
                binding.switchBillReminder.isChecked = false
                binding.layoutReminderDetails.visibility = View.GONE
            }

            // The next-cycle time is preferred over the base time, but only when the base time is
            // positive: with billGenerationTime 0 neither time is shown, even if
            // nextBillGenerationTime is set.
            if(acct.billGenerationTime!=null && acct.billGenerationTime!!>0){
                if(acct.nextBillGenerationTime!=null && acct.nextBillGenerationTime!!>0){
                    billGenerationDate = Date(acct.nextBillGenerationTime!!)
                }else{
                    billGenerationDate = Date(acct.billGenerationTime!!)
                }
                binding.textBillGenerationDate.text = DateUtils.formatWeekdayDate(billGenerationDate)
                binding.textBillGenerationDate.setTextColor(IconUtils.getTextColorBlack2(requireActivity(), logger))
            }

            if(acct.billDueTime!=null && acct.billDueTime!!>0){
                if(acct.nextBillDueTime!=null && acct.nextBillDueTime!!>0){
                    dueDate = Date(acct.nextBillDueTime!!)
                }else{
                    dueDate = Date(acct.billDueTime!!)
                }
                binding.textDueDate.text = DateUtils.formatWeekdayDate(dueDate)
                binding.textDueDate.setTextColor(IconUtils.getTextColorBlack2(requireActivity(), logger))

                // The days gap is shown only when the due date is set as well, as part of the due
                // date branch.
                if(billGenerationDate!=null && dueDate!=null) {
                    val daysGap = DateUtils.daysBetween(billGenerationDate, dueDate)
                    val daysText = daysGap.toString() + " " + resources.getString(R.string.label_days)
                    binding.textDaysGap.text = daysText
                }
            }

            if(acct.recurringRule!=null){
                recurringRule = acct.recurringRule
            }
            // When the account lacks a repeat category or a bill generation time, the repeat
            // defaults to monthly every 1. The summary then appears only if a bill date was
            // loaded, which needs a positive billGenerationTime, so an account with no bill time
            // shows no repeat text.
            if(acct.recurringCategoryId!=null && acct.billGenerationTime!=null) {
                recurringCategoryId = acct.recurringCategoryId
                repeatCount = acct.recurringCount

                if(recurringCategoryId!=null && recurringCategoryId!! >0){
                    if(billGenerationDate!=null) {
                        showRepeatSummary(billGenerationDate, recurringCategoryId, repeatCount, repeatEndsDate, repeatEndsCount)
                    }
                }
            }else{
                recurringCategoryId = NotificationRepeatCategory.MONTHLY.categoryValue
                repeatCount = 1
                refreshRepeatSummary()
            }

            if(acct.generateZeroAmountBill !=null && acct.generateZeroAmountBill==true) {
                binding.switchZeroAmountBill.isChecked = true
            }else{
                binding.switchZeroAmountBill.isChecked = false
            }

            if(acct.utilizationWarningEnabled !=null && acct.utilizationWarningEnabled==true){
                binding.switchUtilizationWarning.isChecked = true
            }else{
                binding.switchUtilizationWarning.isChecked = false
            }

            // Zero is a valid value; a null or negative value leaves the label empty, and
            // saveAccount then leaves remindBeforeDays unchanged because it reads the label text.
            if(acct.remindBeforeDays!=null && acct.remindBeforeDays!! >=0){
                val reminderDaysText = ReminderCategory.getCategoryName(acct.remindBeforeDays)
                binding.textRemindBefore.text=reminderDaysText
            }
        }
    }

    private fun setupListeners() {

        // Turning the switch back off for a non-pro user changes its state, so this listener runs
        // again with checked false, hides the details and logs the action before the outer call
        // returns.
        binding.switchBillReminder.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                if(!SubscriptionUtils.isProUser()){
                    binding.switchBillReminder.isChecked = false
                    IconUtils.showProNeededDialog(requireActivity())
                    return@setOnCheckedChangeListener
                }
                binding.layoutReminderDetails.visibility = View.VISIBLE
            } else {
                binding.layoutReminderDetails.visibility = View.GONE
            }
            AnalyticsLogger.logUserAction(requireActivity(), "Plan_Needed_Cc_Reminder", "BILL_REMINDER")
        }

        binding.layoutBillGenerationDate.setOnClickListener {
            pickerTarget = 1
            showDatePickerDialog(billGenerationDate)
        }

        binding.layoutRepeat.setOnClickListener {

            // The repeat pattern is anchored on a bill generation date, so the dialog is refused
            // until the account or the user supplies one.
            if(account==null || (account!=null && account!!.billGenerationTime==null && billGenerationDate==null)){
                // show dialog biil generation date required
                val dialogMessage = resources.getString(R.string.error_bill_generation_date)
                showError(dialogMessage)
                return@setOnClickListener
            }

            var generationDate: Date? = null
            // The account's stored time takes precedence over the date on screen; after any
            // accepted pick saveAccount has already stored that date, so the two usually agree.
            if(account != null && account!!.billGenerationTime!=null){
                generationDate = Date(account!!.billGenerationTime!!)
            }else if(billGenerationDate!=null){
                generationDate = billGenerationDate
            }

            if(account!=null && account!!.recurringRule!=null){
                recurringRule = account!!.recurringRule
            }

            // The account's repeat values replace the sheet's only when it also has a stored due
            // time.
            if (account!=null && account!!.recurringCategoryId!=null &&
                account!!.recurringCount!=null && account!!.billDueTime!=null){

                recurringCategoryId = account!!.recurringCategoryId
                repeatCount = account!!.recurringCount

            }

            val repeatOptionData = RepeatOptionData(generationDate, recurringCategoryId, recurringRule, repeatCount, repeatEndsDate, repeatEndsCount, null, true)
            // This sheet is the listener, so the choice comes back through onRepeatOptionSelected.
            val dialog = RepeatBottomDialog(repeatOptionData, this, false)
            dialog.show(
                (activity as AppCompatActivity).supportFragmentManager,
                "repeat_dialog"
            )
        }

        binding.layoutDueDate.setOnClickListener {
            pickerTarget = 2
            showDatePickerDialog(dueDate)
        }

        binding.layoutRemindBefore.setOnClickListener {
            showReminderPicker()
        }

        binding.zeroAmountInfo.setOnClickListener {
            val activity = (activity as AppCompatActivity)
            val title = resources.getString(R.string.notice_bill_generation_with_zero)
            val message = resources.getString(R.string.message_billing_for_zero_amt_desc)
            val dialog = ShowMessageBottomSheetDialog(title, message, true, null)
            dialog.show(activity.supportFragmentManager, "zero_amt_info")
        }

        binding.closeButton.setOnClickListener { dismiss() }
    }

    /**
     * Opens on the given date, or on today when it is null; the result goes to onDateSet, which
     * reads pickerTarget. Any exception is logged and no picker is shown.
     */
    private fun showDatePickerDialog(currentDate: Date?) {
        try{
            val calendar = Calendar.getInstance()
            currentDate?.let { calendar.time = it }
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            val  timePickerDialog = DatePickerDialog(requireActivity(), this, year, month, day)

            DateUtils.applyFirstDayToDialog(timePickerDialog)

            timePickerDialog.show()

        }catch(ex:Exception){
            LogUtil.error(logger,"showDatePickerDialog()...unknown exception.", ex)
        }

    }

    private fun showReminderPicker() {
        reminderDialog = ReminderSelectDialog.newInstance()
        reminderDialog!!.listener = this
        (activity as AppCompatActivity).also {
            reminderDialog!!.show(it.supportFragmentManager, "reminder_dialog")
        }
    }

    /**
     * Does nothing without a bill generation date or a positive repeat category.
     */
    private fun refreshRepeatSummary() {
        if (billGenerationDate==null) return

        if(recurringCategoryId!=null && recurringCategoryId!! >0){
            if(billGenerationDate!=null) {
                showRepeatSummary(billGenerationDate, recurringCategoryId, repeatCount, repeatEndsDate, repeatEndsCount)
            }
        }
    }

    /**
     * The summary is the frequency text, a space, then a description built from the date, category
     * and the recurringRule field; nothing changes when the category is null.
     */
    private fun showRepeatSummary(billGenerationDate: Date?, repeatCategoryId: Int?, repeatCount: Int?, repeatEndsDate: Date?, repeatEndsCount: Int?) {
        if(repeatCategoryId!=null) {
            val repeatTxtValue = BillNotificationHelper.getRepeatFrequencyText(repeatCategoryId, repeatCount) +
                    " " + BillNotificationHelper.getRepeatDescription(billGenerationDate, repeatCategoryId, recurringRule)
            binding.textRepeat.text = repeatTxtValue
        }
    }

    /**
     * A null selection still dismisses the picker and saves; remindBeforeDays is later derived
     * from the label text, so only a chosen name changes the stored value.
     */
    override fun onReminderCategorySelected(selectedCategory: ReminderCategory?) {
        if (selectedCategory != null && selectedCategory.categoryName != null) {
            binding.textRemindBefore.text = selectedCategory.categoryName
            binding.textRemindBefore.setTextColor(IconUtils.getTextColorBlack2(
                requireActivity(),
                null
            ))
        }
        reminderDialog?.dismiss()
        saveAccount()
    }

    override fun onRepeatOptionSelected(repeatOptionData: RepeatOptionData) {
        recurringCategoryId = repeatOptionData.repeatCategoryId
        recurringRule = repeatOptionData.recurringRule
        repeatCount = repeatOptionData.repeatCount
        repeatEndsDate = repeatOptionData.repeatEndsDate
        repeatEndsCount = repeatOptionData.repeatEndsCount

        // Writing the choice onto the account keeps later reads in onDateSet and the repeat click
        // from putting back an older pattern.
        account?.recurringCategoryId = repeatOptionData.repeatCategoryId
        account?.recurringRule = repeatOptionData.recurringRule
        account?.recurringCount = repeatOptionData.repeatCount

        // A null or non-positive category falls back to monthly every 1 in the sheet's fields,
        // while the account keeps the value the dialog returned until the next save.
        if(recurringCategoryId!=null && recurringCategoryId!! >0){
        }else{
            recurringCategoryId = NotificationRepeatCategory.MONTHLY.categoryValue
            repeatCount = 1
        }
        refreshRepeatSummary()
        saveAccount()
    }

    private fun showError(message: String) {
        val activity = (activity as AppCompatActivity)
        val title = resources.getString(R.string.dialog_title_error)
        // Message is passed before title, the order ShowMessageBottomSheetDialog declares.
        val messageDialog = ShowMessageBottomSheetDialog(message, title, true, null)
        messageDialog.show(activity.supportFragmentManager, "error_dialog")
    }

    /**
     * Every save writes the same account object and hands it to the callback; with no callback the
     * changes stay only on the object.
     */
    private fun saveAccount() {
        account?.let { acct ->
            acct.billReminderEnabled = binding.switchBillReminder.isChecked

            // A null date leaves the stored times as they were; otherwise the base and next-cycle
            // times both get the same value.
            if(billGenerationDate!=null){
                acct.billGenerationTime = billGenerationDate!!.time
                acct.nextBillGenerationTime = billGenerationDate!!.time
            }

            if(dueDate!=null){
                acct.billDueTime = dueDate!!.time
                acct.nextBillDueTime = dueDate!!.time
            }

            if(recurringCategoryId!=null) {
                acct.recurringCategoryId = recurringCategoryId
            }

            // The NO_REPEAT value set here is written to the account on the following save, since
            // the copy above has already run.
            if(recurringCategoryId==null){
                recurringCategoryId = NotificationRepeatCategory.NO_REPEAT.categoryValue
            }

            // A null or zero count leaves the stored count as it was.
            if(repeatCount!=null && repeatCount!! !=0) {
                acct.recurringCount = repeatCount
            }

            // Written even when null, which clears a stored rule once a new bill generation date
            // has been accepted.
            acct.recurringRule = recurringRule

            // The period is recovered from the label text through ReminderCategory, so it
            // round-trips only for labels that getCategoryValue maps.
            if(binding.textRemindBefore.text.toString().isNotEmpty()) {
                acct.remindBeforeDays = ReminderCategory.getCategoryValue(binding.textRemindBefore.text.toString())
            }

            acct.generateZeroAmountBill = binding.switchZeroAmountBill.isChecked
            acct.utilizationWarningEnabled = binding.switchUtilizationWarning.isChecked

            callback?.onAccountSaved(acct)
        }
    }
}
