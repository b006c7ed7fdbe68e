package `in`.dortavik.timelybills.social.moneytips.model

import com.google.gson.annotations.SerializedName

/**
 * The replies of a comment.
 */
data class ReplyCommentResponse(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("replies") var replies: List<ReplyModel> = emptyList()
)
