/*
 * Shows a bottom-sheet prompt whose title and message come from fragment arguments. It has a close
 * image, a primary button that starts a subscription purchase, and a secondary text that only
 * closes the sheet. The companion's create packs the two strings into a Bundle, and onCreate reads
 * the Bundle back into fields. Next, onCreateView inflates the binding, and onViewCreated expands
 * the sheet before it binds text and click listeners. Because the values travel as arguments, a
 * fragment recreated by the system reads them again.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.ScrollDetailBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.familygroup.dialogs.ShowPlanNeededDialog

class ShowPlanLimitDialog : ShowPlanNeededDialog() {

    private var title: String? = null
    private var message: String? = null
    private var primaryImage: Int? = null
    private var featureIcons: IntArray? = null
    private var featureNames: Array<String>? = null
    private var primaryButtonText: String? = null
    private var secondaryButtonText: String? = null
    private var primaryAction: (() -> Unit)? = null
    private var secondaryAction: (() -> Unit)? = null

    private lateinit var binding: ScrollDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style only if it is set before the dialog is built, and
        // onCreate runs before that point.
        setStyle(
            STYLE_NORMAL,
            R.style.LightProDialogWithKeyboardStyle
        )

        arguments?.let {
            title = it.getString(ARG_TITLE)
            message = it.getString(ARG_MESSAGE)
            // getInt returns -1 when the key is absent, and takeIf maps -1 to null so bindContent
            // leaves the layout's image alone; create here stores no image, so primaryImage stays
            // null.
            primaryImage =
                it.getInt(ARG_PRIMARY_IMAGE, -1)
                    .takeIf { id -> id != -1 }
            featureIcons = it.getIntArray(ARG_FEATURE_ICON)
            featureNames = it.getStringArray(ARG_FEATURE_NAMES)
            primaryButtonText = it.getString(ARG_PRIMARY_BUTTON_TEXT)
            secondaryButtonText = it.getString(ARG_SECONDARY_BUTTON_TEXT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the dialog adds the returned view itself.
        binding = ScrollDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment is not shown as a dialog, which skips the sheet setup;
        // the !! requires a dialog that contains the Material design_bottom_sheet view, or a
        // NullPointerException follows.
        dialog?.let { dialog ->
            val bottomSheet = dialog
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!

            val behavior = BottomSheetBehavior.from(bottomSheet)

            // Reassigning the changed params asks the view to lay out again, so the sheet becomes
            // as tall as its content.
            bottomSheet.layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                bottomSheet.layoutParams = this
            }

            // Auto peek plus STATE_EXPANDED opens the sheet at full content height at once instead
            // of partly peeked.
            behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Both binders need binding from onCreateView and the fields from onCreate, which the
        // fragment lifecycle has already run by now.
        this.bindContent()
        this.bindClickListeners()
    }

    private fun bindContent() {
        // Null fields keep the layout's own text; create supplies only title and message, so the
        // button texts remain the layout defaults.
        title?.let { binding.noteText.text = it }
        message?.let { binding.priceText.text = it }

        primaryImage?.let { binding.favoriteImage.setImageResource(it) }

        primaryButtonText?.let { binding.purchaseButton.text = it }
        secondaryButtonText?.let { binding.descriptionText.text = it }
    }

    private fun bindClickListeners() {
        binding.coverImage.setOnClickListener { view ->
            handleCloseClick(this, view)
        }

        binding.purchaseButton.setOnClickListener { view ->
            handlePrimaryClick(this, view)
        }

        binding.descriptionText.setOnClickListener { view ->
            handleSecondaryClick(this, view)
        }
    }

    private fun handleCloseClick(
        dialog: ShowPlanLimitDialog,
        view: View,
    ) {
        dialog.dismiss()
    }

    private fun handlePrimaryClick(
        dialog: ShowPlanLimitDialog,
        view: View,
    ) {
        // The optional callback runs first, then the inherited purchase flow starts, then the
        // sheet closes.
        dialog.primaryAction?.invoke()
        dialog.startSubscriptionPurchase()
        dialog.dismiss()
    }

    private fun handleSecondaryClick(
        dialog: ShowPlanLimitDialog,
        view: View,
    ) {
        // Unlike the primary path, no purchase is started.
        dialog.secondaryAction?.invoke()
        dialog.dismiss()
    }

    /**
     * Only ARG_TITLE and ARG_MESSAGE are written by create; the other keys read in onCreate come
     * back null or -1.
     */
    companion object ShowPlanLimitDialogFactory {

        // Argument keys
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_PRIMARY_IMAGE = "arg_primary_image"
        private const val ARG_FEATURE_ICON = "arg_feature_icons"
        private const val ARG_FEATURE_NAMES = "arg_feature_names"
        private const val ARG_PRIMARY_BUTTON_TEXT = "arg_primary_btn_text"
        private const val ARG_SECONDARY_BUTTON_TEXT = "arg_secondary_btn_text"

        @JvmStatic
        fun create(
            title: String,
            message: String
        ): ShowPlanLimitDialog = ShowPlanLimitDialog().apply {
            val bundle = Bundle()
            bundle.putString(ARG_TITLE, title)
            bundle.putString(ARG_MESSAGE, message)
            arguments = bundle
        }
    }
}
