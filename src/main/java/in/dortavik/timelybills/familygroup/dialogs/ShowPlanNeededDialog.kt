/*
 * Shows a plan-required dialog in one of two modes, chosen by the block_user_access argument that
 * newInstance stores and onCreate reads. In blocked mode the dialog cannot be cancelled, shows the
 * detail, export-labelled action and badge rows, and may add a bank-sync expiry caution. Otherwise
 * it is cancellable, with a close icon and an upgrade button. Click handlers lead to the
 * subscription purchase screen, StartGroupActivity, or a server purchase restore whose callback
 * closes the dialog once a paid plan is found. As a TaskListener it turns result codes into a
 * restart at SignupActivity or an error dialog.
 */
package `in`.dortavik.timelybills.familygroup.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alerts.AccountDataManager
import app.common.listener.TaskListener
import app.log.LogUtil
import app.ui.binding.ActionRowBinding
import app.util.DateUtils
import app.util.SubscriptionUtils
import app.util.UiHelper
import app.util.UserSession
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.SignupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.familygroup.StartGroupActivity
import `in`.dortavik.timelybills.model.UserModel
import `in`.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity
import `in`.dortavik.timelybills.propurchase.dialogs.AbstractBaseDialogFragment
import java.util.Date

/**
 * The class is open and implements TaskListener, whose asyncTaskCompleted below turns a result
 * code into navigation or an error dialog.
 */
open class ShowPlanNeededDialog : AbstractBaseDialogFragment(), TaskListener {

    /**
     * Assigned in onCreateView, and showBankExpiryMessage is only called from there after
     * inflation, so the lateinit is set before any read.
     */
    private lateinit var binding: ActionRowBinding

    private var planType: String? = null
    /**
     * Null when no arguments were supplied; onCreateView compares it with true, so null behaves
     * like false.
     */
    private var blockUserAccess: Boolean? = null

    /**
     * Fills and shows captionTwo only when there is at least one institution, no premium plan, and
     * a latest bank sync purchase whose expiry time is before now; otherwise captionTwo is left as
     * it was. Exceptions are logged and swallowed so the dialog still opens.
     */
    private fun showBankExpiryMessage()    {
        try {
            val institutionCount = AccountDataManager.getInstance().institutionsCount2
            if (institutionCount != null && institutionCount > 0) {
                if (!SubscriptionUtils.hasPremiumPlan()) {
                    val latestBankSync = SubscriptionUtils.getLatestBankSyncPurchase2()
                    if (latestBankSync != null && latestBankSync.expiryTime < DateUtils.now().time) {

                        // Days left in the 7-day grace period after the bank sync plan expired
                        val daysLeft = (7 - DateUtils.daysBetween(Date(latestBankSync.expiryTime), DateUtils.now())).coerceAtLeast(0)
                        // Example: if daysBetween gives 3, daysLeft is 4 and the plural message is
                        // formatted with "4"; if it gives 10, 7 - 10 = -3 is raised to 0 and the
                        // one-day message is used, so 0 and 1 share a text.
                        val strBankExpiry = if (daysLeft <=1) {
                            resources.getString(R.string.msg_bank_expired_message_one_day)
                        } else {
                            resources.getString(R.string.msg_bank_expired_message_days)
                        }
                        binding.captionTwo.text = "${resources.getString(R.string.text_CAUTION)} ${
                            String.format(strBankExpiry, daysLeft.toString())}"
                        binding.captionTwo.visibility = View.VISIBLE
                    }
                }
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "checkAndShowBankExpiryMsg()...unknown exception: ", ex)
        }
    }

    private fun dismissDialog() {
        this@ShowPlanNeededDialog.dismiss()
    }

    override fun asyncTaskCompleted(responseCode: Int) {
        try {
            // Only 212, 213 and 503 are handled; any other code leaves the dialog as it is, and
            // any exception is logged.
            if (responseCode == 212) {
                val message = TimelyBillsApplication.getAppContext().resources.getString(R.string.msg_bulk_data_sync_success)
                showShortMessage(message)
                if (activity != null) {
                    val i = Intent(activity, SignupActivity::class.java)
                    // NEW_TASK with CLEAR_TASK discards the current task stack, so SignupActivity
                    // becomes the root of a fresh task and Back cannot return to the old screens.
                    i.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(i)
                }
                this@ShowPlanNeededDialog.dismiss()
            } else if (responseCode == 213 || responseCode == 503) {
                val dialogTitle =
                    TimelyBillsApplication.getAppContext().resources.getString(R.string.msg_bulk_data_sync_failed)
                val dialogMessage =
                    TimelyBillsApplication.getAppContext().resources.getString(R.string.msg_try_again)
                showErrorMessageDialog(dialogTitle, dialogMessage)
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "Error in asyncTaskCompleted --> ", ex)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppDialogTheme_Default)
        try {

            // requireArguments is only reached after the null check, so it cannot throw here.
            if (arguments != null) {
                planType = requireArguments().getString("plan_type")
                // getBoolean yields false when the key is absent, so blockUserAccess is null only
                // when there are no arguments at all.
                blockUserAccess = requireArguments().getBoolean("block_user_access")
            }

        } catch (ex: Exception) {
            LogUtil.error(logger, "unknown exception: ", ex)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = ActionRowBinding.inflate(inflater, container, false)
        // Blocked mode: isCancelable false stops Back and outside taps from dismissing, and hiding
        // iconView removes the close icon whose listener below dismisses, so the user must pick
        // one of the shown actions.
        if (blockUserAccess == true) {
            binding.rightText.text = requireContext().resources.getString(R.string.msg_existing_customer_block_user_2)
            binding.detailText.visibility = View.VISIBLE
            this.isCancelable = false
            binding.iconView.visibility = View.GONE
            binding.leftText.visibility = View.GONE
            // Owners keep detailText's existing text; every other role gets the join-group
            // caption.
            if (UserSession.getGroupRole() != UserModel.TYPE_OWNER) {
                binding.detailText.text = requireContext().resources.getString(R.string.text_join_group_caption)
            }
            binding.actionButton.text = requireContext().resources.getString(R.string.text_export)
            binding.footerLayout.visibility = View.VISIBLE
            binding.dividerView.visibility = View.VISIBLE
            binding.titleText.visibility =View.VISIBLE
            binding.actionsLayout.visibility = View.VISIBLE
            binding.badgeLayout.visibility = View.VISIBLE
            showBankExpiryMessage()
        } else {
            // Unblocked mode hides the caution row, so a caption from an earlier setup cannot
            // show.
            this.isCancelable = true
            binding.iconView.visibility = View.VISIBLE
            binding.leftText.visibility = View.VISIBLE
            binding.actionButton.text = requireContext().resources.getString(R.string.text_action_upgrade)
            binding.footerLayout.visibility = View.VISIBLE
            binding.dividerView.visibility = View.GONE
            binding.titleText.visibility =View.GONE
            binding.actionsLayout.visibility = View.GONE
            binding.badgeLayout.visibility = View.GONE
            binding.captionTwo.visibility = View.GONE
        }
        binding.leftText.setOnClickListener {
            // requireContext would throw if the fragment were detached, so the activity check
            // comes first.
            if (activity != null) {
                showShortMessage(requireContext().resources.getString(R.string.message_export_options_info))
            }
        }
        binding.detailText.setOnClickListener {
            try {
                // The activity is started before dismiss; a failure, such as requireActivity
                // throwing when detached, is logged instead of crashing.
                startActivity(Intent(requireActivity(), StartGroupActivity::class.java))
                dismiss()
            } catch (ex: Exception) {
                LogUtil.error(logger, "unknown exception: ", ex)
            }
        }

        binding.actionButton.setOnClickListener {
            try {
                dismiss() // Close the current dialog first
                startSubscriptionPurchase()
            } catch (ex: java.lang.Exception) {
                LogUtil.error(logger, "Error: " + ex.message, ex)
            }
        }

        binding.footerLayout.setOnClickListener {
            // Restore purchases from the server; close the dialog if an active plan is found
            showProgressDialog(requireContext().resources.getString(R.string.msg_restore_purchase_in_progress))
            // When the sync callback runs, the progress dialog is hidden. The dialog then closes
            // only if pro is unlocked, an old_pro_plans plan is active or premium is enabled;
            // otherwise it stays open with a no-active-subscription toast.
            SubscriptionUtils.syncPurchasesFromServer2(false) {
                hideProgressDialog()
                if (!TimelyBillsApplication.isProUnlocked() &&
                    !SubscriptionUtils.hasActivePlanForGroup("old_pro_plans") &&
                    !TimelyBillsApplication.isPremiumEnabled()
                ) {
                    showShortMessage(String.format(resources.getString(R.string.msg_no_active_subscription), resources.getString(R.string.text_timely_pro)))
                } else {
                    dismissDialog()
                }
            }
        }
        binding.captionThree.setOnClickListener {
            // currentDialog lives in the companion, so all instances share it; each click
            // overwrites it and nothing in this class clears it.
            currentDialog = this
            showSubscriptionPlans()
        }
        binding.iconView.setOnClickListener {
            dismissDialog()
        }
        return binding.root
    }

    /**
     * Starts the subscription purchase screen.
     */
    protected fun startSubscriptionPurchase() {
        // requireActivity throws when the fragment is detached, so a null activity skips the
        // launch silently.
        if (activity != null) {
            val startPurchase = Intent(requireActivity(), StartSubscriptionPurchaseActivity::class.java)
            startActivity(startPurchase)
        }
    }

    /**
     * Opens the plans screen, the same purchase screen the upgrade button starts.
     */
    protected fun showSubscriptionPlans() {
        startSubscriptionPurchase()
    }

    /**
     * Opens an email to the given support address.
     */
    protected fun contactSupport(recipient: String) {
        UiHelper.sendEmail(requireContext(), recipient)
    }

    /**
     * Opens an email to the support address with the given subject.
     */
    protected fun sendSupportMessage(subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the recipient comes
        // from the support_recipient_email resource.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(resources.getString(R.string.support_recipient_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            startActivity(Intent.createChooser(intent, "Send Email"))
        } catch (e: Exception) {
            LogUtil.error(logger, "sendSupportMessage()...unknown exception: ", e)
        }
    }

    /**
     * Starts the subscription purchase screen, passing the caller activity name when it is not empty.
     */
    protected fun startSubscriptionPurchaseFrom(callerActivityName: String) {
        if (activity != null) {
            val startPurchase = Intent(requireActivity(), StartSubscriptionPurchaseActivity::class.java)
            if (callerActivityName.isNotEmpty()) {
                startPurchase.putExtra("caller_activity", callerActivityName)
            }
            startActivity(startPurchase)
        }
    }

    companion object {
        /**
         * Both keys are always written, so onCreate sees non-null arguments and blockUserAccess
         * ends up non-null.
         */
        fun newInstance(planType: String, blockUserAccess:Boolean): ShowPlanNeededDialog {
            val dialog = ShowPlanNeededDialog()
            val args = Bundle()
            args.putString("plan_type", planType)
            args.putBoolean("block_user_access", blockUserAccess)
            dialog.arguments = args
            return dialog
        }

        /**
         * Shared by every instance and used by each catch block in the class.
         */
        private val logger = LoggerFactory.getLogger(ShowPlanNeededDialog::class.java)

        /** The plan dialog that last opened the plans screen. */
        var currentDialog: ShowPlanNeededDialog? = null

    }
}
