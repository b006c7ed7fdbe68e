/*
 * Shows a bottom sheet where the user edits one amount and returns the parsed value through
 * OnAmountSelectedListener, together with the name that was passed in. The amount, label, name,
 * sign option and currency symbol are read from the arguments bundle on every access, so
 * onViewCreated and setAmount always see what the constructor stored. When negatives are allowed,
 * a sign icon flips isNegative and refreshSign rewrites the text with or without a leading minus;
 * otherwise a currency symbol label is shown. On save, the text loses its minus, is parsed, is
 * negated if isNegative is set, and goes to the callback after the sheet is dismissed.
 */
package `in`.dortavik.timelybills.view

import `in`.dortavik.timelybills.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.InputFormBinding
import app.util.CurrencyFormatter
import app.util.KeyboardUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class EditAccountParameterBottomSheetDialog :
    BottomSheetDialogFragment {

    private lateinit var binding: InputFormBinding
    /**
     * Read with getSerializable because the bundle holds a nullable boxed Double; null means no
     * amount was given, and setAmount then shows 0.
     */
    private val amount: Double?
        get() = arguments?.getSerializable("amount") as Double?
    private val label: String
        get() = arguments?.getString("label") ?: ""
    private val name: String
        get() = arguments?.getString("name") ?: ""
    private val allowNegative: Boolean
        get() = arguments?.getBoolean("allow_negative", true) ?: true
    private val currencySymbol: String
        get() = arguments?.getString("currency_symbol") ?: ""
    private var callback: OnAmountSelectedListener? = null
    /**
     * The sign of the entry, kept apart from the parsed text; setAmount sets it from the initial
     * value and the sign icon flips it.
     */
    private var isNegative: Boolean = false

    /**
     * The system needs this no-argument constructor to recreate the fragment; state then comes
     * only from the arguments.
     */
    constructor() : super()

    /**
     * State goes in through the arguments, so a fragment that the system recreates shows it again;
     * its callback is then looked up from the parent fragment or activity.
     */
    constructor(
        amount: Double?,
        label: String,
        name: String,
        onItemClickCallback: OnAmountSelectedListener,
        allowNegative: Boolean = true,
        currencySymbol: String = ""
    ) : super() {

        arguments = Bundle().apply {
            putSerializable("amount", amount)
            putString("label", label)
            putString("name", name)
            putBoolean("allow_negative", allowNegative)
            putString("currency_symbol", currencySymbol)
        }
        this.callback = onItemClickCallback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (callback == null) {
            // The parent fragment is tried before the host activity, so a listening fragment wins
            // over an activity that also implements the interface.
            callback = parentFragment as? OnAmountSelectedListener ?: context as? OnAmountSelectedListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = InputFormBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (allowNegative) {
            binding.actionIcon.visibility = View.VISIBLE
            binding.labelText.visibility = View.GONE
            binding.actionIcon.setOnClickListener(this::onToggleSignClicked)
        } else {
            binding.actionIcon.visibility = View.GONE
            binding.labelText.visibility = View.VISIBLE
            binding.labelText.setText(currencySymbol)
        }

        // Must run after the binding is inflated, because setAmount writes into the input field.
        setAmount(amount, label)
        binding.submitButton.setOnClickListener(this::onSaveClicked)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onToggleSignClicked(v: View?) {
        isNegative = !isNegative
        refreshSign()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaveClicked(v: View?) {
        // The minus is trimmed before parsing because the sign comes from isNegative, not from the
        // text; for example "-12.5" becomes "12.5", and then -12.5 if isNegative is true.
        val amountStr = (binding.inputField.getText().toString().trim().toString()).trimStart('-')
        // On an empty field nothing happens: the sheet stays open and no callback fires.
        if (binding.inputField.getText().length > 0) {
            // dismiss the dialog
            dismiss()
            // hide the keypad
            KeyboardUtils.hideKeyboard(activity)

            // A string that parseAmount cannot read falls back to 0.0.
            var amountValue = CurrencyFormatter.parseAmount(amountStr) ?: 0.0
            if (isNegative) {
                // -abs makes the result negative whatever sign parseAmount returned.
                amountValue = -Math.abs(amountValue)
            }

            callback?.onAmountSelected(amountValue, name)
        }
    }

    private fun refreshSign() {
        if (isNegative) {
            binding.actionIcon.setBackgroundResource(R.drawable.ic_minus)
        } else {
            binding.actionIcon.setBackgroundResource(R.drawable.ic_plus)
        }
        // normalize
        var raw = binding.inputField.getText().toString().trimStart('-')

        if (isNegative) {
            raw = "-$raw"
        }
        binding.inputField.setText(raw)
        // Keeps the cursor at the end after the text is replaced.
        binding.inputField.setSelection(raw.length)
    }

    fun setAmount(amount: Double?, label: String) {
        val value = amount ?: 0.0

        // When negatives are not allowed, isNegative stays false and only the absolute value is
        // shown, so -40 appears as 40.
        isNegative = allowNegative && (value < 0.0)

        binding.inputField.setText(
            CurrencyFormatter.formatAmount(Math.abs(value))
        )

        binding.hintText.setText(label)

        if (allowNegative) {
            // refreshSign sets the plus or minus icon and puts the minus in front of the formatted
            // text.
            refreshSign()
        }
    }

    interface OnAmountSelectedListener {
        fun onAmountSelected(amount: Double, tag: String)
    }

    companion object

}
