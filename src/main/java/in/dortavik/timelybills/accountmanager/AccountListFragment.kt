package `in`.dortavik.timelybills.accountmanager

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AccountDataManager
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.adapter.AccountListAdapter
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.AccountType
import `in`.dortavik.timelybills.utils.AccountUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The accounts tab's list: the user's accounts in groups (bank and cash, credit and loans,
 * investments, the rest), each group headed by its total. Tapping an account opens it; its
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
        lifecycleScope.launch {
            val loaded: List<AccountModel?>? = withContext(Dispatchers.IO) {
                AccountDataManager.getInstance().getAllMyAccounts(forAllMembers)
            }
            if (!isAdded) {
                return@launch
            }
            accounts.clear()
            loaded?.filterNotNull()?.let { accounts.addAll(it) }
            // The adapter heads a group wherever the type group changes, so each group's accounts
            // have to stand together; the order inside a group is kept.
            accounts.sortBy { groupOf(it) }
            val totals = DoubleArray(4)
            for (account in accounts) {
                totals[groupOf(account)] +=
                    AccountUtil.getAccountBalanceCurrent(account, account.expenseAmount, account.incomeAmount)
            }
            recyclerView?.adapter = AccountListAdapter(
                requireContext(), R.layout.listview_row_account, accounts, startDate, this@AccountListFragment,
                totals[GROUP_CASH], totals[GROUP_CREDIT], totals[GROUP_INVESTMENT], totals[GROUP_OTHER]
            )
        }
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

    /** The adapter's groups: bank and cash, credit card and loan, brokerage and investments, the rest. */
    private fun groupOf(account: AccountModel): Int {
        return when (account.accountType) {
            AccountType.BANK.accountTypeValue, AccountType.CASH.accountTypeValue -> GROUP_CASH
            AccountType.Credit_Card.accountTypeValue, AccountType.Loan.accountTypeValue -> GROUP_CREDIT
            AccountType.Brokerage.accountTypeValue, AccountType.Investments.accountTypeValue -> GROUP_INVESTMENT
            else -> GROUP_OTHER
        }
    }

    companion object {
        private const val ARG_START_DATE = "start_date"
        private const val GROUP_CASH = 0
        private const val GROUP_CREDIT = 1
        private const val GROUP_INVESTMENT = 2
        private const val GROUP_OTHER = 3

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
