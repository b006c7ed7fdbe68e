/*
 * Shows a fixed list of NotificationItem entries as icon-and-label rows, one per item. Each bind
 * resolves the item's icon, tints it, maps the item's selected and checked flags onto the row's
 * view states, and forwards taps to the ItemActionCallback with the item and its position.
 */
package app.notification2

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTextBinding
import `in`.dortavik.timelybills.R
import app.notification2.model.NotificationItem

class CategoriesAdapter(
    private val context: Context,
    private val categoriesList: List<NotificationItem>,
    private val clickListener: ItemActionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return categoriesList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = IconTextBinding.inflate(inflater, parent, false)
        return CategoryViewHolder(binding)
    }

    inner class CategoryViewHolder(private val binding: IconTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            var resId = R.drawable.ic_default_category
            val item = categoriesList[position]
            if (item.iconUrl != null) {
                // getIdentifier looks up the drawable named by iconUrl and returns 0 when no
                // drawable has that name, and in that case ic_default_category is not used.
                resId = context.resources.getIdentifier(
                    item.iconUrl, "drawable",
                    context.packageName
                )
                binding.iconView.setImageResource(resId)
            } else {
                binding.iconView.setImageResource(resId)
            }
            binding.iconView.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.colorBackground
                ), PorterDuff.Mode.SRC_IN
            )
            binding.labelText.text = item.name
            // Selected outranks checked, and at most one of isSelected and isActivated ends up
            // true: an item that is both selected and checked shows only as selected. The last
            // branch clears both states because the row may be recycled.
            if (item.isSelected) {
                binding.root.isActivated = false
                binding.root.isSelected = item.isSelected
            } else if (item.isChecked) {
                binding.root.isSelected = false
                binding.root.isActivated = item.isChecked
            } else {
                binding.root.isActivated = false
                binding.root.isSelected = false
            }
            binding.root.setOnClickListener {
                // position is captured when the row is bound.
                clickListener.onItemAction(item, position)
            }
        }
    }
}
