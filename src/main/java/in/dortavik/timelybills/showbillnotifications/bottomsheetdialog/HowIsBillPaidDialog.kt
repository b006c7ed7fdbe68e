/*
 * A bottom sheet that edits three choices for a bill: paid by me or by someone else, active or
 * not, and the account it is paid from. newInstance stores the starting values in the arguments,
 * and onCreate copies them into fields. onCreateView sets the widgets from those fields, and the
 * widget listeners write every change back into them. Picking an account opens
 * AccountSelectGridDialog with this sheet as its listener, and onAccountSelected stores the pick
 * and redraws the label. OK builds a Result from the fields, hands it to the listener set with
 * setListener, and closes the sheet.
 */
package `in`.dortavik.timelybills.showbillnotifications.bottomsheetdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.log.LogUtil
import app.selector.AccountActionListener
import app.util.AccountUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.AccountSelectGridDialog
import `in`.dortavik.timelybills.model.AccountModel

/**
 * Asks how a recurring bill is paid: by the user or by someone else, from which account, and
 * whether the bill is active. The choice goes back through the listener when OK is tapped.
 */
class HowIsBillPaidDialog : BottomSheetDialogFragment(), AccountActionListener {

    /** The choice made in this sheet. */
    data class Result(val isPaidByMe: Boolean, val isActive: Boolean, val selectedAccount: AccountModel?)

    private val logger: Logger = LoggerFactory.getLogger(HowIsBillPaidDialog::class.java)

    /**
     * Held only in this field, not in the arguments. If none was set, OK just closes the sheet.
     */
    private var listener: ((Result) -> Unit)? = null
    private var isPaidByMe = false
    /**
     * Defaults to true, matching the default onCreate uses when the argument is missing.
     */
    private var isActive = true
    private var selectedAccount: AccountModel? = null
    /**
     * Kept as a field so onAccountSelected can redraw the label after the view is built; the safe
     * calls make that a no-op when there is no view.
     */
    private var accountView: TextView? = null

    fun setListener(listener: (Result) -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isPaidByMe = it.getBoolean(ARG_PAID_BY_ME, false)
            isActive = it.getBoolean(ARG_ACTIVE, true)
            // A missing or null account argument leaves the selection null, and the label then
            // asks the user to choose one.
            selectedAccount = it.getSerializable(ARG_ACCOUNT) as AccountModel?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.how_is_bill_paid_dialog, container, false)
        val paidByGroup = view.findViewById<RadioGroup>(R.id.rgPaidBy)
        val activeSwitch = view.findViewById<SwitchCompat>(R.id.switchBillActive)
        accountView = view.findViewById(R.id.tvPaidAccount)

        // The starting value is checked before the listener is attached, so setting it up does not
        // run the listener.
        paidByGroup.check(if (isPaidByMe) R.id.rbPaidByMe else R.id.rbPaidBySomeone)
        // Any checked id other than rbPaidByMe counts as paid by someone else.
        paidByGroup.setOnCheckedChangeListener { _, checkedId -> isPaidByMe = checkedId == R.id.rbPaidByMe }
        activeSwitch.isChecked = isActive
        activeSwitch.setOnCheckedChangeListener { _, checked -> isActive = checked }
        showAccount()
        accountView?.setOnClickListener { openAccountSelection() }
        view.findViewById<Button>(R.id.btnPaidByDone).setOnClickListener {
            // The Result carries the fields as they stand when OK is tapped; closing the sheet any
            // other way reports nothing.
            listener?.invoke(Result(isPaidByMe, isActive, selectedAccount))
            dismiss()
        }
        return view
    }

    private fun showAccount() {
        val account = selectedAccount
        // With no account, the label shows the select-account text instead of an account label.
        accountView?.text = if (account != null) AccountUtils.buildTypeNumberLabel(account) else getString(R.string.label_select_account)
    }

    private fun openAccountSelection() {
        try {
            val accountDialog = AccountSelectGridDialog.newInstance()
            // This sheet receives the pick through onAccountSelected.
            accountDialog.listener = this
            accountDialog.show(childFragmentManager, accountDialog.tag)
        } catch (e: Exception) {
            // A failure to open the picker is only logged, and the current selection stays as it
            // is.
            LogUtil.error(logger, "openAccountSelection()...error:", e)
        }
    }

    override fun onAccountSelected(account: AccountModel?) {
        // A null account clears the choice, and the label goes back to the prompt.
        selectedAccount = account
        showAccount()
    }

    override fun onRefresh() {
    }

    companion object {
        private const val ARG_PAID_BY_ME = "paid_by_me"
        private const val ARG_ACTIVE = "is_active"
        private const val ARG_ACCOUNT = "selected_account"

        fun newInstance(isPaidByMe: Boolean, isActive: Boolean, selectedAccount: AccountModel?): HowIsBillPaidDialog {
            val dialog = HowIsBillPaidDialog()
            dialog.arguments = Bundle().apply {
                putBoolean(ARG_PAID_BY_ME, isPaidByMe)
                putBoolean(ARG_ACTIVE, isActive)
                putSerializable(ARG_ACCOUNT, selectedAccount)
            }
            return dialog
        }
    }
}
