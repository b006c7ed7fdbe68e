/*
 * Lets the user enter a non-negative interest rate and sends it as a Double to rateListener. The
 * starting rate travels through the arguments bundle from newInstance to onCreate. onViewCreated
 * pre-fills the field, attaches RateTextWatcher and wires save and cancel. Both formatRate and the
 * watcher cut the text to two decimal places. handleSave checks the text before calling the
 * listener and dismissing.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.InputDialogBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import java.math.BigDecimal
import listener.RateListener
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class EditInterestRateDialog : AbstractBottomDialog() {

    companion object Factory {
        @JvmStatic
        fun newInstance(rate: Double?): EditInterestRateDialog {
            val fragment = EditInterestRateDialog()
            val args = Bundle()
            if (rate != null) {
                args.putDouble("interestRate", rate)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private val logger: Logger = LoggerFactory.getLogger(EditInterestRateDialog::class.java)

    private var binding: InputDialogBinding? = null

    var rateListener: RateListener? = null

    private var rate: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogTheme)
        arguments?.let {
            if (it.containsKey("interestRate")) rate = it.getDouble("interestRate")
        }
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
        // Clearing binding here is why the handlers reach the views only through binding?.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { viewBinding ->
            val preFillRate = rate?.takeIf { it > 0.0 }
            if (preFillRate != null) {
                viewBinding.inputField.setText(formatRate(preFillRate))
            }

            viewBinding.inputField.addTextChangedListener(RateTextWatcher(viewBinding))

            viewBinding.confirmButton.setOnClickListener(::onSaveClick)
            viewBinding.divider.setOnClickListener(::onCancelClick)
        }
    }

    // Plain decimal form, cut to at most two digits after the point.
    private fun formatRate(rate: Double): String {
        // Building the BigDecimal from the Double's string keeps the short decimal form. Digits
        // are cut, not rounded: 7.125 gives "7.125" and then "7.12", while 5.0 gives "5" with no
        // point.
        var formatted = BigDecimal(rate.toString()).stripTrailingZeros().toPlainString()
        val dotIndex = formatted.indexOf('.')
        if (dotIndex >= 0 && formatted.length - dotIndex > 3) {
            formatted = formatted.substring(0, dotIndex + 3)
        }
        return formatted
    }

    private fun onSaveClick(view: View) {
        handleSave()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun handleSave() {
        try {
            hideSoftInputKeypad(requireActivity())

            val inputText = binding?.inputField?.text?.toString()?.let { text ->
                text.trim()
            } ?: ""

            if (inputText.isEmpty()) {
                binding?.inputField?.error = getString(R.string.invalid_interest)
                return
            }

            // Zero is accepted. Text such as "abc" or "-1" gets the same error as an empty field,
            // and the sheet stays open.
            val value = inputText.toDoubleOrNull()
            if (value == null || value < 0.0) {
                binding?.inputField?.error = getString(R.string.invalid_interest)
                return
            }

            // The listener is called before dismiss. Nothing is sent when rateListener is unset,
            // but the sheet still closes.
            rateListener?.onRateSelected(value)
            dismiss()
        } catch (e: Exception) {
            LogUtil.error(logger, "handleSave()...error", e)
        }
    }

    // Limits the typed rate to two decimal places.
    class RateTextWatcher(private val binding: InputDialogBinding) : TextWatcher {
        /**
         * Guards against re-entry: setText below fires afterTextChanged again, and the flag makes
         * that nested call return at once.
         */
        private var editing = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            if (editing) return
            val text = editable?.toString() ?: return

            val dotIndex = text.indexOf('.')
            // Typing "3.14159" leaves "3.14" with the caret at the end. Text with no point, or
            // with at most two decimals, is left untouched.
            if (dotIndex >= 0 && text.length - dotIndex > 3) {
                editing = true
                val truncated = text.substring(0, dotIndex + 3)
                binding.inputField.setText(truncated)
                binding.inputField.setSelection(truncated.length)
                editing = false
            }
        }
    }
}
