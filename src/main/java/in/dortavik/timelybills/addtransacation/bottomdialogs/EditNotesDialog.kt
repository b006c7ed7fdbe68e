/*
 * The notes arrive through the fragment arguments set by newInstance, are read in onCreate and put
 * into the field in onViewCreated. The host must call setNotesListener for Save to report
 * anything. The binding exists only between onCreateView and onDestroyView.
 */
package `in`.dortavik.timelybills.addtransacation.bottomdialogs

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.LogUtil
import app.ui.binding.InputDialogBinding
import callback.UpdateListener
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Bottom sheet for editing an account's notes: the field starts with the current notes, Save hands
 * the text to the notes listener and closes the sheet, the divider closes it without saving.
 */
class EditNotesDialog : AbstractBottomDialog() {

    companion object Factory {
        @JvmStatic
        fun newInstance(notes: String?): EditNotesDialog {
            val fragment = EditNotesDialog()
            val args = Bundle()
            // A null note leaves the key out, so onCreate reads null and the field starts empty.
            if (notes != null) {
                args.putString("notes", notes)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private val logger: Logger = LoggerFactory.getLogger(EditNotesDialog::class.java)

    /**
     * Cleared in onDestroyView so the dialog holds no views once they are gone.
     */
    private var binding: InputDialogBinding? = null

    /**
     * Kept only in this field and not in the arguments, so a recreated dialog has no listener
     * until setNotesListener is called again.
     */
    private var notesListener: UpdateListener? = null

    private var notes: String? = null

    fun setNotesListener(listener: UpdateListener?) {
        notesListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the bottom sheet theme takes effect.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogTheme)
        notes = arguments?.getString("notes")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = InputDialogBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { viewBinding ->
            viewBinding.inputField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            notes?.let {
                viewBinding.inputField.setText(it)
                // Puts the cursor after the existing text, for example at 5 for "Hello", so typing
                // continues the note.
                viewBinding.inputField.setSelection(it.length)
            }
            viewBinding.confirmButton.setOnClickListener { handleSave() }
            viewBinding.divider.setOnClickListener { dismiss() }
        }
    }

    private fun handleSave() {
        try {
            hideSoftInputKeypad(requireActivity())
            // A missing field or text gives "" rather than null, so the listener always receives a
            // string.
            val text = binding?.inputField?.text?.toString() ?: ""
            // Without a listener the text is dropped, but the sheet still closes.
            notesListener?.onEditNotes(text)
            dismiss()
        } catch (e: Exception) {
            // Any failure is logged and the sheet stays open, for example requireActivity throwing
            // when the dialog is no longer attached.
            LogUtil.error(logger, "handleSave()...error", e)
        }
    }
}
