/*
 * Lets the user decide what to do with the online account named by the "account_id" argument: link
 * it to an existing offline account, or skip linking and go through connectOnlineAccount. onCreate
 * loads the AccountModel from AccountDataManager, and onCreateView inflates the layout into the
 * shared AbstractBottomDialog.snackbarAnchorView and wires three buttons. The link button
 * dismisses this sheet and opens LinkOnlineAccountDialog, handing on updateListener. The skip
 * button runs LinkAccountHandler.countAccountsAsync; on a count of zero it shows a confirmation
 * whose UpdateConfirmListener notifies updateListener and closes the sheet. Both action buttons
 * ignore taps while the account record is null.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.alerts.AccountDataManager
import app.log.LogUtil
import app.util.IconUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.AccountModel
import listener.AccountUpdateListener

class ConnectOnlineAccountDialog : AbstractBottomDialog() {
    private val logger: Logger = LoggerFactory.getLogger(ConnectOnlineAccountDialog::class.java)

    private lateinit var linkExistingOfflineAccBtn: Button
    private lateinit var skipLinkingBtn: Button
    private lateinit var closeDialogIV: ImageView

    /**
     * Public so that UpdateConfirmListener can notify it and so it can be handed on to
     * LinkOnlineAccountDialog; the caller has to assign it before the user acts.
     */
    var updateListener: AccountUpdateListener? = null

    /**
     * Stays null when there is no "account_id" argument or the lookup finds nothing, which turns
     * the two action buttons into no-ops.
     */
    private var onlineAccRecord: AccountModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...starts")
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)

        var accountId: String? = null
        if ((getArguments() != null) && getArguments()
                ?.containsKey("account_id") == true
        ) {
            accountId = getArguments()?.getString("account_id")
        }
        if (accountId != null) {
            this.onlineAccRecord =
                AccountDataManager.getInstance().getAccountById(accountId)
        }

        // appContext belongs to AbstractBottomDialog and is filled from the host activity only
        // when it is not already set.
        if (appContext == null) {
            appContext = requireActivity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info(logger, "onCreateView()...starts")

        // The view is kept in a field shared through the base class, and initViews reads the
        // buttons from that field, so this assignment must come before initViews.
        AbstractBottomDialog.snackbarAnchorView =
            inflater.inflate(R.layout.fragment_link_account, container, false)

        initViews()

        linkExistingOfflineAccBtn.setOnClickListener { view: View? ->
            if (onlineAccRecord != null) {
                // The sheet is dismissed first; the link dialog is then shown through the host
                // activity's fragment manager.
                dismiss()
                linkWithExistingOfflineAccount()
            }
        }
        // Unlike the link button, this one keeps the sheet open while the request runs. The sheet
        // closes on an error, on a non-zero count, or when the confirmation is accepted.
        skipLinkingBtn.setOnClickListener { view: View? ->
            if (onlineAccRecord != null) {
                connectOnlineAccount()
            }
        }
        closeDialogIV.setOnClickListener { view: View? ->
            dismiss()
        }

        return AbstractBottomDialog.snackbarAnchorView
    }

    private fun connectOnlineAccount() {
        LogUtil.info(logger, "connectOnlineAccount()...starts")
        try {
            showProgressDialog(
                resources.getString(
                    R.string.onlineAccount_process_create_progress_message
                )
            )

            // onSuccess receives the count as Any? and converts it with Number.toInt before
            // handing it to onResult; for example, a Long 0 becomes 0 and takes the confirmation
            // path.
            LinkAccountHandler().countAccountsAsync(onlineAccRecord?.getId()!!, object : TaskResult<Any?> {
                // A plain member of the anonymous object rather than part of TaskResult; it is
                // reached only through onSuccess.
                fun onResult(result: Int) {
                    hideProgressDialog()
                    // A count of 0 shows the confirmation and leaves dismissal to
                    // UpdateConfirmListener; any other count shows an error dialog and dismisses
                    // the sheet at once.
                    if (result == 0) {
                        IconUtils.showConfirmDialog(
                            TimelyBillsApplication.getInstance()
                                .getResources().getString(R.string.confirm_title_account_added),
                            TimelyBillsApplication.getInstance().getResources()
                                .getString(R.string.confirm_msg_account_added),
                            TimelyBillsApplication.getInstance().getResources()
                                .getString(R.string.msg_button_ok),
                            requireActivity(),
                            logger, UpdateConfirmListener(this@ConnectOnlineAccountDialog)
                        )
                    } else {
                        showErrorMessageDialog(
                            TimelyBillsApplication.getInstance().getResources()
                                .getString(
                                    R.string.err_onlineaccount_del_error
                                ),
                            TimelyBillsApplication.getInstance().getResources()
                                .getString(
                                    R.string.err_onlineaccount_del_error_msg
                                )
                        )
                        dismiss()
                        LogUtil.info(
                            logger,
                            "onDeleteAccountClick()...result: $result",
                        )
                    }
                }

                // The progress dialog is hidden and the sheet closed without telling the user
                // anything beyond the log entry.
                override fun onError(e: ApiException) {
                    LogUtil.error(
                        logger, "onDeleteAccountClick()...error: ",
                        e
                    )
                    hideProgressDialog()
                    dismiss()
                }

                override fun onSuccess(result: Any?) {
                    // Requires the result to be a Number; a null result or any other type throws
                    // from this cast.
                    onResult((result as Number).toInt())
                }
            })
        } catch (e: java.lang.Exception) {
            LogUtil.error(
                logger,
                "connectOnlineAccount()...exception ",
                e
            )
        }
    }

    /**
     * Fills the lateinit button fields. The click wiring in onCreateView depends on them, so it
     * must run after this.
     */
    private fun initViews() {
        linkExistingOfflineAccBtn = AbstractBottomDialog.snackbarAnchorView.findViewById(R.id.btn_link_existing)
        skipLinkingBtn = AbstractBottomDialog.snackbarAnchorView.findViewById(R.id.btn_skip_linking)
        closeDialogIV = AbstractBottomDialog.snackbarAnchorView.findViewById(R.id.iv_close_dialog)
    }

    private fun linkWithExistingOfflineAccount() {
        LogUtil.info(logger, "linkWithExistingOfflineAccount()...starts")
        try {
            // This cast throws when the host is not an AppCompatActivity; the catch below only
            // logs it, and no link dialog appears.
            val hostActivity = activity as AppCompatActivity
            // Create and show the dialog.
            val dialog = LinkOnlineAccountDialog.create(
                onlineAccRecord?.getId(), onlineAccRecord?.getUserId(),
                onlineAccRecord?.getAggregator()
            )

            if (this.updateListener != null) {
                // Handed on only when set; otherwise the new dialog's updateListener is left
                // untouched.
                dialog.updateListener = updateListener!!
            }

            val ft = hostActivity.supportFragmentManager
            dialog.show(ft, "linkOnlineAccountDialog")
        } catch (e: java.lang.Exception) {
            LogUtil.error(
                logger,
                "linkWithExistingOfflineAccount()...unknown exception ", e
            )
        }
    }

    /**
     * The id is the only argument, and onCreate looks the account up again, so the id must already
     * exist in AccountDataManager when the sheet is created.
     */
    companion object Factory {
        fun newInstance(accountId: String): ConnectOnlineAccountDialog {
            val f = ConnectOnlineAccountDialog()
            val args = Bundle()
            args.putString("account_id", accountId)
            f.setArguments(args)
            return f
        }
    }
}
