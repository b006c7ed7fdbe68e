/*
 * Lists AccountOptionModel entries as cards through an AsyncListDiffer, lets moveItem reorder
 * them, and reports clicks and each new order to the Listener. Rows are read from
 * differ.currentList. moveItem builds on pendingList, the newest submitted list whose diff has not
 * committed yet, so quick successive moves chain instead of restarting from a stale list. Each
 * move swaps two positions, rewrites their order fields, animates at once, submits the list and
 * hands it to the listener.
 */
package accounts.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.binding.CardBinding
import `in`.dortavik.timelybills.accountmanager.AccountOptionModel
import java.util.Collections

class AccountManagerAdapter(private val listener: Listener) :
    RecyclerView.Adapter<ViewHolder?>() {
    private val diffCallback = AccountItemDiffCallback()
    val differ: AsyncListDiffer<AccountOptionModel?> = AsyncListDiffer<AccountOptionModel?>(this, diffCallback)
    private var pendingList: MutableList<AccountOptionModel?>? = null

    interface Listener {
        fun onOrderChanged(accounts: MutableList<AccountOptionModel?>?)

        fun onItemClicked(item: AccountOptionModel)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        val currentList = (pendingList ?: differ.currentList).toMutableList()
        Collections.swap(currentList, fromPosition, toPosition)
        // Order follows the new position: for a move from 2 to 3, the item now at 3 gets order 3
        // and the one now at 2 gets order 2. Both entries must be non-null, or !! throws.
        currentList[toPosition]!!.order = toPosition
        currentList[fromPosition]!!.order = fromPosition
        pendingList = currentList

        // Tells RecyclerView about the move right away instead of waiting for the asynchronous
        // diff.
        notifyItemMoved(fromPosition, toPosition)
        // On commit, clears pendingList only if no later move has replaced it, so a newer list
        // stays the base.
        differ.submitList(currentList) { if (pendingList === currentList) pendingList = null }
        listener.onOrderChanged(currentList)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = differ.currentList.get(position)
        (holder as ItemViewHolder).bind(currentItem!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(private val binding: CardBinding) :
        ViewHolder(binding.getRoot()) {
        fun bind(account: AccountOptionModel) {
            binding.bodyText.text = account.name
            binding.titleText.text = account.code
            binding.getRoot().setOnClickListener(View.OnClickListener { v: View? ->
                listener.onItemClicked(account)
            })
        }
    }

    /**
     * Uses equals for both checks, so any field change makes DiffUtil treat the entry as a
     * different item rather than an update.
     */
    class AccountItemDiffCallback : ItemCallback<AccountOptionModel?>() {
        override fun areItemsTheSame(
            oldItem: AccountOptionModel,
            newItem: AccountOptionModel,
        ): Boolean {
            return oldItem.equals(newItem)
        }

        override fun areContentsTheSame(
            oldItem: AccountOptionModel,
            newItem: AccountOptionModel,
        ): Boolean {
            return oldItem.equals(newItem)
        }
    }
}
