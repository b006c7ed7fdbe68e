/*
 * Runs the MX connect widget in a WebView hosted by the given activity, which the callbacks cast
 * to FragmentActivity and AppCompatActivity. Links using the appscheme, atrium or
 * timelybillsappscheme scheme are routed by URI path. selectedInstitution and memberConnected
 * build mxResultInfo from the metadata parameter and publish it through MxResultViewModel.
 * primaryAction shows the success fragment, oauthRequested opens an external link, and
 * memberDeleted shows a delete sheet that answers through onDeleteClick. The callbacks share
 * mxResultInfo, so later paths depend on earlier ones having set it.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.alerts.AccountDataManager
import app.util.UiHelper
import com.google.gson.Gson
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class MXWebViewClient(
    private val activity: Activity
    , private var widgetURL: String, private var memberId: String?, private var financialInstitutionId: String?
) : WebViewClient(), ShowDeleteConfirmBottomsheetDialog.onDeletetClickLisner {
    /**
     * Set by the selectedInstitution, memberConnected and memberDeleted callbacks and read by
     * later ones. primaryAction does nothing while it is null. onDeleteClick dereferences it with
     * !!, so it relies on memberDeleted having stored a result with a memberGuid.
     */
    var mxResultInfo: MxResultInfo? = null

    /**
     * Yes dismisses, opens the connected-institutions screen and finishes the current activity; No
     * only dismisses, leaving the widget open.
     */
    private fun showInstitutionAlreadyConnected(activity: Activity) {
        val message = activity.resources.getString(R.string.str_institution_already_connected)
        AlertDialog.Builder(activity)
            .setTitle("")
            .setMessage(message)
            .setPositiveButton(R.string.btn_yes, DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                startViewInstitutionActivity(activity)
                activity.finish()
            })
            .setNegativeButton(R.string.btn_no, DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .show()
    }

    private fun startViewInstitutionActivity(activity: Activity) {
        val intent = Intent(activity, ViewConnectedInstitutionsActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Called by the ShowDeleteConfirmBottomsheetDialog that memberDeleted shows with this client
     * as its listener. The work runs on the IO dispatcher. On success, the local institution found
     * by the same memberGuid is deleted if present, using the same isWithTransaction flag, and the
     * connected-institutions screen opens. On error, only the progress dialog is hidden.
     */
    override fun onDeleteClick(isWithTransaction: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            UiHelper.showProgressDialog2(activity, activity.getString(R.string.str_Deleting_Acc))
            val result = LinkAccountHandler().saveSettings("", mxResultInfo!!.memberGuid, isWithTransaction, true, null)
            when ( result) {
                is ApiResult.SuccessResult<*> -> {
                    UiHelper.hideProgressDialog2()
                    val institution = AccountDataManager.getInstance()
                        .getInstitutionByMemberId(mxResultInfo!!.memberGuid)
                    institution?.let {
                        AccountDataManager.getInstance().deleteInstitution(it, isWithTransaction)
                    }

                    val intent = Intent(
                        activity,
                        ViewConnectedInstitutionsActivity::class.java
                    )
                    // CLEAR_TOP removes any activities above an existing instance of the
                    // institutions screen, so Back does not lead into the widget again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intent)
                }
                is ApiResult.ErrorResult -> {
                    UiHelper.hideProgressDialog2()
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // Errors are only logged; the WebView shows its own error page and nothing is retried.
        Log.d("onReceivedError: Error", "" + error)
    }

    @SuppressLint("LongLogTag")
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
    }

    /**
     * Chooses a message by primary error. Any code other than the four listed keeps the generic
     * str_ssl_error text.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        var message = activity.resources.getString(R.string.str_ssl_error)

        when (error.primaryError) {
            SslError.SSL_NOTYETVALID -> {
                message = activity.resources.getString(R.string.message_ssl_not_yet_valid)
            }
            SslError.SSL_EXPIRED -> {
                message = activity.resources.getString(R.string.message_ssl_expired)
            }
            SslError.SSL_IDMISMATCH -> {
                message = activity.resources.getString(R.string.message_ssl_id_mismatch)
            }
            SslError.SSL_UNTRUSTED -> {
                message = activity.resources.getString(R.string.message_ssl_untrusted)
            }
        }
        // Cancelling stops the page from loading over the failing connection. The dialog is only
        // informational: OK dismisses it, and nothing reloads.
        handler.cancel()

        val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
        builder.setTitle(activity.resources.getString(R.string.str_ssl_error))
        builder.setMessage(message)
            .setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
            .setIcon(R.drawable.ic_lock)
            .show()
    }

    /**
     * Three outcomes: callback links are handled in the app, the widget URL loads in the WebView,
     * and every other URL is handed to an external app.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Log.d("WebView url", url)
        // Callback links always return true, so the WebView never tries to navigate to these
        // custom schemes. Any exception thrown while handling one is caught and logged below.
        if (url.startsWith("appscheme://") || url.startsWith("atrium://") ||
            url.startsWith("timelybillsappscheme://")
        ) {
            try {
                val uri = Uri.parse(url)
                if (uri.path == "/selectedInstitution") {
                    // Replaces any earlier result, so picking another institution discards the
                    // previous selection.
                    mxResultInfo = Gson().fromJson(
                        uri.getQueryParameter("metadata"),
                        MxResultInfo::class.java
                    )

                    // The ViewModel is scoped to the activity, so its fragments read the same
                    // result.
                    ViewModelProvider(activity as FragmentActivity).get(MxResultViewModel::class.java)
                        .setMxResult(mxResultInfo)
                    if (mxResultInfo?.code!=null) {
                        val code: String = mxResultInfo?.code ?: ""
                        val list =
                            AccountDataManager.getInstance().getOnlineAccounts2(mxResultInfo?.code, null)
                        // The institution counts as already connected if its code matches a
                        // connected institution or it has any online accounts. In that case the
                        // bottom sheet receives the institution code.
                        if (AccountDataManager.getInstance().isConnectedInstitutionPresent2(
                                mxResultInfo?.code
                            ) == true || list.isNotEmpty()
                        ) {
                            val message =
                                (activity as FragmentActivity).resources.getString(R.string.str_institution_already_connected)
                            val bottomSheetFragment = ShowInstitutionAlreadyConnectedBottomsheetDialog()
                            bottomSheetFragment.show((activity as AppCompatActivity).supportFragmentManager, "df")
                            bottomSheetFragment.setdata(code)
                        }
                    }
                }   else if (uri.path == "/memberConnected") {
                    // A result stored by selectedInstitution is kept. For a fresh result, the
                    // constructor's financialInstitutionId and memberId override the parsed code
                    // and memberGuid.
                    if (mxResultInfo ==null) {
                        mxResultInfo = Gson().fromJson(uri.getQueryParameter("metadata"), MxResultInfo::class.java)
                        if(financialInstitutionId!=null && mxResultInfo!=null) {
                            mxResultInfo!!.code =financialInstitutionId!!
                        }
                        if(memberId!=null && mxResultInfo!=null ) {
                            mxResultInfo!!.memberGuid=memberId!!
                        }
                        ViewModelProvider(activity as FragmentActivity).get(MxResultViewModel::class.java).setMxResult(mxResultInfo)

                    }
                    // Take the member id from the callback when it belongs to the current user session
                    val metadata = JSONObject(uri.getQueryParameter("metadata"))
                    val info = mxResultInfo
                    // The member id is taken only when the callback's user and session match the
                    // stored result and no memberId was supplied, so a callback from another
                    // session cannot change it.
                    if (info != null && memberId == null && info.userGuid == metadata.optString("user_guid") &&
                        info.sessionGuid == metadata.optString("session_guid")
                    ) {
                        info.memberGuid = metadata.optString("member_guid")
                    }

                } else if (uri.path == "/connected/primaryAction") {
                    // With no earlier result, this callback is ignored. The success fragment
                    // replaces frame_add_acc and is added to the back stack, so Back returns to
                    // the widget.
                    if(this.mxResultInfo!=null ) {
                        val fragment = AddAccountSuccessFragment.newInstance(this.mxResultInfo!!)
                        (activity as FragmentActivity).supportFragmentManager.beginTransaction().replace(R.id.frame_add_acc, fragment).addToBackStack(null).commit()
                    }
                } else if (uri.path == "/oauthRequested") {
                    // getString throws if the url key is absent, and the catch below handles it.
                    // The link opens outside the WebView.
                    val metadataText = uri.getQueryParameter("metadata")
                    val metadata = JSONObject(metadataText)
                    val jumpHref = Uri.parse(metadata.getString("url"))
                    val jumpIntent = Intent(Intent.ACTION_VIEW, jumpHref)
                    activity.startActivity(jumpIntent)
                } else if (uri.path == "/memberDeleted") {
                    // This overwrites the stored result. The sheet is shown only when memberGuid
                    // is present, because onDeleteClick sends that value.
                    mxResultInfo = Gson().fromJson(uri.getQueryParameter("metadata"), MxResultInfo::class.java)

                    if (mxResultInfo != null && mxResultInfo!!.memberGuid != null) {
                        val bottomSheetFragment = ShowDeleteConfirmBottomsheetDialog(this);
                        bottomSheetFragment.show((activity as AppCompatActivity).supportFragmentManager, "df");
                    }
                }
            } catch (e: Exception) {
                Log.e("MX:Error with OAuth URL", e.message!!)
            }
            return true
        }
        // Returning false lets the WebView load the widget page itself.
        if (url == widgetURL) {
            return false
        }
        // If no app can handle the URL, nothing opens. Returning true still stops the WebView from
        // navigating away.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
        return true
    }
}
