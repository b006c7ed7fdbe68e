/*
 * Shows AccountModel entries as image cards through an AsyncListDiffer and lets moveItem reorder
 * them, passing each new order to OnOrderChangedListener. moveItem works on pendingList while a
 * submitted list is still being diffed, and on differ.currentList otherwise. The list listener
 * registered in init clears pendingList whenever the differ commits a list. Each card shows the
 * account's label, its sortingOrder and an avatar or account icon.
 */
package accounts.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil.ItemCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.binding.CardImageBinding
import app.util.AccountUtils
import app.util.IconUtils
import app.util.UiHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.AccountModel
import java.util.Collections

class AccountReorderAdapter(
    private val context: Context,
    private val listener: OnOrderChangedListener,
) : RecyclerView.Adapter<ViewHolder?>() {

    fun interface OnOrderChangedListener {
        fun onOrderChanged(accounts: MutableList<AccountModel>?)
    }

    private val diffCallback = AccountDiffCallback()
    val differ: AsyncListDiffer<AccountModel> = AsyncListDiffer(this, diffCallback)

    // Latest list handed to submitList whose diff has not been committed yet.
    private var pendingList: List<AccountModel>? = null

    init {
        // Runs after every commit, so the next move starts from differ.currentList again.
        differ.addListListener { _, _ -> pendingList = null }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        val latestList = pendingList ?: differ.currentList
        val currentList = latestList.toMutableList()
        Collections.swap(currentList, fromPosition, toPosition)
        // toMutableList copies only the list, so these writes change the same objects held in
        // currentList. latestList[fromPosition] is the item that moved to toPosition: moving 1 to
        // 2 puts A (which was at 1) at 2 with sortingOrder 2, and puts B at 1 with sortingOrder 1.
        latestList[fromPosition].sortingOrder = toPosition
        latestList[toPosition].sortingOrder = fromPosition

        // Reports the move to RecyclerView immediately rather than after the asynchronous diff
        // finishes.
        notifyItemMoved(fromPosition, toPosition)
        pendingList = currentList
        differ.submitList(currentList)
        listener.onOrderChanged(currentList)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = differ.currentList[position]
        (holder as AccountViewHolder).bind(currentItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            CardImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return AccountViewHolder(binding)
    }

    inner class AccountViewHolder(private val binding: CardImageBinding) :
        ViewHolder(binding.getRoot()) {
        fun bind(account: AccountModel) {
            var fullLabel = AccountUtils.buildFullLabel(account)

            // Falls back to the name-or-type text when the full label is null or empty.
            if (fullLabel.isNullOrEmpty()) {
                fullLabel = AccountUtils.getNameOrType(account)
            }
            binding.secondaryText.setText(fullLabel)
            // Primary text is the sortingOrder number, so it reflects the order written by
            // moveItem.
            binding.primaryText.setText(account.getSortingOrder().toString())
            // Resets the thumbnail to a default image before one of the branches below sets the
            // account's picture.
            binding.thumbnail.setImageResource(R.drawable.ic_record_voice_over_black_24dp)
            if (account.getImageName() != null && account.getImageName().isNotEmpty()) {
                IconUtils.showUserAvatar(
                    account.getImageName(), account.userId,
                    binding.thumbnail, this@AccountReorderAdapter.context,
                    null
                )
            } else {
                UiHelper.loadAccountIcon(
                    this@AccountReorderAdapter.context,
                    account, binding.thumbnail
                )
            }
        }
    }

    /**
     * Both checks use ==, so an entry whose fields changed counts as a different item.
     */
    class AccountDiffCallback : ItemCallback<AccountModel>() {
        override fun areItemsTheSame(oldItem: AccountModel, newItem: AccountModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: AccountModel,
            newItem: AccountModel,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
