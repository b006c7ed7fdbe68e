/*
 * Shows a bottom sheet that links one online account, found from the id arguments, to an offline
 * account the user picks, and sends that link with a sync start time. create() puts the account
 * id, user id and aggregator into the arguments, and onCreate reads them back to look up the
 * online account. onCreateView inflates the layout and binds the widgets through initViews, which
 * must run before any lateinit view is touched. It also fills the offline account list and wires
 * the switch, the calendar and the buttons. Selection callbacks swap the list for the linking
 * panel, and confirm sends the link through LinkAccountHandler, then reports the result and
 * closes.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import accounts.list.AccountSelectAdapter
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AccountDataManager
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.LinkAccountModel
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.AccountModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listener.AccountUpdateListener
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.util.AccountUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.UiHelper
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * Serves as its own listener for the adapter's selection callbacks and the date picker's result,
 * so both flow back into the fields below.
 */
class LinkOnlineAccountDialog : AbstractBottomDialog(), AccountSelectAdapter.OnAccountSelectListener, DatePickerDialog.OnDateSetListener {

    private var accountList: List<AccountModel>? = null
    private var adapter: AccountSelectAdapter? = null
    /**
     * Stays null unless both accountId and userId arrive in the arguments; the online record is
     * then shown with whatever the layout holds by default.
     */
    private var onlineAccount: AccountModel? = null
    private var accountId: String? = null
    private var userId: String? = null
    private var aggregator: String? = null
    /**
     * Null until the user picks a date; confirm then falls back to the current time.
     */
    private var selectedDate: Date? = null
    /**
     * Mirrors the sync-all switch and is sent as is in the link request.
     */
    private var fetchOldTransactions = false

    private lateinit var recyclerView: RecyclerView
    private lateinit var linkingAccLL: LinearLayout
    private lateinit var selectDtLL: LinearLayout
    private lateinit var calendarIV: ImageView
    private lateinit var confirmBtn: Button
    private lateinit var closeDialogIV: ImageView
    private lateinit var selectedDtTV: TextView
    private lateinit var labelSelectAccToLinkTV: TextView
    private lateinit var onlineAccRecord: View
    private lateinit var offlineAccRecord: View
    private lateinit var syncAllSW: Switch

    /**
     * Set only by onAccountSelect; when null, the request carries no offline account id.
     */
    private var offlineAccount: AccountModel? = null

    /**
     * Receives onUpdate(14) after a successful link, just before the dialog closes.
     */
    var updateListener : AccountUpdateListener? = null
    private val logger = LoggerFactory.getLogger(LinkOnlineAccountDialog::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...starts")
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        arguments?.run {
            if (containsKey(ARG_ACCOUNT_ID))
                accountId = getString(ARG_ACCOUNT_ID)
            if (containsKey(ARG_USER_ID))
                userId = getString(ARG_USER_ID)
            if (containsKey(ARG_AGGREGATOR)) {
                aggregator = getString(ARG_AGGREGATOR)
            }
        }
        // Fetch Account
        if (accountId != null && userId != null) {
            // The lookup needs both parts of the composite id, so a missing argument skips it.
            onlineAccount = AccountDataManager.getInstance().getAccountByCompositeId(accountId, userId)
        }
        if (appContext == null) {
            appContext = requireActivity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info(logger, "onCreateView()...starts")
        snackbarAnchorView = inflater.inflate(
            R.layout.dialog_bsheet_link_account,
            container, false)
        initViews()
        // If the list is null or empty, no adapter is set, yet the RecyclerView is still made
        // visible with nothing in it.
        accountList = AccountDataManager.getInstance().offlineAccounts2 as List<AccountModel>?
        if (!accountList.isNullOrEmpty()) {
            // One false flag per account, so every row starts unselected.
            val selection = accountList!!.map { false }.toMutableList()
            adapter = AccountSelectAdapter(requireActivity(), accountList!!, selection, this@LinkOnlineAccountDialog)
            recyclerView.layoutManager = LinearLayoutManager(requireActivity())
            recyclerView.adapter = adapter
        }
        recyclerView.visibility = View.VISIBLE
        bindAccountRecord(onlineAccRecord, onlineAccount)
        // Turning the switch on hides the date row, and confirm then uses the current time even if
        // a date was picked before.
        syncAllSW.setOnCheckedChangeListener { v, status ->
            fetchOldTransactions = status
            selectDtLL.visibility = if (status) View.GONE else View.VISIBLE
        }
        calendarIV.setOnClickListener {
            showDatePickerDialog(DateUtils.now())
        }
        confirmBtn.setOnClickListener {
            // Example: switch off and a date picked, so that date's millis are sent; switch on, or
            // no date picked, so DateUtils.now() is sent.
            if (selectedDate != null && !fetchOldTransactions)
                linkMember(selectedDate?.time)
            else
                linkMember(DateUtils.now().time)
        }
        closeDialogIV.setOnClickListener {
            dismiss()
        }
        return snackbarAnchorView
    }

    /**
     * Looks up the views only when snackbarAnchorView is set; if a lookup throws, it is logged,
     * and reading the unassigned lateinit fields later throws
     * UninitializedPropertyAccessException.
     */
    private fun initViews() {
        LogUtil.info(logger, "initVars()...starts")
        try {
            snackbarAnchorView?.run {
                recyclerView = findViewById(R.id.rvAccountBottomList)
                labelSelectAccToLinkTV = findViewById(R.id.tvLabelSelectAccToLinkIdLabel)
                selectedDtTV = findViewById(R.id.tvSelectedDt)
                linkingAccLL = findViewById(R.id.ll_linkingAcc)
                selectDtLL = findViewById(R.id.ll_selectDt)
                calendarIV = findViewById(R.id.ivCalenderId)
                closeDialogIV = findViewById(R.id.ivCloseDialog)
                syncAllSW = findViewById(R.id.switch_sync_all)
                confirmBtn = findViewById(R.id.btn_confirm)
                onlineAccRecord = findViewById(R.id.layout_account_online)
                offlineAccRecord = findViewById(R.id.layout_account_offline)
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "initVars()...unknown exception ", ex)
        }
    }

    /**
     * Shows a record row with its checkbox hidden and fills in icon, name, label and signed
     * balance. Example: balance -12.5 gives "- ", then the currency symbol, then
     * formatTwoDecimal(12.5). A null balance counts as 0.0 with no sign, and a null model leaves
     * the row visible but unfilled.
     */
    private fun bindAccountRecord(accountRecord: View?, mAccountModel: AccountModel?) {
        LogUtil.info(logger, "setAccountRecord()...start")
        try {
            accountRecord?.run {
                visibility = View.VISIBLE
                val imageView : ImageView = findViewById(R.id.imvAccount)
                val accountTV : TextView = findViewById(R.id.tvAccountName)
                val accountUserTV : TextView = findViewById(R.id.tvAccountUser)
                val amountTV : TextView = findViewById(R.id.tvAccountAmount)
                val checkbox : CheckBox = findViewById(R.id.select_checkbox)
                checkbox.visibility = View.GONE
                mAccountModel?.run {
                        UiHelper.loadAccountIcon(requireContext(), this, imageView)
                        accountTV.text = AccountUtils.getNameOrType(this)
                        accountUserTV.text = AccountUtils.buildFullLabel(this)
                        val amount : Double = mAccountModel.currentBalance ?: 0.0
                        amountTV.text = (if (amount < 0) "- " else "") +
                                    CurrencyFormatter.getCurrencySymbolFor(mAccountModel.currencyCode) +
                                    CurrencyFormatter.formatTwoDecimal(abs(amount))
                }
                visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "setAccountRecord()...error", e)
        }
    }


    /**
     * Builds the link request and sends it in a GlobalScope coroutine on the main thread. That
     * coroutine is not tied to the fragment's lifecycle, so it can finish after the dialog is
     * gone. The progress dialog spans the whole call, and both result branches close the sheet.
     */
    private fun linkMember(time: Long?) {
        LogUtil.info(logger, "linkMember()...start")
        try {
            GlobalScope.launch(Dispatchers.Main) {
                showProgressDialog(resources.getString(R.string.msg_wait_processing_response))
                val model = LinkAccountModel().apply {
                    this.accountId = this@LinkOnlineAccountDialog.accountId
                    this.syncStartTime = time
                    this.offlineAccountId = offlineAccount?.id
                    this.fetchOldTransactions = this@LinkOnlineAccountDialog.fetchOldTransactions
                    // Always sent as true from this dialog.
                    this.linkDeletedOnlineAcc = true
                }
                val result = LinkAccountHandler().linkAccount(model, aggregator)
                // Closed meanwhile: only the progress dialog, shown on the activity, is taken down.
                if (!isAdded) {
                    hideProgressDialog()
                    return@launch
                }
                // Any other result type falls through untouched, leaving the progress dialog and
                // the sheet open.
                when (result) {
                    is ApiResult.SuccessResult -> {
                        hideProgressDialog()
                        LogUtil.info(logger, "Url : ${result.value}")
                        showSuccessMessageDialog(
                            requireActivity().resources.getString(R.string.title_success_update_account),
                            requireActivity().resources.getString(R.string.msg_automated_accounts_linked)
                        )
                        // The listener is called before dismiss, while the fragment is still
                        // attached.
                        updateListener?.onUpdate(14)
                        dismiss()
                    }

                    is ApiResult.ErrorResult -> {
                        hideProgressDialog()
                        // Maps error code 1001 to the insufficient-balance message, 101 to the
                        // network-failure message, and any other code, or a null error, to the
                        // generic message. The toasts use the application context, so they do not
                        // depend on this fragment.
                        if (result.error?.errorCode == 1001) {
                            Toast.makeText(
                                TimelyBillsApplication.getAppContext(),
                                TimelyBillsApplication.getAppContext().getString(R.string.insufficient_balance_for_pullfunds),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else if (result.error?.errorCode == 101) {
                            Toast.makeText(
                                TimelyBillsApplication.getAppContext(),
                                TimelyBillsApplication.getAppContext().getString(R.string.msg_connecting_to_network_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                TimelyBillsApplication.getAppContext(),
                                TimelyBillsApplication.getAppContext().getString(R.string.msg_error_getting_pullfund_details),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        dismiss()
                    }
                }
            }
        } catch (t: Exception) {
            LogUtil.error(logger, "linkMember()...error", t)
        }
    }

    /**
     * Selecting stores the account, binds it into the offline record, hides the list and its
     * label, and shows the linking panel. Deselecting clears the account and swaps back, but
     * leaves the old offline record's contents in place.
     */
    override fun onAccountSelect(
        accountModel: AccountModel,
        isAccountSelected: Boolean,
        index: Int
    ) {
        if (isAccountSelected){
            offlineAccount = accountModel
            bindAccountRecord(offlineAccRecord, offlineAccount)
            recyclerView.visibility = View.GONE
            linkingAccLL.visibility = View.VISIBLE
            labelSelectAccToLinkTV.visibility = View.GONE
        }
        else{
            offlineAccount = null
            linkingAccLL.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            labelSelectAccToLinkTV.visibility = View.VISIBLE
        }
    }

    /**
     * Show datepicker dialog.
     */
    private fun showDatePickerDialog(date: Date?) {
        // The calendar starts at the given date, or at the current time when date is null, and
        // seeds the picker's year, month and day.
        try {
            val calendar = Calendar.getInstance()
            date?.let { calendar.time = it }

            val datePickerDialog =
                DatePickerDialog(
                    requireActivity(), this, calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
                )
            // Applied before show so DateUtils can adjust the picker first.
            DateUtils.setupDatePickerDialog(datePickerDialog)
            datePickerDialog?.show()
        } catch (ex: Exception) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.",ex)
        }
    }
    /**
     * The DatePicker month is zero-based and is passed straight to DateUtils.getDate. Any
     * exception is swallowed, which keeps the previous selectedDate and label.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        try {
            selectedDate = DateUtils.getDate(year, month, dayOfMonth)
            selectedDtTV.text = selectedDate?.let { DateUtils.formatDayMonthYearPadded(it) }
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val ARG_ACCOUNT_ID = "account_id"
        private const val ARG_USER_ID = "user_id"
        /**
         * Reuses the model's aggregator field name as the bundle key.
         */
        private const val ARG_AGGREGATOR = AccountModel.FIELD_NAME_aggregator

        /**
         * Puts every value into the arguments even when null, so containsKey is true in onCreate
         * and the field is simply set to null.
         */
        fun create(accountId: String?, userId: String?, aggregator: String?): LinkOnlineAccountDialog {
            return LinkOnlineAccountDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_ACCOUNT_ID, accountId)
                    putString(ARG_USER_ID, userId)
                    putString(ARG_AGGREGATOR, aggregator)
                }
            }
        }
    }
}
