/*
 * Shows an online account beside the offline account it will be linked to, lists up to five of the
 * offline account's transactions, and sends the link request. The newInstance builders store the
 * ids in the arguments. onCreate reads them back and looks up both AccountModels, and
 * onViewCreated fills the views from those models. The switch and the date picker share
 * selectedDate, which the confirm button passes to linkMember. linkMember calls LinkAccountHandler
 * in a main-dispatcher coroutine, then either restarts AppStartupActivity or shows an error toast.
 */
package `in`.dortavik.timelybills.accountmanager.online

import app.adapter.TransactionAdapter
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AccountDataManager
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountModel
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.AccountUtils
import app.util.DateUtils
import app.util.IconUtils
import app.util.UiHelper

class OnlineAccountConfirmationDateFragment : AbstractFragmentV4(), DatePickerDialog.OnDateSetListener {

    /**
     * Read from the arguments in onCreate and sent as the request's accountId in linkMember.
     */
    var accountId: String? = null
    var offlineAccountId: String? = null
    /**
     * onCreate fills this only when the arguments carry user_id, and the offline account lookup
     * depends on it.
     */
    var offlineAccountUserId: String? = null
    var aggregator: String? = null
    /**
     * Start date for syncing. Null means no start date is sent. The switch sets it to now or
     * clears it, and onDateSet replaces it with the picked day at start of day.
     */
    var selectedDate: Date? = null
    lateinit var tvFromDate: TextView
    lateinit var layoutDate: LinearLayout
    lateinit var viewTransactionList: LinearLayout
    lateinit var tvTransactionHint: TextView
    lateinit var rlTransactionHint: RelativeLayout
    /**
     * Sent as fetchOldTransactions in linkMember. Nothing in this fragment changes it from true.
     */
    var isFetchOldTransaction: Boolean = true

    var accountModel: AccountModel? = null
    var offlineAccountModel: AccountModel? = null

    private val LOGGER: Logger = LoggerFactory.getLogger(OnlineAccountConfirmationDateFragment::class.java)

    companion object {
        // Leaves out user_id, so onCreate never sets offlineAccountId or offlineAccountModel, and
        // the offline section and transaction list stay hidden.
        @JvmStatic
        fun newInstance(accountId: String?, offlineAccountId: String?) = OnlineAccountConfirmationDateFragment().apply {
            arguments = Bundle().apply {
                putString("account_id", accountId)
                putString("offline_account_id", offlineAccountId)
            }
        }

        // Also stores the offline user id and the aggregator. The aggregator is passed to
        // linkAccount when the link is made.
        @JvmStatic
        fun newInstance(accountId: String?, offlineAccountId: String?, offlineAccountUserId: String?, aggregator: String?) = OnlineAccountConfirmationDateFragment().apply {
            arguments = Bundle().apply {
                putString("account_id", accountId)
                putString("offline_account_id", offlineAccountId)
                putString("user_id", offlineAccountUserId)
                putString(AccountModel.FIELD_NAME_aggregator, aggregator)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // user_id must be read before the offline check below, because that check needs
        // offlineAccountUserId to be non-null.
        arguments?.let { args ->
            if (args.containsKey("account_id")) {
                accountId = args.getString("account_id")
                // The lookup may return null, and then onViewCreated skips filling the online
                // account views.
                accountModel = AccountDataManager.getInstance().getAccountById(accountId)
            }
            if (arguments != null && arguments!!.containsKey("user_id")) {
                offlineAccountUserId = arguments!!.getString("user_id")
            }
            if (arguments != null && arguments!!.containsKey(AccountModel.FIELD_NAME_aggregator)) {
                aggregator = arguments!!.getString(AccountModel.FIELD_NAME_aggregator)
            }
            // The offline account is found by its id together with its user id. Without user_id in
            // the arguments, both offline fields stay null.
            if (args.containsKey("offline_account_id") && offlineAccountUserId != null) {
                offlineAccountId = args.getString("offline_account_id")
                offlineAccountModel = AccountDataManager.getInstance().getAccountByCompositeId(offlineAccountId, offlineAccountUserId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_confirm_from_date, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val accountIcon: ImageView = view.findViewById(R.id.accountIcon)
        val txtAccountTypeNo: TextView = view.findViewById(R.id.txtAccountTypeNo)
        val txtAccountRemainBalance: TextView = view.findViewById(R.id.txtAccountRemainBalance)
        val offlineAccountIcon: ImageView = view.findViewById(R.id.offlineAccountIcon)
        val txtOfflineAccountTypeNo: TextView = view.findViewById(R.id.txtOfflineAccountTypeNo)
        val txtOfflineAccountRemainBalance: TextView = view.findViewById(R.id.txtOfflineAccountRemainBalance)
        val transactionRecyclerView: RecyclerView = view.findViewById(R.id.recyclerViewTransactions)
        val offlineArrow: ImageView = view.findViewById(R.id.offlineArrow)
        val offlineSection: RelativeLayout = view.findViewById(R.id.offlineSection)
        viewTransactionList = view.findViewById(R.id.viewTransactionList)
        layoutDate = view.findViewById(R.id.layoutDate)
        tvTransactionHint = view.findViewById(R.id.tvTransactionHint)
        val switchButton: SwitchCompat = view.findViewById(R.id.switchButton)
        val buttonText: Button = view.findViewById(R.id.buttonText)
        val btnClose: TextView = view.findViewById(R.id.btnClose)
        val accountStatusIcon: ImageView = view.findViewById(R.id.accountStatusIcon)
        tvFromDate = view.findViewById(R.id.tvFromDate)
        rlTransactionHint = view.findViewById(R.id.rlTransactionHint)

        // Sends selectedDate as epoch milliseconds, or null when the switch is off or no date was
        // set.
        buttonText.setOnClickListener {
            linkMember(selectedDate?.time)
        }
        btnClose.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        tvFromDate.setOnClickListener {
            // The picker always opens on today, whatever date was picked before.
            showDatePickerDialog(Calendar.getInstance().time)
        }

        val tvFromDateBtn: ImageView = view.findViewById(R.id.tvFromDateBtn)
        tvFromDateBtn.setOnClickListener {
            showDatePickerDialog(Calendar.getInstance().time)
        }

        // Turning the switch on sets selectedDate to the current moment but leaves the label
        // unchanged until a date is picked. Turning it off clears both the date and the label, so
        // the link request carries no start time.
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                layoutDate.visibility = View.VISIBLE
                selectedDate = DateUtils.now()
            } else {
                layoutDate.visibility = View.GONE
                selectedDate = null
                tvFromDate.text = ""
            }
        }

        // The online account's label, icon and status icon are filled only when onCreate found the
        // account.
        accountModel?.let {
            txtAccountTypeNo.text = AccountUtils.buildTypeNumberLabel(it)
            if (it.status != null) {
                val status = it.status
                // Hidden accounts are shown in a different color and struck through
                if (status != null && status == AccountModel.STATUS_HIDDEN) {
                    txtAccountTypeNo.setTextColor(IconUtils.getHiddenTextColor(getActivity(), null))
                    txtAccountTypeNo.setPaintFlags(txtAccountTypeNo.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                }
            }

            UiHelper.loadAccountIcon(requireActivity(), it, accountIcon)
            UiHelper.setAccountStatusIcon(it, accountStatusIcon)
        }

        offlineAccountModel?.let {
            txtOfflineAccountTypeNo.text = AccountUtils.buildTypeNumberLabel(it)
            if (it.status != null) {
                val status = it.status
                if (status != null && status == AccountModel.STATUS_HIDDEN) {
                    txtOfflineAccountTypeNo.setTextColor(IconUtils.getHiddenTextColor(getActivity(), null))
                    txtOfflineAccountTypeNo.setPaintFlags(txtOfflineAccountTypeNo.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                }
            }

            UiHelper.loadAccountIcon(requireActivity(), it, offlineAccountIcon)
            // The arrow and offline section are made visible only when an offline account was
            // loaded.
            offlineArrow.visibility = View.VISIBLE
            offlineSection.visibility = View.VISIBLE
        }

        // Both views start hidden and are shown only when the offline account has at least one
        // transaction.
        viewTransactionList.visibility = View.GONE
        rlTransactionHint.visibility = View.GONE
        offlineAccountModel?.let { offlineAccount ->
            val transactions =
                AccountDataManager.getInstance().getTransactionsForAccountPage(offlineAccountId, offlineAccountModel?.userId,
                    0, false, false, offlineAccountModel?.familyShare)
            // With no offline transactions, only the hint text changes. Its container keeps the
            // GONE set above.
            if (transactions != null && transactions.isNotEmpty()) {
                // slice(0..4) keeps indices 0 to 4. For example, 8 transactions give the first 5,
                // and 3 transactions are used as they are.
                val limitedTransactions =
                    if (transactions.size > 5) transactions.slice(0..4) else transactions
                val transactionAdapter =
                    TransactionAdapter(context, R.layout.list_item_transactions, limitedTransactions, Date(System.currentTimeMillis()), null
                    )
                transactionRecyclerView.layoutManager = LinearLayoutManager(context)
                transactionRecyclerView.adapter = transactionAdapter
                viewTransactionList.visibility = View.VISIBLE
                rlTransactionHint.visibility = View.VISIBLE
            } else {
                tvTransactionHint.text = getString(R.string.msg_no_transactions_offline)
            }
        }
    }

    /**
     * With a null date the calendar keeps the current time. Any exception is logged and the dialog
     * is not shown.
     */
    private fun showDatePickerDialog(currentDate: Date?) {
        try {
            val calendar: Calendar = Calendar.getInstance()
            currentDate?.let {
                calendar.time = it
            }
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)

            // This fragment is the listener, so the chosen date arrives in onDateSet. The month
            // stays 0-based, as Calendar gives it.
            val datePickerDialog = DatePickerDialog(requireActivity(), this, year, month, day)
            DateUtils.applyFirstDayToDialog(datePickerDialog)
            datePickerDialog.show()
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "showDatePickerDialog()...unknown exception.", e)
        }
    }

    // Callback received when a date is selected
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Calendar month starts at 0
        selectedDate = DateUtils.createDate(year, month, dayOfMonth)
        // Moves the chosen date to the start of its day, so for example 14:30 on a given day
        // becomes midnight of that day before it is shown and sent.
        selectedDate = DateUtils.startOfDay(selectedDate)
        tvFromDate.setText(DateUtils.formatDayMonthYearPadded(selectedDate))
    }

    private fun linkMember(transactionStartDate: Long?) {
        // The coroutine runs on the main dispatcher, so the progress dialog, toasts and navigation
        // below all run on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            showProgressDialog(null)
            // The this@ qualifiers are needed because inside apply the same names would resolve to
            // LinkAccountModel's own properties.
            val inputModel = LinkAccountModel().apply {
                accountId = this@OnlineAccountConfirmationDateFragment.accountId
                syncStartTime = transactionStartDate
                offlineAccountId = this@OnlineAccountConfirmationDateFragment.offlineAccountId
                fetchOldTransactions = this@OnlineAccountConfirmationDateFragment.isFetchOldTransaction
            }

            val linkAccountHandler = LinkAccountHandler()
            // The request result is either a success that carries a value or an error that may
            // hold an error code.
            when (val response = linkAccountHandler.linkAccount(inputModel, aggregator)) {
                is ApiResult.SuccessResult -> {
                    hideProgressDialog()
                    // The returned value is only logged as a URL here and is not opened.
                    val redirectUrlString = response.value
                    LogUtil.info(AbstractFragmentV4.LOGGER, "Url : $redirectUrlString")
                    // Falls back to the application context when the fragment is no longer
                    // attached to an activity.
                    val context = activity ?: TimelyBillsApplication.getAppContext()
                    // CLEAR_TOP with SINGLE_TOP reuses an existing AppStartupActivity in the task,
                    // removes activities above it and hands it this intent. The extras mark the
                    // view as updated and ask for the account menu.
                    val intent = Intent(context, AppStartupActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        isViewUpdated = true
                        putExtra("view_updated", isViewUpdated)
                        putExtra("menu_account", true)
                    }
                    startNextScreen(intent)
                    // The host activity is finished after the next screen is started, so this
                    // screen is not left behind it.
                    activity?.finish()
                }
                is ApiResult.ErrorResult -> {
                    // The progress dialog is hidden in both result branches before feedback is
                    // shown.
                    hideProgressDialog()
                    val error = response.error
                    // Error codes 1001 and 101 get their own messages. A null error or any other
                    // code falls through to the generic auth error. The application context is
                    // used if the fragment has been detached by the time the result comes back.
                    val context = activity ?: TimelyBillsApplication.getAppContext()
                    if (error != null && error.errorCode == 1001) {
                        Toast.makeText(context, context.getString(R.string.msg_link_already_exists), Toast.LENGTH_SHORT).show()
                    } else if (error != null && error.errorCode == 101) {
                        Toast.makeText(context, context.getString(R.string.msg_auth_failed), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, context.getString(R.string.plugin_auth_error), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
