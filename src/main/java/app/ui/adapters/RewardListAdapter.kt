package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonDividerBinding
import app.callback.ItemCallback
import app.model.RewardItem

/**
 * Shows reward items as tappable text rows separated by dividers, and forwards each tap to the
 * ItemCallback given at construction. ListAdapter compares submitted lists with
 * RewardDiffCallback, so rows are matched by id and only changed rows are rebound.
 */
class RewardListAdapter(private val itemClickListener: ItemCallback) :
    ListAdapter<RewardItem, RewardListAdapter.RewardViewHolder>(RewardDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val binding = ButtonDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RewardViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        val item = getItem(position)
        // The final row gets no divider below it.
        val isLast = position == itemCount - 1
        holder.bind(item, isLast)
    }

    class RewardViewHolder(
        private val binding: ButtonDividerBinding,
        private val itemClickListener: ItemCallback
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(reward: RewardItem, isLast: Boolean) {
            binding.text.text = reward.title
            binding.divider.visibility = if (isLast) View.GONE else View.VISIBLE
            // The listener is set on each bind, so a recycled row reports the item it now shows
            // rather than its earlier one.
            binding.root.setOnClickListener { itemClickListener.onItemClicked(reward) }
        }
    }

    private class RewardDiffCallback : DiffUtil.ItemCallback<RewardItem>() {
        override fun areItemsTheSame(oldItem: RewardItem, newItem: RewardItem): Boolean {
            // Same id means same row, so a changed title updates in place instead of the row being
            // removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: RewardItem, newItem: RewardItem): Boolean {
            return oldItem == newItem
        }
    }
}
