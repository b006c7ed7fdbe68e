/*
 * Shows CardItem rows through an AsyncListDiffer, with each row's switch bound to the item's
 * enabled flag. Switch changes and drag moves change the items and then pass the whole current
 * list to the ListChangeListener. The row whose code is "CARD_ADS" gets a switch that cannot be
 * toggled by touch.
 */
package `in`.dortavik.timelybills.home

import adapters.CardItem
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.MaterialCardBinding

class CardAdapter(
    private val callback: ListChangeListener
) : RecyclerView.Adapter<CardAdapter.StackedCardViewHolder>() {

    private val diffCallback = CardDiffCallback()
    val differ: AsyncListDiffer<CardItem> = AsyncListDiffer(this, diffCallback)

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    inner class StackedCardViewHolder(val binding: MaterialCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CardItem) {
            binding.subtitle.text = item.getName()
            binding.title.text = item.getCode()
            // The old listener is removed before isChecked is set, so binding a recycled view does
            // not fire the previous item's listener.
            binding.switchView.setOnCheckedChangeListener(null)
            binding.switchView.isChecked = item.isEnabled()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StackedCardViewHolder {
        val binding = MaterialCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StackedCardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StackedCardViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.bind(item)

        // Only rows other than "CARD_ADS" get a live switch; the else branch also undoes the touch
        // blocking left on a recycled holder.
        if (item.getCode() != "CARD_ADS") {
            val sw = holder.binding.switchView
            sw.isClickable = true
            sw.setOnTouchListener(null)
            sw.setOnCheckedChangeListener { _, isChecked ->
                sw.isChecked = isChecked
                item.setEnabled(isChecked)
                // The item is changed in place, so the list passed on already holds the new flag.
                callback.onListChanged(differ.currentList)
            }
        } else {
            holder.binding.switchView.isClickable = false
            // Returning true for every event consumes all touches, so the switch keeps the state
            // set in bind.
            holder.binding.switchView.setOnTouchListener { v, event ->
                when (event.action) {
                    else -> true // Consume the touch
                }
            }
        }
    }

    // DiffUtil callback to detect changes
    class CardDiffCallback : DiffUtil.ItemCallback<CardItem>() {

        override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
            // Plain equality is used as both the identity test and the content test.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Swaps the two positions rather than shifting the items between them, for example [A,B,C]
     * with 0 and 2 becomes [C,B,A], with A's order set to 2 and C's set to 0.
     */
    public fun moveItem(fromPos: Int, toPos: Int) {
        val list = differ.currentList.toMutableList()
        java.util.Collections.swap(list, fromPos, toPos)

        // Update priority values after moving
        differ.currentList.toMutableList()[fromPos].setOrder(toPos)
        differ.currentList.toMutableList()[toPos].setOrder(fromPos)

        // The differ notifies the adapter about item moves once the swapped list is submitted.
        differ.submitList(list)
        callback.onListChanged(list)
    }

    // Callback to handle item changes
    interface ListChangeListener {
        fun onListChanged(updatedList: List<CardItem>)
    }

}
