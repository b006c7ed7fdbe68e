package `in`.dortavik.timelybills.asynchandler.model

import com.google.gson.annotations.SerializedName

/**
 * A store subscription sent to the server to look up its expiry; proExpiryTime comes back filled.
 */
data class PurchaseDetails(
    @SerializedName("subscriptionId") var subscriptionId: String? = null,
    @SerializedName("purchaseToken") var purchaseToken: String? = null,
    @SerializedName("proExpiryTime") var proExpiryTime: Long? = null
)
