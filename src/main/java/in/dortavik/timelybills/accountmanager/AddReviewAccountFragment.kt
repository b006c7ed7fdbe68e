/*
 * Shows a read-only summary of an account being created or edited and saves it when the user
 * confirms. The model comes from the activity-scoped AddAccountViewModel. populateAccountDetails
 * picks a debt or credit layout for the stub, restyles it and fills the labels from that model.
 * The positive button checks online access and the plan's account limit, then calls saveAccount,
 * which normalises and signs the balance and starts an asynchronous save through
 * AccountAsyncHandler. On success a confirmation dialog either returns the account id to
 * AddTransactionActivity or calls navigateAfterSave, which reads the accountSaved flag that
 * saveAccount set.
 */
package `in`.dortavik.timelybills.accountmanager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ItemDetailBinding
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.AddAccountViewModel
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.addtransacation.AddTransactionActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.AccountAsyncHandler
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.AccountType
import listener.AsyncDataTask
import app.common.listener.TaskListener
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.notification.AccountNotifier
import app.bills.notify.BillNotificationHelper
import app.plan.PlanLimits
import app.util.AccountUtils
import app.util.AmountFormatter
import app.util.AnalyticsLogger
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import app.util.SubscriptionUtils
import app.util.UiHelper
import app.util.UserSession
import java.util.Date

/**
 * Shows a review of the account being added or edited and saves it.
 */
class AddReviewAccountFragment() : AccountFragment(), TaskListener {

    /**
     * Stores the caller's class name in the arguments bundle under "caller_activity", so it
     * survives recreation through the no-argument constructor; onCreate reads it back into
     * callbackActivityName.
     */
    constructor(callbackActivityName: String?) : this() {
        arguments = Bundle().apply { putString("caller_activity", callbackActivityName) }
    }

    /**
     * Root returned by placeholderStub.inflate(); applyTypeStyling returns early while this is
     * null, so inflateTypeLayout has to run before it.
     */
    private var inflatedView: View? = null

    /**
     * Set to true only by saveAccount when the model already has an id; navigateAfterSave uses it
     * to choose between restarting the main screen and opening the new account's details.
     */
    private var accountSaved = false

    /**
     * Assigned in onCreateView; every method that touches views assumes it is initialised, so none
     * of them may run before onCreateView.
     */
    lateinit var binding: ItemDetailBinding
    private lateinit var accountViewModel: AddAccountViewModel
    /**
     * Filled from the shared view model in populateAccountDetails and dereferenced with !! almost
     * everywhere, so a null value there makes those methods throw into their catch blocks.
     */
    private var accountModel: AccountModel? = null
    /**
     * Resolved from accountModel.accountType at the start of saveAccount; the debt checks there
     * dereference it with !!.
     */
    private var accountType: AccountType? = null

    /**
     * Compared in showDialog with AddTransactionActivity's class name to decide between returning
     * a result and navigating.
     */
    private var callbackActivityName: String? = null

    private val logger = LoggerFactory.getLogger(AddReviewAccountFragment::class.java)

    /**
     * Trims the text fields, parses balance and credit limit, fills identity fields for a new
     * account and signs the balance by debt type, then calls AccountAsyncHandler.addAccount; the
     * outcome arrives later through the TaskResult callbacks, not as a return value.
     */
    private fun saveAccount() {
        var amountDue: Double?
        var creditLimit: Double?
        var isAccountExist = false
        var resetTransFlag = false

        try {
            // Done first, so the keypad is hidden even when parsing below throws.
            hideSoftInputKeypad(activity)

            // Looked up again on every save; if getAccountType returns null, the previously held
            // accountType is kept.
            if (accountModel?.accountType != null) {
                AccountType.getAccountType(accountModel?.accountType)?.let { accountType = it }
            }
            var accountTypeName: String? = null
            if (accountType != null) accountTypeName = accountType?.accountTypeName
            var accountName: String? = null
            // Trimmed text form of the name; when the model has none, this stays null and is
            // written back as null further down.
            if (accountModel!!.accountName != null) {
                accountName = accountModel!!.accountName.toString().trim()
            }
            var accountNumber: String? = null
            if (accountModel!!.accountNumber != null) {
                accountNumber = accountModel!!.accountNumber
            }

            // The stored balance is turned into text and parsed again with
            // AmountFormatter.parseNumber below.
            var currentBalance: String? = null
            if (accountModel!!.currentBalance != null) {
                currentBalance = accountModel!!.currentBalance.toString().trim()
            }

            val strCreditLimit = if (accountModel!!.creditLimit != null) {
                accountModel!!.creditLimit.toString().trim()
            } else {
                null
            }

            // A missing or blank balance counts as 0.0, so a model with no currentBalance is saved
            // with balance 0.0.
            amountDue = 0.0
            if (currentBalance != null && currentBalance.trim().isNotEmpty()) {
                try {
                    amountDue = AmountFormatter.parseNumber(currentBalance!!)
                } catch (e: NumberFormatException) {
                    // Wrapped with R.string.error_general_message, which the outer ApiException
                    // catch turns into the shown text.
                    throw ApiException(R.string.error_general_message, "Exception in parsing the AmountDue", e)
                }
            }

            // The credit limit defaults to 0.0 the same way when absent or blank.
            creditLimit = 0.0
            if (strCreditLimit != null && strCreditLimit.trim().isNotEmpty()) {
                try {
                    creditLimit = AmountFormatter.parseNumber(strCreditLimit.trim())
                } catch (e: NumberFormatException) {
                    throw ApiException(R.string.error_general_message, "Exception in parsing the AmountDue", e)
                }
            }

            // No id means a new account: it gets "ACT" plus a generated id, STATUS_NEW_CREATED,
            // the current time as createTime, and the unsigned amount as accountBalance.
            if (accountModel?.id == null) {
                val accountId = "ACT" + AccountUtils.generateUniqueId()
                accountModel!!.id = accountId
                accountModel!!.status = AccountModel.STATUS_NEW_CREATED
                accountModel!!.createTime = System.currentTimeMillis()
                accountModel!!.accountBalance = amountDue
                // Debt types store the balance negated: entering 500 on a debt account gives
                // currentBalance -500, while accountBalance stays 500.
                if (AccountUtils.isDebtType(accountType!!.accountTypeValue)) {
                    accountModel!!.currentBalance = -amountDue!!
                } else {
                    accountModel!!.currentBalance = amountDue
                }
            } else {
                isAccountExist = true
                // Existing account: after saving, the main screen is restarted on the accounts menu.
                accountSaved = true

                // When the parsed amount differs from the stored currentBalance,
                // currentBalanceTemp is zeroed and resetTransFlag is set; the flag is later passed
                // to addAccount.
                if ((accountModel!!.id != null) && (accountModel!!.currentBalance != null) && (amountDue != null)) {
                    if (accountModel!!.currentBalance!!.toDouble() != amountDue.toDouble()) {
                        accountModel!!.currentBalanceTemp = 0.0
                        resetTransFlag = true
                    }
                }
                // As for a new account: negated for debt types, as entered for other types.
                if (AccountUtils.isDebtType(accountType!!.accountTypeValue)) {
                    accountModel!!.currentBalance = -amountDue!!
                } else {
                    accountModel!!.currentBalance = amountDue
                }
            }
            // The trimmed name and the number are written back even when null, replacing whatever
            // the model held.
            accountModel?.accountName = accountName
            accountModel?.accountNumber = accountNumber
            // Type value and icon are copied only when present, so a missing value on the type
            // leaves the model's own value untouched.
            if (accountType != null) {
                if (accountType!!.accountTypeValue != null) {
                    accountModel?.accountType = accountType!!.accountTypeValue
                }
                if (accountType!!.accountTypeIcon != null) {
                    accountModel?.icon = accountType!!.accountTypeIcon
                }
            }
            // Only Credit_Card and LineOfCredit types get the parsed limit written back; any other
            // type keeps the creditLimit already on the model.
            if (accountType != null && creditLimit != null &&
                (accountType!!.accountTypeValue == AccountType.Credit_Card.accountTypeValue)
            ) {
                accountModel?.creditLimit = creditLimit
            } else if (accountType != null && creditLimit != null &&
                (accountType!!.accountTypeValue == AccountType.LineOfCredit.accountTypeValue)
            ) {
                accountModel?.creditLimit = creditLimit
            }
            // accountBalance always ends up holding the unsigned entered amount, while
            // currentBalance holds the signed one.
            accountModel?.accountBalance = amountDue

            // An existing owner is kept; the signed-in user is filled in only when no user is set.
            if (accountModel!!.userId == null) {
                accountModel?.userId = UserSession.getSignedInUserId2()
            }

            // currencyCode is refreshed from the selected currency; without a currencyModel the
            // previous code stays.
            if (accountModel!!.currencyModel != null) {
                accountModel?.currencyCode = accountModel!!.currencyModel!!.code
            }

            try {
                if (accountModel != null) {
                    // A non-null difference from getBalanceDifference puts a reset title and
                    // amount on the model and forces resetTransFlag to true, even if the
                    // comparison above did not set it.
                    var resetTransAmount: Double? = AccountUtils.getBalanceDifference(accountModel)
                    if (resetTransAmount != null) {
                        if (accountModel != null) {
                            accountModel!!.resetTitle = resources.getString(R.string.account_reset_transaction_title)
                        }
                        if (accountModel != null) {
                            accountModel!!.resetTransactionAmount = resetTransAmount
                        }
                        resetTransFlag = true
                    }

                    // saveAccount returns right after addAccount is called; the success and error
                    // handling happen in the callbacks below.
                    val asyncHandler = AccountAsyncHandler()
                    val appContext = requireContext()

                    asyncHandler.addAccount(
                        appContext, isAccountExist, accountModel, resetTransFlag,
                        object : TaskResult<Any?> {
                            // Only result code 1 counts as success; any other code is just logged,
                            // and no dialog appears.
                            fun onCompleted(resultCode: Int) {
                                LogUtil.info(logger, "AddAccountAsyncData result coming ------------ $resultCode")
                                if (resultCode == 1) {
                                    // The family-share notification is sent only for newly created
                                    // accounts with familyShare true, never for edits.
                                    if ((accountModel != null) && (accountModel!!.familyShare != null) &&
                                        (accountModel!!.familyShare == true) && !isAccountExist
                                    ) {
                                        val notifier = AccountNotifier()
                                        notifier.generateShareFamilyAccountNotification(accountModel!!)
                                    }
                                    // Starts a background refresh with no progress dialog and
                                    // refreshRequired set, before the success dialog is shown.
                                    val asyncTask = AsyncDataTask(context)
                                    asyncTask.setShowDialog(false)
                                    asyncTask.refreshRequired = true
                                    asyncTask.execute()
                                    isViewUpdated = true
                                    // The insert message is used unless an existing account with
                                    // an id was edited; in that case the update message is used.
                                    var message = getString(R.string.message_record_insert_success)
                                    if ((accountModel != null) && (accountModel!!.id != null) && isAccountExist) {
                                        message = getString(R.string.message_record_update_success)
                                    }
                                    showDialog(isViewUpdated, message)
                                    LogUtil.info(logger, "asyncTaskCompleted()...end ")
                                }
                            }

                            // Handler errors always show the generic unknown-error text, not a
                            // message taken from ex.
                            override fun onError(ex: ApiException) {
                                LogUtil.error(logger, "Coming error -> ", ex)
                                displayErrorMessage(TimelyBillsApplication.appContext().getString(R.string.errUnknown))
                            }

                            // The handler delivers the result code as a Number; a non-Number
                            // result would throw ClassCastException at this cast.
                            override fun onSuccess(result: Any?) {
                                val resultCode = result as Number
                                onCompleted(resultCode.toInt())
                            }
                        }
                    )
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "Exception is -> ", e)
                displayErrorMessage(TimelyBillsApplication.appContext().getString(e.hashCode()))
            }
            // Reached once addAccount has been called or the inner catch has handled its
            // exception; an ApiException from parsing skips it.
            AccountUtils.clearCurrencyCodes()
        } catch (e: ApiException) {
            // ApiExceptions from parsing carry a string resource id in errorCode, which is
            // resolved through the application context.
            displayErrorMessage(TimelyBillsApplication.appContext().getString(e.errorCode))
        } catch (e: Throwable) {
            // Any other failure, for example a null model or type hitting !!, ends with the
            // unknown-error message.
            LogUtil.error(logger, "createBillNotification()...Unknown exception occurred:", e)
            displayErrorMessage(TimelyBillsApplication.appContext().getString(R.string.errUnknown))
        }
    }

    /**
     * Inflates the debt or credit review layout into the placeholder stub.
     */
    private fun inflateTypeLayout() {
        // Debt types get the debt review layout; a null type and all other types get the credit
        // layout. A ViewStub can be inflated only once, so this runs once per view.
        val accountTypeValue = accountModel?.accountType
        val layoutResId = if (accountTypeValue != null && AccountUtils.isDebtType(accountTypeValue)) {
            R.layout.fragment_account_accoutdebt_review
        } else {
            R.layout.fragment_account_accoutincredit_review
        }
        binding.placeholderStub.setLayoutResource(layoutResId)
        inflatedView = binding.placeholderStub.inflate()
    }

    /**
     * Fills the review from the shared model. The stub must be inflated and styled before the
     * labels are written.
     */
    private fun populateAccountDetails() {
        // Scoped to the activity, so this is the same view model instance that the other fragments
        // of the add-account flow use.
        accountViewModel = ViewModelProvider(requireActivity()).get(AddAccountViewModel::class.java)
        accountModel = accountViewModel.getAccountViewModel().value
        inflateTypeLayout()
        applyTypeStyling()

        // The button caption depends on whether the model already has an id, which is the same
        // test saveAccount uses to tell an edit from a new account.
        if (accountModel!!.id != null) {
            binding.headerBlock.positiveButton.text = resources.getString(R.string.title_edit_account)
        } else {
            binding.headerBlock.positiveButton.text = resources.getString(R.string.hint_select_account)
        }
        binding.footerBlock.titleText.text = AccountUtils.buildAccountTitle(accountModel)

        binding.footerBlock.subtitleText.text = AccountUtils.buildFullLabel(accountModel)
        UiHelper.loadAccountIcon(requireContext(), accountModel, binding.footerBlock.iconImage)

        // For example, code "USD" with symbol "$" is shown as "USD ($)".
        if ((accountModel!!.currencyModel) != null) {
            var strCurrency: String? = accountModel!!.currencyModel?.code
            strCurrency += " (" + accountModel!!.currencyModel?.symbol + ")"
            binding.infoLabel7.text = strCurrency
        } else {
            binding.infoLabel7.text = "-"
        }

        if (accountModel!!.creditLimit != null) {
            // Amounts are formatted with the currencyModel's code, falling back to the stored
            // currencyCode.
            val strAmount = CurrencyFormatter.formatCurrencyAmount(accountModel!!.creditLimit, accountModel!!.currencyModel?.code ?: accountModel!!.currencyCode)
            binding.infoLabel4.text = strAmount
        } else {
            binding.infoLabel4.text = "-"
        }

        if (accountModel!!.currentBalance != null) {
            val strAmount = CurrencyFormatter.formatCurrencyAmount(accountModel!!.currentBalance, accountModel!!.currencyModel?.code ?: accountModel!!.currencyCode)
            binding.infoLabel14.text = strAmount
        } else {
            binding.infoLabel14.text = "-"
        }

        // The day count shows only when a generation time exists and the due time is positive.
        // Without a generation time, the label shows "-" and bottomRow is hidden; with a
        // generation time but no positive due time, the label keeps its layout text.
        if (accountModel!!.billGenerationTime != null) {
            if (accountModel!!.billDueTime != null && accountModel!!.billDueTime!! > 0) {
                val billDueDate = Date(accountModel!!.billDueTime!!.toLong())
                val billGenerationDate = Date(accountModel!!.billGenerationTime!!.toLong())
                var daysToDue: String? = ""
                val strBillPeriod =
                    DateUtils.getBillPeriodText(billGenerationDate, billDueDate)
                daysToDue = DateUtils.getDaysDifference(billGenerationDate, billDueDate).toString()
                daysToDue += " " + resources.getString(R.string.bill_period_day)
                binding.infoLabel3.text = daysToDue
            }
        } else {
            binding.infoLabel3.text = "-"
            binding.bottomRow.visibility = View.GONE
        }

        // The generation time serves as the date for the recurrence text; recurring accounts get a
        // frequency description, other accounts a plain formatted date.
        if (accountModel!!.billGenerationTime != null) {
            val billDueDate: Date = Date(accountModel!!.billGenerationTime!!.toLong())

            if (accountModel!!.recurringCategoryId != null && accountModel!!.recurringCategoryId!! > 0) {
                val repeatCategoryId: Int? = accountModel!!.recurringCategoryId
                // recurringCount is assumed non-null whenever a positive recurringCategoryId is
                // set; otherwise the !! throws into onViewCreated's catch.
                val repeatCount: Int = accountModel!!.recurringCount!!

                // No end date or end count is passed, so the ", till" or ", after" part of
                // setRecurrenceText is never added from here.
                this.setRecurrenceText(billDueDate, repeatCategoryId, repeatCount,null,null)
            }else{
                binding.infoLabel1.text = DateUtils.formatDate(billDueDate)
            }
        } else {
            binding.infoLabel1.text = "-"
            binding.topRow.visibility = View.GONE
        }
        // The amount shown is creditLimit minus accountBalance, with an explicit minus when
        // negative: limit 1000 and balance 1200 give "-" followed by the formatted 200.
        if (accountModel!!.accountBalance != null) {
            if (accountModel!!.creditLimit != null) {
                val amountDue = accountModel!!.creditLimit!! - accountModel!!.accountBalance!!.toDouble()
                var strAmountDue = ""
                if (amountDue < 0) {
                    strAmountDue = "-"
                }
                strAmountDue += CurrencyFormatter.formatCurrencyAmount(Math.abs(amountDue), accountModel!!.currencyModel?.code ?: accountModel!!.currencyCode)
                binding.infoLabel2.text =strAmountDue
            } else {
                binding.infoLabel2.text = "-"
            }
        } else {
            binding.infoLabel2.text = "-"
        }
        // The renewal row is shown only when renewalDateLong converts to a real date; otherwise
        // the row is hidden.
        if (accountModel!!.renewalDateLong != null) {
            val renewalDate = DateUtils.toDate(accountModel!!.renewalDateLong)
            if (renewalDate != null) {
                binding.sideList.visibility = View.VISIBLE
                binding.infoLabel13.text = DateUtils.formatDate(renewalDate)
            } else {
                binding.sideList.visibility = View.GONE
            }
        } else {
            binding.sideList.visibility = View.GONE
        }

        // True shows "Yes"; false or null leave the label's layout text as it is. The next two
        // flags follow the same rule.
        if (accountModel!!.includeBalance != null) {
            if (accountModel!!.includeBalance == true) {
                binding.infoLabel9.text = resources.getString(R.string.common_yes)
            }
        }

        if (accountModel!!.billReminderEnabled != null) {
            if (accountModel!!.billReminderEnabled == true) {
                binding.infoLabel8.text = resources.getString(R.string.common_yes)
            }
        }
        // The threshold gets a percent sign, so 30 is shown as "30%".
        if (accountModel!!.creditUtilizationThreshold != null) {
            binding.infoLabel5.text = (accountModel!!.creditUtilizationThreshold.toString() + "%")
        } else {
            binding.infoLabel5.text = "-"
        }

        if (accountModel!!.utilizationWarningEnabled != null) {
            if (accountModel!!.utilizationWarningEnabled == true) {
                binding.infoLabel15.text = resources.getString(R.string.common_yes)
            }
        }
    }
    /**
     * Builds "<repeat label> <frequency> <description>" and, if given, an end clause in which an
     * end date takes precedence over an end count. It writes nothing when the category or date is
     * null.
     */
    private fun setRecurrenceText(
        billDueDate: Date?,
        repeatCategoryId: Int?,
        repeatCount: Int,
        repeatEndsDate: Date?,
        repeatEndsCount: Int?
    ) {
        if (repeatCategoryId == null || billDueDate == null) {
            return
        }

        val builder = StringBuilder()
        builder.append(TimelyBillsApplication.appContext().getString(R.string.repeat_frequency_text) + " ")
        builder.append(BillNotificationHelper.getRepeatFrequencyText(repeatCategoryId, repeatCount) + " ")
        // Reads recurringRule from accountModel, so the model must already be loaded.
        builder.append(
            BillNotificationHelper.getRepeatDescription(
                billDueDate,
                repeatCategoryId,
                accountModel!!.recurringRule
            ) + " "
        )
        // For example, repeatEndsCount 5 with no date appends ", " plus the end-after message,
        // then "5 ", then the event label.
        if (repeatEndsDate != null || repeatEndsCount != null) {
            builder.append(", ")
            if (repeatEndsDate != null) {
                builder.append(TimelyBillsApplication.appContext().getString(R.string.notification_repeat_till_date_msg) + " ")
                builder.append(DateUtils.formatDate(repeatEndsDate))
            } else if (repeatEndsCount != null) {
                builder.append(TimelyBillsApplication.appContext().getString(R.string.repeat_end_afer_msg) + " ")
                builder.append(repeatEndsCount.toString() + " ")
                builder.append(TimelyBillsApplication.appContext().getString(R.string.repeat_end_event_label))
            }
        }
        binding.infoLabel1.text = builder.toString()
    }

    /**
     * Restyle the review after the stub is inflated: the boxes and captions stand in the rows they
     * head. Non-debt accounts also get the credit limit box styled and relabelled.
     */
    private fun applyTypeStyling() {
        val accountTypeValue = accountModel?.accountType
        val isDebt = accountTypeValue != null && AccountUtils.isDebtType(accountTypeValue)
        // Returns early when nothing has been inflated. Otherwise it searches the whole binding
        // root, so views from the inflated layout are found too; ids not found are skipped because
        // of the safe calls.
        val root = inflatedView?.let { binding.root } ?: return

        root.findViewById<View>(R.id.payment_date_box)
            ?.setBackgroundResource(R.drawable.background_box_upcoming)
        root.findViewById<View>(R.id.renewal_date_box)
            ?.setBackgroundResource(R.drawable.background_box_upcoming)
        root.findViewById<View>(R.id.reminder_settings_box)
            ?.setBackgroundResource(R.drawable.background_box_reminders)
        root.findViewById<TextView>(R.id.payment_date_label)
            ?.setTextColor(resources.getColor(R.color.label_payment_date))
        root.findViewById<TextView>(R.id.renewal_date_label)
            ?.setTextColor(resources.getColor(R.color.label_payment_date))
        root.findViewById<TextView>(R.id.info_label7)
            ?.setTextColor(resources.getColor(R.color.text_secondary))
        root.findViewById<TextView>(R.id.info_label7)?.text =
            resources.getString(R.string.label_recurring)

        root.findViewById<TextView>(R.id.renewal_date_label)
            ?.text = resources.getString(R.string.subtype_card_renewal_date)

        // Only non-debt accounts get the credit line box styled and captioned.
        if (!isDebt) {
            root.findViewById<View>(R.id.credit_limit_box)
                ?.setBackgroundResource(R.drawable.background_box_upcoming)
            root.findViewById<TextView>(R.id.info_label4)
                ?.setTextColor(resources.getColor(R.color.label_payment_date))
            root.findViewById<TextView>(R.id.info_label4)?.text =
                resources.getString(R.string.label_credit_line)
        }
    }

    private fun navigateAfterSave() {
        if (accountSaved) {
            // Existing account: restart the main screen on the accounts menu.

        val activity = requireActivity()
        // CLEAR_TOP with SINGLE_TOP reuses an existing AppStartupActivity and clears everything
        // above it; the extras ask it to refresh and open the accounts menu. This activity is then
        // finished.
        val intent = Intent(activity, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("view_updated", true)
        intent.putExtra("menu_account", true)
        startActivity(intent)
        activity.finish()
        } else {
            // New account: show its details.
            val fragment = AccountDetailFragment.newInstance(
                accountModel?.id,
                accountModel?.userId,
                true,
                true
            )
            // For a new account, the whole back stack is popped before the details fragment is
            // added, so going back from the details does not return to the add screens.
            requireActivity().setTitle(R.string.title_account_details)
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the stack.
            requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            requireActivity().supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Show confirmation dialog
     */
    private fun showDialog(viewUpdated: Boolean, message: String) {
        // The dialog is not cancelable, so pressing OK is the only way forward from a successful
        // save.
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(resources.getString(R.string.title_dialog_confirm))
        builder.setMessage(message)
        builder.setIcon(R.drawable.success_check)
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.btn_ok)) { dialog, _ ->
            if (callbackActivityName != null &&
                callbackActivityName.equals(AddTransactionActivity::class.java.name, ignoreCase = true) &&
                accountModel != null
            ) {
                // When opened from AddTransactionActivity, the new or edited account id goes back
                // as RESULT_OK and the activity finishes.
                val returnIntent = Intent()
                returnIntent.putExtra("account_id", accountModel?.id)
                if (activity != null) {
                    activity?.setResult(Activity.RESULT_OK, returnIntent)
                }
                if (activity != null) {
                    requireActivity().finish()
                }
            } else {
                if (activity != null) {
                    activity
                } else {
                    TimelyBillsApplication.appContext()
                }
                // Every other caller goes through navigateAfterSave, which uses accountSaved.
                navigateAfterSave()
            }

            // The dialog is dismissed after the navigation or finish has been started.
            dialog.dismiss()
        }
        val alert = builder.create()
        alert.show()
    }

    /**
     * Save results arrive through the TaskResult in saveAccount, not through this method, which
     * does nothing.
     */
    override fun asyncTaskCompleted(responseCode: Int) {
        // stub for TaskListener compliance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start ")

        setHasOptionsMenu(false)
        // Null when the fragment was built without the one-argument constructor; showDialog then
        // always takes the navigateAfterSave path.
        callbackActivityName = arguments?.getString("caller_activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false; the fragment manager adds the returned root to the container
        // itself.
        binding = ItemDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun onGoBack() {
        requireActivity().onBackPressed()
    }

    /**
     * The home arrow triggers a back press, and the result still comes from super.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId

        if (id == android.R.id.home) {
            onGoBack()
        }

        return super.onOptionsItemSelected(menuItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LogUtil.info(logger, "AddReviewFragment ----------------->>>")

        // Load failures are only logged; the screen keeps whatever was filled before the
        // exception, and both buttons are still wired below.
        try {
            populateAccountDetails()
        } catch (e: Exception) {
            LogUtil.error(logger, "On Loading Data error", e)
        }

        // Save is gated twice: first by the online-access check, then, for a new account with no
        // pro status or pro purchase, by the plan limit. For example, count 3 with limit 3 shows
        // the limit dialog, logs an analytics event and does not save. Edits skip the limit check,
        // and so does a plan with either value null.
        binding.headerBlock.positiveButton.setOnClickListener {
            if (!AccountUtils.checkOnlineAccessBlocked(
                    accountModel?.currencyModel?.code,
                    activity
                )
            ) {
                if ((accountModel == null || accountModel!!.id == null) &&
                    !TimelyBillsApplication.isProUser()  &&
                    !SubscriptionUtils.isHaveAnyProPurchase()
                ) {
                    if (((PlanLimits.INSTANCE.accountCount != null) && (PlanLimits.INSTANCE.accountCountLimit != null)) &&
                        (PlanLimits.INSTANCE.accountCount!! >= PlanLimits.INSTANCE.accountCountLimit!!)
                    ) {
                        IconUtils.showPlanLimitDialog(
                            requireActivity(),
                            resources.getString(R.string.error),
                            String.format(resources.getString(R.string.error_upgrade_max_account_limit_message), PlanLimits.INSTANCE.accountCountLimit)
                        )
                        AnalyticsLogger.logUserAction(
                            requireActivity(),
                            "Plan_Needed_Account_Limit",
                            "PLAN_NEEDED_ACCOUNT"
                        )
                        return@setOnClickListener
                    }
                }
                saveAccount()
            }
        }

        // Cancel simply goes back, leaving the model in the shared view model as it was.
        binding.headerBlock.negativeButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }
}
