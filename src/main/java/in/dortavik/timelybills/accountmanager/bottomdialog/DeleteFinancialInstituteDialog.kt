/*
 * Deletes a connected institution in two stages: a request through LinkAccountHandler.saveSettings
 * run in the fragment's lifecycleScope, then, only on success, the local removal through
 * AccountDataManager. The institution is read from the argument bundle in onCreate. Both delete
 * buttons call deleteInstitution and differ only in the deleteTransaction flag, which goes to both
 * stages. On an error result the sheet stays open for another try or Cancel, and the listener is
 * not called.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.alerts.AccountDataManager
import app.log.LogUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.InstitutionModel
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import kotlinx.coroutines.launch
import listener.AccountUpdateListener
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Asks whether to delete a connected financial institution, keeping or deleting its
 * transactions, and deletes it with the aggregator and in the app. The update listener is told
 * with type 5 once the institution is gone.
 */
class DeleteFinancialInstituteDialog : BottomSheetDialogFragment() {

    /**
     * In memory only; while null, a deletion still completes but nothing is told.
     */
    private var updateListener: AccountUpdateListener? = null
    /**
     * Null when the arguments lack it; then both delete buttons do nothing and only Cancel acts.
     */
    private var institution: InstitutionModel? = null

    fun setUpdateListener(listener: AccountUpdateListener?) {
        this.updateListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so it is set before onViewCreated fills the title and wires the
        // buttons.
        institution = arguments?.getSerializable(InstitutionModel.ARG_NAME_institutionobj) as InstitutionModel?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_delete_financial_institute, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a name the layout's own title text stays.
        institution?.name?.let {
            view.findViewById<TextView>(R.id.delete_institute_title).text = it
        }
        view.findViewById<Button>(R.id.delete_institute_keep_transactions_button).setOnClickListener {
            deleteInstitution(false)
        }
        view.findViewById<Button>(R.id.delete_institute_with_transactions_button).setOnClickListener {
            deleteInstitution(true)
        }
        view.findViewById<Button>(R.id.delete_institute_cancel_button).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Example: tapping the second button on an institution whose status is "deleted" sends
     * deleteTransaction=true and alreadyDeleted=true, because the status check ignores case.
     */
    private fun deleteInstitution(deleteTransaction: Boolean) {
        val fi = institution ?: return
        // An institution the aggregator already dropped is only removed on our side.
        val alreadyDeleted = fi.status.equals(InstitutionModel.STATUS_DELETED, ignoreCase = true)
        // The coroutine is tied to the fragment's lifecycle and is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            val result = LinkAccountHandler().saveSettings(
                fi.code, fi.memberId, deleteTransaction, alreadyDeleted, fi.aggregator
            )
            // If the fragment is detached when the reply arrives, the result is dropped: on
            // success neither the local removal nor the listener call happens.
            val context = context ?: return@launch
            when (result) {
                is ApiResult.SuccessResult -> {
                    // Local removal runs only after the request succeeded, so an error leaves the
                    // app's data unchanged.
                    AccountDataManager.getInstance().deleteInstitution(fi, deleteTransaction)
                    Toast.makeText(context, R.string.msg_delete_usccessfull, Toast.LENGTH_SHORT).show()
                    // The sheet is dismissed before the listener is told, so the listener runs
                    // with the sheet already closing.
                    dismiss()
                    updateListener?.onUpdate(INSTITUTION_DELETED)
                }
                is ApiResult.ErrorResult -> {
                    // The error is logged and shown as a toast; nothing is removed.
                    LogUtil.error(LOGGER, "deleteInstitution()...failed", result.error)
                    Toast.makeText(context, R.string.error_online_service_contact_timelybills, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(DeleteFinancialInstituteDialog::class.java)

        /** The update type that tells the listener the institution was deleted. */
        private const val INSTITUTION_DELETED = 5

        /**
         * accountId names the account the sheet was opened from, null when it is opened for the
         * whole connection.
         */
        fun newInstance(accountId: String?, institution: InstitutionModel): DeleteFinancialInstituteDialog {
            val dialog = DeleteFinancialInstituteDialog()
            val args = Bundle()
            args.putString("account_id", accountId)
            // onCreate reads the model back under this same key, which is why InstitutionModel
            // must be Serializable.
            args.putSerializable(InstitutionModel.ARG_NAME_institutionobj, institution)
            dialog.arguments = args
            return dialog
        }
    }
}
