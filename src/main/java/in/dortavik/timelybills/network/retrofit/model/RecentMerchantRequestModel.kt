package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Merchants the user picked recently, posted to the server.
 */
data class RecentMerchantRequestModel(
    @SerializedName("merchants") var merchants: List<MerchantId>
)
