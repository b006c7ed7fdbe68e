/*
 * Holds one popular merchant parsed by Gson; every field is nullable and stays null until its
 * matching JSON key is read.
 */
package `in`.dortavik.timelybills.model

import com.google.gson.annotations.SerializedName

data class PopularMerchants(
        @SerializedName("merchantId")
        var merchantId: String? = null,

        @SerializedName("merchantTypeCode")
        var merchantTypeCode: String? = null,

        @SerializedName("status")
        var status: Int? = null,

        @SerializedName("updated_at")
        var updatedAt: String? = null,

        @SerializedName("currency")
        var currency: String? = null,

        @SerializedName("name")
        var merchantName: String? = null,

        @SerializedName("logoUrl")
        var logoUrl: String? = null
)
