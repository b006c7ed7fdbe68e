/*
 * Shows a welcome dialog with a button that opens VideoPlayerActivity for a video id taken from a
 * string resource, and an icon that closes the dialog. onCreateView clears the dialog window's
 * background and title before inflating the card layout, and onViewCreated wires the two clicks.
 * Whenever the dialog is dismissed, by the close icon or any other way, a preference flag records
 * that it has been shown.
 */
package `in`.dortavik.timelybills.view

import `in`.dortavik.timelybills.R
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.CardItemBinding3
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.home.VideoPlayerActivity

class GroupWelcomeDialog : DialogFragment() {
    private var binding: CardItemBinding3? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getDialog returns null when the fragment is used as an embedded view, and window setup
        // is then skipped.
        val dialog = getDialog()
        if (dialog != null) {
            val dialogWindow = getDialog()?.getWindow()
            if (dialogWindow != null) {
                getDialog()?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // requestFeature must run before the window's content is set, which is why this
                // happens in onCreateView before the view is returned.
                getDialog()?.getWindow()?.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        binding = CardItemBinding3.inflate(layoutInflater)
        return binding?.getRoot()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        var binding = this.binding

        binding?.actionButton?.setOnClickListener(this::onVideoClick)
        binding?.iconImage?.setOnClickListener(this::onCloseClick)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onVideoClick(v: View?) {
        // Without an attached activity there is no context for the intent, so the click does
        // nothing.
        if (getActivity() != null) {
            var intent = Intent(getActivity(), VideoPlayerActivity::class.java)
            intent.putExtra("video_id", TimelyBillsApplication.getStringResource(R.string.video_shared_access))
            startActivity(intent)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClick(v: View?) {
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        try {
            // commit writes synchronously; its result is not checked, and an exception here is
            // caught without further action, leaving the flag unset.
            TimelyBillsApplication.getAppPreferences().edit().putBoolean(
                "is_welcome_to_family_dialog_shown",
                true
            ).commit()
        } catch (ex: Exception) {
        }
    }

    companion object {
        /**
         * Takes no arguments, because the dialog keeps no per-instance state.
         */
        fun createInstance(): GroupWelcomeDialog {
            return GroupWelcomeDialog()
        }
    }
}
