/*
 * Shows a bottom sheet holding an HTML message with tappable links, opened fully expanded at full
 * height. The button reports acknowledgement through OnConnectClickListener and then dismisses;
 * tapping the image only dismisses. The constructor's listener lives only in this instance, so a
 * sheet recreated by the system falls back to its parent fragment or activity.
 */
package `in`.dortavik.timelybills.accountmanager

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ScrollDetailBinding2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

class PlaidUpgradeBottomDialogSheet(onConnectClicked: OnConnectClickListener? = null) : BottomSheetDialogFragment() {

    private lateinit var binding: ScrollDetailBinding2
    private var onConnectClickListener: OnConnectClickListener? = onConnectClicked

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme_Custom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScrollDetailBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The base class shows the dialog in super.onStart, so its sheet view can be found here. If
     * the dialog is not a BottomSheetDialog or the view is missing, the !! below throws and the
     * catch only prints the trace, leaving the sheet in its default state.
     */
    override fun onStart() {
        super.onStart()

        try {
            // Access the BottomSheetDialog and its behavior
            val dialog = dialog as? BottomSheetDialog
            val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            // Force expanded on open
            bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet?.requestLayout()

            // Set behavior to expanded
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            // STATE_EXPANDED opens the sheet fully instead of at its peek height; the MATCH_PARENT
            // height set above makes that the full height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Once the dialog is shown, the listener applies the full height again without touching
        // the behavior state.
        dialog?.setOnShowListener { dialog ->
            expandBottomSheet(dialog as DialogInterface)
        }

        // The single-argument fromHtml parses the string resource as HTML; LinkMovementMethod is
        // what makes the link spans react to taps.
        binding.text.text = Html.fromHtml(getString(R.string.plaid_migration))
        binding.text.movementMethod = LinkMovementMethod.getInstance()

        // Button behavior
        binding.dismiss.setOnClickListener {
            // Acknowledgement is reported before dismissing. Tapping the cover image dismisses
            // without calling the listener. A sheet that the system recreated has no listener of its
            // own, so the parent fragment or activity is asked instead.
            (onConnectClickListener ?: parentFragment as? OnConnectClickListener ?: activity as? OnConnectClickListener)
                ?.onConnectClick(true)
            dismiss()
        }

        // Cover image click dismisses the sheet
        binding.image.setOnClickListener {
            dismiss()
        }
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet?.requestLayout()
    }

    interface OnConnectClickListener {
        fun onConnectClick(acknowledged: Boolean)
    }

    companion object

}
