/*
 * Shows a Pro-required prompt for a message that the caller must provide. create stores the
 * message in the arguments, and onCreate reads it into a lateinit field, throwing if the key is
 * missing. onViewCreated puts the message in place and binds four controls: support contact,
 * purchase start, a purchase re-check, and close.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.binding.ProDialogBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.familygroup.dialogs.ShowPlanNeededDialog
import app.util.SubscriptionUtils

/**
 * Generic Pro required dialog for showing various Pro plan limitations.
 */
class ShowProRequiredDialog : ShowPlanNeededDialog() {

    /**
     * Assigned only in onCreate; if the dialog has no arguments, this stays unset and
     * onViewCreated throws when reading it.
     */
    private lateinit var message: String

    private lateinit var binding: ProDialogBinding

    companion object {
        private const val ARG_MESSAGE = "message"

        /**
         * Create a new instance of ShowProRequiredDialog with a custom message.
         *
         * @param message The message to display
         * @return ShowProRequiredDialog instance
         */
        fun create(message: String) = ShowProRequiredDialog().apply {
            // bundleOf writes the single ARG_MESSAGE entry that onCreate requires.
            arguments = bundleOf(ARG_MESSAGE to message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.LightProDialogWithKeyboardStyle
        )
        // The message argument is required
        arguments?.let { args ->
            message = args.getString(ARG_MESSAGE)
                ?: throw IllegalArgumentException("ShowProRequiredDialog requires a message parameter")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set the message
        binding.messageText.text = message

        // Button click listeners
        this.bindClickListeners()
    }

    /**
     * Main click listener handlers for the dialog buttons.
     */
    private fun bindClickListeners() {
        binding.contactButton.setOnClickListener {
            // Clicks after detachment are ignored, which keeps requireContext from throwing.
            if (activity != null) {
                val recipient = requireContext().resources.getString(R.string.support_recipient_email)
                contactSupport(recipient)
            }
        }

        binding.dismissButton.setOnClickListener {
            if (activity != null) {
                dismiss()
                startSubscriptionPurchase()
            }
        }

        binding.upgradeButton.setOnClickListener {
            // Purchases are synced first; the callback then closes the dialog for a non-basic plan
            // or shows a short message.
            SubscriptionUtils.syncPurchasesFromServer2(true) {
                if (SubscriptionUtils.hasNonBasicPlan()) {
                    dismiss()
                } else {
                    // The fragment's resources are used here, and reading them needs the fragment
                    // to be attached when the callback runs.
                    val baseText = resources.getString(R.string.msg_pro_feature_required)
                    val proPreferenceText = resources.getString(R.string.pref_category_pro_plan)
                    // String.format fills the placeholders in the base text with the Pro plan
                    // category name.
                    val message = String.format(baseText, proPreferenceText)
                    showShortMessage(message)
                }
            }
        }

        binding.closeButton.setOnClickListener {
            // Closing the dialog starts no purchase.
            dismiss()
        }
    }

}
