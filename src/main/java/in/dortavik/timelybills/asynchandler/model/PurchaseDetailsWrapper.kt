package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a purchase details request.
 */
data class PurchaseDetailsWrapper(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("subscriptions") var subscriptions: List<PurchaseDetails>? = null
)
