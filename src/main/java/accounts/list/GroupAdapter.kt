/*
 * Lists account groups as icon-and-label rows with at most one highlighted, tracked by
 * selectedIndex. Each bind sets the title, looks up the icon drawable by name and applies either
 * the selected or unselected background and tint. A tap moves selectedIndex, refreshes the old and
 * new rows, and then hands the group to onGroupClick.
 */
package accounts.list

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconLabelBinding2
import `in`.dortavik.timelybills.R

class GroupAdapter(
    private val groups: List<AccountGroupModel>,
    private val activity: Activity,
    private val onGroupClick: (AccountGroupModel) -> Unit
) : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>() {
    /**
     * -1 until the first tap; nothing outside this class can set it.
     */
    private var selectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = IconLabelBinding2.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return GroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val binding = holder.binding
        val group = groups[position]

        binding.labelText.text = group.title

        // The icon is resolved from its name at bind time; a result of 0 means no such drawable,
        // and the image is then left unset.
        val itemImageResId = activity.resources
            .getIdentifier(group.iconResName, "drawable", activity.packageName)

        if (itemImageResId != 0) {
            binding.iconView.setImageResource(itemImageResId)
        }

        // Both branches set the label background, icon background and tint, so a recycled view is
        // fully restyled for its new position.
        if (selectedIndex == position) {
            binding.labelLayout.setBackgroundResource(R.drawable.shape_label_selected)
            binding.iconView.setBackgroundResource(R.drawable.bg_circle_group_selected)
            binding.iconView.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(activity, R.color.text_selected)
                )
            )
        } else {
            binding.labelLayout.setBackgroundResource(R.drawable.shape_label_unselected)
            binding.iconView.setBackgroundResource(R.drawable.bg_circle_group_unselected)
            binding.iconView.setImageTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(activity, R.color.group_icon_tint)
                )
            )
        }

        // Redraw requests go out before the callback, and the callback receives the group captured
        // at bind time.
        binding.labelLayout.setOnClickListener(View.OnClickListener { v: View? ->
            val previousIndex = selectedIndex
            selectedIndex = position
            notifyItemChanged(previousIndex)
            notifyItemChanged(selectedIndex)
            onGroupClick.invoke(group)
        })
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    inner class GroupViewHolder(val binding: IconLabelBinding2) :
        RecyclerView.ViewHolder(binding.getRoot())
}
