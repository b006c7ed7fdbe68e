/*
 * Shows a bottom sheet with one text field whose title, hint and starting text come from an
 * arguments bundle built by createInstance. onCreate copies those arguments into fields, and
 * onViewCreated puts them into the inflated views and wires the save and cancel clicks. Saving
 * trims the input; an empty value marks the field with an error and keeps the sheet open,
 * otherwise the text goes to listener and the sheet closes. The listener is a plain property set
 * by the caller and is not part of the arguments.
 */
package `in`.dortavik.timelybills.view

import `in`.dortavik.timelybills.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.ValueSelectedListener
import app.log.LogUtil
import app.ui.binding.EditEntryBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog

class EditCommonBottomDialog : AbstractBottomDialog() {
    private val logger: Logger = LoggerFactory.getLogger(
        EditCommonBottomDialog::class.java
    )

    /**
     * Null until onCreateView runs; the view code reads it through a null check.
     */
    private var binding: EditEntryBinding? = null

    // Interface for callback
    var listener: ValueSelectedListener? = null

    private var title: String? = null
    private var hint: String? = null
    private var inputText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle)
        val args = arguments

        if (args != null) {
            // Only keys that createInstance stored are read, so missing values leave the fields
            // null and the views keep their layout defaults.
            if (args.containsKey(ARG_TITLE)) {
                title = args.getString(ARG_TITLE)
            }
            if (args.containsKey(ARG_HINT)) {
                hint = args.getString(ARG_HINT)
            }
            if (args.containsKey(ARG_INPUT)) {
                inputText = args.getString(ARG_INPUT)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EditEntryBinding.inflate(layoutInflater)
        return binding?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Copied into a local so the smart cast to non-null holds inside the lambdas.
        var b = binding
        if (b != null) {
            title?.let {
                // The title goes into the hintText view, while hint becomes the input field's own
                // hint.
                b.hintText.setText(it)
            }
            inputText?.let {
                b.inputField.setText(it)
            }
            hint?.let {
                b.inputField.setHint(it)
            }
            b.saveButton.setOnClickListener(this::onSaveClick)
            // The divider view serves as the cancel target; tapping it closes the sheet without
            // calling listener.
            b.divider.setOnClickListener(this::onCancelClick)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaveClick(view: View?) {
        handleSave()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClick(view: View?) {
        dismiss()
    }

    private fun handleSave() {
        try {
            // hide keypad
            hideSoftInputKeypad(requireActivity())

            val inputText = (binding?.inputField?.getText().toString()).trim().toString()
            // Input made only of whitespace is empty after trim and gets the required-field error.
            if (inputText.isEmpty()) {
                binding?.inputField?.setError(
                    resources.getString(R.string.error_text_required)
                )
            } else {
                // hide keypad
                hideSoftInputKeypad(requireActivity())

                // send result and dismiss
                listener?.onValueSelected(inputText.toString())
                // dismiss comes after the listener call, so the listener runs while the dialog is
                // still attached.
                dismiss()
            }
        } catch (ex: Exception) {
            // Any exception, including from requireActivity when detached, is logged and the sheet
            // stays as it was.
            LogUtil.info(logger, "handleSaveBtnClick()...exception.. $ex")
        }
    }

    companion object {
        // Static ARG keys
        private const val ARG_TITLE = "title"
        private const val ARG_HINT = "hint"
        private const val ARG_INPUT = "input"

        @JvmStatic
        fun createInstance(
            title: String?,
            hint: String?,
            inputText: String?
        ): EditCommonBottomDialog {
            var dialog = EditCommonBottomDialog()
            var args = Bundle()
            // Null or empty strings are left out of the bundle, so onCreate handles them the same
            // as values that were never given.
            if (!title.isNullOrEmpty()) {
                args.putString(ARG_TITLE, title)
            }
            if (!hint.isNullOrEmpty()) {
                args.putString(ARG_HINT, hint)
            }
            if (!inputText.isNullOrEmpty()) {
                args.putString(ARG_INPUT, inputText)
            }
            dialog.setArguments(args)

            return dialog
        }
    }
}
