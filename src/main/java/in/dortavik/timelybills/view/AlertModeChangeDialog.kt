/*
 * Displays a notice card whose only button dismisses it. onCreateView removes the window's title
 * and background and inflates the card, then onViewCreated fills it from the arguments and wires
 * the button.
 */
package `in`.dortavik.timelybills.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.ui.binding.ItemCardBinding2
import `in`.dortavik.timelybills.R

/**
 * Simple notice card: the image changes between person and member mode, and the text placement is
 * the same in both modes. Title, message and mode are kept in the arguments, so a dialog that the
 * system recreates shows them again.
 */
class AlertModeChangeDialog() : DialogFragment() {

    private val title: String
        get() = arguments?.getString("title") ?: ""
    private val message: String
        get() = arguments?.getString("message") ?: ""
    /**
     * Without arguments, as after the no-argument constructor alone, the card reads an empty title
     * and message and uses member mode.
     */
    private val isPersonMode: Boolean
        get() = arguments?.getBoolean("is_person_mode") ?: false

    /**
     * Delegates to the no-argument constructor, which is the one used when the fragment is
     * recreated; only what is stored in arguments here carries over to such an instance.
     */
    constructor(title: String, message: String, isPersonMode: Boolean) : this() {
        arguments = Bundle().apply {
            putString("title", title)
            putString("message", message)
            putBoolean("is_person_mode", isPersonMode)
        }
    }

    private lateinit var binding: ItemCardBinding2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val customDialog = dialog
        // requestFeature has to run before the dialog's content is set, so the window is adjusted
        // before the card is inflated.
        if (customDialog != null && dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        binding = ItemCardBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(isPersonMode){
            binding.subtitleView.text = title
            binding.titleView.text = message
            binding.image.setImageResource(R.drawable.account_person_avatar)
        }else{
            binding.subtitleView.text = title
            binding.titleView.text = message
            binding.image.setImageResource(R.drawable.account_member_avatar)
        }

        // The button only closes the card and reports nothing back to the caller.
        binding.button.setOnClickListener {
            dismissOnClick(it)
        }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }
}
