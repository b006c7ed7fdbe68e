/*
 * Shows a list of users as rows with a name and an avatar, and marks one row as chosen with a
 * check icon and a highlighted background. A tap goes through the holder's click listener, which
 * moves the selection with setSelectedPosition so the old and new rows are both rebound, then
 * reports the user and position to the listener. onBindViewHolder compares each position with the
 * stored selectedPosition to pick the selected look, and getDisplayName builds the label from the
 * session and the user's fields.
 */
package app.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTextBinding3
import app.util.IconUtils
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.UserModel

class AssigneeAdapter(
    private val context: Context,
    private val assignees: List<UserModel>,
    private val itemClickListener: OnAssigneeClickListener
) : RecyclerView.Adapter<AssigneeAdapter.AssigneeViewHolder>() {

    /**
     * Index of the highlighted row; NO_POSITION means nothing is highlighted, which holds until a
     * tap or an outside call to setSelectedPosition.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    interface OnAssigneeClickListener {
        fun onAssigneeClick(user: UserModel, position: Int)
    }

    inner class AssigneeViewHolder(private val binding: IconTextBinding3) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is detached or its item is
                // pending removal, so the check keeps the list from being read at -1.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    // The selection is updated before the callback, so the listener runs with the
                    // adapter already showing the new choice.
                    setSelectedPosition(pos)
                    itemClickListener.onAssigneeClick(assignees[pos], pos)
                }
            }
        }

        fun bind(user: UserModel, isSelected: Boolean) {
            binding.text1.text = getDisplayName(user)

            if (user.image.isNullOrEmpty()) {
                binding.image1.setImageResource(R.drawable.ic_account_circle_black_24dp)
            } else {
                IconUtils.displayUserPhoto(
                    user.image,
                    user.userId,
                    binding.image1,
                    context,
                    null
                )
            }

            // Show check icon only for selected item
            if (isSelected) {
                binding.image2.visibility = View.VISIBLE
                // highlight background for selected item
                binding.root.setBackgroundResource(R.drawable.background_rounded_ocean_mist) // rounded selected background
            } else {
                // Recycled holders can still carry the check icon and highlight from a selected
                // row, so this branch resets both.
                binding.image2.visibility = View.GONE
                // Apply ripple effect for regular background
                val outValue = TypedValue()
                // Resolves the theme attribute to a drawable id, so unselected rows get the
                // current theme's ripple.
                binding.root.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                binding.root.setBackgroundResource(outValue.resourceId)
            }
        }
    }

    override fun getItemCount(): Int = assignees.size

    /**
     * Stores the new index and rebinds the previous and new rows; moving from 2 to 5 rebinds rows
     * 2 and 5. No bounds check is made on position.
     */
    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // Skipping NO_POSITION avoids notifying a row that does not exist on the first selection.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssigneeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = IconTextBinding3.inflate(inflater, parent, false)
        return AssigneeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AssigneeViewHolder, position: Int) {
        holder.bind(assignees[position], position == selectedPosition)
    }

    /**
     * Conditions are tried in order: null user, signed-in user (userId matched
     * case-insensitively), non-blank first name, email, then fallback; a first name of "  Ann "
     * gives "Ann" followed by the shared text in parentheses.
     */
    private fun getDisplayName(user: UserModel?): String {
        return when {
            user == null -> context.resources.getString(R.string.account)

            user.userId != null && user.userId.equals(
                UserSession.getSignedInUserId2(),
                true
            ) -> {
                // current logged-in user
                if (user.familyShare == true) {
                    // For the signed-in user, the label depends on familyShare; both null and
                    // false give txt_me.
                    context.resources.getString(R.string.me_user)
                } else {
                    context.resources.getString(R.string.txt_me)
                }
            }

            // A first name made only of spaces falls through to the email case.
            !user.firstName.isNullOrEmpty() && user.firstName.trim()
                .isNotEmpty() -> {
                user.firstName.trim() +
                        " (${context.resources.getString(R.string.txt_shared)})"
            }

            // Only null is excluded here, so an empty email string still produces a label.
            user.email != null -> {
                "${user.email} (${context.resources.getString(R.string.txt_shared)})"
            }

            else -> context.resources.getString(R.string.account)
        }
    }

}
