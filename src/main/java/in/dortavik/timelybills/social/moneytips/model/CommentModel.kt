/*
 * Holds one comment on a money tip, with its replies, like state and UI flags.
 */
package `in`.dortavik.timelybills.social.moneytips.model

/**
 * When they are not given, commentReplay starts as an empty list and viewReply as false.
 */
data class CommentModel(
    var __v: Int?,
    var _id: String?,
    val comment: String?,
    val created_at: String?,
    var isLiked: Boolean?,
    var likesCount: Int?,
    val parentId: String?,
    val replies: List<Any>?,
    val repliesCount: Int?,
    val status: Int?,
    val type: String?,
    val updated_at: String?,
    val userID: String?,
    val userLike: List<Any>?,
    var commentReplay: MutableList<ReplyModel>? = arrayListOf(),
    var userDataReplay: List<UsersInfo>?,
    var viewReply:Boolean = false
)
