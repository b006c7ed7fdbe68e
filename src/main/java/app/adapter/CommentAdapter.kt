/*
 * Shows a list of comments, each row with its text, the author's name or initials, the like state
 * and count, a reply count, and a nested list of replies drawn by ReplyAdapter. Author details
 * come from matching each comment's userID against userDetailList. Like, reply and view-replies
 * taps go to the Listener along with the row's position. A delete tap goes to the shared
 * MoneyTipsViewModel. The adapter keeps the lists it was given rather than copies, so callers
 * change those lists and then notify the adapter.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comments.MoneyTipsViewModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.IconUtils
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.R.drawable
import `in`.dortavik.timelybills.R.layout
import `in`.dortavik.timelybills.R.string
import `in`.dortavik.timelybills.social.moneytips.model.CommentModel
import `in`.dortavik.timelybills.social.moneytips.model.UsersInfo
import java.util.Locale

class CommentAdapter(
    private val mContext: Context,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val commentModelList: MutableList<CommentModel>,
    private val userDetailList: MutableList<UsersInfo>,
    private val clickCallback: Listener,
    private val tipId: String?,
    private var viewLifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {

    private val logger: Logger = LoggerFactory.getLogger(CommentAdapter::class.java)
    /**
     * Comes from a ViewModelProvider on viewModelStoreOwner, so other code using the same owner
     * gets this same MoneyTipsViewModel instance. The delete click below is its only use here.
     */
    private var viewModel: MoneyTipsViewModel? =
        ViewModelProvider(viewModelStoreOwner).get(MoneyTipsViewModel::class.java)

    /**
     * The type Comment view holder.
     */
    class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Each child view is looked up once, when the holder is created. Holders are reused across
        // binds, so onBindViewHolder must reset or set every field.
        val commentText: TextView = itemView.findViewById(R.id.commentText)
        val likeIcon: ImageView = itemView.findViewById(R.id.likeIcon)
        val name: TextView = itemView.findViewById(R.id.tvReplayBy)
        val repliesList: RecyclerView = itemView.findViewById(R.id.repliesList)
        val viewRepliesButton: TextView = itemView.findViewById(R.id.viewRepliesButton)
        val likesCount: TextView = itemView.findViewById(R.id.likesCount)
        val replyButton: TextView = itemView.findViewById(R.id.replyButton)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val profileImage: ImageView = itemView.findViewById(R.id.ivProfileImage)
        val userInfoLayout: LinearLayout = itemView.findViewById(R.id.llUserInfo)
        val fullName: TextView = itemView.findViewById(R.id.tvFullName)
        val deleteIcon: ImageView = itemView.findViewById(R.id.ivCommentItemDelete)
        val repliesCount: TextView = itemView.findViewById(R.id.tvRepliesCount)
    }

    /**
     * The interface Comment action listener.
     */
    interface Listener {
        /**
         * Called from the replies button with the row's position. The view passed is a newly
         * created View built from mContext.
         */
        fun onViewReplies(position: Int, view: View?)

        /**
         * Called from the reply button with the comment and the name text shown in its row. That
         * text is empty when no user entry matched.
         */
        fun onUserTagged(commentModelX: CommentModel, userName: String)

        /**
         * isLiked holds "like" or "dislike", chosen from the comment's isLiked flag at click time.
         */
        fun onLikeAction(position: Int, isLiked: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layout.item_comment, parent, false)
        return CommentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return commentModelList.size
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = commentModelList[position]
        // Captured once per bind. Every click handler below uses this index and, when clicked,
        // reads commentModelList at that index.
        val currentPosition = holder.bindingAdapterPosition
        holder.commentText.text = comment.comment

        if (comment.commentReplay?.isNotEmpty() == true) {
            val recyclerView: RecyclerView = holder.repliesList
            if (!comment.commentReplay.isNullOrEmpty()) {
                // Before the list goes to ReplyAdapter, each reply is stamped in place with the
                // tip id and its parent comment's _id.
                for (reply in comment.commentReplay!!) {
                    reply.tipId = tipId
                    reply.commentId = comment._id
                }
                // The visibility set here is overridden by the viewReply check further down, which
                // has the final say.
                recyclerView.setHasFixedSize(true)
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                comment.commentReplay
                recyclerView.adapter = ReplyAdapter(
                    mContext, viewModelStoreOwner, comment.commentReplay!!, comment.userDataReplay
                )
                recyclerView.visibility = View.VISIBLE
            }
        }

        if (comment.isLiked == true) {
            holder.likeIcon.setImageResource(drawable.ic_like_filled)
        } else {
            holder.likeIcon.setImageResource(drawable.ic_like)
        }

        // A recycled holder still shows the previous comment's author, so the name, initials,
        // photo and initials layout are cleared before matching. If no entry matches, the row
        // stays blank.
        holder.name.text = ""
        holder.fullName.text = ""
        holder.userInfoLayout.visibility = View.GONE
        holder.profileImage.setImageDrawable(null)
        if (!userDetailList.isEmpty()) {
            for (item in userDetailList) {
                // The match ignores case and trims userID. The loop does not stop at the first
                // hit, so with duplicate ids the last matching entry wins.
                if (comment.userID.toString().trim().equals(item.getUserId(), ignoreCase = true)) {
                    holder.name.text = item.getFirstName() ?: mContext.resources
                        .getString(string.str_valueunknown)
                    holder.fullName.text =
                        IconUtils.getInitial(item.getFirstName(), item.getLastName(), null)

                    // With a photo, the initials layout stays hidden while IconUtils loads the
                    // picture, and fullName keeps the getInitial result.
                    if (!item.getProfilePic().isNullOrEmpty()) {
                        IconUtils.displayUserPhoto(
                            item.getProfilePic(),
                            item.getUserId(),
                            holder.profileImage,
                            mContext,
                            logger
                        )
                    } else {
                        // Without a photo, the initials set above are replaced by the first letter
                        // of the first name, upper-cased in the default locale. A null or empty
                        // first name falls back to the unknown-value text.
                        val initial = item.getFirstName()?.takeIf { it.isNotEmpty() }?.substring(0, 1)?.uppercase(
                            Locale.getDefault()
                        ) ?: mContext.resources.getString(string.str_valueunknown)
                        holder.fullName.text = initial
                        holder.userInfoLayout.visibility = View.VISIBLE
                    }
                }
            }
        }

        holder.likesCount.text = comment.likesCount.toString()
        holder.repliesList.setVisibility(if (comment.viewReply) View.VISIBLE else View.GONE)
        holder.progressBar.setVisibility(View.GONE)

        // A null repliesCount counts as 0 and hides both reply views. For example, 1 uses
        // str_reply_count and 3 uses str_replies_count, each formatted with the count as text,
        // such as "3".
        if ((comment.repliesCount ?: 0) > 0) {
            holder.viewRepliesButton.visibility = View.VISIBLE
            holder.repliesCount.visibility = View.VISIBLE
            holder.viewRepliesButton.text = String.format(
                if ((comment.repliesCount ?: 0) > 1)
                    mContext.resources.getString(string.str_replies_count)
                else mContext.resources.getString(string.str_reply_count),
                comment.repliesCount.toString()
            )
        } else {
            holder.viewRepliesButton.visibility = View.GONE
            holder.repliesCount.visibility = View.GONE
        }

        holder.viewRepliesButton.setOnClickListener(OnClickListener { view: View? ->
            clickCallback.onViewReplies(
                currentPosition,
                View(mContext)
            )
        })
        // isLiked true gives "dislike"; false or null gives "like".
        holder.likeIcon.setOnClickListener(OnClickListener { view: View? ->
            val action: String = if (commentModelList[currentPosition].isLiked != null) {
                if (commentModelList[currentPosition].isLiked!!) "dislike" else "like"
            } else {
                "like"
            }
            clickCallback.onLikeAction(currentPosition, action)
        })
        holder.replyButton.setOnClickListener(OnClickListener { view: View? ->
            clickCallback.onUserTagged(commentModelList[currentPosition], holder.name.text.toString())
        })

        // Delete is offered only on comments whose non-empty userID equals the signed-in user id,
        // ignoring case.
        if (!comment.userID.isNullOrEmpty() && comment.userID.equals(
                UserSession.getSignedInUserId2(),
                ignoreCase = true
            )
        ) {
            holder.deleteIcon.visibility = View.VISIBLE
        } else {
            holder.deleteIcon.visibility = View.GONE
        }

        // Does nothing unless both the comment _id and tipId are non-empty. In that case the auth
        // token must be non-null or the !! throws, and the request map carries commentId and
        // tipId.
        holder.deleteIcon.setOnClickListener(OnClickListener { view: View? ->
            if (!comment._id.isNullOrEmpty() && !tipId.isNullOrEmpty()) {
                val authToken = UserSession.getAuthToken()
                viewModel?.unlikeTip(
                    authToken!!, hashMapOf(
                        "commentId" to comment._id!!, "tipId" to tipId
                    )
                )
            }
        })
    }
}
