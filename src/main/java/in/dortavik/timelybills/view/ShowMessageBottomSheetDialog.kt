/*
 * Shows a bottom sheet with a message, a title and one button that closes it. The strings and the
 * HTML flag arrive as constructor properties rather than fragment arguments. onViewCreated passes
 * them to updateContent once the layout is inflated.
 */
package `in`.dortavik.timelybills.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.ui.binding.ConstraintButtonBinding2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

/**
 * These values live only in the instance, so a fragment recreated through its no-argument
 * constructor gets the defaults.
 */
class ShowMessageBottomSheetDialog(
    private val message: String = "",
    private val title: String = "",
    private val showHtml: Boolean = false,
    private val buttonText: String? = null,
) : BottomSheetDialogFragment() {

    private lateinit var binding: ConstraintButtonBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.BottomSheetDialogTheme
        )
    }

    fun updateContent(message: String, title: String) {
        // optionally render simple HTML if caller indicated
        if (showHtml) {
            binding.textOne.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        } else {
            binding.textOne.text = message
        }
        binding.textTwo.text = title
        // A null or empty buttonText keeps the button label defined in the layout.
        if (buttonText != null && buttonText.isNotEmpty()) {
            binding.button.text = buttonText
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ConstraintButtonBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateContent(message, title)

        binding.apply {
            button.setOnClickListener { onCloseClick(this@ShowMessageBottomSheetDialog, it) }
        }
    }

    companion object {
        private fun onCloseClick(self: ShowMessageBottomSheetDialog, view: View) {
            self.dismiss()
        }
    }
}
