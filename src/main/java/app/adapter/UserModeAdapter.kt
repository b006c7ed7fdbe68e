/*
 * Renders selectable user entries (family mode, the signed-in user and other users) in a layout
 * given by the caller, which has to contain memberImage and memberName views. Items arrive through
 * the constructor or setUsers, which swaps the list and redraws every row. The selection is read
 * from each item's isSelected flag and not stored here, so changing it means passing in updated
 * items. Taps pass the item to onUserSelected, and an exception while binding is logged, not
 * thrown.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.log.LogUtil
import app.media.IconLoader
import app.util.IconUtils
import app.util.UserSession
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.UserModeSelectionItem

class UserModeAdapter(
    private val layoutId: Int,
    private val context: Context,
    private var users: List<UserModeSelectionItem> = emptyList(),
    private val onUserSelected: (UserModeSelectionItem) -> Unit
) : RecyclerView.Adapter<UserModeAdapter.ItemViewHolder>() {

    companion object {
        /**
         * Used for bind errors and also handed to IconUtils.showUserAvatar.
         */
        private val LOG: Logger = LoggerFactory.getLogger(UserModeAdapter::class.java)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.memberImage)
        val name: TextView = itemView.findViewById(R.id.memberName)
    }

    override fun getItemCount(): Int = users.size

    fun getUsers(): List<UserModeSelectionItem> = users
    fun setUsers(newUsers: List<UserModeSelectionItem>) {
        users = newUsers
        // Redraws every row, with no diffing between the old and new lists.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = bindItem(holder, position)

    private fun bindItem(holder: ItemViewHolder, position: Int) {
        // A failure on one item is logged and leaves that row partly bound, without stopping the
        // list.
        try {
            val item = users[position]

            bindItemName(holder.name, item.name)
            bindItemImage(holder.image, item)

            applySelectionState(
                view = holder.itemView,
                selected = item.isSelected
            )

            setItemClickListener(holder.itemView, item)

        } catch (e: Exception) {
            LogUtil.error(LOG, "onBindViewHolder()...exception", e)
        }
    }

    private fun bindItemName(view: TextView, name: String?) {
        // Names are shortened through UserSession.truncateFirstName with a limit of 10.
        view.text = UserSession.truncateFirstName(name, 10)
    }

    private fun bindItemImage(view: ImageView, item: UserModeSelectionItem) {
        // Order matters: an item marked as both family mode and current user shows the family
        // icon.
        when {
            item.isFamilyMode -> setFamilyModeIcon(view)

            item.isCurrentUser -> {
                // Clears any background and tint left by the layout or an earlier bind, so the
                // avatar shows in its own colours.
                view.background = null
                view.backgroundTintList = null
                view.imageTintList = null
                if (item.imageName != null && item.imageName!!.isNotEmpty()) {
                    IconUtils.showUserAvatar(
                        item.imageName,
                        UserSession.getSignedInUserId2(),
                        view,
                        context,
                        LOG
                    )
                } else {
                    view.setImageResource(R.drawable.ic_account_circle_black_24dp)
                }
            }

            else -> loadUserImage(view, item.imageName)
        }
    }

    private fun applySelectionState(view: View, selected: Boolean) {
        // Unselected rows are drawn at 70% opacity; isActivated lets state-list drawables in the
        // layout show the selection.
        view.alpha = if (selected) 1f else 0.7f
        view.isActivated = selected
    }

    private fun loadUserImage(view: ImageView, imageName: String?) {
        if (imageName == null || imageName.isEmpty()) {
            // A null or empty name gets the gradient placeholder, and in this branch the
            // background and tints are left as they are.
            view.setImageResource(R.drawable.user_avatar_gradien_red_bg)
        } else {
            view.background = null
            view.backgroundTintList = null
            view.imageTintList = null
            IconLoader.getInstance().setImageByGlideFromExternalStorage2(view.context, imageName, view)
        }
        // Padding is in raw pixels, not dp, and is applied on both branches; the family icon uses
        // 8 instead.
        view.setPadding(12, 12, 12, 12)
    }

    private fun setFamilyModeIcon(view: ImageView) {
        view.setImageResource(R.drawable.ic_family_share_users)
        view.setPadding(8, 8, 8, 8)
    }

    private fun setItemClickListener(view: View, user: UserModeSelectionItem) {
        // The listener captures the item bound at this time and passes that object on a tap.
        view.setOnClickListener { onUserSelected.invoke(user) }
    }
}
