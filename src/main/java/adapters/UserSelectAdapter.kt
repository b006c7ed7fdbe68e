/*
 * Works out a display name for each user through a chain of fallbacks and takes the row's initial
 * from that name. Every row gets the default avatar and a hidden role line. A null user list
 * counts as empty, and the check badge appears when the row's user id equals the selected id given
 * at construction.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.UserModel

/**
 * Users to pick from, one row each with initial and name; the row of the currently chosen user
 * carries a check mark. A tap hands the row's user to the listener.
 */
class UserSelectAdapter(
    private val context: Context?,
    private val users: List<UserModel>?,
    private val selectedUserId: String?,
    private val listener: UserSelectListener?,
) : RecyclerView.Adapter<UserSelectAdapter.UserViewHolder>() {

    interface UserSelectListener {
        fun onUserSelected(user: UserModel)
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val initialsText: TextView = itemView.findViewById(R.id.text_initials)
        val avatarImage: ImageView = itemView.findViewById(R.id.image_avatar)
        val badgeImage: ImageView = itemView.findViewById(R.id.image_badge)
        val nameText: TextView = itemView.findViewById(R.id.text_user_fullname)
        val roleText: TextView = itemView.findViewById(R.id.text_user_role)
    }

    /**
     * A null list gives zero rows, so binding never reads from it.
     */
    override fun getItemCount(): Int = users?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.family_user_list_item, parent, false))

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // A null entry in the list leaves its row unbound.
        val user = users?.get(position) ?: return
        // Joins the non-null name parts: first "Ana" with a null last name gives "Ana", and both
        // null give "".
        val name = listOfNotNull(user.firstName, user.lastName).joinToString(" ").trim()
        val shown = name.ifEmpty { user.email?.substringBefore('@') ?: "" }
            .ifEmpty { context?.getString(R.string.label_default_user_name) ?: "" }
        holder.nameText.text = shown
        // An empty display name gives an empty initial.
        holder.initialsText.text = shown.take(1).uppercase()
        holder.avatarImage.setImageResource(R.drawable.ic_user_default)
        holder.roleText.visibility = View.GONE
        // A null selected id marks no row, even a user whose own id is null.
        if (selectedUserId != null && selectedUserId == user.userId) {
            holder.badgeImage.setImageResource(R.drawable.ic_check)
            holder.badgeImage.visibility = View.VISIBLE
        } else {
            // Hidden explicitly so a recycled row does not keep the badge of a previously selected
            // user.
            holder.badgeImage.visibility = View.GONE
        }
        holder.itemView.setOnClickListener { listener?.onUserSelected(user) }
    }
}
