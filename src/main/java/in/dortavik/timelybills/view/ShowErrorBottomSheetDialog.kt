/*
 * Shows a bottom sheet with a message, a title and one view that closes it. The constructor stores
 * the two strings in the fragment arguments, and the read-only properties read them back.
 * onViewCreated hands them to updateContent before wiring the close action.
 */
package `in`.dortavik.timelybills.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ActionPanelBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

class ShowErrorBottomSheetDialog(
    message: String = "",
    title: String = ""
) : BottomSheetDialogFragment() {

    init {
        // Arguments are written only when message is non-empty. A sheet built with an empty
        // message but a title therefore shows both as empty, because the getters fall back to an
        // empty string.
        if (message.isNotEmpty()) arguments = Bundle().apply {
            putString("message", message)
            putString("title", title)
        }
    }

    private val message: String
        get() = arguments?.getString("message") ?: ""
    private val title: String
        get() = arguments?.getString("title") ?: ""

    private lateinit var binding: ActionPanelBinding

    /**
     * The message and title are kept in the arguments, so a sheet that the system recreates shows
     * them again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.BottomSheetDialogTheme
        )
    }

    /**
     * Writes message into the title view and title into the detail view. binding must already be
     * inflated, so call this only after onCreateView.
     */
    fun updateContent(message: String, title: String) {
        binding.title.text = message
        binding.detail.text = title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ActionPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateContent(message, title)

        binding.apply {
            action.setOnClickListener { onCloseClick(this@ShowErrorBottomSheetDialog, it) }
        }
    }

    companion object {
        private fun onCloseClick(self: ShowErrorBottomSheetDialog, view: View) {
            self.dismiss()
        }
    }
}
