package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * The user's referral code.
 */
data class ReferCodeResponse(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("referralCode") var referralCode: String? = null
)
