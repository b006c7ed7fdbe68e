/*
 * A bottom dialog that shows an expense amount, an income amount and income minus expense, each
 * formatted with a currency symbol. newInstance stores both amounts in the arguments. onCreate
 * reads them back, and onCreateView renders them after inflating the layout. Tapping the avatar
 * closes the dialog.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FrameItemBinding
import app.util.CurrencyFormatter
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog

class ShowTotalBalanceDialog : AbstractBottomDialog() {
    /**
     * Stays null when the key is missing from the arguments; formatting then treats null as 0.0.
     */
    private var incomeAmount: Double? = null
    private var expenseAmount: Double? = null

    private lateinit var binding: FrameItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        val arguments = this.arguments
        if (arguments != null) {
            // getDouble returns 0.0 for a missing key, so containsKey is what tells an absent
            // amount apart from a real zero.
            if (arguments.containsKey("EXPENSE_AMOUNT")) {
                expenseAmount = arguments.getDouble("EXPENSE_AMOUNT")
            }
            if (arguments.containsKey("EXPENSE_AMOUNT")) {
                incomeAmount = arguments.getDouble("INCOME_AMOUNT")
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and without a parent, not with the
        // inflater and container that were passed in.
        binding = FrameItemBinding.inflate(layoutInflater)
        // Must run after binding is assigned; onCreate has already run, so the amounts are in
        // place.
        updateAmountTexts()
        binding.avatar.setOnClickListener { onCloseClicked(this, it)}

        return binding.root
    }

    private fun updateAmountTexts() {
        try {
            binding.titleText.text = CurrencyFormatter.formatAmountWithSymbol(expenseAmount ?: 0.0)
            binding.subtitleText.text = CurrencyFormatter.formatAmountWithSymbol(incomeAmount ?: 0.0)
            // The net figure is income minus expense: income 1500.0 and expense 400.0 show 1100.0,
            // while expense 400.0 and income 100.0 show -300.0.
            val amount = (incomeAmount ?: 0.0) - (expenseAmount ?: 0.0)
            binding.captionText.text =  CurrencyFormatter.formatAmountWithSymbol(amount)
        }catch (e:Exception){

        }

    }

    companion object {

        /**
         * Delegates to createInstance, which turns null amounts into 0.0, so both keys are always
         * present in the arguments.
         */
        @JvmStatic
        fun newInstance(expenseAmount: Double?, incomeAmount: Double?): ShowTotalBalanceDialog {
            return createInstance(expenseAmount, incomeAmount)
        }

        private fun createInstance(
            expenseAmount: Double?,
            incomeAmount: Double?
        ): ShowTotalBalanceDialog {
            val dialog = ShowTotalBalanceDialog()
            val bundle = Bundle()
            bundle.putDouble("EXPENSE_AMOUNT", expenseAmount ?: 0.0)
            bundle.putDouble("INCOME_AMOUNT", incomeAmount ?: 0.0)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Closes the dialog; the view argument is not used.
         */
        private fun onCloseClicked(dialog: ShowTotalBalanceDialog, view: View){
            dialog.dismiss()
        }
    }
}
