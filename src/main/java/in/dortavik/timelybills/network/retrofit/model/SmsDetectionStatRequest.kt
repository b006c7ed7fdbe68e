/*
 * Request body pairing a currencyCode that may be null with one SmsDetectionData, sent under the
 * detectionData key.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class SmsDetectionStatRequest(
    @SerializedName("currencyCode")
    val currencyCode: String?,

    @SerializedName("detectionData")
    val detectionData: SmsDetectionData
)
