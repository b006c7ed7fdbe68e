package `in`.dortavik.timelybills.social.moneytips.model

import com.google.gson.annotations.SerializedName

/**
 * The comments of a money tip.
 */
data class CommentResponse(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("comments") var comments: List<CommentModel>? = null
)
