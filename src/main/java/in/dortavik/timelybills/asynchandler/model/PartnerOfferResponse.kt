package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

/**
 * Partner offers for one currency and offer type; offers may be absent.
 */
data class PartnerOfferResponse(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("offers") var offers: List<Offer>? = null
)
