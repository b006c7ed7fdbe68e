/*
 * Shows a non-cancelable sync dialog that waits for an insights sync result and then reports back
 * through SyncCallback. Two main-thread timers start in onViewCreated: one ends a minimum wait,
 * and the other swaps the loading view for a timeout view if no result has come. A result arrives
 * through EventBus, which is registered only between onStart and onStop. The status appears only
 * once both the result and the minimum wait are in, and the dialog closes itself two seconds
 * later. The finished flag keeps onDestroy and the delayed close from sending a second callback
 * after one has already gone out.
 */
package `in`.dortavik.timelybills.insights

import databinding.AiInsightsSyncBinding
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
import app.log.LogUtil
import app.util.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.constants.EventConstants
import `in`.dortavik.timelybills.R

class AIInsightsSyncDialog(
    private var callback: SyncCallback? = null
) : DialogFragment() {

    /**
     * onSyncFinished follows a shown status or Done after a result; onSyncDismissed gets true from
     * the close button, and false from Done without a result or from destruction before any
     * callback.
     */
    interface SyncCallback {
        fun onSyncFinished()
        fun onSyncDismissed(userCancelled: Boolean)
    }

    companion object

    /**
     * Set before every callback call, so that onDestroy and the delayed close in showStatus send
     * nothing more.
     */
    private var finished = false

    private val logger: Logger = LoggerFactory.getLogger(AIInsightsSyncDialog::class.java)

    private lateinit var binding: AiInsightsSyncBinding

    /**
     * The status waits on both this flag and minWaitElapsed; whichever turns true second calls
     * showStatus.
     */
    private var resultReceived = false
    private var minWaitElapsed = false
    private lateinit var handler: Handler
    /**
     * Stays empty until a result sets it from the event title or the default success text.
     */
    private var statusMessage = ""
    private var readyTimeout: Runnable? = null
    private var errorTimeout: Runnable? = null

    /**
     * For example, a result at 3 s is shown when the 10 s wait ends and closes at 12 s, while a
     * result at 14 s is shown at once and closes at 16 s.
     */
    private fun showStatus(message: String) {
        binding.loadingView.visibility = View.GONE
        binding.timeoutView.visibility = View.GONE

        binding.statusMessageText.text = message
        binding.statusView.visibility = View.VISIBLE

        handler.postDelayed({
            // The check skips the close if a button or destruction has already finished the dialog
            // or it has been detached.
            if (isAdded && !finished) {
                finished = true
                dismissAllowingStateLoss()
                callback?.onSyncFinished()
            }
        }, 2000)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A dialog that the system recreates has no callback; it looks one up again.
        if (callback == null) {
            callback = parentFragment as? SyncCallback ?: activity as? SyncCallback
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = AiInsightsSyncBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Destruction without an earlier callback counts as a dismissal that the user did not cancel;
     * the pending timers are removed so they cannot touch the dropped binding.
     */
    override fun onDestroy() {
        if (!finished) {
            finished = true
            callback?.onSyncDismissed(false)
        }
        readyTimeout?.let {
            handler.removeCallbacks(it)
        }
        errorTimeout?.let {
            handler.removeCallbacks(it)
        }

        super.onDestroy()
    }

    @Subscribe
    fun onEventReceived(event: MessageEvent?) {

        try {
            if (event != null) {
                val eventType: Int = event.type
                if (EventConstants.DATA_TYPE_INSIGHTS != null && EventConstants.DATA_TYPE_INSIGHTS == eventType) {
                    // EventBus delivers on the poster's thread, so the work moves to the main
                    // looper, where the timers also read these fields.
                    Handler(Looper.getMainLooper()).post {
                        // The result may arrive after the fragment has left, when getString and
                        // the views are not available.
                        if (!isAdded) return@post
                        resultReceived = true
                        statusMessage = event.title.ifEmpty {
                            getString(R.string.sync_status_complete_success)
                        }

                        // Stops the timeout view from replacing the loading view once a result is
                        // known.
                        errorTimeout?.let { handler.removeCallbacks(it) }

                        if (minWaitElapsed) {
                            showStatus(statusMessage)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "Error onEventReceived", e)
        }
    }

    override fun onStart() {
        super.onStart()
        // The check prevents EventBus from throwing on a second registration if onStart runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handler = Handler(Looper.getMainLooper())

        readyTimeout = Runnable {
            minWaitElapsed = true

            if (resultReceived) {
                showStatus(statusMessage)
            }
        }
        // Both timers use 10000 ms; readyTimeout is posted first, so it runs first at the same
        // deadline.
        handler.postDelayed(readyTimeout!!, 10000)

        errorTimeout = Runnable {
            // After a timeout the dialog stays open, and a late result can still show its status
            // over the timeout view.
            if (!resultReceived) {
                binding.loadingView.visibility = View.GONE
                binding.timeoutView.visibility = View.VISIBLE
            }
        }
        handler.postDelayed(errorTimeout!!, 10000)

        // The close button reports a user cancel and sets finished first, so the onDestroy that
        // follows reports nothing more.
        binding.closeButton.setOnClickListener {
            finished = true
            dismiss()
            callback?.onSyncDismissed(true)
        }

        binding.doneButton.setOnClickListener {
            finished = true
            readyTimeout?.let {
                handler.removeCallbacks(it)
            }
            errorTimeout?.let {
                handler.removeCallbacks(it)
            }
            dismiss()
            // The callback depends only on whether a result arrived, even if its status was never
            // shown.
            if (resultReceived) {
                callback?.onSyncFinished()
            } else {
                // No result received yet, treat as dismissed
                callback?.onSyncDismissed(false)
            }
        }
    }
}
