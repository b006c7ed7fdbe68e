/*
 * Request body pairing a currencyCode that may be null with SmsEnabledData, sent under the
 * enabledData key.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class SmsEnableStatusRequest(
    @SerializedName("currencyCode")
    val currencyCode: String?,

    @SerializedName("enabledData")
    val enabledData: SmsEnabledData
)
