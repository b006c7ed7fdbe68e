/*
 * Shows the institution being removed and lets the user confirm its removal, either with or
 * without its transactions. onCreate reads the InstitutionModel from the fragment arguments.
 * onViewCreated then fills the header and wires both buttons to deleteInstitution.
 * deleteInstitution calls LinkAccountHandler.saveSettings from a main-thread coroutine. On success
 * it updates local data through AccountDataManager, and goBack then returns to AppStartupActivity
 * and finishes the host activity.
 */
package `in`.dortavik.timelybills.accountmanager.online

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alerts.AccountDataManager
import app.log.LogUtil
import app.ui.binding.SummaryCardBinding2
import app.util.AccountUtils
import app.util.IconUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteConfirmFragment : AbstractFragmentV4() {
    private val LOGGER: Logger = LoggerFactory.getLogger(DeleteConnectionActivity::class.java)
    private lateinit var binding: SummaryCardBinding2
    /**
     * Filled from the arguments in onCreate. It stays null when there are no arguments or the cast
     * fails, and then the header and icon are left unset.
     */
    var institutionModel: InstitutionModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        if (bundle != null) {
            try {
                // DeleteConnectionActivity and DeleteConnectionFragment put the model under this
                // same key.
                institutionModel = bundle.getSerializable(InstitutionModel.ARG_NAME_institutionobj) as InstitutionModel
            }catch (e: Exception){
                LogUtil.error(AbstractFragmentV4.LOGGER, "onCreate()...parsing exception ", e)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SummaryCardBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var alreadyDeleted = false
        // The status is compared ignoring case and is read only once, when the view is created.
        // The resulting flag reaches saveSettings as alreadyDeletedWithAggregator.
        if (institutionModel?.status != null && institutionModel?.status.equals(
                InstitutionModel.STATUS_DELETED, ignoreCase = true)) {
            alreadyDeleted = true
        }

        // The secondary button removes the institution together with its transactions
        // (deleteTransaction = true).
        binding.secondaryButton.setOnClickListener {
            deleteInstitution(institutionModel!!, true, alreadyDeleted)
        }

        // The primary button removes the institution but keeps its transactions (deleteTransaction
        // = false).
        binding.primaryButton.setOnClickListener {
            deleteInstitution(institutionModel!!, false, alreadyDeleted)
        }

        binding.titleView.setOnClickListener {
            activity?.onBackPressed()
        }

        institutionModel?.let {
            binding.titleText.text = it.name
            // The icon file name comes from fiCode, so fiCode "abc" gives "abc.png". The icon URL
            // and base64 logo are passed alongside it.
            val imageFileName = it.fiCode + ".png"
            val iconUrl = it.iconUrl
            val logoBase64 = it.logoBase64
            IconUtils.displayAccountIcon2(
                imageFileName, iconUrl, logoBase64,
                binding.imageView, context, null)
        }
    }

    /**
     * Sends the removal to the server and, only on ApiResult.SuccessResult, repeats it in local
     * data. deleteTransaction decides whether the institution's transactions go as well.
     * alreadyDeletedWithAggregator is forwarded unchanged.
     */
    fun deleteInstitution(institution: InstitutionModel,
        deleteTransaction: Boolean,
        alreadyDeletedWithAggregator: Boolean
    ) {
        // Runs on the main thread so the progress dialog and the result handling can touch the UI;
        // once the fragment is gone only the local data is updated.
        GlobalScope.launch(Dispatchers.Main) {
            // The dialog is shown before the server call and hidden in both result branches.
            this@DeleteConfirmFragment.showProgressDialog(null)
            val code = institution.code
            val aggregator = institution.aggregator
            val handler = LinkAccountHandler()
            val memberId = institution.memberId

            // The when below inspects the result only after saveSettings returns.
            val result = handler.saveSettings(
                        code, memberId, deleteTransaction,
                        alreadyDeletedWithAggregator, aggregator
                    )

            when (result) {
                is ApiResult.SuccessResult -> {
                    this@DeleteConfirmFragment.hideProgressDialog()
                    val appDataManager = AccountDataManager.getInstance()
                    // Local deletion happens before the isAdded check, so it still runs if the
                    // fragment was detached while waiting.
                    appDataManager.deleteInstitution(institution, deleteTransaction)
                    // getString, showShortMessage and startActivity below all need an attached
                    // fragment.
                    if (!isAdded) return@launch
                    showShortMessage(getString(R.string.msg_delete_usccessfull))
                    // goBack forwards this value as the "view_updated" extra.
                    isViewUpdated = true
                    goBack()
                }

                is ApiResult.ErrorResult -> {
                    this@DeleteConfirmFragment.hideProgressDialog()
                    // On error no local data changes, and the user stays on this screen with an
                    // error dialog.
                    if (!isAdded) return@launch
                    showErrorMessageDialog(getString(R.string.title_error_message),
                        getString(R.string.error_online_service_contact_timelybills))
                }
            }
        }
    }

    /**
     * Marks the model STATUS_DELETED and saves it as a one-element list through
     * addOrUpdateInstitutions. It then removes the institution's accounts and clears the pending
     * add-online-account request before leaving.
     */
    private fun deleteInstitutionFromApp(
        institutionModel: InstitutionModel,
        deleteTransaction: Boolean
    ) {
        // The status is set before saving so that the stored record carries the deleted status.
        institutionModel.setStatus(InstitutionModel.STATUS_DELETED)
        val institutions: MutableList<InstitutionModel> = ArrayList()
        institutions.add(institutionModel)
        val appDataManager = AccountDataManager.getInstance()
        appDataManager.addOrUpdateInstitutions(institutions)
        appDataManager.deleteInstitutionAccounts2(institutionModel, deleteTransaction)
        showShortMessage(getString(R.string.msg_delete_usccessfull))
        // reset pending request
        AccountUtils.setAddOnlineAccountRequestPending(false)
        isViewUpdated = true
        goBack()
    }


    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing AppStartupActivity to the front,
     * clearing the activities above it. The extras tell it whether data changed and that the
     * account menu is wanted.
     */
    private fun goBack() {
        val appStartupIntent = Intent(this.context, AppStartupActivity::class.java)
        appStartupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        appStartupIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        appStartupIntent.putExtra("view_updated", isViewUpdated)
        appStartupIntent.putExtra("menu_account", true)
        startActivity(appStartupIntent)
        this.activity?.finish()
    }


    companion object {
        /**
         * The argument bundle is empty, so institutionModel stays null unless the caller replaces
         * the arguments.
         */
        fun newInstance(): DeleteConfirmFragment {
            val fragment = DeleteConfirmFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
