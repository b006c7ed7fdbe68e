/*
 * Pairs a merchant id with its last-used time; both are nullable and default to null.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class MerchantId(
    @SerializedName("merchantId")
    var merchantId: String? = null,
    @SerializedName("lastUsedTime")
    var lastUsedTime: String? = null
)
