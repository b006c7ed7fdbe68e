/*
 * Shows a confirmation sheet for one transaction read from the arguments, with a clear action only
 * when its updateBalance flag is true. clearTransaction looks up the account, applies the pending
 * balance update for this one transaction, then sets cleared and calls the confirm listener.
 * onDismiss calls the cancel listener whenever cleared is still false.
 */
package `in`.dortavik.timelybills.expensemanager.bottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import app.alerts.AccountDataManager
import app.log.LogUtil
import app.util.AccountUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.databinding.ContentInfoBottomSheetWithActionBinding
import `in`.dortavik.timelybills.model.TransactionModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Clears a pending transaction of a manual account: its amount is applied to the account balance
 * now, the way the pending balance updates are applied later on their own. A transaction that is
 * no longer pending is only shown as such. The confirm listener gets the updated transaction;
 * closing the sheet without clearing calls the cancel listener.
 */
class ClearTransactionBottomSheet : BottomSheetDialogFragment() {

    private val logger: Logger = LoggerFactory.getLogger(ClearTransactionBottomSheet::class.java)

    /**
     * Null when the argument is missing or is not a TransactionModel; the view then shows the
     * already-cleared text.
     */
    private var transaction: TransactionModel? = null
    private var cancelListener: (() -> Unit)? = null
    private var confirmListener: ((TransactionModel) -> Unit)? = null
    /**
     * Set only after the balance update returns, so a failed clear still counts as a cancel when
     * the sheet closes.
     */
    private var cleared = false

    fun setCancelListener(listener: () -> Unit) {
        cancelListener = listener
    }

    fun setConfirmListener(listener: (TransactionModel) -> Unit) {
        confirmListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transaction = arguments?.getSerializable(ARG_TRANSACTION) as? TransactionModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ContentInfoBottomSheetWithActionBinding.inflate(inflater, container, false)
        binding.iconBottomSheet.setImageResource(R.drawable.ic_status_tick)
        binding.tvBottomSheetDismissLink.setText(R.string.button_cancel)
        binding.tvBottomSheetDismissLink.setOnClickListener { dismissAllowingStateLoss() }
        // True marks a transaction whose balance is still pending; false or a null transaction
        // gets the already-cleared text and no clear button.
        if (transaction?.updateBalance == true) {
            binding.tvBottomSheetTitle.setText(R.string.msg_clear_pending_transaction)
            binding.tvBottomSheetPrimaryLink.setText(R.string.menu_title_clear)
            binding.tvBottomSheetPrimaryLink.setOnClickListener { clearTransaction() }
        } else {
            binding.tvBottomSheetTitle.setText(R.string.msg_transaction_already_cleared)
            binding.tvBottomSheetPrimaryLink.visibility = View.GONE
        }
        return binding.root
    }

    private fun clearTransaction() {
        // Guard only; the clear button is wired only when a transaction is present.
        val model = transaction ?: return
        try {
            // The account is looked up with the account id and the three user ids that the
            // transaction carries.
            val account = AccountDataManager.getInstance().getAccountByIdForUsers(
                model.accountId, model.createdUserId, model.userId, model.accountUserId
            )
            AccountUtils.updatePendingTransactionBalances(account, listOf(model), logger)
            cleared = true
            confirmListener?.invoke(model)
        } catch (e: Exception) {
            LogUtil.error(logger, "clearTransaction()...exception", e)
        }
        // Dismisses after success and failure alike; after a failure, onDismiss then reports a
        // cancel.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!cleared) {
            cancelListener?.invoke()
        }
    }

    companion object {
        private const val ARG_TRANSACTION = "transaction"

        fun newInstance(transaction: TransactionModel): ClearTransactionBottomSheet =
            ClearTransactionBottomSheet().apply {
                // The transaction goes into the arguments so it is restored with the fragment; the
                // listeners are plain fields set afterwards.
                arguments = Bundle().apply { putSerializable(ARG_TRANSACTION, transaction) }
            }
    }
}
