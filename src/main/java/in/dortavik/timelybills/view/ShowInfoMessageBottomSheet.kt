/*
 * Shows a bottom sheet with an optional title, a message and up to two buttons, all passed as
 * arguments by newInstance. onCreate applies the sheet style and reads the four strings into
 * fields. onViewCreated shows the views for the non-null strings and wires the buttons. The caller
 * may set a NextClickListener, which runs when the next button is pressed.
 */
package `in`.dortavik.timelybills.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ConfirmDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

class ShowInfoMessageBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: ConfirmDialogBinding


    private var title: String? = null
    private var message: String? = null
    private var backButtonText: String? = null
    private var nextButtonText: String? = null
    /**
     * Not stored in the arguments, so it must be set on each instance that should react to the
     * next button.
     */
    private var listener: NextClickListener? = null

    /**
     * Callback for the next button; it runs before the sheet is dismissed.
     */
    interface NextClickListener {
        fun onNextClick()
    }

    fun setNextClickListener(listener: NextClickListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)

        // A missing key yields null here, and populateViews then leaves the matching view as the
        // layout defines it.
        arguments?.let {
            title = it.getString(ARG_TITLE_TEXT)
            message = it.getString(ARG_MESSAGE_TEXT)
            backButtonText = it.getString(ARG_BACK_BUTTON_TEXT)
            nextButtonText = it.getString(ARG_NEXT_BUTTON_TEXT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfirmDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateViews()

        binding.apply {
            positiveButton.setOnClickListener { onBackClick(this@ShowInfoMessageBottomSheet, it) }
            negativeButton.setOnClickListener { onNextButtonClick(this@ShowInfoMessageBottomSheet, it) }
        }
    }

    /**
     * Each non-null string is written and its view made visible. The title goes into messageText
     * and the message into titleText. The back text labels positiveButton and the next text labels
     * negativeButton.
     */
    private fun populateViews() {
        title?.let {
            binding.messageText.apply {
                text = it
                visibility = View.VISIBLE
            }
        }
        message?.let {
            binding.titleText.apply {
                text = it
                visibility = View.VISIBLE
            }
        }
        backButtonText?.let {
            binding.positiveButton.apply {
                visibility = View.VISIBLE
                text = it
            }
        }
        nextButtonText?.let {
            binding.negativeButton.apply {
                visibility = View.VISIBLE
                text = it
            }
        }
    }

    companion object {
        private const val ARG_TITLE_TEXT = "ARG_TITLE_TEXT"
        private const val ARG_MESSAGE_TEXT = "ARG_MESSAGE_TEXT"
        private const val ARG_BACK_BUTTON_TEXT = "ARG_BACK_BUTTON_TEXT"
        private const val ARG_NEXT_BUTTON_TEXT = "ARG_NEXT_BUTTON_TEXT"

        // Static factory method to create new instances of the dialog with arguments
        fun newInstance(
            title: String?,
            message: String,
            backButtonText: String?,
            nextButtonText: String?
        ): ShowInfoMessageBottomSheet {
            val fragment = ShowInfoMessageBottomSheet()
            val args = Bundle()
            // putString accepts null, so a null title or button text is stored as null, read back
            // as null in onCreate, and leaves that view untouched.
            args.putString(ARG_TITLE_TEXT, title)
            args.putString(ARG_MESSAGE_TEXT, message)
            args.putString(ARG_BACK_BUTTON_TEXT, backButtonText)
            args.putString(ARG_NEXT_BUTTON_TEXT, nextButtonText)
            fragment.arguments = args
            return fragment
        }

        private fun onBackClick(self: ShowInfoMessageBottomSheet, view: View) {
            self.dismiss()
        }

        /**
         * Notifies before dismissing, so the listener runs before the sheet is closed.
         */
        private fun onNextButtonClick(self: ShowInfoMessageBottomSheet, view: View) {
            self.listener?.onNextClick()
            self.dismiss()
        }
    }
}
