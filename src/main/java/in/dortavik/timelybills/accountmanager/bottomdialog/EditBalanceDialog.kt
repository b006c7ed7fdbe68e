/*
 * Edits an account balance as an unsigned amount plus a sign flag, then asks for confirmation
 * before handing the signed text to balanceListener. newInstance stores the balance and currency
 * code in the arguments bundle, and onCreate reads them back. onViewCreated fills the title and
 * input and wires the three click handlers. The sign toggle and updateSignView keep the input text
 * and isNegative in step, and handleSave rebuilds the signed string for showConfirmationDialog,
 * which calls onEditBalance only when OK is pressed.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SearchBarBinding3
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import listener.BalanceListener
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.CurrencyFormatter

class EditBalanceDialog : AbstractBottomDialog() {

    companion object Factory {
        /**
         * Missing values are left out of the bundle, so onCreate leaves the matching field null.
         * An empty currency code is treated like a null one.
         */
        fun newInstance(balance: Double?, currencyCode: String?): EditBalanceDialog {
            val fragment = EditBalanceDialog()
            val args = Bundle()
            if (balance != null) {
                args.putDouble("balance", balance)
            }
            if (!currencyCode.isNullOrEmpty()) {
                args.putString("currency_code", currencyCode)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private val logger: Logger = LoggerFactory.getLogger(EditBalanceDialog::class.java)

    private var binding: SearchBarBinding3? = null

    var balanceListener: BalanceListener? = null

    private var currencyCode: String? = null
    private var isNegative: Boolean = false
    private var balance: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialogTheme)
        arguments?.let {
            if (it.containsKey("balance")) balance = it.getDouble("balance")
            if (it.containsKey("currency_code")) currencyCode = it.getString("currency_code")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = SearchBarBinding3.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { viewBinding ->
            val code = currencyCode.takeIf { !it.isNullOrEmpty() } ?: CurrencyFormatter.getSelectedCurrencyCode2()
            viewBinding.title.text = code

            // A balance of -250.5 sets isNegative and writes the formatted 250.5. updateSignView
            // then adds the leading '-'.
            val balanceValue = balance ?: 0.0
            isNegative = balanceValue < 0.0

            viewBinding.input.setText(CurrencyFormatter.formatAmount(kotlin.math.abs(balanceValue)))

            updateSignView()

            viewBinding.icon.setOnClickListener(::onSignToggleClick)
            viewBinding.actionButton.setOnClickListener(::onSaveClick)
            viewBinding.divider.setOnClickListener(::onCancelClick)
        }
    }

    private fun onSignToggleClick(view: View) {
        isNegative = !isNegative
        updateSignView()
    }

    private fun onSaveClick(view: View) {
        handleSave()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    // The input holds the magnitude; the sign is kept in isNegative and re-applied as a leading '-'.
    private fun updateSignView() {
        val currentBinding = binding ?: return

        if (isNegative) {
            currentBinding.icon.setBackgroundResource(R.drawable.ic_pointer_down_blue)
        } else {
            currentBinding.icon.setBackgroundResource(R.drawable.ic_pointer_up_blue)
        }

        // Stripping any leading '-' first means repeated toggles never stack signs: "-40" becomes
        // "40" and back to "-40". The caret is moved to the end after each rewrite.
        var raw = currentBinding.input.text.toString().trimStart('-')
        if (isNegative) {
            raw = "-$raw"
        }
        currentBinding.input.setText(raw)
        currentBinding.input.setSelection(raw.length)
    }

    private fun handleSave() {
        try {
            hideSoftInputKeypad(requireActivity())

            // The leading '-' is removed here and re-applied from isNegative, so the flag alone
            // decides the sign of the text sent on. An empty field shows an error and keeps the
            // sheet open.
            val inputText = binding?.input?.text.toString().trim().trimStart('-')

            if (inputText.isEmpty()) {
                binding?.input?.error = resources.getString(R.string.error_editamount_empty)
                return
            }

            hideSoftInputKeypad(requireActivity())

            val signedAmount = if (isNegative) "-$inputText" else inputText
            // The alert is built on the activity, so it stays on screen after this sheet is
            // dismissed. An exception anywhere above is only logged and leaves the sheet open.
            showConfirmationDialog(signedAmount)
            dismiss()
        } catch (e: Exception) {
            LogUtil.info(logger, "handleSaveBtnClick()...exception.. $e")
        }
    }

    private fun showConfirmationDialog(amount: String) {
        try {
            val builder = AlertDialog.Builder(requireActivity())
            val newBalance = CurrencyFormatter.parseAmount(amount)
            val oldBalance = balance ?: 0.0
            // The message shows the size of the change, not its direction: an old balance of 100
            // and a parsed new value of -50 give 150. Formatting uses the stored currencyCode,
            // which is null when none was passed in.
            val deltaValue = kotlin.math.abs(newBalance - oldBalance)

            builder.setTitle(resources.getString(R.string.title_adjustment))
                .setMessage(
                    String.format(
                        resources.getString(R.string.adjustment_message),
                        CurrencyFormatter.formatCurrencyAmount(deltaValue, currencyCode)
                    )
                )
                .setCancelable(false)
                .setPositiveButton(resources.getString(R.string.action_ok)) { dialog, _ ->
                    balanceListener?.onEditBalance(amount, true)
                    dialog.dismiss()
                }
                .show()
        } catch (e: Exception) {
            LogUtil.info(logger, "showConfirmationDialog()...unknown exception $e")
        }
    }
}
