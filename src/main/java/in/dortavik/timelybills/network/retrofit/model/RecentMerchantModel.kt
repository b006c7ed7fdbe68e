package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to the recent merchants request: the user's recent merchants since the
 * given sync time.
 */
data class RecentMerchantModel(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("results") var results: RecentMerchantData? = null
)
