/*
 * Shows one group's accounts in a list that the user can reorder by drag and drop, and saves the
 * new order. The title and account list come in as arguments written by newInstance and read in
 * onCreate; onCreateView attaches the lazily built ItemTouchHelper, fills an AccountReorderAdapter
 * and binds it to the list. A drag is applied only while
 * SubscriptionUtils.canAccessCustomDashboard returns true, and onOrderChanged, the adapter's
 * listener callback, saves the list. The host must be a ManageAccountActivity, since both change
 * paths cast the activity to it.
 */
package `in`.dortavik.timelybills.accountmanager

import accounts.list.AccountReorderAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.log.LogUtil
import app.ui.binding.EmptyListBinding
import app.util.SubscriptionUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AccountModel

class ManageAccountsFragment : AccountBaseFragment(), AccountReorderAdapter.OnOrderChangedListener {

    private var binding:            EmptyListBinding?       = null
    private lateinit var manageAccountAdapter:  AccountReorderAdapter

    private var changed = false

    private var accountList:            MutableList<AccountModel>?  = null
    private val logger: Logger          = LoggerFactory.getLogger(ManageAccountsFragment::class.java)
    private var groupTitle              = ""

    private val itemTouchHelper: ItemTouchHelper by lazy { createItemTouchHelper() }

    /**
     * The list passed in is saved as a whole through saveAll, not row by row, after the host
     * activity is flagged as updated.
     */
    override fun onOrderChanged(list: MutableList<AccountModel>?) {
        changed = true
        (activity as ManageAccountActivity).setViewUpdated(true)
        getApplicationDao().saveAll(AccountModel::class.java, list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            if (containsKey("group_account_list")) {
                // From API 33 the typed getSerializable overload is used; older versions only have
                // the untyped one. The as? cast checks only for ArrayList, not the element type,
                // and gives null for any other value.
                accountList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable("group_account_list", ArrayList::class.java) as? ArrayList<AccountModel>
                }
                else getSerializable("group_account_list") as? ArrayList<AccountModel>
                // A present key with a null or non-list value leaves an empty list; when the key
                // is missing, accountList stays null.
                if (accountList == null) accountList = ArrayList()
            }

            if (containsKey("group_title")) {
                groupTitle = getString("group_title") ?: ""
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EmptyListBinding.inflate(inflater, container, false)
        binding?.emptyText?.setText(groupTitle)
        activity?.actionBar?.setDisplayHomeAsUpEnabled(true)

        try {
            // Reading the lazy property creates the helper on first use; a recreated view attaches
            // the same helper to its new RecyclerView.
            itemTouchHelper.attachToRecyclerView(binding?.list)

            val activity        = requireActivity()

            manageAccountAdapter = AccountReorderAdapter(activity, this)
            // If no account list was in the arguments, accountList is null here and the !! throws;
            // the catch below logs it and the root view is returned with no adapter.
            val updatedList = AccountListUtils.getUpdatedForAccounts2(requireActivity(), accountList!!, true)
            manageAccountAdapter.differ.submitList(updatedList)

            binding?.list?.adapter = manageAccountAdapter

        }
        catch (e : Exception) {
            LogUtil.error(logger, "onViewCreated()...error: ", e)
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()

        // Set on every resume, so the activity title is applied again whenever this fragment
        // returns to the foreground.
        activity?.title = resources.getString(R.string.prompt_manage_accounts)
    }



    /**
     * Rows can be dragged in all four directions, swiping is off, and the dragged row is faded
     * while held and restored when released.
     */
    private fun createItemTouchHelper(): ItemTouchHelper {

        // Drag-and-drop callback
        val callback = object : ItemTouchHelper.SimpleCallback(
            // Drag directions: UP, DOWN, START and END
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
            // Swipe directions: NONE (we disable swipe)
            0
        ) {

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {

                // When the check fails, returning false refuses the move, so ItemTouchHelper
                // leaves the row at its old position.
                if (SubscriptionUtils.canAccessCustomDashboard(requireActivity())) {
                    // Perform the item move action. This is the core drag-and-drop logic.
                    val adapter: AccountReorderAdapter = recyclerView.adapter as AccountReorderAdapter
                    val source = viewHolder.bindingAdapterPosition
                    val target = target.bindingAdapterPosition
                    changed = true
                    (activity as ManageAccountActivity).setViewUpdated(true)
                    // The adapter's data is moved first and the RecyclerView is told afterwards,
                    // so the animation matches the list; dragging row 2 onto row 0 calls
                    // moveItem(2, 0), then notifyItemMoved(2, 0).
                    adapter.moveItem(source, target)
                    adapter.notifyItemMoved(source, target)
                    return true // Return true to indicate the move was handled.
                }
                else {
                    return false
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swiping is disabled.
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)

                // When a drag starts (ACTION_STATE_DRAG), provide visual feedback
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Keep the scale and fade the dragged view slightly
                    viewHolder?.itemView?.scaleY = 1.0f
                    viewHolder?.itemView?.alpha = 0.7f
                }

                // When a drag ends (ACTION_STATE_IDLE), run the reorder access check again
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    SubscriptionUtils.canAccessCustomDashboard(requireActivity())
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)

                // Restore visual state when the drag ends
                viewHolder.itemView.scaleY = 1.0f
                // Rows are recycled, so without this reset a view faded to 0.7 during a drag would
                // stay faded when reused.
                viewHolder.itemView.alpha = 1.0f
            }
        }

        return ItemTouchHelper(callback)
    }

    // --- Static Factory Method ---


    companion object {
        /**
         * Writes the same two keys that onCreate reads.
         */
        fun newInstance(title: String, accountList: ArrayList<AccountModel>): ManageAccountsFragment {
            val fragment = ManageAccountsFragment()
            fragment.arguments = Bundle().apply {
                putString("group_title", title)
                putSerializable("group_account_list", accountList)
            }
            return fragment
        }
    }

}
