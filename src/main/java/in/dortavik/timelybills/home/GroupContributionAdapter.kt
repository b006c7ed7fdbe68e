package `in`.dortavik.timelybills.home

import app.ui.binding.ListItemBinding
import app.ui.binding.ProfileItemBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.alerts.FamilyGroupRepository
import app.alerts.UserDao
import app.util.CurrencyFormatter
import app.util.IconUtils
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.cashflow.bottomsheetdialog.GroupContributionBottomDialog
import `in`.dortavik.timelybills.model.UserExpenseData
import kotlin.math.ceil

class GroupContributionAdapter(
    private val context: Context,
    private val list: List<UserExpenseData>, // List of users to display
    private val listener: OnUserClickListener? // Click listener for user actions
) : RecyclerView.Adapter<GroupContributionAdapter.UserPairViewHolder>() {

    // Returns the total number of pairs (rows)
    override fun getItemCount(): Int = ceil(list.size / 2.0).toInt()

    // Binds data to the two user views inside a pair
    override fun onBindViewHolder(holder: UserPairViewHolder, position: Int) {
        val first = list.getOrNull(position * 2)
        // getOrNull yields null past the end, which bindUser renders as an invisible slot.
        val second = list.getOrNull(position * 2 + 1)
        holder.bind(first, second) // Delegates to ViewHolder for binding
    }

    // Creates ViewHolder for each pair of users
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserPairViewHolder {
        val binding = ProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserPairViewHolder(binding)
    }

    // Callback interface for handling clicks on user profiles
    interface OnUserClickListener {
        fun onUserClick(user: UserExpenseData)
    }

    // Inner class representing a pair of user items in the RecyclerView
    inner class UserPairViewHolder(private val binding: ProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Binds user data to a given view
        private fun bindUser(
            user: UserExpenseData?,
            section: ListItemBinding,
            username: TextView,
            amount: TextView
        ) {
            // INVISIBLE rather than GONE keeps the row's layout width so a lone user stays in its
            // left column.
            if (user == null) {
                section.root.visibility = View.INVISIBLE
                username.text = ""
                amount.text = ""
                return
            }
            username.text = ""
            amount.text = ""
            // Fetch user from local DAO
            val userModel = UserDao.getInstance().getUser(user.userId)
            // When the DAO has no such user, the name and amount views stay empty.
            userModel?.let {
                // Dynamically render user details (profile, layout, etc.)
                IconUtils.bindUserById(
                    it.userId,
                    section.root,
                    section.root,
                    section.caption,
                    section.thumbnail,
                    context
                )
                // Set full name
                username.text = listOfNotNull(it.firstName, it.lastName).joinToString(" ")
                // The full name is computed but the view is hidden, so the name shows only through
                // what IconUtils renders.
                username.visibility = View.GONE
                // Set formatted expense amount
                amount.text =
                    CurrencyFormatter.formatAmountWithSymbol(user.expenseAmount ?: 0.0)
            }
        }

        // Sets click listener on an info icon to show group contribution dialog
        private fun bindDetailsClick() {
            binding.iconImage.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    try {
                        // Fetch the signed-in user id
                        val email = UserSession.getSignedInUserId2()
                        // The name of the group this user belongs to titles the dialog
                        var myGroupId = if (!email.isNullOrEmpty()) {
                            FamilyGroupRepository.getInstance()
                                .getGroupInfo(email)?.groupName ?: ""
                        } else {
                            // With no signed-in id, the group id becomes the "something wrong"
                            // message text and that text is passed to the dialog.
                            this@GroupContributionAdapter.context.getString(R.string.msg_something_wrong)
                        }
                        // An empty group name is replaced by the same message text before opening
                        // the dialog.
                        if (myGroupId.isEmpty()) {
                            myGroupId = this@GroupContributionAdapter.context.getString(R.string.msg_something_wrong)
                        }

                        // Show the group contribution dialog
                        val dialog = GroupContributionBottomDialog.newInstance(myGroupId)
                        // Only a FragmentActivity context can show the dialog; any other context
                        // silently shows nothing.
                        val fragmentManager = (this@GroupContributionAdapter.context as? FragmentActivity)?.supportFragmentManager
                        fragmentManager?.let { dialog.show(it, dialog.tag) }
                    } catch (_: Exception) {
                        // Ignore
                    }
                }
            }
        }

        // Binds two users (or one user and nothing) to the layout
        fun bind(user1: UserExpenseData?, user2: UserExpenseData?) {
            bindUser(
                user1,
                binding.primaryAction,
                binding.titleText,
                binding.subtitleText
            )
            bindUser(
                user2,
                binding.rightSecondaryIcon,
                binding.captionText,
                binding.descriptionText
            )

            // Hide second item section if user2 is null
            binding.rightSecondaryIcon.root.visibility =
                if (user2 == null) View.INVISIBLE else View.VISIBLE

            // Attach click listeners
            user1?.let { binding.layout.setOnClickListener { listener?.onUserClick(user1) } }
            user2?.let {
                binding.rightLayout.setOnClickListener { listener?.onUserClick(user2) }
                // The details icon is shown only on rows with two users.
                bindDetailsClick()
            } ?: run {
                binding.iconImage.visibility = View.GONE
                binding.iconImage.setOnClickListener(null)
            }
        }
    }
}
