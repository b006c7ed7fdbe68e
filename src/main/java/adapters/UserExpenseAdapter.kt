/*
 * Shows one row per UserExpenseData entry, each binding a header layout to the user found by the
 * row's userId. onCreateViewHolder inflates the included header binding. bind looks the user up in
 * UserDao and hands the header's footer, content, caption and thumbnail views to
 * IconUtils.bindUserById. Rows whose user cannot be found are skipped without changes. Any
 * exception during binding is logged instead of thrown.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.alerts.UserDao
import app.log.LogUtil
import app.ui.binding.RelativeIncludeBinding
import app.util.IconUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.model.UserExpenseData
import java.util.Date

class UserExpenseAdapter(
    val context : Context,
    val list: List<UserExpenseData>,
    private val total: Double,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logger: Logger = LoggerFactory.getLogger(UserExpenseAdapter::class.java)
    private var lastUpdated: Date = Date(System.currentTimeMillis())

    /**
     * The list is fixed at construction, so the count changes only if the caller passes a mutable
     * list.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RelativeIncludeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return UserInfoViewHolder(binding)
    }

    /**
     * onCreateViewHolder only ever returns UserInfoViewHolder, so this cast holds for every
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UserInfoViewHolder).bind(position)
    }


    /**
     * Inner, so bind reads the adapter's list and context directly.
     */
    inner class UserInfoViewHolder(
        private val binding: RelativeIncludeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // The catch covers the list access, the UserDao lookup and the icon binding, so one
            // bad row does not abort scrolling.
            try {
                val item =  list[position]
                if (item != null){
                    // When no user matches the id, nothing is bound and the row keeps whatever the
                    // recycled view last showed.
                    val userObj = UserDao.getInstance().getUser(item.userId)
                    if (userObj != null) {

                        var firstName: String? = null
                        var lastName: String? = null

                        if (userObj.firstName != null && userObj.firstName.isNotEmpty()) {
                            firstName = userObj.firstName
                        }
                        if (userObj.lastName != null && userObj.lastName.isNotEmpty()) {
                            lastName = userObj.lastName
                        }

                        val headerBinding = binding.header

                        // Binding is keyed on the user record's own id, and the helper receives
                        // every header subview it fills.
                        IconUtils.bindUserById(
                            userObj.userId,
                            headerBinding.footerLayout,
                            headerBinding.contentLayout,
                            headerBinding.captionText,
                            headerBinding.thumbnail,
                            context
                        )
                    }
                }
            } catch (ex: Exception) {
                LogUtil.error(logger,"bindView()...unknown exception ", ex)
            }

        }
    }

}
