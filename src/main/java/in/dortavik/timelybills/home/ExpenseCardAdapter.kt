/*
 * Lists ExpenseCardItem rows in a ListAdapter, with rows matched by code and each switch showing
 * the card's visible flag. A toggle writes the flag onto the card and reports the code and new
 * state. Turning a card off is refused, and the switch is turned back on, unless SubscriptionUtils
 * allows the custom dashboard for the activity.
 */
package `in`.dortavik.timelybills.home

import adapters.ExpenseCardItem
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.CardSwitchBinding
import app.util.SubscriptionUtils

class ExpenseCardAdapter(
    private val activity: Activity,
    private val callback: OnCardCheckedListener
) : ListAdapter<ExpenseCardItem, ExpenseCardAdapter.ExpenseCardViewHolder>(
    CardItemCallback()
) {
    interface OnCardCheckedListener {
        fun onCardChecked(cardId: String, isChecked: Boolean)
    }


    inner class ExpenseCardViewHolder(private val binding: CardSwitchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(card: ExpenseCardItem) {
            binding.subtitle.text = card.description
            binding.title.text = card.name
            binding.toggle.setOnCheckedChangeListener(null)
            binding.toggle.isChecked = card.visible
            // The previous listener is cleared before isChecked is assigned, so binding a recycled view does not
            // fire the previous card's listener with the new value.
            binding.toggle.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked && !SubscriptionUtils.canAccessCustomDashboard(activity)) {
                    // Setting the switch back runs this listener again with true, which sets
                    // visible to true and reports true.
                    binding.toggle.isChecked = !isChecked // revert back
                    return@setOnCheckedChangeListener
                }
                card.visible = isChecked
                callback.onCardChecked(card.code, isChecked)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpenseCardViewHolder {
        val binding = CardSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ExpenseCardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ExpenseCardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CardItemCallback : DiffUtil.ItemCallback<ExpenseCardItem>() {
        /**
         * Rows with the same code count as the same card, so a changed card with that code is
         * redrawn in place.
         */
        override fun areItemsTheSame(oldItem: ExpenseCardItem, newItem: ExpenseCardItem) =
            oldItem.code == newItem.code

        override fun areContentsTheSame(oldItem: ExpenseCardItem, newItem: ExpenseCardItem) =
            oldItem == newItem
    }
}
