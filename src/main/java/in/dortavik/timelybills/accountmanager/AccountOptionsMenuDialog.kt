/*
 * Shows a full-height bottom-sheet menu of actions for one account and turns each confirmed choice
 * into a numeric code sent to callback. newInstance packs the account id, user id and flags into
 * arguments, and onCreate reads them back and loads the AccountModel that every later step reads.
 * onCreateView binds the views in initVars, then sets labels and row visibility in
 * updateViewVisibility from the model's online, aggregator, hidden, archived and widget state. It
 * then wires the click handlers, most of which open a confirmation dialog before reporting a code.
 * Hiding writes the model directly, conversion to manual runs an async lookup first, and deletion
 * first checks for active goals tied to the account.
 */
package `in`.dortavik.timelybills.accountmanager

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.api.SyncManager
import app.alerts.AccountDataManager
import app.alerts.GoalRepository
import exception.ApiException
import listener.AccountUpdateListener
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.ui.binding.FragmentSettingsBinding
import app.util.IconUtils
import app.util2.ConfirmListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.view.ShowErrorBottomSheetDialog

/**
 * Acts both as a dialog fragment and as an AccountUpdateListener. The lateinit view fields are
 * bound only inside onCreateView, so no handler or visibility code may touch them before initVars
 * has run.
 */
class AccountOptionsMenuDialog : AbstractBottomDialog(), AccountUpdateListener {
    /**
     * Composite account id taken from the arguments. Together with userId it is the key used to
     * load accountModel in onCreate.
     */
    private var accountId: String? = null
    private var userId: String? = null
    /**
     * Stays null when the argument is absent. setAccountHidden sets it to true after changing the
     * account's status.
     */
    private var viewUpdated: Boolean? = null
    /**
     * Account snapshot loaded once in onCreate. All labels and click branches read this copy, and
     * setAccountHidden mutates it in place.
     */
    private var accountModel: AccountModel? = null
    /**
     * When true, updateViewVisibility hides the archive and delete-institution rows, even if
     * accountModel could not be loaded.
     */
    private var deleteOnlineAccount: Boolean? = null
    private val logger: Logger =
        LoggerFactory.getLogger(AccountOptionsMenuDialog::class.java)
    /**
     * Falls back to the host activity in onCreate and is passed to every confirmation dialog.
     */
    private  var context: Context? = null
    /**
     * Consulted only for online accounts in the "acc_tnx_list" view. An explicit false selects the
     * add-transaction labels; true or null selects the don't-show labels.
     */
    private var manualTransaction: Boolean? = null
    /**
     * Gates the manual-transaction row: only the exact value "acc_tnx_list" can make that row
     * visible.
     */
    private var viewType: String? = null
    private lateinit var rootView: View
    private lateinit var binding: FragmentSettingsBinding
    /**
     * Receives an integer code for each confirmed action. When it is null, confirmations still run
     * but nothing is reported.
     */
    var callback: AccountClickListener? = null
    var otherListener: AccountUpdateListener? = null
    var accountDetailFragment: AccountDetailFragment? = null
    /**
     * Target of the manual-transaction toggle; if it is not set, tapping that button only closes
     * the menu.
     */
    var accountTnxListFragment: AccountTnxListFragment? = null
    private lateinit var editAccLL: LinearLayout
    private lateinit var stopSyncAccLL: LinearLayout
    private lateinit var convertManualAccLL: LinearLayout
    private lateinit var hideAccLL: LinearLayout
    private lateinit var hideAccTrxLL: LinearLayout
    private lateinit var archiveLL: LinearLayout
    private lateinit var deleteLL: LinearLayout
    private lateinit var deleteInstitutionLL: LinearLayout
    private lateinit var advancedSyncLL: LinearLayout
    private lateinit var showManualTnxLL: LinearLayout
    private lateinit var shareInWidgetLL: LinearLayout
    private lateinit var editAccBtn: Button
    private lateinit var stopSyncAccBtn: Button
    private lateinit var convertManualAccBtn: Button
    private lateinit var hideAccBtn: Button
    private lateinit var hideAccTrxBtn: Button
    private lateinit var archiveBtn: Button
    private lateinit var deleteBtn: Button
    private lateinit var deleteInstitutionBtn: Button
    private lateinit var advancedSyncBtn: Button
    private lateinit var showManualTnxBtn: Button
    private lateinit var shareInWidgetBtn: Button
    private lateinit var archiveAccMsgTV: TextView
    private lateinit var archiveAccMsgTV2: TextView
    private lateinit var stopSyncAccMsgTV: TextView
    private lateinit var stopSyncAccMsgTV2: TextView
    private lateinit var stopSyncAccMsgTV3: TextView
    private lateinit var hideAccMsgTV: TextView
    private lateinit var hideAccTrxMsgTV:  TextView
    private lateinit var showManualTnxMsgTV: TextView
    private lateinit var shareInWidgetMsgTV: TextView

    /**
     * Reads only the argument keys that are present, so a missing boolean stays null rather than
     * defaulting to false. This tri-state matters later; for example, a null manualTransaction
     * shows the don't-show labels.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.info(logger, "onCreate()...start...")
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)

        if (arguments != null) {
            if (requireArguments()["account_id"] != null) {
                accountId = requireArguments().getString("account_id")
            }
            if (requireArguments()["user_id"] != null) {
                userId = requireArguments().getString("user_id")
            }
            if (requireArguments()["view_updated"] != null) {
                viewUpdated = requireArguments().getBoolean("view_updated")
            }
            if (requireArguments()["delete_online_account"] != null) {
                deleteOnlineAccount = requireArguments().getBoolean("delete_online_account")
            }
            if (requireArguments()["manual_transaction"] != null) {
                manualTransaction =
                    requireArguments().getBoolean("manual_transaction")
            }
            // view_type is tested through getString rather than by key lookup, so a non-string
            // value stored under that key is treated as absent.
            if (requireArguments().getString("view_type") != null) {
                viewType =
                    requireArguments().getString("view_type")
            }
        }
        // Without an account id, accountModel stays null and updateViewVisibility leaves the
        // layout's defaults in place, apart from the deleteOnlineAccount rule.
        if (accountId != null) {
            accountModel =
                AccountDataManager.getInstance()
                    .getAccountByCompositeId(accountId, userId)
        }
        if (null == context) {
            context = requireActivity()
        }
    }

    // new instance constructor for creating fragment with arguments
    companion object {
        /**
         * Builds the argument bundle. Null or empty ids and null flags are left out, so onCreate
         * sees absent keys instead of empty strings or false. An empty viewType is still stored,
         * because only null is filtered for it.
         */
        fun newInstance(
            accountId: String?, userId: String?, viewUpdated: Boolean?, deleteOnlineAccount: Boolean?,
            manualTransaction: Boolean?, viewType: String?
        ): AccountOptionsMenuDialog {
            val dialogFragment =
                AccountOptionsMenuDialog()
            val args = Bundle()
            if ((accountId != null) && (accountId.length > 0)) {
                args.putString("account_id", accountId)
            }
            if ((userId != null) && (userId.length > 0)) {
                args.putString("user_id", userId)
            }
            if (viewUpdated != null) {
                args.putBoolean("view_updated", viewUpdated)
            }
            if (deleteOnlineAccount != null) {
                args.putBoolean("delete_online_account", deleteOnlineAccount)
            }
            if (manualTransaction != null) {
                args.putBoolean("manual_transaction", manualTransaction)
            }
            if (viewType != null) {
                args.putString("view_type", viewType)
            }
            dialogFragment.setArguments(args)
            return dialogFragment
        }
    }

    /**
     * The sheet is sized and expanded in the show listener, because the bottom-sheet container and
     * sheetScrollView are looked up on the dialog once it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface: DialogInterface ->
            dialog.let {
                val bottomSheetDialog = dialogInterface as BottomSheetDialog
                setupBottomSheet(bottomSheetDialog)
            }
        }
        return dialog
    }

    /**
     * Order matters here: binding and rootView must exist before initVars, and initVars must run
     * before updateViewVisibility and the listener setup, since all of them use the lateinit
     * views. stringTitle and stringMsg are locals shared by several click lambdas, and each lambda
     * overwrites them before use.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        var stringTitle: String? = null
        var stringMsg: String? = null
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        rootView = binding.root
        initVars()
        updateViewVisibility()
        // Closes the menu before launching the edit screen with the loaded model.
        editAccBtn.setOnClickListener {_ ->
            dismiss()
            startEditAccountActivity(accountModel)

        }
        // Uses the same test as updateViewVisibility. An online account whose aggregator status is
        // MANUAL_DISCONNECTED gets the start-sync wording and sends code 9 on confirm. Every other
        // account gets the stop-sync wording, the stop-sync icon and code 10. The test is repeated
        // inside onConfirm, so it reads the model as it stands when the user confirms.
        stopSyncAccBtn.setOnClickListener {_ ->
            dismiss()
            val iconRes: Int
            if ((accountModel?.onlineAccount == true) && accountModel?.aggregatorStatus != null &&
                (accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED)
            ) {
                stringTitle = requireContext().resources.getString(R.string.lbl_start_sync)
                stringMsg = requireContext().resources.getString(R.string.msg_start_auto_sync)
                iconRes = -1
            } else {
                stringTitle = requireContext().resources.getString(R.string.lbl_stop_sync)
                stringMsg = requireContext().resources.getString(R.string.msg_stop_auto_sync)
                // drawable resource shown in the stop-sync confirmation
                iconRes = R.drawable.ic_stop_sync
            }
            if (stringTitle != null || stringMsg != null) {
                IconUtils.showConfirmDialog(
                    stringTitle,
                    stringMsg,
                    requireContext().resources.getString(R.string.lbl_ok),
                    iconRes,
                    parentFragmentManager,
                    context,
                    logger,
                    object :ConfirmListener {
                        override fun onConfirm() {
                            if ((accountModel?.onlineAccount == true) && accountModel?.aggregatorStatus != null &&
                                (accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED)
                            ) {
                                callback?.taskCompleted(9)
                            } else {
                                callback?.taskCompleted(10)
                            }
                        }
                    }
                )
            }
        }
        // Unlike the other confirm actions, this one leaves the menu open until the async lookup
        // finishes. Both the error path and the success path hide the progress dialog and dismiss.
        // No request is made when accountId is null.
        convertManualAccBtn.setOnClickListener {_ ->
            IconUtils.showConfirmDialog(
                requireContext().resources.getString(R.string.lbl_convert_Manual_account),
                requireContext().resources.getString(R.string.msg_convert_manual_account),
                requireContext().resources.getString(R.string.lbl_ok),
                -1,
                parentFragmentManager,
                context,
                logger,
                object :ConfirmListener {
                    override fun onConfirm() {
                        if (accountId != null) {
                            showProgressDialog(resources.getString(R.string.progress_loading))
                            val linkAccountHandler: LinkAccountHandler =
                                LinkAccountHandler()
                            // Passes the account's aggregator along with its id. The result
                            // reaches onSuccess as a generic value, which is then cast to a
                            // Number.
                            linkAccountHandler.findRecordAsync(
                                accountId!!,
                                accountModel?.aggregator,
                                object : TaskResult<Any?> {
                                    override fun  onError(exception: ApiException) {
                                        LogUtil.error(
                                            logger,
                                            "convertOnlineAccountToManual...exception e:",
                                            exception
                                        )
                                        hideProgressDialog()
                                        dismiss()
                                    }

                                    override fun  onSuccess(result: Any?) {
                                        // Only 0 counts as success and reports code 5. Any other
                                        // value, for example 3, is only logged, and the menu still
                                        // closes without notifying callback.
                                        val result = (result as Number).toInt()
                                        if (result == 0) {
                                            LogUtil.info(
                                                logger,
                                                "convertOnlineAccountToManual()...success"
                                            )
                                            callback?.taskCompleted(5)
                                        } else {
                                            LogUtil.info(
                                                logger,
                                                "convertOnlineAccountToManual()...error result: $result"
                                            )
                                        }
                                        hideProgressDialog()
                                        dismiss()
                                    }
                                })
                        }
                    }
                }
            )
        }
        // Reads the model's current status. STATUS_HIDDEN leads to the unhide prompt and
        // setAccountHidden(false); any other status leads to the hide prompt and
        // setAccountHidden(true). The menu is dismissed before the confirmation appears, and with
        // a null model the confirm does nothing because setAccountHidden skips null.
        hideAccBtn.setOnClickListener {_ ->
            if (accountModel != null && (accountModel!!.status == AccountModel.STATUS_HIDDEN)) {
                stringTitle = requireContext().resources.getString(R.string.lbl_unhideAcc)
                stringMsg = requireContext().resources.getString(R.string.lbl_unhideAccMsg)
            } else {
                stringTitle = requireContext().resources.getString(R.string.lbl_hideAcc)
                stringMsg = requireContext().resources.getString(R.string.lbl_hideAccMsg)
            }
            if (stringTitle != null && stringMsg != null) {
                dismiss()
                IconUtils.showConfirmDialog(
                    stringTitle,
                    stringMsg,
                    requireContext().resources.getString(R.string.lbl_ok),
                    -1,
                    parentFragmentManager,
                    context,
                    logger,
                    object :ConfirmListener {
                        override fun onConfirm() {
                            if (accountModel != null && (accountModel!!.status == AccountModel.STATUS_HIDDEN)) {
                                setAccountHidden(accountModel, false)
                            } else {
                                setAccountHidden(accountModel, true)
                            }
                        }
                    }
                )
            }
        }
        // A null showTransactions is treated like true: both give the hide-transactions prompt and
        // send code 3 on confirm. Only an explicit false gives the show prompt and sends code 4.
        hideAccTrxBtn.setOnClickListener {_ ->
            if (accountModel != null && (accountModel?.showTransactions == null || accountModel?.showTransactions == true)) {
                stringTitle = requireContext().resources.getString(R.string.lbl_hideAccTrx)
                stringMsg = requireContext().resources.getString(R.string.lbl_hideAccTrxMsg)
            } else {
                stringTitle = requireContext().resources.getString(R.string.lbl_dontHideAccTrx)
                stringMsg = requireContext().resources.getString(R.string.lbl_dontHideAccTrxMsg)
            }
            if (stringTitle != null && stringMsg != null) {
                dismiss()
                IconUtils.showConfirmDialog(
                    stringTitle,
                    stringMsg,
                    requireContext().resources.getString(R.string.lbl_ok),
                    -1,
                    parentFragmentManager,
                    context,
                    logger,
                    object :ConfirmListener {
                        override fun onConfirm() {
                            if (accountModel?.showTransactions != null && (accountModel?.showTransactions != true)) {
                                callback?.taskCompleted(4)
                            } else {
                                callback?.taskCompleted(3)
                            }
                        }
                    }
                )
            }
        }
        // Archived accounts get the unarchive prompt and code 8; all other accounts get the
        // archive prompt and code 7. The confirm reports nothing unless both accountModel and
        // callback are set.
        archiveBtn.setOnClickListener {_ ->
            if (accountModel != null && (accountModel!!.status == AccountModel.STATUS_ARCHIVED)
            ) {
                stringTitle = requireContext().resources.getString(R.string.lbl_unarchive)
                stringMsg = requireContext().resources.getString(R.string.msg_unarchive_account)
            } else {
                stringTitle = requireContext().resources.getString(R.string.lbl_archive)
                stringMsg = requireContext().resources.getString(R.string.msg_archive_account)
            }
            if (stringTitle != null && stringMsg != null) {
                dismiss()
                IconUtils.showConfirmDialog(
                    stringTitle,
                    stringMsg,
                    requireContext().resources.getString(R.string.lbl_ok),
                    -1,
                    parentFragmentManager,
                    context,
                    logger,
                    object :ConfirmListener {
                        override fun onConfirm() {
                            if ((accountModel != null) && (null != callback)) {
                                if ((accountModel != null) && (accountModel!!.status == AccountModel.STATUS_ARCHIVED)) {
                                    callback!!.taskCompleted(8)
                                } else {
                                    callback!!.taskCompleted(7)
                                }
                            }
                        }
                    }
                )
            }
        }
        // Widget sharing is keyed only on an explicit false. showInWidget == false labels the
        // button as share, and a tap sends 15; null or true labels it as don't-share, and a tap
        // sends 16. The tap acts at once without a confirmation and flips the labels before
        // dismissing. With a null accountModel the button keeps its layout text and gets no click
        // handler.
        if ((accountModel != null) && (shareInWidgetBtn != null)) {
            if (accountModel!!.showInWidget != null && (accountModel?.showInWidget != true)) {
                shareInWidgetBtn.text = requireContext().resources.getString(R.string.lbl_shareInWidget)
                shareInWidgetMsgTV.text = requireContext().resources.getString(R.string.lbl_shareInWidget_msg)
            } else {
                shareInWidgetBtn.text = requireContext().resources.getString((R.string.lbl_dontShareInWidget))
                shareInWidgetMsgTV.text = requireContext().resources.getString((R.string.lbl_dontShareInWidget_msg))
            }
            shareInWidgetBtn.setOnClickListener {_ ->
                if (accountModel!!.showInWidget != null && (accountModel?.showInWidget != true)) {
                    callback?.taskCompleted(15)
                    shareInWidgetBtn.text = requireContext().resources.getString((R.string.lbl_dontShareInWidget))
                    shareInWidgetMsgTV.text = requireContext().resources.getString((R.string.lbl_dontShareInWidget_msg))
                } else {
                    callback?.taskCompleted(16)
                    shareInWidgetBtn.text = requireContext().resources.getString(R.string.lbl_shareInWidget)
                    shareInWidgetMsgTV.text = requireContext().resources.getString(R.string.lbl_shareInWidget_msg)
                }
                dismiss()
            }
        }
        // Offline accounts, and online accounts whose aggregator reports ACCOUNT_NOT_EXISTS, go
        // through deleteOfflineAccount and its goal check. Other online accounts report code 12 at
        // once. initSilentSync runs after either branch, including when the goal check blocks the
        // deletion.
        deleteBtn.setOnClickListener {_ ->
            if ((accountModel != null) && (accountModel?.onlineAccount != null) && (accountModel?.onlineAccount == true)) {
                if ((accountModel?.aggregatorStatus != null) &&
                    (accountModel?.aggregatorStatus ==
                            AccountModel.AGGREGATOR_STATUS_ACCOUNT_NOT_EXISTS)
                ) {
                    deleteOfflineAccount()
                } else {
                    callback?.taskCompleted(12)
                    dismiss()
                }
            } else {
                deleteOfflineAccount()
            }
            initSilentSync()
        }
        // The menu is dismissed first. Advanced sync reports code 11 only when the aggregator
        // status is SUCCESS; otherwise an error sheet is shown through the activity's fragment
        // manager rather than through this closing dialog.
        advancedSyncBtn.setOnClickListener {_ ->
            dismiss()
            if ((accountModel != null) && (accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_SUCCESS)) {
                callback?.taskCompleted(11)
            } else {
                val msg = requireContext().resources.getString(R.string.msg_error_stop_sync)
                val msgTitle = requireContext().resources.getString(R.string.lbl_error)
                val errorSheetDialog = ShowErrorBottomSheetDialog(msg, msgTitle)
                errorSheetDialog.show(requireActivity().supportFragmentManager, "df")
            }
        }
        // If the layout has no cancel_btn, the null-checked call leaves nothing wired.
        rootView.findViewById<View>(R.id.cancel_btn)?.setOnClickListener {_ ->
            dismiss()
        }
        // The manual-transaction row appears only in the transaction-list view for online
        // accounts. This runs after updateViewVisibility, so it decides the row's visibility even
        // for a MEMBER_NOT_EXIST account. A tap closes the menu and hands the toggle to
        // accountTnxListFragment.
        if (viewType != null && (viewType == "acc_tnx_list") && (accountModel != null) &&
            (accountModel?.onlineAccount != null) && (accountModel?.onlineAccount == true)
        ) {
            showManualTnxLL.visibility = View.VISIBLE

            // Only an explicit false picks the add-transaction wording; null is treated like true.
            if (manualTransaction == false) {
                stringTitle = requireContext().resources.getString(R.string.lbl_addTransaction)
                stringMsg = requireContext().resources.getString(R.string.lbl_showAddTrx_msg)
            } else {
                stringTitle = requireContext().resources.getString(R.string.lbl_dontShowAddTrx)
                stringMsg = requireContext().resources.getString(R.string.lbl_dontShowAddTrx_msg)
            }
            showManualTnxBtn.text = stringTitle
            showManualTnxMsgTV.text = stringMsg

            showManualTnxBtn.setOnClickListener {_ ->
                dismiss()
                accountTnxListFragment?.toggleManualTransactions()
            }
        } else {
            showManualTnxLL.visibility = View.GONE
        }

        return rootView
    }

    /**
     * Stretches the sheet container to the full display height and opens it fully expanded, so the
     * whole menu shows at once. The !! means that a missing design_bottom_sheet container throws
     * here.
     */
    private fun setupBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(
            bottomSheet
        )
        val layoutParams = bottomSheet.layoutParams
        val windowHeight = screenHeight
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams

        // The expanded state is set after the height change, so the sheet opens at its full new
        // size.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val scrollView = bottomSheetDialog.findViewById<ScrollView>(R.id.sheetScrollView)
        // While a finger is down or moving in the scroll view, sheet dragging is turned off so a
        // scroll is not taken as a swipe to close. Dragging is turned back on at ACTION_UP or ACTION_CANCEL.
        // Returning false lets the ScrollView still handle the event.
        scrollView?.setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    behavior.isDraggable = false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    behavior.isDraggable = true
                }
            }
            return@OnTouchListener false
        })
    }

    /**
     * Recomputed from the activity's default display on each access. It needs the fragment to be
     * attached, because it calls requireActivity.
     */
    private val screenHeight: Int
        /**
         * Get the available height of the display.
         */
        get() {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

    /**
     * Any update pushed through AccountUpdateListener is forwarded as code 5, whatever arg holds.
     * This is the same code that a successful manual conversion sends.
     */
    override fun onUpdate(arg: Int) {
        callback?.taskCompleted(5)
    }

    /**
     * Binds every row, button and message view by id using casts. A missing id or a view of
     * another type makes its cast throw, and that exception is not handled by the ApiException
     * catch, so it reaches onCreateView.
     */
    private fun initVars() {
        LogUtil.info(logger, "initVars()...start")
        try {
            editAccLL = rootView.findViewById<View>(R.id.editAccountLL) as LinearLayout
            stopSyncAccLL = rootView.findViewById<View>(R.id.stopSyncAccountLL) as LinearLayout
            convertManualAccLL = rootView.findViewById<View>(R.id.convertManualaccountLL) as LinearLayout
            hideAccLL = rootView.findViewById<View>(R.id.hideAccLL) as LinearLayout
            hideAccTrxLL = rootView.findViewById<View>(R.id.hideAccTransactionLLayout) as LinearLayout
            archiveLL = rootView.findViewById<View>(R.id.archiveAccLL) as LinearLayout
            deleteLL = rootView.findViewById<View>(R.id.deleteAccountLL) as LinearLayout
            deleteInstitutionLL =
                rootView.findViewById<View>(R.id.deletAccountInstitutionLL) as LinearLayout
            advancedSyncLL = rootView.findViewById<View>(R.id.advancedSyncLL) as LinearLayout
            showManualTnxLL = rootView.findViewById<View>(R.id.showManualTransactionLLayout) as LinearLayout

            editAccBtn = rootView.findViewById<View>(R.id.editAccountBtn) as Button
            stopSyncAccBtn = rootView.findViewById<View>(R.id.stopSycAccountBtn) as Button
            convertManualAccBtn = rootView.findViewById<View>(R.id.convertManualaccountBtn) as Button
            hideAccBtn = rootView.findViewById<View>(R.id.hideAccBtn) as Button
            hideAccTrxBtn = rootView.findViewById<View>(R.id.hideAccTransactionBtn) as Button
            archiveBtn = rootView.findViewById<View>(R.id.archiveAccBtn) as Button
            deleteBtn = rootView.findViewById<View>(R.id.deleteAccountBtn) as Button
            deleteInstitutionBtn =  rootView.findViewById<View>(R.id.deleteInstitutionBtn) as Button
            advancedSyncBtn = rootView.findViewById<View>(R.id.advancedSyncBtn) as Button
            showManualTnxBtn = rootView.findViewById<View>(R.id.showManualTransactionBtn) as Button

            archiveAccMsgTV = rootView.findViewById<View>(R.id.archiveAccTV) as TextView
            archiveAccMsgTV2 = rootView.findViewById<View>(R.id.archiveAccTV2) as TextView
            hideAccMsgTV = rootView.findViewById<View>(R.id.hideAccTV) as TextView
            hideAccTrxMsgTV = rootView.findViewById<View>(R.id.hideAccTransactionTV) as TextView
            stopSyncAccMsgTV =  rootView.findViewById<View>(R.id.stopSycAccountTV) as TextView
            stopSyncAccMsgTV2 = rootView.findViewById<View>(R.id.stopSycAccountTV2) as TextView
            stopSyncAccMsgTV3 = rootView.findViewById<View>(R.id.stopSycAccountTV3) as TextView
            showManualTnxMsgTV =  rootView.findViewById<View>(R.id.showManualTransactionTV) as TextView
            shareInWidgetBtn = rootView.findViewById<View>(R.id.showInWidgetBtn) as Button
            shareInWidgetMsgTV = rootView.findViewById<View>(R.id.showInWidgetTV) as TextView
            shareInWidgetLL = rootView.findViewById<View>(R.id.showInWidgetLL) as LinearLayout
        } catch (e: ApiException) {
            LogUtil.error(logger, "initVars()...exception ", e)
        }
    }

    /**
     * Sets row visibility and toggle labels from the model. Online accounts show the sync rows and
     * hide convert and delete; offline accounts hide the sync, convert and advanced-sync rows. The
     * labels then follow the MANUAL_DISCONNECTED, hidden, showTransactions and archived state. Any
     * exception is swallowed, so views after the failing step keep their layout state.
     */
    private fun updateViewVisibility() {
        try {
            if (accountModel != null) {
                if ((accountModel?.onlineAccount != null) &&
                    (accountModel?.onlineAccount == true)
                ) {
                    // For online account
                    stopSyncAccLL.visibility = View.VISIBLE
                    convertManualAccLL.visibility = View.GONE
                    advancedSyncLL.visibility = View.VISIBLE
                    if (accountModel?.aggregator.equals("PLAID", true)) {
                        convertManualAccLL.visibility = View.GONE
                        deleteLL.visibility = View.GONE
                    } else {
                        convertManualAccLL.visibility = View.GONE
                        deleteLL.visibility = View.GONE
                    }

                    // checking for account status AGGREGATOR_STATUS_MEMBER_NOT_EXIST
                    if (accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_MEMBER_NOT_EXIST) {
                        editAccLL.visibility = View.GONE
                        stopSyncAccLL.visibility = View.GONE
                        hideAccLL.visibility = View.GONE
                        hideAccTrxLL.visibility = View.GONE
                        archiveLL.visibility = View.GONE
                        deleteInstitutionLL.visibility = View.GONE
                        advancedSyncLL.visibility = View.GONE
                        showManualTnxLL.visibility = View.GONE
                        shareInWidgetLL.visibility = View.GONE

                        convertManualAccLL.visibility = View.VISIBLE
                        deleteLL.visibility = View.VISIBLE
                    }
                } else {
                    // For offline account
                    stopSyncAccLL.visibility = View.GONE
                    convertManualAccLL.visibility = View.GONE
                    advancedSyncLL.visibility = View.GONE
                }

                // MANUAL_DISCONNECTED switches the sync row to the start-sync wording and hides
                // leftLayout and rightLayout. Otherwise all three stop-sync messages are filled in
                // and both layouts are shown. This also applies to offline accounts, whose sync
                // row is already GONE.
                if ((accountModel?.onlineAccount == true) && accountModel?.aggregatorStatus != null
                            && accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED) {
                    stopSyncAccBtn.text = resources.getString(R.string.lbl_start_sync)
                    stopSyncAccMsgTV.text = resources.getString(R.string.msg_start_auto_sync)
                    binding.leftLayout.visibility = View.GONE
                    binding.rightLayout.visibility = View.GONE
                } else {
                    stopSyncAccBtn.text = resources.getString(R.string.lbl_stop_sync)
                    stopSyncAccMsgTV.text = resources.getString(R.string.lbl_stop_sync_msg)
                    stopSyncAccMsgTV2.text = resources.getString(R.string.lbl_stop_sync_msg_2)
                    stopSyncAccMsgTV3.text = resources.getString(R.string.lbl_stop_sync_msg_3)
                    binding.leftLayout.visibility = View.VISIBLE
                    binding.rightLayout.visibility = View.VISIBLE
                }

                if (accountModel?.status == AccountModel.STATUS_HIDDEN) {
                    hideAccBtn.text = resources.getString(R.string.lbl_unhideAcc)
                    hideAccMsgTV.text = resources.getString(R.string.lbl_unhideAccMsg)
                } else {
                    hideAccBtn.text = resources.getString(R.string.lbl_hideAcc)
                    hideAccMsgTV.text = resources.getString(R.string.lbl_hideAccMsg)
                }

                // As in the click handler, a null showTransactions counts as shown.
                if (accountModel != null &&  (accountModel?.showTransactions == null
                              || (accountModel?.showTransactions == true))
                ) {

                    // showing account transaction
                    hideAccTrxBtn.text = resources.getString(R.string.lbl_hideAccTrx)
                    hideAccTrxMsgTV.text = resources.getString(R.string.lbl_hideAccTrxMsg)
                } else {
                    // hiding account transaction
                    hideAccTrxBtn.text = resources.getString(R.string.lbl_dontHideAccTrx)
                    hideAccTrxMsgTV.text = resources.getString(R.string.lbl_dontHideAccTrxMsg)
                }

                // Archived accounts hide secondSection and set only the first message. Otherwise
                // both archive messages are set and secondSection is shown.
                if (accountModel?.status != null
                    && (accountModel?.status == AccountModel.STATUS_ARCHIVED)
                ) {
                    archiveBtn.text = resources.getString(R.string.lbl_unarchive)
                    archiveAccMsgTV.text = resources.getString(R.string.lbl_unarchiveAccMsg)
                    binding.secondSection.visibility = View.GONE
                } else {
                    archiveBtn.text = resources.getString(R.string.lbl_archive)
                    archiveAccMsgTV.text = resources.getString(R.string.msg_archive_account_1)
                    archiveAccMsgTV2.text = resources.getString(R.string.msg_archive_account_2)
                    binding.secondSection.visibility = View.VISIBLE
                }
            }
            // Applied last, so it overrides the archive row whatever the account state. It runs
            // even when accountModel is null.
            if (deleteOnlineAccount != null && deleteOnlineAccount!!) {
                archiveLL.visibility = View.GONE
                deleteInstitutionLL.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Deletion is refused while any active goal is tied to the account: the first such goal's name
     * fills the error template, and the menu stays open. Without such a goal, the menu closes and
     * code 6 is sent. Any failure is logged, and the menu is left as it is.
     */
    private fun deleteOfflineAccount() {
        LogUtil.info(logger, "deleteOfflineAccount()...starts")
        try {
            var accountHasActiveGoals: GoalModel? = null
            val noDeleteError: String =
                TimelyBillsApplication.getInstance().getString(R.string.no_delete_account_error_message)
            accountHasActiveGoals = findActiveGoalForAccount()
            if (accountHasActiveGoals != null) {
                val errorTemplate: String = TimelyBillsApplication.getInstance().resources
                    .getString(R.string.err_remove_account_goalmessage)
                val errorMsg: String =
                    String.format(errorTemplate, accountHasActiveGoals.name)
                showErrorMessageDialog(
                    TimelyBillsApplication.getInstance()
                        .getString(R.string.err_remove_account_goaltitle),
                    errorMsg
                )
            } else {
                dismiss()
                callback?.taskCompleted(6)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "deleteOfflineAccount()...unknown exception.", e)
        }
    }

    /**
     * Marks the account hidden, or sets it back to STATUS_NEW_CREATED when unhiding. It stamps
     * lastModifyTime with the current epoch milliseconds, flags the model as modified and hands it
     * to applicationDao, then reports code 1 for hide or 2 for unhide. A null model does nothing
     * and sends no code. Any Throwable is logged, so a failed DAO call sends no code either.
     */
    private fun setAccountHidden(mAccountModel: AccountModel?, isHide: Boolean) {
            LogUtil.info(logger, "hideAccount()...start")
            try {
                if (mAccountModel != null) {
                    mAccountModel.status = (if (isHide) AccountModel.STATUS_HIDDEN else AccountModel.STATUS_NEW_CREATED)
                    mAccountModel.lastModifyTime = (System.currentTimeMillis())
                    mAccountModel.isModified = (true)
                    applicationDao
                        .count(AccountModel::class.java, mAccountModel)
                    viewUpdated = (true)
                    if (isHide) {
                        callback?.taskCompleted(1)
                    } else {
                        callback?.taskCompleted(2)
                    }
                }
            } catch (e: Throwable) {
                LogUtil.error(logger, "deleteAccount()...unknown exception.", e)
            }
    }

    /**
     * Scans active goals in repository order and returns the first one whose accountId equals the
     * account's id, ignoring case. Returns null when there are no active goals or no match, or
     * when an exception such as a null accountModel stops the scan.
     */
    private fun findActiveGoalForAccount(): GoalModel? {
    var accountHavingFoalModel: GoalModel? = null
        try {
            val goalsList: MutableList<GoalModel> = ArrayList<GoalModel>()
            goalsList.addAll(GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE))
            if (goalsList.isNotEmpty()) {
                for (gm in goalsList) {
                    var goalAccId: String? = null
                    if (gm != null) {
                        goalAccId = gm.accountId
                    }
                    // Uses String?.equals with ignoreCase, so a goal with a null accountId matches
                    // only when the account id is also null.
                    if (goalAccId.equals(accountModel!!.id, true)) {
                        accountHavingFoalModel = gm
                        break
                    }
                }
            }
        } catch (e: Exception) {
        }
        return accountHavingFoalModel
    }

    /**
     * The method calling for silent sync
     *
     */
    private fun initSilentSync() {
         LogUtil.info(logger, "initSilentSync()...start")
        try {
            // Starts a sync through SyncManager.runWithDialog, passing null or false for every
            // argument. Any Throwable is logged, and the menu flow continues.
            SyncManager.runWithDialog(
                null,
                null,
                false,
                false,
                false,
                false,
                null
            )
        } catch (e: Throwable) {
            LogUtil.error(logger, "initSilentSync()...unknown exception ", e)
        }
    }

    /**
     * Opens AddAccountActivity with the model under the "select_account_model" extra, or with no
     * extra when the model is null. Exceptions are logged and then rethrown wrapped in
     * RuntimeException, so a launch failure still propagates to the click handler.
     */
    private fun startEditAccountActivity(mAccountModel: AccountModel?) {
            LogUtil.info(logger, "startEditAccountActivity()...start")
        try {
            val editAccountIntent =
                Intent(activity, AddAccountActivity::class.java)

            if (mAccountModel != null) {
                editAccountIntent.putExtra("select_account_model", mAccountModel)
            }
            startActivity(editAccountIntent)
        } catch (e: Exception) {
            LogUtil.error(logger, "Error on StartEditAccountActivity -- ", e)
            throw RuntimeException(e)
        }
    }
}
