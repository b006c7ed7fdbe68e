package `in`.dortavik.timelybills.social.moneytips.model

import com.google.gson.annotations.SerializedName

/**
 * Names and pictures of the users who commented.
 */
data class UserInfoResponse(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("users") var users: List<UsersInfo>? = null
)
