/*
 * Mutable merchant record mapped by Gson, where merchantId and status may be null and logoUrl
 * defaults to null.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class CustomMerchantModel(
    @SerializedName("merchantId") var merchantId: String?,
    @SerializedName("name") var name: String,
    @SerializedName("logoUrl") var logoUrl: String? = null,
    @SerializedName("status") var status: Int?
)
