/*
 * Shows the user's connected financial institutions in a list and routes taps to the connect,
 * account-fetch or detail screens. The institution response arrives as a serialized fragment
 * argument. It is read in onCreate and turned into a RecyclerView adapter in onViewCreated and
 * again on every onResume. The fragment is the adapter's callback, so taps come back to
 * onItemClick and onItemButtonClick. A fetch either runs an online account update through
 * LinkAccountHandler on a coroutine and then a transaction sync, or goes straight to the
 * transaction sync, and repeat updates within five minutes are refused.
 */
package `in`.dortavik.timelybills.accountmanager.online

import `in`.dortavik.timelybills.accountmanager.adapter.ConnectedInstitutionListAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.log.LogUtil
import app.api.SyncManager
import app.util.AccountUtils
import app.util.AnalyticsLogger

class ConnectedInstitutionListFragment : AbstractFragmentV4(), ConnectedInstitutionListAdapter.ListItemBtnClickCallbacks {
    /**
     * Stays null if the arguments are missing or unreadable, and then no adapter is ever attached.
     */
    private var institutionResponse: ConnectedInstitutionResponse? = null
    private var institutionList: List<InstitutionModel>? = null

    var adapter: ConnectedInstitutionListAdapter? = null
    private lateinit var recyclerView: RecyclerView

    /**
     * Wall-clock time in milliseconds of the last accepted online update. A value of 0 means none
     * has run since the fragment was created, which lets the first request through.
     */
    private var lastSyncNowTime: Long = 0
    /**
     * Kept so onDestroy can cancel the GlobalScope coroutine, which would otherwise outlive the
     * fragment and call its dialog methods after destruction.
     */
    private var syncJob: Job? = null
    /**
     * 5 × 60 × 1000 = 300,000 ms, the minimum gap between accepted online updates.
     */
    private val ignoreSyncNowPeriod: Long = (5 * 60 * 1000).toLong()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreenView(requireActivity(),
            "Connected_Institute_Android",
            ConnectedInstitutionListFragment::class.java.name)

        val bundle: Bundle? = this.arguments

        if (bundle != null) {
            try {
                // The key must match the one newInstance writes. A failed read or cast is logged
                // and leaves the response null.
                this.institutionResponse =
                    bundle.getSerializable("arg_institution_response") as ConnectedInstitutionResponse?
            } catch (pe: Exception) {
                LogUtil.error(LOGGER, "onCreate()...parsing exception ", pe)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_online_connected_institution, container, false)
    }

    private fun goBack() {
        val intent = Intent(context, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("view_updated", isViewUpdated)
        intent.putExtra("menu_account", true)
        startActivity(intent)

        activity?.finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView>(R.id.account_item_list)
        // The list is built here and again in onResume, so on first display the adapter is created
        // twice.
        loadDataAndUpdateUI()
    }

    override fun onItemButtonClick(object1: InstitutionModel?, type: Int?) {
        if (object1 != null) {
            // A null item, the delete button or an unknown type does nothing.
            when (type) {
                ConnectedInstitutionListAdapter.BUTTON_TYPE_DELETE -> return
                ConnectedInstitutionListAdapter.BUTTON_TYPE_CONNECT -> {
                    val intent = Intent(activity, AddOnlineAccountActivity::class.java)
                    // Identifies the institution whose connection AddOnlineAccountActivity sets up
                    // as an online account.
                    intent.putExtra("fi_code", object1.fiCode)
                    intent.putExtra("fi_member_id", object1.memberId)
                    intent.putExtra("is_offline_account", false)
                    startActivity(intent)
                    return
                }

                ConnectedInstitutionListAdapter.BUTTON_TYPE_FETCH_ACCOUNTS -> {
                    // While an add-account request is pending, all online accounts are updated
                    // with this institution's aggregator, and the transaction sync runs after
                    // that. Otherwise only the transaction sync runs.
                    val isPendingRequest: Boolean = AccountUtils.isAddOnlineAccountRequestPending()
                    if (isPendingRequest) {
                        val type: String = AccountUtils.ONLINE_ACCOUNT_SYNC_ALL
                        syncOnlineAccount(type,
                            object1.aggregator)
                    } else {
                        triggerTransactionSync()
                    }
                    return
                }

                else -> return
            }
        }
    }

    private fun syncOnlineAccount(accountIdAll: String, aggregator: String?) {
        try {
            // Example: an update accepted at 1,000,000 ms and a tap at 1,200,000 ms give a gap of
            // 200,000 ≤ 300,000, so the warning shows and nothing runs. A tap at 1,400,000 passes.
            if (lastSyncNowTime != 0L) {
                // A non-positive timestamp or a sync within the ignore period blocks a new sync
                if (lastSyncNowTime <= 0L || System.currentTimeMillis() - lastSyncNowTime <= ignoreSyncNowPeriod) {
                    Toast.makeText(activity, R.string.warning_multiple_account_sync,
                        Toast.LENGTH_LONG).show()
                    return
                }
            }

            // Recorded before the call is made, so a failed or still-running update also counts
            // toward the five-minute wait.
            lastSyncNowTime = System.currentTimeMillis()
            showProgressDialog(getString(R.string.message_yodlee_account_sync))

            // The coroutine runs on the main thread, so its dialog calls touch the UI directly.
            // Both timestamps passed to updateAmount are the current time.
            syncJob = GlobalScope.launch(Dispatchers.Main) {
                showProgressDialog(null)
                val result = LinkAccountHandler().updateAmount(
                    accountIdAll,
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    aggregator
                )
                when (result) {
                    is ApiResult.SuccessResult -> {
                        hideProgressDialog()
                        // Success moves on to the transaction sync. An error result shows the sync
                        // error dialog and stops.
                        triggerTransactionSync()
                    }

                    is ApiResult.ErrorResult -> {
                        hideProgressDialog()
                        showErrorMessageDialog(
                            getString(R.string.error_sync_account_title),
                            getString(R.string.error_sync_account_message)
                        )
                    }
                }
            }
        } catch (ex: Throwable) {
            // This catch covers only the throttle check, the first dialog and the launch. An
            // exception thrown inside the coroutine body is not caught here.
            hideProgressDialog()
            LogUtil.error(LOGGER, "syncOnlineAccount()...unknown exception.", ex)
            Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_LONG).show()
        }
    }

    override fun onItemClick(object1: InstitutionModel?, type: Int?) {
        if (object1 != null) {
            val intent: Intent = Intent(requireActivity(),
                ConnectedInstitutionsDetailsActivity::class.java)
            val mBundle: Bundle = Bundle()
            // The key must match what ConnectedInstitutionsDetailsActivity reads, or the detail
            // screen cannot get its institution.
            mBundle.putSerializable("instution_obj", object1)
            intent.putExtras(mBundle)
            requireActivity().startActivity(intent)
        }
    }

    private fun loadDataAndUpdateUI() {
        try {
            // Each call builds a new adapter from the stored response instead of updating the
            // existing one. A null list leaves the RecyclerView unchanged.
            this.institutionList = this.institutionResponse?.institutionList
            if (this.institutionList != null) {
                this.adapter = ConnectedInstitutionListAdapter(this.requireActivity(),
                    this.institutionList,
                    this)
                recyclerView.layoutManager = LinearLayoutManager(this.requireActivity())
                recyclerView.adapter = this.adapter
            }
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "loadDataAndUpdateUI()...unknown exception: ", e)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            loadDataAndUpdateUI()
        } catch (ex: java.lang.Exception) {
            LogUtil.error(
                LOGGER,
                "onResume()...unknown exception: ",
                ex
            )
        }
    }

    override fun onDestroy() {
        // Cancelling keeps a pending update result from reaching a destroyed fragment.
        syncJob?.cancel()
        syncJob = null
        super.onDestroy()
    }

    private fun triggerTransactionSync() {
        try {
            // Any exception while starting the sync becomes a short sync-error message and is not
            // logged.
            SyncManager.runWithDialog(null, null, true, false, false, true,
                resources.getString(R.string.message_yodlee_account_sync));
        } catch (ex: Exception) {
            showShortMessage(getString(R.string.error_sync_account_message))
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(response: ConnectedInstitutionResponse): ConnectedInstitutionListFragment {
            val fragment = ConnectedInstitutionListFragment()
            val args = Bundle()
            // Written under the key that onCreate reads back.
            args.putSerializable("arg_institution_response", response)
            fragment.arguments = args
            return fragment
        }
    }
}
