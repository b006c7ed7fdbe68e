package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

/**
 * One partner offer as the server sends it; offerKeyWords are the words that match it to a bill.
 */
data class Offer(
    @SerializedName("offerId") var offerId: String? = null,
    @SerializedName("partnerName") var partnerName: String? = null,
    @SerializedName("offerDetailUrl") var offerDetailUrl: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("offerProviderLogoUrl") var offerProviderLogoUrl: String? = null,
    @SerializedName("offerThumbnailUrl") var offerThumbnailUrl: String? = null,
    @SerializedName("offerKeyWords") var offerKeyWords: List<String>? = null
)
