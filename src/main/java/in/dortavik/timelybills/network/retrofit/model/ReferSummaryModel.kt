package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to the referral summary request.
 */
data class ReferSummaryModel(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("message") var message: String? = null
)
