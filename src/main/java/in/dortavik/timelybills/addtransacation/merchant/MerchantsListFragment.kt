/*
 * Builds its view in code as a bare RecyclerView with a linear layout, and starts the fetch as
 * soon as that view exists. The TaskResult callback unwraps the response to a list and installs a
 * new MerchantsAdapter. Each row's tap calls openMerchant, which swaps the parent fragment's
 * container to the edit form and puts the change on the back stack.
 */
package `in`.dortavik.timelybills.addtransacation.merchant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.MerchantItemViewHolder
import app.log.LogUtil
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.MerchantHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.network.retrofit.model.MerchantInfoWrapper
import `in`.dortavik.timelybills.network.retrofit.model.MerchantsListInfo
import org.slf4j.LoggerFactory

/**
 * The merchants the server lists for the user (MerchantHandler.fetchMerchantInfo), shown under the
 * custom-merchant form; a tap opens that merchant in AddCustomMerchantFragment's edit mode, in the
 * form's own container.
 */
class MerchantsListFragment : AbstractFragmentV4() {

    private val logger = LoggerFactory.getLogger(MerchantsListFragment::class.java)
    /**
     * Kept so the fetch callback can reach the list. It is replaced on each onCreateView.
     */
    private var recyclerView: RecyclerView? = null

    companion object {
        /** Path segment of the merchant-info request (MERCHANT_LIST_ALL). */
        private const val MERCHANT_LIST_ALL = 0

        fun newInstance(): MerchantsListFragment {
            return MerchantsListFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireActivity())
        list.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView = list
        // Runs on every onCreateView, so each new view makes its own request.
        loadMerchants()
        return list
    }

    /** The callback comes on a worker thread, so the list is shown on the main thread. */
    private fun loadMerchants() {
        MerchantHandler.getInstance().fetchMerchantInfo(MERCHANT_LIST_ALL, object : TaskResult<Any?> {
            override fun onSuccess(result: Any?) {
                // A result that is not a MerchantInfoWrapper, or has no list, gives an empty list,
                // so the screen shows no rows rather than failing.
                val merchants = (result as? MerchantInfoWrapper)?.merchantsListInfo.orEmpty()
                activity?.runOnUiThread {
                    // If the fragment is detached before the response arrives, activity is null
                    // and nothing runs; isAdded covers a detach between posting and running.
                    if (isAdded) {
                        recyclerView?.adapter = MerchantsAdapter(merchants)
                    }
                }
            }

            override fun onError(e: ApiException) {
                // Errors are only logged; the list keeps no adapter, so no rows are shown.
                LogUtil.error(logger, "loadMerchants()...error", e)
            }
        })
    }

    private fun openMerchant(merchantInfo: MerchantsListInfo) {
        try {
            // Without a parent fragment there is no form container to replace, so the tap does
            // nothing.
            val host = parentFragment ?: return
            // Uses the parent's manager and the parent's own view id as the container, so the edit
            // form takes the parent's place, and addToBackStack lets back return to it.
            host.parentFragmentManager.beginTransaction()
                .replace(host.id, AddCustomMerchantFragment.newInstance(true, merchantInfo, getString(R.string.txt_update)))
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            // commit throws once the host's state is saved; that and any other failure are only
            // logged.
            LogUtil.error(logger, "openMerchant()...unknown exception.", e)
        }
    }

    /**
     * Inner so its rows can call this fragment's openMerchant. Its list is fixed at construction,
     * and each load builds a new adapter.
     */
    private inner class MerchantsAdapter(private val merchants: List<MerchantsListInfo>) :
        RecyclerView.Adapter<MerchantItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantItemViewHolder =
            MerchantItemViewHolder.create(parent)

        override fun getItemCount(): Int = merchants.size

        override fun onBindViewHolder(holder: MerchantItemViewHolder, position: Int) {
            val merchant = merchants[position]
            // The tap lambda captures the merchant object itself rather than the position.
            holder.bind(merchant.name, merchant.logoUrl) { openMerchant(merchant) }
        }
    }
}
