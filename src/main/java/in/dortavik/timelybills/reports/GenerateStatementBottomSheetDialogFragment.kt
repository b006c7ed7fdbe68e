/*
 * Shows a full-height bottom sheet where the user picks a date range, a type, a statement kind, a
 * personal or group scope and accounts, then sends a statement request through ReportAsyncHandler.
 * onCreate reads the optional account and user arguments and builds one StatementRequestModel,
 * which is reused and changed on every attempt. onCreateView binds the views and wires their
 * listeners. The date picker reports back through onDateSet, and account chips come from
 * addAccountChip, fed by the fixed argument or by AccountSelectGridDialog through
 * onAccountSelected. Tapping Generate validates the dates, copies the radio and account state into
 * the model and shows progress until the callback returns a status.
 */
package `in`.dortavik.timelybills.reports

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import app.alerts.AccountDataManager
import app.log.LogUtil
import app.util.AccountUtils
import app.util.AnalyticsLogger
import app.util.DateUtils
import app.util.IconUtils
import app.util.SubscriptionUtils
import app.util.UserSession
import app.selector.AccountActionListener
import exception.ApiException

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.addtransacation.AccountSelectGridDialog
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ReportAsyncHandler
import `in`.dortavik.timelybills.asynchandler.model.StatementRequestModel
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.AccountModel

import java.util.Calendar
import java.util.Date

class GenerateStatementBottomSheetDialogFragment : AbstractBottomDialog(), OnDateSetListener, AccountActionListener {

    /**
     * Both come from the fragment arguments; a non-null accountIdArg fixes the dialog to that one
     * account, hides the add-account icon and makes its chip non-removable.
     */
    private var accountIdArg: String? = null
    private var userIdArg: String? = null

    private var selectedAccount: AccountModel? = null
    private var generateButton: Button? = null
    private var signUpHintTV: TextView? = null

    /**
     * Both stay null until the user picks them in the date picker; the request cannot be sent
     * unless both are set.
     */
    private var fromDate: Date? = null
    private var toDate: Date? = null
    private var typeOneRB: RadioButton? = null
    private var typeTwoRB: RadioButton? = null
    private var accountStatementRB: RadioButton? = null
    private var otherRB: RadioButton? = null
    /**
     * These two values must differ so that onDateSet can tell the two fields apart, and they must
     * be declared before dateMode, whose initializer reads fromDateMode.
     */
    private var fromDateMode = 0
    private var toDateMode = 1
    // which date field the date picker currently edits
    private var dateMode = fromDateMode
    private val initialized = true
    private lateinit var statementRequestModel: StatementRequestModel
    /**
     * Holds full account ids as produced by AccountUtils.getFullAccountId; it is copied into the
     * request only when it holds at least one id.
     */
    private lateinit var accountsIdList: ArrayList<String>
    private lateinit var accountsChipGroup: ChipGroup
    private var accountSelectDialog: AccountSelectGridDialog? = null

    private lateinit var reportForLL: LinearLayout
    private lateinit var personalRB: RadioButton
    private lateinit var groupRB: RadioButton
    private lateinit var reportTypeMsgTV: TextView
    private lateinit var reportForMsgTV: TextView
    private lateinit var fromDtTV: TextView
    private lateinit var toDtTV: TextView
    private lateinit var errorTV: TextView
    private lateinit var addAccIV: ImageView
    private val logger: Logger = LoggerFactory.getLogger(GenerateStatementBottomSheetDialogFragment::class.java)

    companion object Factory {
        // putString stores both keys even when a value is null, so onCreate's containsKey checks
        // pass and the account lookup runs with whatever values were passed in.
        fun newInstance(accountId: String?, userId: String?): GenerateStatementBottomSheetDialogFragment {
            val fragment = GenerateStatementBottomSheetDialogFragment()
            val args = Bundle()
            args.putString("account_id", accountId)
            args.putString("user_id", userId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreenView(requireActivity(), "Account_Statement_Android", GenerateStatementBottomSheetDialogFragment::class.java.name)

        LogUtil.info(logger, "onCreate()...start")
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)

        if (arguments != null) {


            if (arguments?.containsKey("user_id") == true) {
                userIdArg = arguments?.getString("user_id")
            }
            if (arguments?.containsKey("account_id") == true) {
                accountIdArg = arguments?.getString("account_id")
                // The account is looked up with the user id read just above, so user_id has to be
                // read before account_id.
                selectedAccount = AccountDataManager.getInstance().getAccountByCompositeId(accountIdArg, userIdArg)
            }
        }
        // The model is created once per fragment instance, and later taps on Generate change it in
        // place, so any field not written during an attempt keeps the value from an earlier
        // attempt.
        statementRequestModel = StatementRequestModel(ArrayList<String>(), 0L, 1, false, 0L, 1)
        accountsIdList = ArrayList<String>()
        // getScreenHeight casts appContext to Activity, so it must hold the hosting activity
        // before the dialog is shown.
        if (appContext == null) {
            appContext = requireActivity()
        }
    }

    private fun getScreenHeight(): Int {

        val metrics = DisplayMetrics()
        (appContext as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet can only be resized once the dialog is showing and its design_bottom_sheet
        // container exists, so the expansion runs in the show listener rather than here.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            expandBottomSheet(bottomSheetDialog)
        }
        return dialog
    }

    /**
     * Sets the sheet's height to the full screen height and forces the expanded state; dragging is
     * turned off, so the user cannot swipe the sheet down and the close button is the way out.
     */
    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = getScreenHeight()
        layoutParams?.height = windowHeight
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.info(logger, "onCreateView()...start")
        val view = inflater.inflate(R.layout.layout_generate_statement_bottomsheet, container, false)
        snackbarAnchorView = view

        try {
            generateButton = view.findViewById<View>(R.id.gettingstarted_bottom_created_spending_button) as Button
            signUpHintTV = view.findViewById<View>(R.id.statementGenerate_promptSignUp_TxtV) as TextView
            typeOneRB = view.findViewById<View>(R.id.statementGenerate_pdf_RB) as RadioButton
            typeTwoRB = view.findViewById<View>(R.id.statementGenerate_image_RB) as RadioButton
            accountStatementRB = view.findViewById<View>(R.id.statementGenerate_accountStatement_RB) as RadioButton
            otherRB = view.findViewById<View>(R.id.statementGenerate_other_RB) as RadioButton
            accountsChipGroup = view.findViewById<View>(R.id.statementGenerate_Select_Acc_ChipGroup) as ChipGroup
            reportForLL = view.findViewById<View>(R.id.statementGenerate_ReportFor_LL) as LinearLayout
            personalRB = view.findViewById<View>(R.id.statementGenerate_personal_RB) as RadioButton
            groupRB = view.findViewById<View>(R.id.statementGenerate_Group_RB) as RadioButton
            reportTypeMsgTV = view.findViewById<View>(R.id.statementGenerate_ReportType_msg_TxtV) as TextView
            reportForMsgTV = view.findViewById<View>(R.id.statementGenerate_ReportFor_msg_TxtV) as TextView
            fromDtTV = view.findViewById<View>(R.id.statementGenerate_from_dt_TxtV) as TextView
            toDtTV = view.findViewById<View>(R.id.statementGenerate_To_dt_TxtV) as TextView
            errorTV = view.findViewById<View>(R.id.statementGenerate_error_message) as TextView
            addAccIV = view.findViewById<View>(R.id.statementGenerate_accountSelectIcon) as ImageView

            if (accountIdArg != null) {
                addAccountChip(accountIdArg)
            }

            if (generateButton != null) {
                // The keypad is hidden and any earlier error text is cleared before validation, so
                // a new failure shows only its own message.
                generateButton?.setOnClickListener {
                 hideSoftInputKeypad(activity)
                    if (errorTV.visibility == View.VISIBLE) {
                        errorTV.visibility = View.GONE
                    }
                    initiateGenerateStatement2()
                }
            }

            // Both date fields open the same picker; setting dateMode before showing it tells
            // onDateSet which field the chosen date belongs to.
            fromDtTV.setOnClickListener(View.OnClickListener {
                dateMode = fromDateMode
                showDatePickerDialog(fromDate)
            })

            toDtTV.setOnClickListener(View.OnClickListener {
                dateMode = toDateMode
                showDatePickerDialog(toDate)
            })

            val prefs: SharedPreferences? = TimelyBillsApplication.getPreferences()

            if (prefs != null) {
                // The sign-up hint shows whenever the stored value is not 1000, including when the
                // key is absent and the default 0 is returned.
                if (prefs.getInt("sign_up_status", 0) != 1000) {
                    signUpHintTV?.visibility = View.VISIBLE
                }
            }

        } catch (ex: Exception) {
            LogUtil.error(logger, "onCreateView()...unknown exception.", ex)
        }

        val closeButton = view.findViewById<LinearLayout>(R.id.balance_setup_bottomsheet_close_button)

        closeButton.setOnClickListener {
            dismiss()
        }

        // With a fixed account there is nothing to add, so the icon is hidden; otherwise the icon
        // opens the account picker with this fragment as its listener.
        if (accountIdArg != null) {
            addAccIV.visibility = View.GONE
        } else {
            addAccIV.setOnClickListener {
                try {
                    val appCompatActivity = activity as AppCompatActivity
                    accountSelectDialog = AccountSelectGridDialog.newInstance()
                    accountSelectDialog?.listener = this
                    accountSelectDialog?.show(appCompatActivity.supportFragmentManager, "AccountSelectGridDialog")


                } catch (e: Exception) {
                    LogUtil.info(logger, "onCreateView()...exception while add account dialog. $e")
                }
            }
        }

        // Keeps the explanatory text in line with the statement-kind choice: one message when
        // account statement is checked, another when it is unchecked.
        accountStatementRB?.setOnCheckedChangeListener { _: CompoundButton, state: Boolean ->
            if (state == true) {
                reportTypeMsgTV.text = resources.getString(R.string.msg_account_statement)
            } else {
                reportTypeMsgTV.text = resources.getString(R.string.msg_select_account_statement)

            }
        }


        // Only personalRB has a listener; when it is unchecked the group message is shown, which
        // relies on the two scope buttons being exclusive.
        personalRB.setOnCheckedChangeListener { _: CompoundButton, state: Boolean ->
            if (state == true) {
                reportForMsgTV.text = resources.getString(R.string.msg_select_personal)
            } else {
                reportForMsgTV.text = resources.getString(R.string.msg_select_Group)
            }
        }

        // For users in a group, the scope row is shown and groupMode starts at 2; a checked
        // personal or group button overwrites this when the request is sent.
        if (UserSession.isInGroup()) {
            reportForLL.visibility = View.VISIBLE
            statementRequestModel.groupMode = 2
        } else {
            reportForLL.visibility = View.GONE
        }
        return snackbarAnchorView
    }

    /**
     * Validates the chosen dates, fills the shared request model from the current widget state and
     * sends it; validation failures are thrown as ApiException, whose error code is a string
     * resource shown in a toast.
     */
    private fun initiateGenerateStatement2() {
        LogUtil.info(logger, "initiateGenerateStatement()...start ")
        try {
            var fromDay: String? = null
            if (fromDate != null) {
                fromDay = DateUtils.formatDayMonthYearPadded(fromDate)
            }
            var toDay: String? = null
            if (toDate != null) {
                toDay = DateUtils.formatDayMonthYearPadded(toDate)
            }
            if (((null != fromDate) && (null != toDate))
            ) {
                val days = DateUtils.daysBetween(fromDate, toDate)

                // This early check shows a dialog and returns. A span of exactly 366 days passes
                // it but is then rejected below by the over-365 check, which throws
                // msg_statement_max_interval.
                if (days > 366) {
                    showErrorMessageDialog(resources.getString(R.string.msg_statement_check_interval), resources.getString(R.string.action_ok))
                    return
                }
            }

            // These flags are written on every attempt from the current radio button state.
            if (typeTwoRB != null) {
                if (typeTwoRB!!.isChecked) {
                    statementRequestModel.type = 2
                } else {
                    statementRequestModel.type = 1
                }
            }

            if (accountStatementRB != null) {
                if (accountStatementRB!!.isChecked) {
                    statementRequestModel.isAccountStatement = true
                } else {
                    statementRequestModel.isAccountStatement = false
                }
            }

            // fromDay and toDay are null only when the matching date was never picked, so this is
            // the check that both dates are present.
            if (fromDay == null || fromDay.trim().toString().length == 0 || toDay == null || toDay.trim().toString().length == 0) {
                throw ApiException(R.string.msg_statement_from_to_mandatory, "From or To date not entered")
            } else if (fromDate != null && toDate != null && fromDate!!.time > toDate!!.time) {
                throw ApiException(R.string.msg_statement_from_to_date_error, "Exception in parsing the Date")

            } else if (DateUtils.daysBetween(fromDate!!, toDate!!) > 365) {
                throw ApiException(R.string.msg_statement_max_interval, "Exception in parsing the Date")
            }
            // If neither scope button is checked, groupMode keeps whatever value it already had:
            // the model's initial value, the 2 set for group users in onCreateView, or the value
            // from an earlier attempt.
            if (groupRB.isChecked) {
                statementRequestModel.groupMode = 2
            }
            if (personalRB.isChecked) {
                statementRequestModel.groupMode = 1
            }
            // With an empty list the model keeps its previous accounts value, which is the initial
            // empty list unless an earlier attempt set one.
            if ((accountsIdList.size > 0)) {
                statementRequestModel.accounts = accountsIdList
            }

            if ((null != fromDate) && (null != toDate)) {
                // The range runs from the start of the from day to the end of the to day, so both
                // chosen days are fully included.
                statementRequestModel.startTime = DateUtils.startOfDay(fromDate!!).time
                statementRequestModel.endTime = DateUtils.endOfDay(toDate!!).time
                showProgressDialog(resources.getString(R.string.progress_processing))
                ReportAsyncHandler.instance.requestStatement(statementRequestModel, object : TaskResult<Any?> {
                    override fun onSuccess(result: Any?) {
                        // The result is expected to be a Number, which is reduced to an int status
                        // before onResult handles it.
                        val status = (result as Number).toInt()
                        onResult(status)
                    }

                    override fun onError(e: ApiException) {
                        hideProgressDialog()
                        LogUtil.info(logger, "initiateGenerateStatement()...error. $e")
                        errorTV.text = resources.getString(R.string.error_statement_request_failed)
                        errorTV.visibility = View.VISIBLE
                    }

                    // Status 0 closes the sheet and shows a success dialog; 420 opens the
                    // pro-needed dialog; any other value shows the generic failure text inline.
                    // The progress dialog is hidden first in every case.
                    fun onResult(status: Int) {
                        hideProgressDialog()
                        if (status == 0) {
                            dismiss()
                            showSuccessMessageDialog(resources.getString(R.string.msg_statement_request_accepted), resources.getString(R.string.action_okay))
                        } else {
                            if (status == 420) {
                                IconUtils.showProNeededDialog(requireActivity())
                            } else {
                                errorTV.text = resources.getString(R.string.error_statement_request_failed)
                                errorTV.visibility = View.VISIBLE
                            }
                        }
                    }
                })
            }
        } catch (apiEx: ApiException) {
            // getErrorCode is used as a string resource id and resolved through the application
            // context, then shown as a long toast.
            val errorMsg = TimelyBillsApplication.getAppContext().getString(apiEx.getErrorCode())
            displayErrorMessage(errorMsg)
        } catch (ex: Exception) {
            LogUtil.error(logger, "initiateGenerateStatement()...unknown exception.", ex)

            val errorTitle = resources.getString(R.string.error_generic_title)
            val errorMessage = resources.getString(R.string.error_statement_error_request_details)

            // Other exceptions, including those from the date formatting and date arithmetic, end
            // in a generic error dialog rather than a toast.
            showErrorMessageDialog(errorTitle, errorMessage)
        }
    }

    private fun addAccountChip(accountId: String?) {

        if (accountId != null) {
            // The list, the duplicate check and the chip tag (which the close icon removes) all take full account ids.
            val accountModel: AccountModel = AccountDataManager.getInstance().getAccountByCompositeId(accountId, if (accountIdArg != null) userIdArg else null)
            val fullAccountId = AccountUtils.getFullAccountId(accountModel)
            // Adding an account that is already listed does nothing, so picking the same account
            // twice yields one chip and one id.
            if (!accountsIdList.contains(fullAccountId)) {
                accountsIdList.add(fullAccountId)
                val cAccounts = layoutInflater.inflate(R.layout.indicator_account_chip, accountsChipGroup, false)
                val chip: Chip = cAccounts as Chip
                val accountName = AccountUtils.getNameOrType(accountModel)
                chip.text = accountName
                IconUtils.setAccountChipIcon(requireActivity(), accountModel, chip)
                chip.tag = fullAccountId
                // A fixed account's chip has no close icon, so the account given in the arguments
                // cannot be removed; chips added from the picker can be removed.
                if (accountIdArg != null) {
                    chip.isCloseIconVisible = false
                } else {
                    chip.isCloseIconVisible = true
                    chip.setOnCloseIconClickListener { v ->
                        accountsIdList.remove((v as Chip).tag)
                        accountsChipGroup.removeView(v)
                    }
                }
                accountsChipGroup.addView(chip)
            }
        }
    }

    /**
     * Opens the picker at currentDate, or at today when it is null; this fragment receives the
     * result through onDateSet.
     */
    private fun showDatePickerDialog(currentDate: Date?) {
        try {
            val c = Calendar.getInstance()

            if (currentDate != null) {
                c.time = currentDate
            }
            val year = c[Calendar.YEAR]
            // Calendar months are zero-based, and DatePickerDialog takes the same zero-based
            // month, so the value is passed through unchanged.
            val month = c[Calendar.MONTH]
            val day = c[Calendar.DAY_OF_MONTH]
            val datePickerDialog = DatePickerDialog(
                    requireActivity(),
                    this,
                    year,
                    month,
                    day)
            DateUtils.applyFirstDayToDialog(datePickerDialog)

            datePickerDialog.show()
        } catch (ex: Exception) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", ex)
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // The month arrives zero-based from the picker and goes straight to DateUtils.getDate; the
        // new date is both stored and shown in its text field.
        val newDate: Date = DateUtils.getDate(year, month, day)
        // The picker stores whichever field dateMode names: the from date or the to date.
        if (dateMode == fromDateMode) {
            fromDate = newDate
            fromDtTV.text = DateUtils.formatDayMonthYearPadded(fromDate)

        } else if (dateMode == toDateMode) {
            toDate = newDate
            toDtTV.text = DateUtils.formatDayMonthYearPadded(toDate)
        }
    }

    override fun onRefresh() {

    }

    override fun onAccountSelected(account: AccountModel?) {
        // The picker is dismissed before the chip is added; a null account adds nothing.
        accountSelectDialog?.dismiss()
        if (account != null) {
            try {
                addAccountChip(account.getId())
            } catch (e: Exception) {
                LogUtil.error(logger, "onSelectServiceProviderInteraction()...Unknown exception occurred:", e)
            }
        }
    }

    fun displayErrorMessage(msg: String?) {

        // Shown with the activity as context; used for validation messages raised as ApiException.
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()

    }

    override fun onResume() {
        super.onResume()
        try {
            // Asks the hosting activity's window to keep the soft keyboard hidden each time the
            // fragment resumes.
            requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        } catch (e: Throwable) {
            LogUtil.error(logger, "onResume()...unknown exception.", e)
        }
    }
}
