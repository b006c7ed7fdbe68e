package `in`.dortavik.timelybills.network.model

import com.google.gson.annotations.SerializedName

/**
 * Reply to pre-sign-in, pre-sign-up and registration; code 0 is success, isNewUser tells a new
 * account, user the account's profile.
 */
data class PreSignInResponse(
    @SerializedName("code")
    var code: Int? = 0,

    @SerializedName("isNewUser")
    var isNewUser: Boolean? = null,

    @SerializedName("user")
    var user: UserResponse? = null
)
