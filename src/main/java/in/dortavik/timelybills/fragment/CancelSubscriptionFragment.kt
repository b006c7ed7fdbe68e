/*
 * Collects the user's reasons for cancelling a subscription, sends them to the server and then
 * sends the user to the external subscription management page. Once the view is inflated in
 * onCreateView, onViewCreated wires the confirm button to buildCancellationRequest. That method
 * packs the checkbox states, the free-text note and the stored purchase SKU into a User. It hands
 * this to reasonForDisconnect, which shows a progress dialog while UserSignUpHandler submits it.
 * Both the success and the error callback hide the dialog and open the management link, so the
 * user reaches it whether or not the submission works.
 */
package `in`.dortavik.timelybills.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import `in`.dortavik.timelybills.databinding.FragmentCancelSubscriptionBinding
import app.log.LogUtil
import util.AnalyticsTracker
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.UserSignUpHandler
import `in`.dortavik.timelybills.model.User

class CancelSubscriptionFragment : AbstractFragmentV4(
) {
    private lateinit var binding: FragmentCancelSubscriptionBinding

    private val logger = LoggerFactory.getLogger(CancelSubscriptionFragment::class.java)

    companion object {

        @JvmStatic
        fun newInstance(): CancelSubscriptionFragment{
            return CancelSubscriptionFragment()
        }
    }

    /**
     * Each reason is stored as the string "true" or "false", not a boolean: ticking only the
     * "other" box yields other = "true" and "false" for the other five checkbox fields.
     */
    private fun buildCancellationRequest() {
        val user = User()

        val preferences = TimelyBillsApplication.preferences()
        // Null when no purchase SKU was saved under this key; the value is passed on unchanged as
        // productCode.
        val skuId = preferences.getString("pro_purchase_sku", null)

        user.bankNotSynching = if (binding.cbBankaccountNotsync.isChecked) "true" else "false"
        user.bankNotAvailalbe = if (binding.cbNotableToconnect.isChecked) "true" else "false"
        user.doNotWantToConnectWithBank = if (binding.cbDonotWantToconnect.isChecked) "true" else "false"
        user.desiredFeatureMissing = if (binding.cbDesirefeatureMissing.isChecked) "true" else "false"
        user.other = if (binding.cbOther.isChecked) "true" else "false"
        user.supportContactNeeded = if (binding.cbSupportcontent.isChecked) "true" else "false"
        // Trimmed, so a box holding only spaces sends an empty string.
        user.additionalInformation = binding.etDescription.text.toString().trim()
        // These two reasons have no checkbox on this screen, so they are always sent as "false".
        user.proFeatureNotWorkingAsExpected = "false"
        user.supportTeamNotReachable = "false"

        user.productCode = skuId

        reasonForDisconnect(user)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(logger, "onCreateView()...starts")
        // Not attached here; the fragment manager adds the returned root to the container itself.
        binding = FragmentCancelSubscriptionBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(logger, "onViewCreated()...starts")
        // Each tap builds and submits a fresh request; nothing here stops repeated taps.
        binding.btnConfirm.setOnClickListener{ buildCancellationRequest() }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...starts")
    }

    /**
     * Falls back to the application context so the failure toast can still be shown when the
     * fragment has no activity. Any Throwable from startActivity, such as no app able to view the
     * link, is caught and shown as a short toast.
     */
    fun openSubscriptionManagement() {
        val context = if (activity != null) activity else TimelyBillsApplication.appContext()
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(TimelyBillsApplication.appContext().getString(R.string.subscription_management_link))
            )
            startActivity(intent)
        } catch (e: Throwable) {
            Toast.makeText(context, R.string.label_subscribe_unable_to_open_subscription_screen, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.info(logger, "onResume()...starts")
        try {
            if (activity != null) {
                // The cast throws if the host is not an AppCompatActivity; the catch below logs it
                // instead of crashing onResume.
                val actionBar = (activity as AppCompatActivity).supportActionBar
                if (actionBar != null) {
                    val context = requireContext()
                        actionBar.title = context.resources.getString(R.string.menu_opt_cancel_subscription)
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "onResume()...unknown exception.", e)
        }
    }

     /**
      * Shows a progress dialog, then submits the user through UserSignUpHandler with a callback;
      * every path through the callback hides the dialog.
      */
     fun reasonForDisconnect(user: User) {
        showProgressDialog(resources.getString(R.string.connect_bank_progress_dialog))
        val signUpHandler = UserSignUpHandler()
        signUpHandler.signUpWithCallback(user, object : TaskResult<Int?> {
            override fun onSuccess(result: Int?) {
                hideProgressDialog()
                AnalyticsTracker.trackAction2("Cancel-Subscription")
                // The cancellation is tracked only on success and before leaving for the
                // management page.
                openSubscriptionManagement()
            }

            override fun onError(error: ApiException) {
                hideProgressDialog()
                // Opened before the attachment check, so it runs even when the toast below is
                // skipped.
                openSubscriptionManagement()
                val context = activity ?: return
                // Error codes 1001 and 4001 show the generic failure message; any other code shows
                // the email verification message.
                when (error.errorCode) {
                    1001, 4001 -> Toast.makeText(context, context.resources.getString(R.string.message_something_went_wrong), Toast.LENGTH_LONG).show()
                    else -> Toast.makeText(context, context.resources.getString(R.string.message_unable_to_verify_email_in_app), Toast.LENGTH_LONG).show()
                }
            }
        })
    }


}
