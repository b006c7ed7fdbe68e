/*
 * Shows a bottom sheet form, filled from a ProposedRecurringBill, that turns the proposed bill
 * into a recurring bill once the user confirms. The lifecycle fills the form in a fixed order:
 * click listeners first, then values from the bill, then the repeat end date, the default reminder
 * and the repeat summary. Child dialogs for the date, repeat, reminder and payer write their picks
 * back into the fields of the class through listener callbacks, and each write refreshes its own
 * label. On confirm, the form values and those fields are copied into locals and passed to
 * RecurringBillAsyncHandler in a main-thread coroutine. On success the confirm listener gets the
 * bill and the sheet closes; on failure a toast is shown.
 */
package `in`.dortavik.timelybills.proposedbills.bottomsheet

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.FormScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.imagecache.AppConstants
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.ReminderSelectDialog
import `in`.dortavik.timelybills.addtransacation.RepeatBottomDialog
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.RecurringBillAsyncHandler
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.NotificationRepeatCategory
import `in`.dortavik.timelybills.model.ReminderCategory
import `in`.dortavik.timelybills.model.RepeatOptionData
import `in`.dortavik.timelybills.network.model.ProposedRecurringBill
import `in`.dortavik.timelybills.showbillnotifications.bottomsheetdialog.HowIsBillPaidDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.bills.notify.BillNotificationHelper
import app.selector.ReminderCategoryListener
import app.selector.RepeatOptionListener
import app.util.AccountUtils
import app.util.AmountFormatter
import app.util.AnalyticsLogger
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import app.util.UserSession
import java.util.Calendar
import java.util.Date

/**
 * Bottom sheet dialog for creating a recurring bill from a proposed bill.
 * 
 * This dialog shows:
 * - Bill details (from the proposed bill)
 * - Repeat/recurring settings
 * - Date picker for the bill date
 * - Reminder category selection
 * 
 * Uses existing bottom sheets from addtransaction package.
 */
class CreateRecurringBillBottomDialog : BottomSheetDialogFragment(),
    DatePickerDialog.OnDateSetListener,
    RepeatOptionListener,
    ReminderCategoryListener {

    companion object {
        /**
         * One logger shared by all instances, used for the LogUtil calls in every method below.
         */
        private val logger: Logger = LoggerFactory.getLogger(CreateRecurringBillBottomDialog::class.java)
        
        @JvmStatic
        fun newInstance(
            proposedBill: ProposedRecurringBill
        ): CreateRecurringBillBottomDialog {
            // apply sets the private fields on the new instance before it is returned, so they are
            // in place before the fragment is attached and before onViewCreated reads them.
            return CreateRecurringBillBottomDialog().apply {
                // The bill is kept in the arguments too, so a dialog that the system recreates
                // reads it back in onCreate and still shows and confirms it.
                arguments = Bundle().apply { putSerializable("proposed_bill", proposedBill) }
                // This assignment makes the bill available at once; onCreate later reads it again
                // from the arguments and overwrites it with the same value.
                this.proposedBill = proposedBill
            }
        }
        
        /**
         * Creates a new instance with a paid-by account and an initial repeat end date.
         */
        @JvmStatic
        fun newInstanceWithDetails(
            proposedBill: ProposedRecurringBill,
            paidByAccount: AccountModel?,
            initialRepeatEndsDate: Date?
        ): CreateRecurringBillBottomDialog {
            return CreateRecurringBillBottomDialog().apply {
                // Only the bill is stored in the arguments; the payer account and end date set
                // below are kept only in the fields of this instance.
                arguments = Bundle().apply { putSerializable("proposed_bill", proposedBill) }
                this.proposedBill = proposedBill
                // Set initial state before fragment is attached
                this.paidByAccount = paidByAccount
                if (initialRepeatEndsDate != null) {
                    // This value is not used directly; initializeState copies it into
                    // repeatEndsDate when the view is created.
                    this.resultRepeatEndsDate = initialRepeatEndsDate
                }
                // Set reminderDaysBefore to null if paidByAccount is set
                if (paidByAccount != null) {
                    // The reminder offset sent on confirm becomes null whenever a payer account is
                    // supplied, replacing the default of 1.
                    this.reminderDaysBefore = null
                }
            }
        }
    }

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView.
     */
    private var _binding: FormScreenBinding? = null
    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var proposedBill: ProposedRecurringBill? = null
    /**
     * Set by populateFromProposedBill and by onDateSet; openRepeatDialog and updateRepeatSummary
     * depend on it being non-null.
     */
    private var billDate: Date? = null

    // Bill confirmation listener (callback)
    interface BillConfirmListener {
        /**
         * A Java-friendly form of the confirm callback; setConfirmCallback wraps it into the same
         * lambda field.
         */
        fun onBillConfirmed(proposedBill: ProposedRecurringBill)
    }

    /**
     * Called once, with the bill, after the handler reports success; if it is null, the sheet
     * simply closes.
     */
    private var listener: ((ProposedRecurringBill) -> Unit)? = null
    
    fun setOnConfirmListener(listener: (ProposedRecurringBill) -> Unit) {
        // This shares one field with setConfirmCallback, so whichever of the two is called last
        // replaces the other.
        this.listener = listener
    }
    
    // Convenience method to set listener via interface
    fun setConfirmCallback(callback: BillConfirmListener) {
        // Wraps the interface in a lambda so both setters keep the same single listener.
        this.listener = { proposedBill -> callback.onBillConfirmed(proposedBill) }
    }

    /**
     * One handler per dialog instance, used only by the confirm coroutine.
     */
    private val recurringAsyncHandler = RecurringBillAsyncHandler()

    // Editable fields
    private var repeatCategoryId: Int? = null
    /**
     * A custom rule from the repeat dialog; onDateSet clears it, so a rule is kept only while the
     * date stays the same.
     */
    private var recurringRuleData: String? = null
    /**
     * Defaults to the bill's recurringCount, or 1, in populateFromProposedBill.
     */
    private var repeatCount: Int? = null
    /**
     * When both an end date and an end count are set, the summary shows only the date.
     */
    private var repeatEndsDate: Date? = null
    private var repeatEndsCount: Int? = null
    private var reminderCategory: ReminderCategory? = null
    /**
     * Sent as the reminder offset on confirm; nothing in this class changes it except
     * newInstanceWithDetails.
     */
    private var reminderDaysBefore: Int? = 1  // Default to 1 day before
    private var paidByAccount: AccountModel? = null
    /**
     * Set only from HowIsBillPaidDialog results, together with isActiveBill and
     * paidByAnotherAccount below.
     */
    private var paidBy: Boolean = false
    private var isActiveBill: Boolean = true
    private var paidByAnotherAccount: AccountModel? = null
    /**
     * Kept so onReminderCategorySelected can dismiss the picker after a choice.
     */
    private var reminderSelectDialog: ReminderSelectDialog? = null
    private var resultRepeatEndsDate: Date? = null

    /**
     * Confirm coroutines run on the main thread, so they may touch views. SupervisorJob keeps the
     * scope usable for later launches after one child fails.
     */
    private val fragmentScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app theme in normal style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.ThemeApp)
        // A missing key or a value of another type gives null, and then populateFromProposedBill
        // fills no bill fields.
        proposedBill = arguments?.getSerializable("proposed_bill") as? ProposedRecurringBill
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FormScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Track screen view
        AnalyticsLogger.logScreenView(
            requireActivity(),
            "Create_Bill_From_Trnx_Android",
            CreateRecurringBillBottomDialog::class.java.name
        )

        // The sheet is expanded and sized first, then listeners are attached, before any data is
        // shown.
        setupBottomSheetBehavior()
        setupClickListeners()
        // This must run before initializeState, because updateRepeatSummary there needs the
        // billDate and repeatCategoryId set here.
        populateFromProposedBill()
        initializeState()

    }

    private fun setupBottomSheetBehavior() {
        try {
            // The dialog exists by the time onViewCreated runs, so the bottom sheet container can
            // be looked up in it.
            val dialog = dialog
            val bottomSheet = dialog?.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Expanding stops the sheet from opening in its half-collapsed peek state.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                
                // Set height to 80% of screen
                val layoutParams = bottomSheet.layoutParams
                val displayMetrics = resources.displayMetrics
                // For example, a 2000 px tall screen gives a sheet height of 1600 px; toInt drops
                // any fraction.
                layoutParams.height = (displayMetrics.heightPixels * 0.80).toInt()
                bottomSheet.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            // A failure here is only logged; the sheet keeps its default size and state.
            LogUtil.error(logger, "setupBottomSheetBehavior()...unknown exception ", e)
            
        }
    }

    private fun setupClickListeners() {
        // Each row opens its own child dialog, and the result of that dialog comes back through
        // one of the listener interfaces this class implements.
        binding.apply {
            // Close button
            iconFour.setOnClickListener {
                dismiss()
            }

            // Change date button
            rowOne.setOnClickListener {
                showDatePickerDialog()
            }
            
            // Repeat row click
            sectionLayout.setOnClickListener {
                openRepeatDialog()
            }
            
            // Reminder category row click
            panelThree.setOnClickListener {
                openReminderCategoryPicker()
            }

            // Confirm button
            actionButton.setOnClickListener {
                handleConfirm()
            }
            
            // How is bill paid row
              rowTwo.setOnClickListener {
                  openHowIsBillPaidDialog()
              }
            
            // Bill interval row (no action)
              rowThree.setOnClickListener { }
        }
    }

    private fun initializeState() {
        // Moves the end date passed to newInstanceWithDetails into the field used by the repeat
        // dialog, the summary and confirm.
        resultRepeatEndsDate?.let { repeatEndsDate = it }
        val defaultCategory = getDefaultReminderCategory()
        // This replaces any earlier reminder choice with the stored default each time the view is
        // created.
        reminderCategory = defaultCategory
        if (defaultCategory != null) {
            showReminderCategory(defaultCategory)
        }
        // Works only because populateFromProposedBill has already set billDate and
        // repeatCategoryId; otherwise the label reads "Recurring".
        updateRepeatSummary()
    }

    private fun getDefaultReminderCategory(): ReminderCategory? {
        try {
            val defaultReminderDays: Int? =
                TimelyBillsApplication.p("default_reminder_days", AppConstants.DEFAULT_REMINDER_DAYS)
            if (defaultReminderDays != null) {
                // Returns the first category whose categoryValue equals the stored number. If none
                // matches, or the lookup throws, the result is null and no reminder is
                // preselected.
                for (nextCategory in ReminderCategory.values()) {
                    if (nextCategory.categoryValue == defaultReminderDays) {
                        return nextCategory
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "getDefaultReminderCategory()...unknown exception.", e)
        }
        return null
    }
    
    private fun setConfirmButtonLoading(loading: Boolean, message: String = "Loading...") {
        // This reads _binding rather than binding because the finally block of the confirm
        // coroutine can run after the view has been destroyed. Once _binding is null,
        // the call does nothing.
        _binding?.let { b ->
            if (loading) {
                // Show loading state
                b.actionButton.isEnabled = false
                // The button is disabled while loading, so a second tap cannot start another
                // create call.
                b.actionButton.text = message
            } else {
                // Restore normal state
                b.actionButton.isEnabled = true
                // The label is reset to this fixed text and not read back from the layout.
                b.actionButton.text = "Confirm"
            }
        }
    }
    
    private fun populateFromProposedBill() {
        // The group-sharing footer shows only for users in a group; handleConfirm reads its switch
        // only in that case.
        if (UserSession.isInGroup()) {
            // Show footer layout for group sharing
            binding.footerLayout.visibility = View.VISIBLE
        } else {
            binding.footerLayout.visibility = View.GONE
        }

        proposedBill?.let { bill ->
            // Date
            billDate = if (bill.dateLong != null && bill.dateLong!! > 0L) {
                // A positive dateLong is parsed with parseCompactDate; null, zero or a negative
                // value falls back to the start of today.
                DateUtils.parseCompactDate(bill.dateLong)
            } else {
                DateUtils.startOfDay(Date(System.currentTimeMillis()))
            }
            binding.valueThree.text = DateUtils.formatWeekdayDate(billDate)
            
            // Title/Merchant name
            binding.inputTwo.setText(resolveBillName(bill) ?: "Unknown")
            
            // Icon
            val merchantName = bill.merchantName
            // The icon comes from the first available source: a non-blank merchant name, then
            // serviceProviderId, then the payer account. If none is present, the icon view is left
            // as it is.
            if (merchantName != null && !merchantName.isBlank()) {
                //load icon if merchant is available directly from the bill
                IconUtils.displayMerchantIcon2(
                    bill.merchantName,
                    null,
                    binding.iconThree,
                    context,
                    null)
            } else {
                //load icon if serviceProviderId is available directly from the bill
                val serviceProviderId = bill.serviceProviderId
                if (serviceProviderId != null) {
                    IconUtils.processIconSelection(
                        context,
                        serviceProviderId,
                        null,
                        binding.iconThree
                    )
                } else {
                    //load the icon using the account type
                    paidByAccount?.let { account ->
                        AccountUtils.loadAccountIcon(account, activity, binding.iconThree)
                    }
                }
            }

            // Currency
            val currencySymbolText = if (paidByAccount?.currencyCode != null) {
                // The symbol follows the payer account's currency when it has one; otherwise the
                // default symbol is used.
                CurrencyFormatter.getCurrencySymbolFor(paidByAccount?.currencyCode)
            } else {
                CurrencyFormatter.getCurrencySymbol()
            }
            binding.valueTwo.text = currencySymbolText
            // A null, zero or negative amount leaves the amount field empty, so the user types it
            // in.
            bill.amount?.let { amt ->
                if (amt > 0) {
                    val formattedAmount = CurrencyFormatter.formatPlainTwoDecimal(amt)
                    binding.inputOne.setText(formattedAmount)
                }
            }
            
            // Repeat settings - default to monthly
            repeatCount = bill.recurringCount ?: 1
            // With no recurring data on the bill, the defaults are every 1 month.
            repeatCategoryId = bill.recurringCategoryId ?: NotificationRepeatCategory.MONTHLY.categoryValue
        }
    }

    private fun resolveBillName(bill: ProposedRecurringBill): String? {
        // A blank merchant name counts as missing. For example, merchantName " " with accountTitle
        // "Savings" gives "Savings"; if both are blank, the result is null.
        return bill.merchantName?.takeIf { !it.isBlank() }
            ?: bill.accountTitle?.takeIf { !it.isBlank() }
    }

    override fun onReminderCategorySelected(category: ReminderCategory?) {
        // A null category clears the stored choice but leaves the label as it was.
        reminderCategory = category
        if (category != null) {
            showReminderCategory(category)
        }
        // The picker is dismissed from here instead of closing itself.
        reminderSelectDialog?.dismiss()
    }
    
    private fun openReminderCategoryPicker() {
        LogUtil.info(logger, "openReminderCategoryInBottomSheet()...start")
        
        reminderSelectDialog = ReminderSelectDialog.newInstance()
        // The picker reports its choice back through onReminderCategorySelected.
        reminderSelectDialog?.listener = this
        // Shown on the child fragment manager, so the picker belongs to this sheet.
        reminderSelectDialog?.show(childFragmentManager, reminderSelectDialog?.tag)
    }

    private fun showReminderCategory(category: ReminderCategory) {
         // If the category has no name, the label is left unchanged.
         category.categoryName?.let {
            binding.valueSix.text = it
        }
    }
    
    override fun onRepeatOptionSelected(repeatData: RepeatOptionData?) {
        // A null result leaves all repeat fields unchanged. Otherwise all five fields are replaced
        // together, so a cleared end date or end count in the result clears it here too.
        repeatData?.let {
            repeatCategoryId = it.repeatCategoryId
            recurringRuleData = it.recurringRule
            repeatCount = it.repeatCount
            repeatEndsDate = it.repeatEndsDate
            repeatEndsCount = it.repeatEndsCount
            updateRepeatSummary()
        }
    }

    
    private fun updateRepeatSummary() {
        if (repeatCategoryId != null && billDate != null) {
            val currentRepeatCount = repeatCategoryId!!
            val repeatText = StringBuilder()
            repeatText.append("Repeats ")
            // For example, a monthly category with repeatCount 2 and repeatEndsCount 5 yields
            // "Repeats ", the frequency text, a space, the description, then ", for 5 times".
            repeatText.append(BillNotificationHelper.getRepeatFrequencyText(currentRepeatCount, repeatCount))
            repeatText.append(" ")
            repeatText.append(BillNotificationHelper.getRepeatDescription(billDate, repeatCategoryId!!, recurringRuleData))

            // Add ending info
            if (repeatEndsDate != null || repeatEndsCount != null) {
                repeatText.append(", ")
                if (repeatEndsDate != null) {
                    repeatText.append("until ")
                    repeatText.append(DateUtils.formatWeekdayDate(repeatEndsDate))
                 } else if (repeatEndsCount != null) {
                    repeatText.append("for ")
                    repeatText.append(repeatEndsCount)
                    repeatText.append(" times")
                 }
            }
            
            binding.valueFour.text = repeatText.toString()
        } else {
            // Shown until both a repeat category and a bill date exist.
            binding.valueFour.text = "Recurring"
        }
    }
    
    private fun handleConfirm() {
        try {
            // Get form values from UI
            var currentAmount = 0.0
            // null means the user is not in a group, so the sharing switch is ignored.
            val shareWithGroup: Boolean? = if (UserSession.isInGroup()) binding.settingsSwitch.isChecked else null

             binding.inputOne.text.toString().let{
                // A blank or whitespace-only amount is sent as 0.0. Unparseable text raises
                // ApiException, which the outer catch logs and reports, so the dialog stays open.
                if (it.trim { ch -> ch <= ' ' }.isNotEmpty()) {
                    try {
                        // Parses the typed text with AmountFormatter.parseNumber.
                        currentAmount = AmountFormatter.parseNumber(it)
                    } catch (nfe: NumberFormatException) {
                        throw ApiException(R.string.error_amount_notdefined,
                            "Exception in parsing the AmountDue", nfe)
                    }
                }
            }
            val currentNotes: String = binding.suggestionInput.text.toString()
            // All form state is copied into locals before the launch, so later changes to the
            // fields do not affect the request already in progress.
            val currentDate = billDate
            val currentRepeatCategoryId = repeatCategoryId
            val currentRepeatCount = repeatCount
            val currentRepeatEndsDate = repeatEndsDate
            val currentRepeatEndsCount = repeatEndsCount
            val currentRecurringRule = recurringRuleData
            val currentPaidByAccount = paidByAccount
            val currentPaidBy = paidBy
            val currentIsActive = isActiveBill
            val currentPaidByAnotherAccount = paidByAnotherAccount
            val currentReminderCategory = reminderCategory
            val currentReminderDays = reminderDaysBefore
            
            // Validate required fields
            if (currentDate == null) {
                // Without a date, confirm does nothing and shows no message.
                return
            }

            // A bill with no repeat category or with NO_REPEAT cannot become recurring, so confirm
            // returns without calling the handler.
            if (currentRepeatCategoryId == null || currentRepeatCategoryId == NotificationRepeatCategory.NO_REPEAT.categoryValue) {
                return
            }
            
            // Get the current proposed bill
            val currentBill = proposedBill ?: return
            
            // Show loading state
            setConfirmButtonLoading(true, "Creating...")
            
            // The button is disabled above before this launch and re-enabled in the finally block,
            // whatever the outcome.
            fragmentScope.launch {
                try {
                    // Create the recurring bill
                    val result = recurringAsyncHandler.createRecurringBillFromProposedData2(
                        resolveBillName(currentBill) ?: "",
                        currentAmount,
                        currentDate,
                        currentNotes,
                        currentRepeatCategoryId,
                        currentRepeatCount,
                        currentRepeatEndsDate,
                        currentRepeatEndsCount,
                        currentRecurringRule,
                        currentBill.categoryId,
                        currentBill.serviceProviderId,
                        currentReminderCategory?.categoryValue,
                        shareWithGroup,
                        currentReminderDays,
                        currentPaidByAccount,
                        currentPaidBy,
                        currentIsActive,
                        currentPaidByAnotherAccount
                    )
                    // Only the two ApiResult cases are handled here. An exception thrown by the
                    // handler goes to the catch below and shows the same toast.
                    when (result) {
                        is ApiResult.SuccessResult -> {
                            // The listener runs before dismiss, while the fragment is still
                            // attached.
                            LogUtil.info(logger, "handleConfirm()...recurring bill created successfully")
                            
                            // Notify listener
                            listener?.invoke(currentBill)
                            // Dismiss the dialog
                            dismiss()
                        }
                        is ApiResult.ErrorResult -> {
                            LogUtil.error(logger, "handleConfirm()...failed to create recurring bill", result.error)
                            // context is null once the fragment is detached, and then no toast is
                            // shown.
                            context?.let { Toast.makeText(it, "Could not create the bill", Toast.LENGTH_SHORT).show() }
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.error(logger, "handleConfirm()...exception", e)
                    // Uses the same message as the error result, so the user sees one failure text
                    // for both paths.
                    context?.let { Toast.makeText(it, "Could not create the bill", Toast.LENGTH_SHORT).show() }
                } finally {
                    // Restore button state
                    setConfirmButtonLoading(false)
                }
            }
            
             
        } catch (e: ApiException) {
            // Reached only from a failed amount parse; the dialog stays open so the amount can be
            // corrected.
            LogUtil.error(logger, "handleConfirm()...unknown exception.", e)
            context?.let { Toast.makeText(it, R.string.error_amount_notdefined, Toast.LENGTH_SHORT).show() }
        } catch (e: Exception) {
            // Any other exception before the launch is only logged, and the button is not changed.
            LogUtil.error(logger, "handleConfirm()...unknown exception.", e)
        }
    }



    private fun openRepeatDialog() {
            // Seeds the repeat dialog with the current date and repeat settings so it opens
            // showing what is already chosen.
            val repeatOptionData = RepeatOptionData(
                billDate!!,
                repeatCategoryId,
                recurringRuleData,
                repeatCount,
                repeatEndsDate,
                repeatEndsCount,
                null,
                false
            )
        
            // Passing this makes the repeat dialog report back through onRepeatOptionSelected.
            val repeatBottomDialog = RepeatBottomDialog(repeatOptionData, this, false)
            val activity = context as AppCompatActivity
            // This is shown on the activity's fragment manager, not on childFragmentManager as the
            // reminder picker is.
            repeatBottomDialog.show(activity.supportFragmentManager, "repeat_dialog")
    }
    
    private fun openHowIsBillPaidDialog() {
        try {
            // The dialog opens with the current payer, active flag and account, so cancelling it
            // leaves them as they were.
            val dialog = HowIsBillPaidDialog.newInstance(
                isPaidByMe = paidBy,
                isActive = isActiveBill,
                selectedAccount = paidByAnotherAccount
            )
            // All three fields are replaced from one result, and then the label and icon are
            // redrawn.
            dialog.setListener { result ->
                // Update UI with result
                paidBy = result.isPaidByMe
                isActiveBill = result.isActive
                paidByAnotherAccount = result.selectedAccount
                updateHowIsBillPaidDisplay()
            }
            // Shown on the parent fragment manager, next to this sheet instead of inside it.
            dialog.show(parentFragmentManager, "HowIsBillPaidDialog")
        } catch (e: Exception) {
            LogUtil.error(logger, "openHowIsBillPaidDialog()...error:", e)
        }
    }
    
    private fun updateHowIsBillPaidDisplay() {
        try {
             var displayText: String
            val selectedAccount = paidByAnotherAccount
            
            // Four label cases: paid by you or by someone else, each with or without a selected
            // account. Only the case with an account shows the account's type and number and its
            // icon.
            if (selectedAccount != null) {
                val accountDetails = AccountUtils.buildTypeNumberLabel(selectedAccount)
                displayText = if (paidBy) {
                    getString(R.string.label_paidByYouPrefix) + " " + accountDetails
                } else {
                    getString(R.string.addBillTxn_label_paid_by_someone) + " " + accountDetails
                }
                AccountUtils.loadAccountIcon(
                    selectedAccount,
                    activity,
                    binding.iconOne
                )
            } else {
                displayText = if (paidBy) getString(R.string.label_paidByYou) else getString(R.string.addBillTxn_label_paid_by)
                // With no account, the icon goes back to the wallet image.
                binding.iconOne.setImageResource(R.drawable.ic_echelon_wallet_bold)
            }
            binding.valueOne.text = displayText
        } catch (e: Exception) {
            LogUtil.error(logger, "updateHowIsBillPaidDisplay()...error:", e)
        }
    }

    private fun showDatePickerDialog() {
        try {
            // Get currently selected date
            val calendar = Calendar.getInstance()

            // The picker opens on the current bill date, or on today if none is set.
            billDate?.let {
                calendar.time = it
            }
            
            val year = calendar[Calendar.YEAR]
            // Calendar.MONTH is zero-based, and DatePickerDialog takes and returns the month in
            // the same form, so it is passed through unchanged.
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            
            // Create date picker dialog
            val datePickerDialog = DatePickerDialog(
                requireContext(),
                this,
                year, month, day
            )
            // Sets the first day of the week in the picker through DateUtils.
            DateUtils.applyFirstDayToDialog(datePickerDialog)

            datePickerDialog.show()
        } catch (e: Exception) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e)
        }
    }

     /**
     * Called when a date is set in the DatePickerDialog.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's zero-based month goes straight into createDate, and startOfDay drops the
        // time part.
        val selectedDate = DateUtils.startOfDay(DateUtils.createDate(year, month, dayOfMonth))
        // clear the recurring rule
        recurringRuleData = null;
        // Update the bill date
        billDate = selectedDate
        
        // The label and repeat summary are refreshed only for a non-null date, but billDate has
        // already been assigned above either way.
        if (selectedDate != null) {
            binding.valueThree.text = DateUtils.formatWeekdayDate(selectedDate)
            // Because the rule was cleared above, getRepeatDescription now receives a null rule
            // for the new date.
            updateRepeatSummary()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the binding getter throws, which is why setConfirmButtonLoading reads
        // _binding instead.
        _binding = null
    }
}
