/*
 * Shows replies, each with its text, the author's name, and either a profile photo or an initial
 * badge. An action icon appears only on the signed-in user's own replies. Authors are found in the
 * users list by comparing the trimmed reply userID with each user's id, ignoring case. A
 * MoneyTipsViewModel is fetched from the store owner when the adapter is built. Tapping the icon
 * sends the comment, tip and reply ids to its unlikeTip. Every bind first clears or hides the
 * reused views before filling them.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ConstraintProgressBinding
import app.comments.MoneyTipsViewModel
import app.util.IconUtils
import app.util.UserSession
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.social.moneytips.model.ReplyModel
import `in`.dortavik.timelybills.social.moneytips.model.UsersInfo
import java.util.Locale

/**
 * users may be null or empty; then no author details are shown. repliesList is only read here.
 */
class ReplyAdapter(
    private val context: Context,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val repliesList: MutableList<ReplyModel>,
    private var users: List<UsersInfo>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Handed to IconUtils.displayUserPhoto.
     */
    private val logger = LoggerFactory.getLogger(ReplyAdapter::class.java)

    /**
     * ViewModelProvider returns the instance already held by the owner's store, so these taps
     * reach the same ViewModel as other users of that owner.
     */
    var viewModel: MoneyTipsViewModel? = ViewModelProvider(viewModelStoreOwner).get(MoneyTipsViewModel::class.java)
        private set

    /**
     * Inner so that click handlers can reach the adapter's viewModel.
     */
    inner class ReplyViewHolder(
        private val context: Context,
        private val binding: ConstraintProgressBinding
    ) : RecyclerView.ViewHolder(binding.rootLayout) {

        fun bindReply(item: ReplyModel, users: List<UsersInfo>? , position: Int) {

            // The text fields, photo and badge are reset first so a recycled row shows no previous
            // author.
            binding.secondText.text = item.comment
            binding.thirdText.visibility = View.GONE
            binding.fourthText.visibility = View.GONE
            binding.iconImage.visibility = View.GONE

            binding.fifthText.text = ""
            binding.footerBinding.captionText.text = ""
            binding.footerBinding.contentLayout.isVisible = false
            binding.footerBinding.thumbnail.setImageDrawable(null)
            // The loop never breaks, so if several users match, the last match sets the name and
            // picture.
            if (!users.isNullOrEmpty()) {
                for (user in users) {
                    // Only the reply's id is trimmed. Example: " u7 " matches a user id "U7".
                    if (item.userID?.trim().equals(user.userId, true)) {
                        // A null firstName shows the fallback string instead of the name.
                        val userName = user.firstName ?: context.resources.getString(R.string.error_user_name_not_available)
                        binding.fifthText.text = userName
                        // Initials from first and last name; the no-photo branch below overwrites
                        // this.
                        binding.footerBinding.captionText.text = IconUtils.getInitial(user.firstName, user.lastName, null)

                        // With a non-empty photo URL, the photo is loaded and the initial badge
                        // stays hidden.
                        if ((user.profilePic != null) && (user.profilePic.isNotEmpty())) {
                            IconUtils.displayUserPhoto(user.profilePic, user.userId, binding.footerBinding.thumbnail, context, logger)
                            binding.footerBinding.contentLayout.isVisible = false
                        } else {
                            // Without a photo, the caption shows the uppercased first letter of
                            // firstName in the default locale. If firstName is null or empty, it shows the
                            // fallback string instead.
                            var userNameStr = user.firstName?.takeIf { it.isNotEmpty() }?.substring(0, 1)?.uppercase(Locale.getDefault()) ?: context.resources.getString(R.string.error_user_name_not_available)
                            binding.footerBinding.captionText.text = userNameStr
                            binding.footerBinding.contentLayout.isVisible = true
                        }
                    }
                }
            }

            // The icon is shown only when the reply's userID equals the signed-in id, ignoring
            // case.
            if (item.userID != null && item.userID.isNotEmpty() && item.userID.equals(UserSession.getSignedInUserId2(), true)) {
                binding.headerImage.isVisible = true
            } else {
                binding.headerImage.isVisible = false
            }
            // The listener is set on every row, shown or not. It acts only when _id, tipId and
            // commentId are all non-empty.
            binding.headerImage.setOnClickListener { _ ->
                if ((item._id != null && item._id.isNotEmpty()) && (item.tipId != null && item.tipId!!.isNotEmpty())
                    && item.commentId != null && item.commentId!!.isNotEmpty()) {
                    val authToken = UserSession.getAuthToken()
                    // The map keys are the names of the request parameters sent to unlikeTip.
                    // replyId carries the reply's _id.
                    val paramsMap = hashMapOf(
                        "commentId" to item.commentId!!,
                        "tipId" to item.tipId!!,
                        "replyId" to item._id
                    )
                    // A null viewModel makes the tap do nothing.
                    viewModel?.unlikeTip(authToken!!, paramsMap)
                }
            }
        }
    }

    override fun getItemCount() = repliesList.size

    /**
     * Every row gets the same users list for its author lookup.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReplyViewHolder).bindReply(repliesList[position], users, position)
    }

    /**
     * Inflates the binding with attachToRoot false. The holder gets the adapter's context for
     * loading strings and images.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReplyViewHolder(context, ConstraintProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
