/*
 * Shows the progress of an account sync and lets the user continue or retry. Once the view exists,
 * a 14-second timer swaps constraintLayout7 for constraintLayout5. An incoming MessageEvent
 * instead picks one of three outcomes: success, error or timeout. Each outcome cancels that timer
 * and shows constraintLayout6. The count stored by a success event decides what Continue reports
 * to SyncContinueListener, while Retry dismisses the card and starts a new sync through
 * SyncManager.
 */
package `in`.dortavik.timelybills.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.api.SyncManager
import app.log.LogUtil
import app.ui.binding.ProgressCardBinding
import app.util.IconUtils
import app.util.MessageEvent
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import app.constants.EventConstants

/**
 * Progress card shown during an account sync; it reacts to sync events received through the EventBus
 * subscription, which is made in onStart and dropped in onDestroy. The account id is kept in the
 * arguments and the listener looked up again from the parent fragment or activity, so a dialog that
 * the system recreates still follows the same account and reports to its screen.
 */
class AccountSyncDialog(
    private var popupDialogCallBack: SyncContinueListener? = null,
    accountId: String = ""
) : DialogFragment() {

    /**
     * The id is written to arguments only when it is non-empty; otherwise arguments are left
     * untouched and accountId reads back "".
     */
    init {
        if (accountId.isNotEmpty()) arguments = Bundle().apply { putString("account_id", accountId) }
    }

    private val accountId: String
        get() = arguments?.getString("account_id") ?: ""

    private val logger = org.slf4j.LoggerFactory.getLogger(AccountSyncDialog::class.java)

    private lateinit var binding: ProgressCardBinding

    /**
     * Created in onViewCreated. The show methods call removeCallbacksAndMessages on it, so they
     * depend on onViewCreated having run.
     */
    lateinit var handler: Handler

    /**
     * Set from trxAdded by a success event and reset to 0 by an error event; onContinueClick reports true to the listener
     * only when it is above 0.
     */
    private var resultCode = 0

    private fun setUpViews(view: View) {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Disable cancel on touch outside
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val customDialog = dialog
        // requestFeature has to be called before the dialog's content is set, which is why the
        // window is changed here, ahead of inflating and returning the view.
        if (customDialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding = ProgressCardBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener passed to the constructor is kept. Otherwise the parent fragment is tried
        // before the host context, and if neither implements SyncContinueListener the field stays
        // null and Continue reports to no one.
        if (popupDialogCallBack == null) {
            popupDialogCallBack = parentFragment as? SyncContinueListener ?: context as? SyncContinueListener
        }
    }

    override fun onDestroy() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * EventBus calls this on the posting thread by default, which is why every branch posts to the
     * main looper before touching views.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onEventReceived(messageEvent: MessageEvent?) {
        try {
            // The case is chosen as follows. trxAdded above 0 with a non-empty accountId that
            // matches this dialog's (ignoring case), and type DATA_TYPE_ACCOUNT_TRANSACTIONS, is a
            // success. Otherwise trxAdded above 0 with the same type and a non-empty memberId is
            // an error. trxAdded of 0 or below is a timeout. For example, trxAdded 3 with a
            // matching accountId shows success. A null event or null trxAdded throws at !! and is
            // only logged.
            if(messageEvent?.trxAdded!! > 0) {
               if(!messageEvent?.accountId.equals("") &&
                 messageEvent.type == EventConstants.DATA_TYPE_ACCOUNT_TRANSACTIONS &&
                  messageEvent.accountId.equals(accountId, true)) {
                   Handler(Looper.getMainLooper()).post {
                       showSyncSuccess(messageEvent)
                   }
                }
               else if(messageEvent?.memberId != null &&
                       messageEvent.type == EventConstants.DATA_TYPE_ACCOUNT_TRANSACTIONS && messageEvent.memberId?.length!! > 0){
                    Handler(Looper.getMainLooper()).post {
                        showSyncError(messageEvent)
                    }
                }
            }else{
                Handler(Looper.getMainLooper()).post {
                    showSyncTimeout()
                }
            }
        } catch (exp: Exception) {
            LogUtil.error(logger, "Error onEventReceived", exp)
        }
    }

    private fun showSyncTimeout(){

        // Clearing all pending messages cancels the 14-second timer, so it cannot later make
        // constraintLayout5 visible over the result.
        handler.removeCallbacksAndMessages(null)
        binding.constraintLayout7.visibility = View.GONE
        binding.constraintLayout5.visibility = View.GONE
        // Only the timeout state switches the text to the alert colour and the ignore icon;
        // success and error leave both as they were.
        binding.textView219.text = TimelyBillsApplication.f().resources.getString(R.string.sync_failed_ignore)
        binding.textView219.setTextColor(IconUtils.getTextColorAlert(binding.textView219.context,logger))
        binding.imageView45.setImageResource(R.drawable.ic_cloud_sync_ignore)
        binding.constraintLayout6.visibility = View.VISIBLE
    }

    private fun showSyncSuccess(messageEvent: MessageEvent?){

        // The count becomes the result code, so, for example, an event with 5 added transactions
        // makes Continue report true.
        resultCode = messageEvent?.trxAdded!!
        handler.removeCallbacksAndMessages(null)
        binding.constraintLayout7.visibility = View.GONE
        binding.constraintLayout5.visibility = View.GONE
        binding.textView219.text = messageEvent?.title
        binding.constraintLayout6.visibility = View.VISIBLE
        if(messageEvent.trxAdded!! > 0){
        }
    }

    private fun showSyncError(messageEvent: MessageEvent?){

        // An error zeroes the code even after an earlier success, so Continue then reports false.
        resultCode = 0
        handler.removeCallbacksAndMessages(null)
        binding.constraintLayout7.visibility = View.GONE
        binding.constraintLayout5.visibility = View.GONE
        binding.textView219.text = messageEvent?.title
        binding.constraintLayout6.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering the same subscriber twice. onStart can run again while the
        // dialog stays alive, but unregistering happens only in onDestroy.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews(view)
        // A Handler built without a looper uses the current thread's looper, here the main thread
        // on which onViewCreated runs.
        handler = Handler()
        // After 14000 ms with no result event, showRetryButton hides constraintLayout7 and shows
        // constraintLayout5.
        handler.postDelayed(Runnable {
            showRetryButton()
        }, 14000)

        binding.constraintLayout43.setOnClickListener {
            onRetryClick(it)
        }

        binding.constraintLayout42.setOnClickListener {
            onContinueClick(it)
        }
    }

    private fun showRetryButton(){
        binding.constraintLayout7.visibility = View.GONE
        binding.constraintLayout5.visibility = View.VISIBLE
    }
    private fun onRetryClick(view: View) {
        dismiss()
        // The card closes first, and then a new sync is started through SyncManager with the
        // hosting activity.
        SyncManager.runWithDialog(activity, null, true, false,
            false, false, null)
    }

    private fun onContinueClick(view: View){
        // Both branches dismiss before calling the listener. It receives true only for a positive
        // count and false when no success arrived or an error came after one.
        if(resultCode > 0){
            dismiss()
            popupDialogCallBack?.onSyncContinue(true)
        }else {
            dismiss()
            popupDialogCallBack?.onSyncContinue(false)
        }
    }

    /**
     * Supplied to the constructor or found on the parent fragment or activity in onAttach; its one
     * callback receives the Continue result.
     */
    interface SyncContinueListener {
        fun onSyncContinue(result: Boolean)
    }
}
