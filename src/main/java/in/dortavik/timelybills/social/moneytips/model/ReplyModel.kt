package `in`.dortavik.timelybills.social.moneytips.model

import com.google.gson.annotations.SerializedName

/**
 * A reply to a money tip comment.
 */
data class ReplyModel(
    @SerializedName("_id") var _id: String? = null,
    @SerializedName("comment") var comment: String? = null,
    @SerializedName("userID") var userID: String? = null,
    @SerializedName("tipId") var tipId: String? = null,
    @SerializedName("commentId") var commentId: String? = null
)
