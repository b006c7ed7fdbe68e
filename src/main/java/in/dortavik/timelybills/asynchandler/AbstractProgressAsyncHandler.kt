package `in`.dortavik.timelybills.asynchandler

import android.app.Activity
import android.content.Context
import app.log.LogUtil
import dialog.ProgressDialog2
import org.slf4j.LoggerFactory

/**
 * Base of the handlers that show a progress dialog while their work runs: it holds the caller's
 * context and the dialog's message. T is the result type the handler produces.
 */
abstract class AbstractProgressAsyncHandler<T> {
    private val baseLogger = LoggerFactory.getLogger(AbstractProgressAsyncHandler::class.java)

    private var context: Context? = null
    private var progressMessage: String? = null
    private var progressDialog: ProgressDialog2? = null
    private var progressDialogEnabled = true

    fun setContext(context: Context?) {
        this.context = context
    }

    fun getContext(): Context? = context

    fun setProgressDialogEnabled(enabled: Boolean) {
        progressDialogEnabled = enabled
    }

    fun setProgressMessage(message: String?) {
        progressMessage = message
    }

    /**
     * Shows the dialog when the context is an activity that is not finishing; with any other
     * context the work runs without one.
     */
    fun showProgress() {
        if (!progressDialogEnabled) return
        val activity = context as? Activity ?: return
        if (activity.isFinishing) return
        try {
            val dialog = ProgressDialog2(activity)
            dialog.setMessage(progressMessage)
            dialog.show()
            progressDialog = dialog
        } catch (e: Exception) {
            LogUtil.error(baseLogger, "showProgress()...unknown exception", e)
        }
    }

    fun hideProgress() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            LogUtil.error(baseLogger, "hideProgress()...unknown exception", e)
        }
        progressDialog = null
    }
}
