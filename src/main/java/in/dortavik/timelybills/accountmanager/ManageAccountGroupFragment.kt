/*
 * Shows the account groups as a reorderable list, opens one group to manage its accounts, and
 * resets the stored ordering. The six per-group account lists come from the fragment arguments in
 * onCreate; if cash, credit and other are all empty, onViewCreated fills them from
 * AccountDataManager on a background dispatcher instead. Drags go through DragCallback, which
 * moves the adapter item and flags the view as updated, while onOrderChanged saves the new group
 * order as JSON through UserSession. Several paths cast the host activity to
 * ManageAccountActivity, so the fragment must be hosted there.
 */
package `in`.dortavik.timelybills.accountmanager

import accounts.list.AccountManagerAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AccountDataManager
import app.log.LogUtil
import app.ui.binding.FrameListBinding
import app.util.AccountUtils
import app.util.SubscriptionUtils
import app.util.UserSession
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AccountModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the group list and receives item clicks and order changes from AccountManagerAdapter
 * through its Listener interface.
 */
class ManageAccountGroupFragment : AccountBaseFragment() ,
    AccountManagerAdapter.Listener{

    companion object Factory {
        fun create(): ManageAccountGroupFragment {
            return ManageAccountGroupFragment()
        }
    }

    /**
     * Set in onCreateView and read only through safe calls, so code that runs before inflation
     * does nothing instead of throwing.
     */
    private var binding : FrameListBinding? = null

    private lateinit var manageAccountGroupAdapter: AccountManagerAdapter
    /**
     * Set to true by DragCallback.onMove and onOrderChanged whenever the group order is altered.
     */
    private var orderChanged: Boolean = false

    private val logger : Logger = LoggerFactory.getLogger(ManageAccountGroupFragment::class.java)

    /**
     * These six lists hold accounts bucketed by group, and onItemClicked chooses one of them by
     * matching the group label.
     */
    private var cashAccounts : ArrayList<AccountModel> = arrayListOf()
    private var creditAccounts : ArrayList<AccountModel> = arrayListOf()
    private var investmentAccounts : ArrayList<AccountModel> = arrayListOf()
    private var loanAccounts : ArrayList<AccountModel> = arrayListOf()
    private var assetAccounts : ArrayList<AccountModel> = arrayListOf()
    private var otherAccounts : ArrayList<AccountModel> = arrayListOf()

    /**
     * Lazy, so the helper and its callback are built on first use in onCreateView, once per
     * fragment instance.
     */
    private val itemTouchHelper: ItemTouchHelper by lazy {
        createItemTouchHelper(this)
    }

    // Groups can be dragged in every direction; swiping is disabled
    private class DragCallback(private val fragment: ManageAccountGroupFragment) : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {

        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int
        ) {
        }

        override fun onSelectedChanged(
            viewHolder: RecyclerView.ViewHolder?,
            actionState: Int
        ) {
            super.onSelectedChanged(
                viewHolder,
                actionState
            )
            // A dragged row is dimmed to 0.7 alpha; clearView puts it back to full opacity when
            // the drag ends.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.scaleY = 1.0f
                viewHolder?.itemView?.alpha = .7f
            }
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                SubscriptionUtils.canAccessCustomDashboard(fragment.requireActivity())
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.scaleY = 1.0f
            viewHolder.itemView.alpha = 1.0f
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // The move is applied only when canAccessCustomDashboard allows it; returning false
            // tells ItemTouchHelper that nothing moved, so the row stays where it was.
            return if (SubscriptionUtils.canAccessCustomDashboard(fragment.requireActivity())) {
                val adapter =
                    recyclerView.adapter as AccountManagerAdapter
                // Positions are read before moveItem changes the data; for example, dragging the
                // third row onto the first gives from = 2 and to = 0.
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                fragment.orderChanged = true
                (fragment.activity as ManageAccountActivity).setViewUpdated(true)
                // moveItem updates the adapter's data, and notifyItemMoved then animates that same
                // swap; both must use the same from and to.
                adapter.moveItem(from, to)
                adapter.notifyItemMoved(from, to)

                true
            } else {
                false
            }
        }
    }

    private fun createItemTouchHelper(fragment: ManageAccountGroupFragment): ItemTouchHelper {
        val callback = DragCallback(fragment)
        return ItemTouchHelper(callback)
    }

    private fun loadAccountListsFromDB(){
        // The coroutine starts on Main so that clearing the lists and notifying the adapter happen
        // on the UI thread, while the database read runs on IO.
        CoroutineScope(Dispatchers.Main).launch {
            val accounts : List<AccountModel>? = withContext(Dispatchers.IO){
                try{
                    // Accounts are fetched with familyViewType false only when the user is in a
                    // group and isFamilyViewTypeMine2 returns true; otherwise it is true.
                    var familyViewType : Boolean = true
                    val viewEditFlag = UserSession.isInGroup() && UserSession.isFamilyViewTypeMine2()
                    if(viewEditFlag){
                        familyViewType = false
                    }
                    AccountDataManager.getInstance().getAllMyAccounts(familyViewType)
                }catch (e: Exception){
                    LogUtil.error(logger, "loadAccountListsFromDB()...error: ", e)
                    null
                }
            }

            if(accounts !== null){
                // All six lists are cleared before re-bucketing, so a reload cannot add the same
                // account twice.
                listOf(cashAccounts, creditAccounts, investmentAccounts, loanAccounts, assetAccounts, otherAccounts).forEach { it.clear() }
                for(item in accounts!!){
                    // Accounts with a null accountType or an archived status are skipped. The type
                    // checks run in order and the first match wins, so an account that fits none
                    // goes to the other group.
                    item.accountType?.let {
                        if(item.status == null || item.status != AccountModel.STATUS_ARCHIVED){
                            if (AccountUtils.isCashType(it)) {
                                cashAccounts.add(item)
                            }else if (AccountUtils.isCreditType(it)) {
                                creditAccounts.add(item)
                            }else if (AccountUtils.isInvestmentType(it)) {
                                investmentAccounts.add(item)
                            }else if (AccountUtils.isLoanType(it)) {
                                loanAccounts.add(item)
                            }else if (AccountUtils.isPropertyType(it)) {
                                assetAccounts.add(item)
                            }else {
                                otherAccounts.add(item)
                            }
                        }
                    }
                }
                manageAccountGroupAdapter.notifyDataSetChanged()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // From API 33 the typed getSerializable overload is used. With either overload, the
            // as? cast turns a missing or non-list value into an empty list, but the element type
            // is not checked.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                cashAccounts = (it.getSerializable("cash_account_list", ArrayList::class.java) as? ArrayList<AccountModel>) ?: ArrayList()
                creditAccounts = (it.getSerializable("credit_account_list", ArrayList::class.java) as? ArrayList<AccountModel>) ?: ArrayList()
                investmentAccounts = (it.getSerializable("investment_account_list", ArrayList::class.java) as? ArrayList<AccountModel>) ?: ArrayList()
                loanAccounts = (it.getSerializable("loan_account_list", ArrayList::class.java) as? ArrayList<AccountModel>) ?: ArrayList()
                assetAccounts = (it.getSerializable("asset_account_list", ArrayList::class.java) as? ArrayList<AccountModel>) ?: ArrayList()
                otherAccounts = (it.getSerializable("other_account_list", ArrayList::class.java) as? ArrayList<AccountModel>) ?: ArrayList()
            } else {
                cashAccounts = (it.getSerializable("cash_account_list") as? ArrayList<AccountModel>) ?: ArrayList()
                creditAccounts = (it.getSerializable("credit_account_list") as? ArrayList<AccountModel>) ?: ArrayList()
                investmentAccounts = (it.getSerializable("investment_account_list") as? ArrayList<AccountModel>) ?: ArrayList()
                loanAccounts = (it.getSerializable("loan_account_list") as? ArrayList<AccountModel>) ?: ArrayList()
                assetAccounts = (it.getSerializable("asset_account_list") as? ArrayList<AccountModel>) ?: ArrayList()
                otherAccounts = (it.getSerializable("other_account_list") as? ArrayList<AccountModel>) ?: ArrayList()
            }

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        activity?.actionBar?.setDisplayHomeAsUpEnabled(true)
        binding = FrameListBinding.inflate(inflater, container, false)
        try {
            // Attaching the touch helper and setting the adapter share one try, so an exception is
            // logged and the view is still returned, possibly without an adapter.
            itemTouchHelper.attachToRecyclerView(binding?.list)
            manageAccountGroupAdapter = AccountManagerAdapter(this)
            // The adapter shows group entries from getUpdatedStandardItemList2, not the accounts
            // themselves.
            manageAccountGroupAdapter.differ.submitList(AccountListUtils.getUpdatedStandardItemList2(requireActivity(), false))
            binding?.list?.adapter = manageAccountGroupAdapter
        }catch (e:Exception){
            LogUtil.error(logger, "onViewCreated()...error: ", e)
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(resources.getString(R.string.title_account_settings))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbarRow?.setOnClickListener { resetSortingOrder() }

        // Only cash, credit and other are checked here, so lists received as arguments for those
        // groups stop the database load.
        if(cashAccounts.isEmpty() && creditAccounts.isEmpty() && otherAccounts.isEmpty()){
            loadAccountListsFromDB()
        }

    }

    private fun resetSortingOrder(){
        try{
            // All six groups are flattened into one list so a single call resets the sorting order
            // of every account. The group sequence is then reset and the list re-submitted so the
            // screen shows the default order.
            val accounts : List<AccountModel> = listOf(cashAccounts, creditAccounts, investmentAccounts, loanAccounts, assetAccounts, otherAccounts ?: emptyList()).flatten()
            AccountDataManager.getInstance().resetAccountSortingOrder(accounts)
            UserSession.resetAccountGroupSequence2()

            manageAccountGroupAdapter.differ.submitList(AccountListUtils.getUpdatedStandardItemList2(requireActivity(), false))
            (activity as ManageAccountActivity).setViewUpdated(true)

            showSnackMessage(resources.getString(R.string.title_reset_message))
        }catch (e:Exception){
            LogUtil.error(logger, "resetSortingOrder()...error: ", e)
        }
    }

    override fun onItemClicked(item: AccountOptionModel) {
        // Each group label is the stored preference if one exists, or else a string resource. Item
        // names are compared against these labels rather than against fixed keys, so renamed
        // groups still match.
        var cashGroupLabel = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_CASH")
        if(cashGroupLabel == null){
            cashGroupLabel = resources.getString(R.string.label_account_group_cash)
        }
        var creditGroupLabel = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_CREDIT")
        if(creditGroupLabel == null){
            creditGroupLabel = resources.getString(R.string.title_credit)
        }

        var investmentGroupLabel = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_INVESTMENT")
        if(investmentGroupLabel == null){
            investmentGroupLabel = resources.getString(R.string.label_account_group_investment)
        }

        var loanGroupLabel = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_LOAN")
        if(loanGroupLabel == null){
            loanGroupLabel = resources.getString(R.string.title_loan)
        }

        var assetGroupLabel = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_ASSET")
        if(assetGroupLabel == null){
            assetGroupLabel = resources.getString(R.string.title_asset)
        }

        var othersGroupLabel = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_OTHERS")
        if(othersGroupLabel == null){
            othersGroupLabel = resources.getString(R.string.label_account_group_others)
        }

        val defLabelCredit = resources.getString(R.string.label_credit_type_account)
        val defLabelSaving = resources.getString(R.string.label_category_saving)

        // The branches are checked top to bottom, so if two groups share a label, the earlier
        // group wins. For example, with no cash preference stored, an item named like
        // label_account_group_cash selects cashAccounts.
        var groupAccounts = when(item.name){
            cashGroupLabel -> cashAccounts
            creditGroupLabel -> creditAccounts
            investmentGroupLabel -> investmentAccounts
            loanGroupLabel -> loanAccounts
            assetGroupLabel -> assetAccounts
            othersGroupLabel -> otherAccounts
            else -> emptyList<AccountModel>()
        }
        // Only a non-empty group opens the child screen. It receives a new ArrayList copy of the
        // group's accounts, not the fragment's own list instance.
        if(groupAccounts !== null && groupAccounts.isNotEmpty()){
            loadFragment(ManageAccountsFragment.newInstance(item.name, ArrayList<AccountModel>(groupAccounts)))
        }
    }

    override fun onOrderChanged(newList: MutableList<AccountOptionModel?>?) {
        orderChanged = true
        (activity as ManageAccountActivity).setViewUpdated(true)
        // A null newList becomes an empty list, which Gson serializes as [] before it is stored as
        // the group sequence.
        val newOrder: List<AccountOptionModel?> = newList.orEmpty().toList()
        val newOrderJSON = Gson().toJson(newOrder)
        UserSession.setAccountGroupSequence2(newOrderJSON)
    }


}
