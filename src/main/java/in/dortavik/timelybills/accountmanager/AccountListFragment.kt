package `in`.dortavik.timelybills.accountmanager

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accountgroup.AccountListData
import app.alerts.AccountDataManager
import app.log.LogUtil
import app.util.UserSession
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.adapter.AccountListAdapter
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.AccountListDataAsyncHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The accounts tab's list: the user's accounts in groups (bank and cash, credit and loans,
 * investments, the rest), each group headed by its total, then the archived ones under their own
 * heading, out of the totals. Tapping an account opens it; its
 * checkbox takes it into or out of the net worth, and the listener is told so.
 */
class AccountListFragment : AccountBaseFragment(), AccountListAdapter.ListItemClickCallbacks {

    interface Listener {
        fun onNetworthUpdated()
    }

    var listener: Listener? = null

    private var startDate: Date? = null
    private var recyclerView: RecyclerView? = null
    private val accounts: MutableList<AccountModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.takeIf { it.containsKey(ARG_START_DATE) }?.let {
            startDate = Date(it.getLong(ARG_START_DATE))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        recyclerView = list
        return list
    }

    override fun onResume() {
        super.onResume()
        loadAccounts()
    }

    private fun loadAccounts() {
        // All members' accounts, unless a group member looks at their own data only.
        val forAllMembers = !UserSession.isInGroup() || !UserSession.isFamilyViewTypeMine2()
        // The handler groups the accounts by type (archived ones apart) and totals each group.
        AccountListDataAsyncHandler.newInstance().loadAccountsAsync(forAllMembers, object : TaskResult<Any?> {
            override fun onSuccess(result: Any?) {
                val data = result as? AccountListData ?: return
                if (!isAdded) {
                    return
                }
                // The adapter heads a group wherever the type group changes, so the groups follow
                // one another in the adapter's order: cash, credit and loans, investments, the rest,
                // and the archived accounts last.
                accounts.clear()
                listOf(data.accountListCash, data.accountListCredit, data.accountListLoan,
                    data.accountListInvestment, data.accountListAsset, data.accountListOthers, data.accountListArchived)
                    .forEach { group -> group.filterIsInstance<AccountModel>().let { accounts.addAll(it) } }
                val stats = data.groupStats
                recyclerView?.adapter = AccountListAdapter(
                    requireContext(), R.layout.listview_row_account, accounts, startDate, this@AccountListFragment,
                    stats.balanceCashAccounts, stats.balanceCreditAccounts + stats.balanceLoanAccounts,
                    stats.balanceInvestmentAccounts, stats.balanceAssetAccounts + stats.balanceOtherAccounts
                )
            }

            override fun onError(e: ApiException) {
                LogUtil.error(AbstractFragmentV4.LOGGER, "loadAccounts()...failed", e)
            }
        })
    }

    override fun onListItemClick(pos: Int, actionType: Int) {
        val account = accounts.getOrNull(pos) ?: return
        if (actionType == AccountListAdapter.BUTTON_TYPE_BALANCE) {
            // The checkbox flips whether the account counts towards the net worth.
            account.includeBalance = account.includeBalance != true
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    AccountDataManager.getInstance().updateAccount2(account)
                }
                listener?.onNetworthUpdated()
            }
        } else {
            val intent = Intent(requireActivity(), AccountDetailActivity::class.java)
            intent.putExtra("account_id", account.id)
            intent.putExtra("user_id", account.userId)
            startActivity(intent)
        }
    }

    companion object {
        private const val ARG_START_DATE = "start_date"

        /** startDate, when given, is where the account reports begin; it goes to the adapter. */
        @JvmStatic
        fun newInstance(startDate: Date?): AccountListFragment {
            val fragment = AccountListFragment()
            val args = Bundle()
            startDate?.let { args.putLong(ARG_START_DATE, it.time) }
            fragment.arguments = args
            return fragment
        }
    }
}
