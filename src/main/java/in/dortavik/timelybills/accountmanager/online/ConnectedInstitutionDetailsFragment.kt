/*
 * Shows one connected financial institution and its accounts. The InstitutionModel arrives
 * serialized in the fragment arguments. init then draws its name, status, error text, icon,
 * account count and last sync time on a ProfileCardBinding, and lists its online accounts from
 * AccountDataManager. Row taps and dialog results come back through the listener interfaces this
 * fragment implements, and currentPosition links a chosen row to the later taskCompleted result.
 * Each account action (remove, disconnect, reconnect, widget toggle) runs an async call and, on a
 * zero result, starts a transaction sync through SyncManager. Sync completion, EventBus
 * transaction events and the sync dialog all call init again, which reloads the accounts and
 * builds a new adapter.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.alerts.AccountDataManager
import app.api.SyncManager
import app.common.listener.ShowInWidgetTask
import app.common.listener.TaskListener
import app.log.LogUtil
import app.ui.binding.ProfileCardBinding
import app.util.AccountUtils
import app.util.AnalyticsLogger
import app.util.DateUtils
import app.util.IconUtils
import app.util.MessageEvent
import app.util.UiHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import exception.ApiException
import app.constants.EventConstants
import sync.BudgetSyncNotifier
import listener.AccountUpdateListener
import accounts.list.InstitutionAccountListAdapter
import accounts.list.InstitutionListAdapter
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AccountBaseFragment
import `in`.dortavik.timelybills.accountmanager.AccountClickListener
import `in`.dortavik.timelybills.accountmanager.AccountDetailActivity
import `in`.dortavik.timelybills.accountmanager.AccountOptionsMenuDialog
import `in`.dortavik.timelybills.accountmanager.ConfirmActionListener
import `in`.dortavik.timelybills.accountmanager.bottomdialog.ConnectOnlineAccountDialog
import `in`.dortavik.timelybills.accountmanager.bottomdialog.DeleteFinancialInstituteDialog
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.activity.HelpSupportActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.AccountSyncHandler
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.view.AccountSyncDialog
import java.util.Date

/**
 * Implements several listener interfaces so the list adapter, the sync dialog, the options and
 * delete dialogs and the background tasks can all call back into this one fragment. Each callback
 * ends by reloading the view, opening another screen or starting a sync.
 */
class ConnectedInstitutionDetailsFragment : AccountBaseFragment(),
    InstitutionListAdapter.InstitutionItemListener, InstitutionAccountListAdapter.AccountItemListener,
    AccountSyncDialog.SyncContinueListener,
    AccountUpdateListener, AccountClickListener, TaskListener {

    /**
     * Assigned in onCreateView. Every view access goes through it, so init and the click listeners
     * can only work once onCreateView has run.
     */
    private lateinit var binding: ProfileCardBinding
    /**
     * Read from the arguments under the key "instution_obj" in onViewCreated. init, both click
     * listeners and the delete screen read it. Because it is lateinit, reading it before that
     * assignment throws.
     */
    private lateinit var institutionResponse: InstitutionModel
    /**
     * Replaced by a new adapter on each init run. It stays null until init has run, which is why
     * onUpdate and asyncTaskCompleted check it before notifying.
     */
    private var adapter: InstitutionAccountListAdapter? = null
    /**
     * Online accounts of this institution, reloaded and re-sorted on each init. Positions reported
     * by the adapter, and the one kept in currentPosition, are indexes into this list.
     */
    private var accounts = arrayListOf<AccountModel>()

    /**
     * Index of the account last chosen in onDeleteAccountClick. -1 means none has been chosen yet,
     * and taskCompleted does nothing while it stays -1.
     */
    private var currentPosition = -1


    /**
     * The two type codes onDeleteAccountClick accepts. 0 opens the account options menu. 1 either
     * opens the connect dialog or offers to remove the account.
     */
    companion object {
        const val DELETE_ONLINE_ACCOUNT: Int = 0
        const val CONNECT_ONLINE_ACCOUNT: Int = 1

        /**
         * Creates the fragment with no arguments. onViewCreated only loads and draws an
         * institution when an arguments bundle is set, so a caller has to supply one holding the
         * serialized InstitutionModel.
         */
        @JvmStatic
        fun newInstance() = ConnectedInstitutionDetailsFragment()
    }

    /**
     * Loads the institution and shows the name text only when the aggregator is "PLAID", compared
     * case-insensitively, then runs init. A parse failure is logged and init still runs. With no
     * arguments bundle nothing is drawn.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            try {
                institutionResponse = bundle.getSerializable("instution_obj") as InstitutionModel
                if (institutionResponse.aggregator.equals(
                        "PLAID",
                        true
                    )
                ) {
                    binding.nameText.visibility = View.VISIBLE
                } else {
                    binding.nameText.visibility = View.GONE
                }
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "onCreate()...parsing exception ", e)
            }
            init()
        }
        // Clicking the name text does nothing for a null or empty member id. Otherwise it stores
        // the id in currentItemId and enters Plaid update mode with true as the last argument; the
        // subtitle click in init passes false instead.
        binding.nameText.setOnClickListener { v: View? ->
            val memberID = institutionResponse.memberId
            if (memberID != null && memberID.isNotEmpty()) {
                currentItemId = institutionResponse.memberId
                initiatePlaidUpdateMode(institutionResponse, null, true)
            }
        }
    }

    /**
     * Logs the screen view, then enables the options menu so onCreateOptionsMenu adds the
     * delete-institution item. It also registers this fragment as the base class's update
     * listener, so dialog results reach onUpdate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreenView(
            requireActivity(),
            "Institute_Detail_Android",
            ConnectedInstitutionDetailsFragment::class.java.getName()
        )
        setHasOptionsMenu(true)
        setOnUpdateListener(this)
    }

    /**
     * Only inflates the binding. Data is bound later, in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ProfileCardBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * Rebuilds the header card and the account list from institutionResponse and a fresh read of
     * its online accounts. Because syncs and events call it again, each run also reattaches the
     * click listeners and creates a new adapter.
     */
    private fun init() {
        binding.secondInfoText.setText(institutionResponse.name  ?: "")

        // Comma-separated last four characters of each non-deleted account number; numbers of four
        // characters or fewer are used whole. For example, "123456789" and then "42" give "6789,
        // 42".
        var accSuffixMap = ""
        // status keeps the raw value. statusDelete starts as the same value and is swapped below
        // for a localized label in the connected and created states.
        var status = institutionResponse.status ?: ""
        var statusDelete = institutionResponse.status ?: ""
        var createdTime = ""
        // createTime is read as epoch milliseconds. For any status other than connected or
        // created, the date is wrapped as " (<msg_connected text> <relative day>)". Otherwise it
        // is a leading space followed by the relative day.
        if (institutionResponse.createTime != null && institutionResponse.status != null) {
            if (!institutionResponse.status.equals(
                    InstitutionModel.STATUS_CONNECTED, true
                )
                && !institutionResponse.status.equals(
                    InstitutionModel.STATUS_CREATED, true
                )
            ) {
                createdTime = requireActivity().getString(R.string.msg_connected).toString() +
                        " " + DateUtils.formatRelativeDayFull(
                    Date(
                        institutionResponse.createTime!!.toLong()
                    )
                )
                createdTime = " ($createdTime)"
            } else {
                createdTime = " " + DateUtils.formatRelativeDayFull(
                    Date(
                        institutionResponse.createTime!!.toLong()
                    )
                )
            }
        }
        // countTotal counts every returned account. countDeleted only counts accounts that have an
        // account number and the deleted status, so accounts without a number are never
        // subtracted.
        var countDeleted = 0
        var countTotal = 0
        // Accounts are looked up by the institution's fiCode and memberId. The cast below requires
        // the data manager to return an ArrayList.
        val accList = AccountDataManager.getInstance()
            .getOnlineAccounts2(institutionResponse.fiCode, institutionResponse.memberId)
        accounts = accList as ArrayList<AccountModel>
        if (accounts != null && accounts.size > 0) {
            countTotal = accounts.size
            for (acc in accounts) {
                // Accounts with a null number are skipped entirely: they add nothing to the suffix
                // list and nothing to countDeleted.
                if (acc.accountNumber != null) {
                    val length = acc.accountNumber.length
                    if (acc.status == null || acc.status != AccountModel.STATUS_DELETED) {
                        var numPart: String = if (length > 4) {
                            acc.accountNumber.substring(
                                length - 4,
                                length
                            )
                        } else {
                            acc.accountNumber
                        }
                        if (accSuffixMap.isNotEmpty()) {
                            numPart = "$accSuffixMap, $numPart"
                        }
                        accSuffixMap = numPart
                    } else {
                        countDeleted++
                    }
                }
            }
            // sortedWith is stable and false sorts before true, so only accounts that are both
            // deleted and ignored move to the end, and all others keep their order. For example,
            // [A deleted and ignored, B, C] becomes [B, C, A]. A deleted account that is not
            // ignored stays where it was.
            try {
                // deleted accounts marked as ignored go to the end
                accounts =
                    ArrayList(accounts.sortedWith(Comparator<AccountModel> { a, b ->
                        val deletedA =
                            (a.status != null && a.status == AccountModel.STATUS_DELETED && a.ignore)
                        val deletedB =
                            (b.status != null && b.status == AccountModel.STATUS_DELETED && b.ignore)
                        compareValues(deletedA, deletedB)
                    }))
            } catch (e: Exception) {
                LogUtil.info(LOGGER, "sorting accounts... unknown exception: $e")
            }
        }

        // Only the connected and created states get localized labels. Any other status text is
        // shown as it is.
        if (status.equals(InstitutionModel.STATUS_CONNECTED, true)) {
            statusDelete = requireActivity().getString(R.string.msg_connected)
        } else if (status.equals(InstitutionModel.STATUS_CREATED, true)) {
            statusDelete = requireActivity().getString(R.string.msg_pending)
        }

        // The helper sets the badge icon from the institution and its accounts, and returns
        // whether the text badge should be hidden. The icon itself is always made visible.
        val isHideStatusText =
            UiHelper.setInstitutionStatusIcon(institutionResponse, accounts, binding.badgeImage)
        binding.badgeImage.visibility = View.VISIBLE
        binding.badgeText.visibility = if (isHideStatusText) View.GONE else View.VISIBLE

        // Error branch: any status other than connected or created is shown in red, with the
        // aggregator error message beneath it.
        if (!status.equals(InstitutionModel.STATUS_CONNECTED, true)
            && !status.equals(InstitutionModel.STATUS_CREATED, true)
        ) {
            binding.sixthInfoText.setText(statusDelete)
            binding.sixthInfoText.setTextColor(resources.getColor(R.color.red_dark))
            binding.tenthInfoText.visibility = View.VISIBLE

            // Subtitle visibility is only changed when an error message exists. With no message,
            // the subtitle keeps whatever visibility it had before this run.
            if (institutionResponse.aggregatorErrorMsg != null && institutionResponse.aggregatorErrorMsg.length > 0) {
                binding.tenthInfoText.setText(institutionResponse.aggregatorErrorMsg.toString())
                if (AccountUtils.isReconnectApplicable(institutionResponse, LOGGER)) {
                    binding.subtitleText.visibility = View.VISIBLE
                } else {
                    binding.subtitleText.visibility = View.GONE
                }
            }

            // This branch already excludes the connected status, so this test is false here and
            // the name text ends up hidden.
            if (institutionResponse.status != null && institutionResponse.status.equals(
                    InstitutionModel.STATUS_CONNECTED,
                    true
                )
            )
                binding.nameText.visibility = View.VISIBLE
            else binding.nameText.visibility = View.GONE
        } else {
            // Healthy branch, shown in green. A connected institution with no accounts at all
            // turns the subtitle into an add-account prompt and hides the name text.
            binding.sixthInfoText.setText(statusDelete)
            binding.sixthInfoText.setTextColor(
                resources.getColor(R.color.success_green_db)
            )
            if (institutionResponse.status.equals(
                    InstitutionModel.STATUS_CONNECTED,
                    true
                ) && countTotal == 0
            ) {
                binding.subtitleText.visibility = View.VISIBLE
                binding.nameText.visibility = View.GONE
                binding.subtitleText.setText(resources.getString(R.string.msg_add_account))
            }
        }

        // The subtitle's action is chosen at click time, using the countTotal captured from this
        // init run. A connected institution with zero accounts fetches accounts for its member.
        // Otherwise, Plaid institutions with a member id enter Plaid update mode. Other
        // aggregators open AddOnlineAccountActivity with the fi code, the member id and reload set
        // to true.
        binding.subtitleText.setOnClickListener { v: View? ->
            val settings = TimelyBillsApplication.getPreferences()
            settings.getString("authToken", null)
            if (institutionResponse.status.equals(
                    InstitutionModel.STATUS_CONNECTED,
                    true
                ) && countTotal == 0
            ) {
                accountFetch(institutionResponse.memberId)
            } else {
                if (AccountUtils.isAggregatorPlaid(institutionResponse, null, LOGGER)) {
                    val memberID = institutionResponse.memberId
                    if (memberID != null && memberID.isNotEmpty()) {
                        currentItemId = institutionResponse.memberId
                        initiatePlaidUpdateMode(institutionResponse, null, false)
                    }
                } else {
                    val intent =
                        Intent(this@ConnectedInstitutionDetailsFragment.activity, AddOnlineAccountActivity::class.java)
                    intent.putExtra("fi_code", institutionResponse.fiCode)
                    intent.putExtra("fi_member_id", institutionResponse.memberId)
                    intent.putExtra("is_offline_account", false)
                    intent.putExtra("reload", true)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
        }
        // Uses the first account in sorted order. Its lastModifyTime is read with !!, so a null
        // value there throws.
        var textLastSync = ""
        if (accounts != null && accounts.size > 0) {
            var lastSyncName =
                requireActivity().resources.getString(R.string.lbl_last_bank_sync_time)
            textLastSync =
                lastSyncName + " " + DateUtils.formatRelativeDateTimeLong(Date(accounts[0].lastModifyTime!!.toLong()))
            binding.ninthInfoText.text = textLastSync
        }

        // Shows the count of accounts not marked deleted. For example, 5 accounts with 1 deleted
        // gives "4 " followed by the account label.
        var textAccCount = (countTotal - countDeleted).toString() + " " +
                requireActivity().getString(R.string.text_acount)

        binding.thirdInfoText.text = textAccCount

        binding.fifthInfoText.text =
            requireActivity().getString(R.string.msg_pending) + " " + createdTime

        binding.firstInfoText.text =
            requireActivity().getString(R.string.text_acount)

        // The icon file name is fiCode plus ".png". The helper is also given the icon URL and the
        // base64 logo.
        val fileImageName: String = institutionResponse.fiCode + ".png"
        IconUtils.displayAccountIcon2(
            fileImageName,
            institutionResponse.iconUrl,
            institutionResponse.logoBase64,
            binding.avatarImage,
            context,
            null
        )
        // Each run makes a new adapter over the freshly sorted list, so the field always wraps the
        // current accounts.
        if (accounts != null) {
            adapter = InstitutionAccountListAdapter(
                activity, R.layout.detail_item_row_account2,
                this, accounts
            )
            val mLayoutManager = LinearLayoutManager(activity)
            binding.itemList.layoutManager = mLayoutManager
            binding.itemList.adapter = adapter
        }
        binding.fourthInfoText.setOnClickListener {
            val i = Intent(activity, HelpSupportActivity::class.java)
            requireActivity().startActivity(i)
        }
    }


    /**
     * Passes this fragment to AccountSyncDialog as its SyncContinueListener, so the dialog's
     * result reaches onSyncContinue.
     */
    private fun accountFetch(memberID: String) {
        // The sync dialog opens only on success. Errors show a network error message to the
        // user.
        AccountSyncHandler().syncMemberAsync(memberID, object : TaskResult<Int> {
            override fun onSuccess(result: Int) {
                val addAccountDialog = AccountSyncDialog(
                    this@ConnectedInstitutionDetailsFragment,
                    memberID
                )
                addAccountDialog.show(childFragmentManager, "dfs")
            }

            override fun onError(e: ApiException) {
                LogUtil.error(LOGGER, "accountFetch()...error: ", e)
                Toast.makeText(
                    activity,
                    R.string.error_network,
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    override fun onItemButtonClick(institution: InstitutionModel?, buttonId: Int?) {
    }

    /**
     * For a non-null institution, only shows a long "click" toast.
     */
    override fun onItemClick(institution: InstitutionModel?, buttonId: Int?) {
        if (institution != null) {
            Toast.makeText(this@ConnectedInstitutionDetailsFragment.context, "click", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Routes a row tap by account state, and position must be a valid index into accounts. An
     * online account whose confirmation is null or false opens the confirmation screen. Any other
     * account opens the detail screen. Both pass the account id and user id.
     */
    override fun onListItemClick(position: Int, type: Int, buttonId: Int) {
        val accM: AccountModel = accounts.get(position)
        if (accM.onlineAccount != null && accM.onlineAccount
            && (accM.accountConfirmed == null || !accM.accountConfirmed)
        ) {
            val intent = Intent(activity, OnlineAccountConfirmationActivity::class.java)
            intent.putExtra("account_id", accM.id)
            intent.putExtra("user_id", accM.userId)
            startActivity(intent)
        } else {
            val intent = Intent(activity, AccountDetailActivity::class.java)
            intent.putExtra("account_id", accM.id)
            intent.putExtra("user_id", accM.userId)
            startActivity(intent)
        }
    }

    /**
     * Only the delete-institution item opens DeleteFinancialInstituteDialog on the activity's
     * fragment manager, with this fragment as its update listener. The super call's result is
     * returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete_institution) {
            val appCompatActivity = activity as AppCompatActivity
            val dialog = DeleteFinancialInstituteDialog.newInstance(null, institutionResponse)
            dialog.setUpdateListener(this)
            dialog.show(appCompatActivity.supportFragmentManager, "DeleteFinancialInstituteDialog")
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.settings_option, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Stores position in currentPosition before acting, so later taskCompleted calls target this
     * account. Any exception, such as an out-of-range position, is logged and the click is
     * dropped.
     */
    override fun onDeleteAccountClick(position: Int, type: Int) {
        LogUtil.info(LOGGER, "onDeleteAccountClick()...starts")
        try {
            currentPosition = position
            val accM: AccountModel = accounts.get(position)
            when (type) {
                DELETE_ONLINE_ACCOUNT -> {
                    // The options menu gets this fragment as its other listener. Its choices come
                    // back as result codes in taskCompleted.
                    AccountOptionsMenuDialog.newInstance(accM.id, accM.userId, null, true, null, null)
                        .apply {
                            otherListener = this@ConnectedInstitutionDetailsFragment
                        }
                        .show((activity as AppCompatActivity).supportFragmentManager, "AccountOptionsMenuDialog")
                }

                CONNECT_ONLINE_ACCOUNT -> {
                    // With no offline accounts, a confirmation dialog offers to remove this
                    // account. With at least one, ConnectOnlineAccountDialog opens instead.
                    val offLineAccountList = AccountDataManager.getInstance().offlineAccounts2
                    if (offLineAccountList == null || offLineAccountList.isEmpty()) {
                        val title = resources.getString(R.string.title_disconnect_bank)
                        val msg = resources.getString(R.string.no_offline_account)
                        val okLabel = resources.getString(R.string.lbl_ok)
                        IconUtils.showConfirmDialog(
                            title,
                            msg,
                            okLabel,
                            context,
                            LOGGER,
                            object : ConfirmActionListener {
                                override fun onConfirm() {
                                    showProgressDialog(resources.getString(R.string.deleting_account))
                                    val taskHandler = LinkAccountHandler()
                                    taskHandler.removeAccountAsync(
                                        accM.id,
                                        object : TaskResult<Int> {
                                            override fun onError(e: ApiException) {
                                                hideProgressDialog()
                                                LogUtil.error(
                                                    LOGGER,
                                                    "onDeleteAccountClick()...error: ",
                                                    e
                                                )
                                            }

                                            override fun onSuccess(result: Int) {
                                                hideProgressDialog()
                                                // A result of 0 starts a transaction sync. Any other
                                                // value shows an error dialog and logs the value. An
                                                // ApiException only hides the progress and logs.
                                                if (result == 0) {
                                                    triggerTransactionSync()
                                                } else {
                                                    showErrorMessageDialog(
                                                        resources.getString(R.string.title_error),
                                                        resources.getString(R.string.msg_network_error)
                                                    )
                                                    LogUtil.info(LOGGER, "onDeleteAccountClick()...result: $result")
                                                }
                                            }
                                        })
                                }
                            })
                    } else {
                        ConnectOnlineAccountDialog.newInstance(accM.id)
                            .apply { updateListener = this@ConnectedInstitutionDetailsFragment }
                            .show((requireActivity() as AppCompatActivity).supportFragmentManager, "connectOnlineAccDialog")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "Exception in onDeleteAccountClick", e)
        }
    }

    /**
     * Asks for confirmation, then calls countAccountsAsync with the account id. A result of 0
     * shows a "<name> deleted!" toast and starts a transaction sync; any other result is only
     * logged. With a null accId, the confirm button does nothing. The account is looked up before
     * the dialog so its name is ready for the toast; if it is missing, the toast reads "null
     * deleted!".
     */
    private fun deleteOnlineAccount(accId: String?) {
        try {
            val accM = AccountDataManager.getInstance().getAccountById(accId)
            var title: String? = TimelyBillsApplication.getAppContext()
                .getResources().getString(R.string.delete_bank)
            var msg: String? = resources
                .getString(R.string.delete_confirm_msg)
            val okLabel: String? = TimelyBillsApplication.getAppContext()
                .getResources().getString(R.string.action_confirm_disconnect)
            IconUtils.showConfirmDialog(title, msg, okLabel, context, LOGGER, object : ConfirmActionListener {
                override fun onConfirm() {
                    if (accId != null) {
                        showProgressDialog(TimelyBillsApplication.getAppContext().resources.getString(R.string.deleting_account))
                        val taskHandler = LinkAccountHandler()
                        taskHandler.countAccountsAsync(accId, object : TaskResult<Int> {
                            override fun onError(e: ApiException) {
                                LogUtil.error(LOGGER, "disconnectOnlineAccount...exception e:", e)
                                hideProgressDialog()
                            }

                            override fun onSuccess(result: Int) {
                                if (result == 0) {
                                    Toast.makeText(
                                        this@ConnectedInstitutionDetailsFragment.context,
                                        (accM?.accountName).toString() + " deleted!",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    triggerTransactionSync()
                                } else {
                                    LogUtil.info(LOGGER, "disconnectOnlineAccount error..response code: $result")
                                }
                                hideProgressDialog()
                            }
                        })
                    }
                }
            })

        } catch (e: Exception) {
        }
    }

    fun onOptionSelected(option: Int) {
    }

    /**
     * Shows a yes/no alert. Yes dismisses it and disconnects the given account; no only dismisses.
     * A failure while building the dialog is logged and shown as a network error toast.
     */
    fun showDeactivateConfirmDialog(accountM: AccountModel?) {
        try {
            AlertDialog.Builder(activity)
                .setTitle(TimelyBillsApplication.getAppContext().getString(R.string.title_user_accout_dc))
                .setMessage(TimelyBillsApplication.getAppContext().getString(R.string.user_account_dc_msg))
                .setPositiveButton(
                    R.string.lbl_yes
                ) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    disconnectAccount(accountM)
                }
                .setNegativeButton(
                    R.string.lbl_no
                ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .show()
        } catch (e: Throwable) {
            LogUtil.error(
                LOGGER,
                "showDeactivateConfirmDialog()...unknown exception.",
                e
            )
            Toast.makeText(
                activity,
                R.string.error_network,
                Toast.LENGTH_LONG
            ).show()
        }
    }
    /**
     * Calls updateRecordAsync with the account id and aggregator. Only result 0 changes anything:
     * the local account is marked AGGREGATOR_STATUS_MANUAL_DISCONNECTED, its modify time set to
     * now, it is saved, and a sync starts. A null account does nothing.
     */
    private fun disconnectAccount(accountM: AccountModel?) {
        if (accountM != null) {
            try {
                showProgressDialog(null)
                val taskHandler = LinkAccountHandler()
                taskHandler.updateRecordAsync(accountM.id, accountM.aggregator,
                    object : TaskResult<Int> {
                        override fun onError(e: ApiException) {
                            hideProgressDialog()
                            // Error code 1001 gets the offline message. Every other code gets the
                            // generic network error.
                            if (e.errorCode == 1001) {
                                Toast.makeText(
                                    requireActivity(),
                                    getString(R.string.msg_offline_error),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    requireActivity(),
                                    getString(R.string.error_network),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        override fun onSuccess(result: Int) {
                            hideProgressDialog()
                            if (result == 0) {
                                if (accountM != null) {
                                    accountM.aggregatorStatus =
                                        AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED
                                    accountM.setLastModifyTime(System.currentTimeMillis())
                                    AccountDataManager.getInstance()
                                        .updateAccount2(accountM)
                                    triggerTransactionSync()
                                }
                            }
                        }
                    })
            } catch (e: Throwable) {
                LogUtil.error(
                    LOGGER,
                    "deactivateAccount()...unknown exception.",
                    e
                )
                Toast.makeText(
                    activity,
                    R.string.error_network,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Maps result codes from the options dialog to actions on the account at currentPosition. 12
     * deletes it, 9 connects it, 10 disconnects it, 5 marks the view updated and returns to the
     * startup screen, and 15 and 16 turn widget display on and off. Other codes, or no stored
     * position, do nothing.
     */
    override fun taskCompleted(resultCode: Int) {
        if (currentPosition != -1) {
            val item: AccountModel = accounts[currentPosition]
            val accId: String? = item.id
            when (resultCode) {
                12 -> {
                    deleteOnlineAccount(accId)
                }
                9 -> {
                    startConnectOnlineAccount(item)
                }
                10 -> {
                    disconnectAccount(item)
                }
                5 -> {
                    isViewUpdated = true
                    goBack()
                }
                15 -> {
                    updateShareInWidget(item, true)
                }
                16 -> {
                    updateShareInWidget(item, false)
                }
            }
        }
    }

    /**
     * Called through TaskListener by the sync and widget tasks this fragment passes itself to,
     * whatever the response code. init already installs a new adapter; the notify that follows is
     * on that new adapter.
     */
    override fun asyncTaskCompleted(responseCode: Int) {
        try {
            init()
            if (adapter != null)
                adapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "asyncTaskCompleted()...unknown exception: ", e)
        }
    }

    /**
     * Mirrors disconnectAccount, but calls verifyLinkAsync. On result 0 the account is marked
     * AGGREGATOR_STATUS_SUCCESS, timestamped, saved, and a sync starts. Errors use the same 1001
     * split between the offline and network messages.
     */
    private fun reconnectAccount(accountM: AccountModel?) {
        if (accountM != null) {
            try {
                showProgressDialog(getString(R.string.alert_reconnect))
                val taskHandler = LinkAccountHandler()
                taskHandler.verifyLinkAsync(accountM.id, accountM.aggregator,
                    object : TaskResult<Int> {
                        override fun onError(e: ApiException) {
                            hideProgressDialog()
                            if (e.errorCode == 1001) {
                                Toast.makeText(
                                    requireActivity(),
                                    getString(R.string.msg_offline_error),
                                    Toast.LENGTH_LONG
                                ).show()
                            } else {
                                Toast.makeText(
                                    requireActivity(),
                                    getString(R.string.error_network),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }

                        override fun onSuccess(result: Int) {
                            hideProgressDialog()
                            if (result == 0) {
                                if (accountM != null) {
                                    accountM.aggregatorStatus =
                                        AccountModel.AGGREGATOR_STATUS_SUCCESS
                                    accountM.setLastModifyTime(
                                        System.currentTimeMillis()
                                    )
                                    AccountDataManager.getInstance()
                                        .updateAccount2(accountM)
                                    triggerTransactionSync()
                                }
                            }
                        }
                    })
            } catch (e: Throwable) {
                LogUtil.error(
                    LOGGER,
                    "reconnectAccount()...unknown exception.",
                    e
                )
                Toast.makeText(
                    activity,
                    R.string.error_network,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * A user who is not signed in and has no active paid plan gets the bank-sync-needed dialog.
     * Signed-in users pass regardless of plan. For example, signed out with an active paid plan
     * passes, while signed out on an unpaid plan stops here.
     */
    private fun startConnectOnlineAccount(account: AccountModel) {
        var accountId = account.id
        if (!TimelyBillsApplication.isSignedIn() && (!TimelyBillsApplication.isPaidPlan() || !TimelyBillsApplication.isPlanActive())) {
            IconUtils.showBankSyncNeededDialog(requireActivity())
            return
        }
        // An online account that was manually disconnected is reconnected in place rather than
        // sent to the add screen.
        if (account.onlineAccount != null && account.onlineAccount == true) {
            if (account.aggregatorStatus != null && account.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED) {
                reconnectAccount(account)
                return
            }
        }
        // All other accounts open AddOnlineAccountActivity. Online accounts pass
        // is_offline_account false, plus their aggregator fi code and member id when present;
        // offline accounts pass true.
        val intent = Intent(activity, AddOnlineAccountActivity::class.java)
        intent.putExtra("account_id", accountId)
        if (account.onlineAccount != null && account.onlineAccount == true) {
            intent.putExtra("is_offline_account", false)
            if (account.aggregatorFiCode != null) {
                intent.putExtra("fi_code", account.aggregatorFiCode)
            }
            if (account.aggregatorMemberId != null) {
                intent.putExtra("fi_member_id", account.aggregatorMemberId)
            }
        } else {
            intent.putExtra("is_offline_account", true)
        }
        startActivity(intent)
    }

    /**
     * Blocks deletion within 30 minutes of creation: 30 * 60 * 1000 = 1,800,000 ms, so an
     * institution created at time T can first be deleted after T + 1,800,000. A null or
     * non-positive createTime skips the check. The delete screen receives institutionResponse in
     * its extras.
     */
    private fun showDeleteInstitutionConfirmDialog(fi: InstitutionModel?) {
        if (fi != null) {
            val currentTime = System.currentTimeMillis()
            val creationTime = fi.createTime
            if (creationTime != null && creationTime > 0 && creationTime + 30 * 60 * 1000 > currentTime) {
                val msg = getString(R.string.msg_fi_can_not_delete)
                showMessageDialog(null, msg)
            } else {
                val i = Intent(requireActivity(), DeleteConnectionActivity::class.java)
                val extras = Bundle()
                extras.putSerializable(InstitutionModel.ARG_NAME_institutionobj, institutionResponse)
                i.putExtras(extras)
                requireActivity().startActivity(i)
            }
        }
    }

    /**
     * Sets the flag on the in-memory account, then saves it through ShowInWidgetTask on the thread
     * pool, with this fragment as listener so asyncTaskCompleted reloads afterwards.
     */
    private fun updateShareInWidget(accountM: AccountModel?, chkValue: Boolean) {
        try {
            if (accountM != null) {
                accountM.setShowInWidget(chkValue)
                val task =
                    ShowInWidgetTask(this.activity, true, null)
                task.listener = this
                task.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    accountM
                )

                // notify the widgets of the data change
                if (activity != null) {
                    // Widgets are refreshed right after the task is started, without waiting for
                    // it to finish.
                    BudgetSyncNotifier.refreshWidgets(activity)
                }
            }
        } catch (ex: Exception) {
            LogUtil.error(LOGGER, "", ex)
        }
    }


    /**
     * Every successful change in this fragment ends here. It runs SyncManager with a syncing
     * message and this fragment as listener. Exceptions, such as requireContext failing while the
     * fragment is detached, are only logged.
     */
    fun triggerTransactionSync() {
        try {
            val messageSyncing = requireContext().resources
                .getString(R.string.message_syncing)
            SyncManager.runWithDialog(
                this.activity, this, true,
                false, false, true, messageSyncing
            )
        } catch (ex: Exception) {
            LogUtil.error(LOGGER, "triggerTransactionSync Exception -> ", ex)
        }
    }

    /**
     * Registers only once, since EventBus throws on a second registration of the same subscriber.
     * The matching unregister is in onDestroy, so events still arrive while the fragment is
     * stopped.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Reloads only for account-transaction events that carry a non-empty member id; any such
     * member id triggers it. init is posted to the main looper because EventBus's default mode
     * delivers on the posting thread, which can be a background thread.
     */
    @Subscribe
    fun onEventReceived(event: MessageEvent) {
        val eventType = event.type
        if (EventConstants.DATA_TYPE_ACCOUNT_TRANSACTIONS != null && eventType == EventConstants.DATA_TYPE_ACCOUNT_TRANSACTIONS
            && event.memberId.length > 0
        ) {
            Handler(Looper.getMainLooper()).post {
                init()
            }
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * The sync dialog reports whether a transaction is being created. The view reloads only when
     * one is not.
     */
    override fun onSyncContinue(isCreateTransaction: Boolean) {
        if (!isCreateTransaction) {
            init()
        }
    }

    /**
     * Receives results from dialogs that were given this fragment as update listener. It always
     * refreshes the adapter first. Then 5 returns to the startup screen with view_updated set, and
     * 14 starts a transaction sync.
     */
    override fun onUpdate(type: Int) {
        if (adapter != null)
            adapter!!.notifyDataSetChanged()

        when (type) {
            5 -> {
                isViewUpdated = true
                goBack()
            }
            14 -> {
                triggerTransactionSync()
            }
        }
    }

    /**
     * Returns to AppStartupActivity with CLEAR_TOP and SINGLE_TOP, so an existing instance is
     * reused and the activities above it are cleared. It passes view_updated and menu_account
     * true, then finishes the host activity.
     */
    private fun goBack() {
        val intent = Intent(this.context, AppStartupActivity::class.java)

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("view_updated", isViewUpdated)

        intent.putExtra("menu_account", true)
        startActivity(intent)
        activity?.finish()
    }

}
