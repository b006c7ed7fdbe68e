/*
 * Shows a Pro-plan prompt whose title and message can each be given through arguments or left to
 * the layout's defaults. It offers four controls: contacting support, starting the inherited
 * subscription purchase, checking purchases again, and closing. The companion builds the dialog
 * with or without arguments, and onCreate copies any present values into fields. onViewCreated
 * then fills the text views, restyles the dismiss button and binds the clicks.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ProDialogBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.familygroup.dialogs.ShowPlanNeededDialog
import app.util.SubscriptionUtils

/**
 * Dialog to explain Pro plan limitation and encourage purchase.
 */
class ShowProNeededDialog : ShowPlanNeededDialog() {

    /**
     * These stay null unless the matching argument key exists.
     */
    private var title: String? = null
    private var message: String? = null

    private lateinit var binding: ProDialogBinding

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        /**
         * Create a new instance of ShowProNeededDialog with custom message.
         */
        fun createWithMessage(title: String?, message: String?): ShowProNeededDialog {
            // A null title or message leaves its key out of the Bundle, so onCreate keeps the
            // field null and the layout text is shown.
            val dialog = ShowProNeededDialog()
            val args = Bundle()
            if (title != null) {
                args.putString(ARG_TITLE, title)
            }
            if (message != null) {
                args.putString(ARG_MESSAGE, message)
            }
            dialog.arguments = args
            return dialog
        }

        /**
         * No arguments are set, so arguments is null in onCreate and both fields stay null.
         */
        fun createDefault(): ShowProNeededDialog = ShowProNeededDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,
            R.style.LightProDialogWithKeyboardStyle)

        arguments?.let {
            // containsKey skips keys that createWithMessage left out.
            if (it.containsKey(ARG_TITLE)) {
                title = it.getString(ARG_TITLE)
            }
            if (it.containsKey(ARG_MESSAGE)) {
                message = it.getString(ARG_MESSAGE)
            }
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
        // Set title
        if (!title.isNullOrEmpty()) {
            // An empty string is treated like null, so "" keeps the layout's default title.
            binding.titleText.text = title
        }
        // Set message
        if (!message.isNullOrEmpty()) {
            binding.messageText.text = message
        }

        // Clearing backgroundTintList stops a theme tint from recoloring the drawable just set.
        binding.dismissButton.setBackgroundResource(R.drawable.pro_btn_dismiss)
        binding.dismissButton.backgroundTintList = null

        // Button click listeners
        this.bindClickListeners()
    }

    /**
     * Main click listener handlers for the dialog buttons.
     */
    private fun bindClickListeners() {
        binding.contactButton.setOnClickListener {
            // The activity check skips the click once the fragment is detached, where
            // requireContext would throw.
            if (activity != null) {
                val recipient = requireContext().resources.getString(R.string.support_recipient_email)
                contactSupport(recipient)
            }
        }

        binding.dismissButton.setOnClickListener {
            if (activity != null) {
                // The dialog is dismissed before the purchase flow starts.
                dismiss()
                startSubscriptionPurchase()
            }
        }

        binding.upgradeButton.setOnClickListener {
            // The callback passed to syncPurchasesFromServer2 decides the result: a non-basic plan
            // closes the dialog, otherwise a short message is shown.
            SubscriptionUtils.syncPurchasesFromServer2(true) {
                if (SubscriptionUtils.hasNonBasicPlan()) {
                    dismiss()
                } else {
                    // The text comes through TimelyBillsApplication.getAppContext() and is shown
                    // unformatted, unlike ShowProRequiredDialog, which formats it.
                    val message = TimelyBillsApplication.getAppContext()
                        .resources.getString(R.string.msg_pro_feature_required)
                    showShortMessage(message)
                }
            }
        }

        // Closing starts no purchase and no sync.
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

}
