/*
 * Shows an upgrade offer in a bottom sheet, built from arguments that hold a title, message,
 * image, up to three feature rows, two button texts and an optional label. The companion's create
 * writes every value into a Bundle, which onCreate reads back into fields. Then onCreateView
 * inflates the form binding, and onViewCreated expands the sheet before it fills the views and
 * wires the clicks. The primary button runs a callback set through setPrimaryListener, starts the
 * inherited subscription purchase and closes the sheet. The secondary text and the close image
 * only close it.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.ScrollFormBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.familygroup.dialogs.ShowPlanNeededDialog

class ShowPlanUpgradeDialog : ShowPlanNeededDialog() {

    private var title: String? = null
    private var message: String? = null
    private var primaryImage: Int? = null
    private var featureIcons: IntArray? = null
    private var featureNames: Array<String>? = null
    private var primaryButtonText: String? = null
    private var secondaryButtonText: String? = null
    /**
     * Holds the optional heading; bindContent hides titleText when this is null or empty.
     */
    private var primaryLabelText: String? = null
    private var primaryAction: (() -> Unit)? = null
    private var secondaryAction: (() -> Unit)? = null

    private lateinit var binding: ScrollFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.LightProDialogWithKeyboardStyle
        )

        arguments?.let {
            title = it.getString(ARG_TITLE)
            message = it.getString(ARG_MESSAGE)
            // create always stores an image id, so a caller passing -1 gets no image: getInt
            // returns -1, takeIf turns it into null and setImageResource is skipped.
            primaryImage =
                it.getInt(ARG_PRIMARY_IMAGE, -1)
                    .takeIf { id -> id != -1 }
            featureIcons = it.getIntArray(ARG_FEATURE_ICON)
            featureNames = it.getStringArray(ARG_FEATURE_NAMES)
            primaryButtonText = it.getString(ARG_PRIMARY_BUTTON_TEXT)
            secondaryButtonText = it.getString(ARG_SECONDARY_BUTTON_TEXT)
            primaryLabelText = it.getString(ARG_PRIMARY_LABEL_TEXT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // With no dialog the sheet setup is skipped; the !! expects the Material bottom-sheet
        // container to be present in the dialog.
        dialog?.let { dialog ->
            val bottomSheet = dialog
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!

            val behavior = BottomSheetBehavior.from(bottomSheet)

            // The height is set to WRAP_CONTENT and the params are assigned back so the change
            // takes effect on the next layout.
            bottomSheet.layoutParams?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                bottomSheet.layoutParams = this
            }

            // These two settings make the sheet open fully expanded to its content height.
            behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Content and listeners are bound after inflation and after onCreate has filled the
        // fields.
        this.bindContent()
        this.bindClickListeners()
    }

    private fun bindContent() {
        title?.let { binding.hintText.text = it }
        message?.let { binding.subtitleText.text = it }

        primaryImage?.let { binding.rightImage.setImageResource(it) }

        primaryButtonText?.let { binding.actionButton.text = it }
        secondaryButtonText?.let { binding.footerText.text = it }

        // Fill up to three feature rows, as far as both arrays reach
        featureIcons?.let { icons ->
            featureNames?.let { names ->
                if (icons.size > 0 && names.size > 0) {
                    // Each row needs an entry in both arrays: with 3 icons and 2 names, rows one
                    // and two are filled and the third keeps the layout's content.
                    binding.detailsRow.iconFirst.setImageResource(icons[0])
                    binding.detailsRow.labelFirst.text = names[0]
                }
                if (icons.size > 1 && names.size > 1) {
                    binding.detailsRow.iconSecond.setImageResource(icons[1])
                    binding.detailsRow.labelSecond.text = names[1]
                }
                // Entries past index 2 are ignored because the layout has only three rows.
                if (icons.size > 2 && names.size > 2) {
                    binding.detailsRow.iconThird.setImageResource(icons[2])
                    binding.detailsRow.labelThird.text = names[2]
                }
            }
        }

        // isNullOrEmpty treats null and "" alike; GONE removes titleText from the layout so it
        // leaves no empty gap.
        if (!primaryLabelText.isNullOrEmpty()) {
            binding.titleText.text = primaryLabelText
            binding.titleText.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
        }
    }

    private fun bindClickListeners() {
        // iconImage acts as the close control and takes no other action.
        binding.iconImage.setOnClickListener { view ->
            handleCloseClick(this, view)
        }

        binding.actionButton.setOnClickListener { view ->
            handlePrimaryClick(this, view)
        }

        binding.footerText.setOnClickListener { view ->
            handleSecondaryClick(this, view)
        }
    }

    private fun handleCloseClick(
        dialog: ShowPlanUpgradeDialog,
        view: View,
    ) {
        dialog.dismiss()
    }

    private fun handlePrimaryClick(
        dialog: ShowPlanUpgradeDialog,
        view: View,
    ) {
        // The callback runs before the purchase starts and before dismiss; if setPrimaryListener
        // was never called, it is skipped.
        dialog.primaryAction?.invoke()
        dialog.startSubscriptionPurchase()
        dialog.dismiss()
    }

    private fun handleSecondaryClick(
        dialog: ShowPlanUpgradeDialog,
        view: View,
    ) {
        // The secondary callback runs only if set; no purchase follows.
        dialog.secondaryAction?.invoke()
        dialog.dismiss()
    }

    /**
     * The listener is kept in this instance, not in the arguments, so a dialog rebuilt from saved
     * state starts without it; set it before the primary button can be tapped.
     */
    fun setPrimaryListener(listener: () -> Unit) {
        this.primaryAction = listener
    }

    /**
     * create is the way to fill the arguments that onCreate reads; every key defined here is
     * written.
     */
    companion object ShowPlanUpgradeDialogFactory {

        // Argument keys
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_PRIMARY_IMAGE = "arg_primary_image"
        private const val ARG_FEATURE_ICON = "arg_feature_icons"
        private const val ARG_FEATURE_NAMES = "arg_feature_names"
        private const val ARG_PRIMARY_BUTTON_TEXT = "arg_primary_btn_text"
        private const val ARG_SECONDARY_BUTTON_TEXT = "arg_secondary_btn_text"
        private const val ARG_PRIMARY_LABEL_TEXT = "arg_primary_label_text"

        @JvmStatic
        fun create(
            title: String,
            message: String,
            primaryImage: Int,
            featureIconsList: IntArray,
            featureNamesList: Array<String>,
            primaryButtonText: String,
            secondaryButtonText: String,
            primaryLabelText: String?
        ): ShowPlanUpgradeDialog = ShowPlanUpgradeDialog().apply {
            val bundle = Bundle()
            bundle.putString(ARG_TITLE, title)
            bundle.putString(ARG_MESSAGE, message)
            // A value of -1 here is read back as no image.
            bundle.putInt(ARG_PRIMARY_IMAGE, primaryImage)
            bundle.putIntArray(ARG_FEATURE_ICON, featureIconsList)
            bundle.putStringArray(ARG_FEATURE_NAMES, featureNamesList)
            bundle.putString(ARG_PRIMARY_BUTTON_TEXT, primaryButtonText)
            bundle.putString(ARG_SECONDARY_BUTTON_TEXT, secondaryButtonText)
            // A null label is stored as null, so onCreate reads null and titleText is hidden.
            bundle.putString(ARG_PRIMARY_LABEL_TEXT, primaryLabelText)
            arguments = bundle
        }
    }
}
