/*
 * A bottom sheet shown when bank sync needs a plan, offering support, purchase, a re-check, or
 * close. onCreate reads an optional caller name from the arguments. Continue uses that name to
 * choose between the caller-specific and generic purchase entry points of the base dialog. Retry
 * syncs purchases from the server and closes only if a premium plan now exists, otherwise it
 * explains that the feature is not yet on.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ItemSummaryBinding2
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.familygroup.dialogs.ShowPlanNeededDialog
import app.util.SubscriptionUtils

/**
 * ShowBankSyncNeededDialog
 *
 * Shown when a user attempts to use bank sync
 * without a plan that includes it.
 *
 * Provides options to:
 * - Contact support
 * - Continue to plan selection
 * - Re-check the subscription
 * - Close the dialog
 */
class ShowBankSyncNeededDialog : ShowPlanNeededDialog() {

    private lateinit var binding: ItemSummaryBinding2

    /**
     * Empty means no caller was given, which selects the generic purchase flow.
     */
    private var callerActivity = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_TimelyBills_BottomSheet)

        arguments?.let {
            if (it.containsKey("caller_activity")) {
                // The default "" also covers a key that is present but holds null.
                callerActivity = it.getString("caller_activity", "")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemSummaryBinding2.inflate(inflater, container, false)
        // The fragment's view is rootFrame, not a root property.
        return binding.rootFrame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.let {
            it.labelText.setOnClickListener { onSupportClick() }
            it.actionButton.setOnClickListener { onContinueClick() }
            it.actionLayout.setOnClickListener { onRetryClick() }

            it.iconImage.setOnClickListener { onCloseClick() }
        }
    }

    private fun onCloseClick() {
        dismiss()
    }
    /**
     * Sends a support message via the base ShowPlanNeededDialog helper.
     */
    private fun onSupportClick() {
        // Skipped when detached, since requireContext() would throw.
        if (activity != null) {
            sendSupportMessage(
                requireContext().resources.getString(R.string.title_report_issue_option)
            )
        }

    }

    private fun onContinueClick() {
        if (activity != null) {
            dismiss()
            // For example, newInstanceWithCaller("X") leads to startSubscriptionPurchaseFrom("X"),
            // while newInstance() leads to startSubscriptionPurchase().
            if (callerActivity.isNotEmpty()) {
                startSubscriptionPurchaseFrom(callerActivity)
            } else {

            startSubscriptionPurchase()

            }
        }
    }

    private fun onRetryClick() {

        // The callback checks the plan again after the server sync. A premium plan closes the
        // sheet; otherwise a message is shown, formatted with the bank sync title.
        SubscriptionUtils.syncPurchasesFromServer2(true) {

            if (SubscriptionUtils.hasPremiumPlan()) {
                dismiss()
            } else {

                showShortMessage(
                    String.format(
                        resources.getString(R.string.msg_payment_success_but_features_not_enabled),
                        resources.getString(R.string.title_bank_sync)
                    )
            )

            }

        }
    }

    companion object {
        fun newInstance(): ShowBankSyncNeededDialog {
            return ShowBankSyncNeededDialog()
        }

        /**
         * Stores the name under caller_activity, the key that onCreate reads back into
         * callerActivity.
         */
        fun newInstanceWithCaller(callerActivityName: String): ShowBankSyncNeededDialog {
            val dialog: ShowBankSyncNeededDialog = ShowBankSyncNeededDialog()
            val bundle: Bundle = Bundle()
            bundle.putString("caller_activity", callerActivityName)

            dialog.setArguments(bundle)

            return dialog
        }
    }

}
