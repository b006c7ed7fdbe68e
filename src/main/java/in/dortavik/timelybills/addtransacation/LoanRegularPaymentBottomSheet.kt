/*
 * Shows a bottom sheet with a loan's regular installment and an editable amount field pre-filled
 * from amount. The action button parses a non-empty, trimmed entry through CurrencyFormatter and
 * closes the sheet whether or not anything was entered.
 */
package `in`.dortavik.timelybills.addtransacation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogBinding
import app.util.CurrencyFormatter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R

class LoanRegularPaymentBottomSheet : BottomSheetDialogFragment() {
    private var loanName: String? = null
    private var installment: Double = 0.0
    private var amount: Double = 0.0

    private lateinit var mBinding: DialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(R.drawable.bottom_sheet_drawable)
        mBinding.secondaryText.text = resources.getString(R.string.enter_your_loan_amount)
        // The formatted installment is appended to loanName, and the combined text fills the
        // format argument of regular_installment.
        mBinding.primaryText.text = resources.getString(R.string.regular_installment,
            loanName + CurrencyFormatter.formatAmount(installment))
        mBinding.messageText.text = loanName
        // With amount at its default of 0.0, the field starts as that value formatted to two
        // decimals.
        mBinding.inputField.setText(CurrencyFormatter.formatPlainTwoDecimal(amount))
        mBinding.actionButton.setOnClickListener {
            // An empty field skips parsing and falls straight through to dismiss.
            if (mBinding.inputField.text != null && mBinding.inputField.length() > 0) {
                val amountStr = mBinding.inputField.text.toString().trim()
                // the entered amount is parsed but not stored
                CurrencyFormatter.parseAmount(amountStr)!!.toDouble()
            }
            dismiss()
        }
    }
}
