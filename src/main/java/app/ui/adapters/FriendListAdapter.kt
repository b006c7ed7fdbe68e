/*
 * Shows friends as RecyclerView rows, each with an email, a display name, an avatar and a colored
 * status label. ListAdapter compares each submitted list using FriendDiffCallback, so rows are
 * matched by id and only those whose values differ are rebound. onBindViewHolder passes each
 * FriendUser to FriendViewHolder.bind, along with whether it is the final row.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.InfoRowBinding
import app.util.IconUtils
import app.model.FriendStatus
import app.model.FriendUser
import `in`.dortavik.timelybills.R

class FriendListAdapter(private val context: Context) :
    ListAdapter<FriendUser, FriendListAdapter.FriendViewHolder>(FriendDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FriendViewHolder {
        val binding = InfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FriendViewHolder(binding, context)
    }

    override fun onBindViewHolder(holder: FriendViewHolder, position: Int) {
        val item = getItem(position)
        // isLast is true only for the final position, for example position 4 of 5 rows, and bind
        // uses it to hide the separator.
        val isLast = position == itemCount - 1
        holder.bind(item, isLast)
    }

    class FriendViewHolder(
        private val binding: InfoRowBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(user: FriendUser, isLast: Boolean) {
            binding.value.text = user.email
            // The default icon is set before any avatar load, so a recycled row never keeps the
            // previous friend's picture when photoUrl is null.
            binding.icon.setImageResource(R.drawable.ic_account_box)

            user.photoUrl?.let { url ->
                IconUtils.showUserAvatar(
                    url,
                    user.id,
                    binding.icon,
                    context,
                    null
                )
            }

            // Each branch sets both the text and the color, so a reused row shows only the status
            // of its current user.
            when (user.status) {
                FriendStatus.JOINED -> {
                    binding.secondary.text = binding.root.context.getString(R.string.label_joined)
                    binding.secondary.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.colorAccentMaterial
                        )
                    )
                }
                FriendStatus.PENDING -> {
                    binding.secondary.text =
                        binding.root.context.getString(R.string.friends_action_pending)
                    binding.secondary.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.text_color_primary_opposite
                        )
                    )
                }
            }

            // A null display name becomes an empty title instead of leaving the old row's text in
            // place.
            binding.title.text = user.displayName ?: ""

            binding.separator.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }

    private class FriendDiffCallback : DiffUtil.ItemCallback<FriendUser>() {
        override fun areItemsTheSame(oldItem: FriendUser, newItem: FriendUser): Boolean {
            // Rows count as the same friend when their ids match, even if other fields changed.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: FriendUser, newItem: FriendUser): Boolean {
            // Compares with equals, and a false result makes the row rebind with the new values.
            return oldItem == newItem
        }
    }
}
