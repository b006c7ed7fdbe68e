package `in`.dortavik.timelybills.social.moneytips.model

import com.google.gson.annotations.SerializedName

/**
 * A reply to a money tip comment.
 */
data class ReplyModel(
    @SerializedName("_id") val _id: String? = null,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("userID") val userID: String? = null,
    @SerializedName("tipId") var tipId: String? = null,
    @SerializedName("commentId") var commentId: String? = null
)
