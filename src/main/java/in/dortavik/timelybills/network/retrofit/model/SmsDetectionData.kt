/*
 * Counts of detected, accepted and rejected SMS messages for one detectTime string.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName pins the JSON key, so renaming a property keeps the wire format.
 */
data class SmsDetectionData(
    @SerializedName("detectTime")
    val detectTime: String,

    @SerializedName("detectedCount")
    val detectedCount: Int,

    @SerializedName("acceptedCount")
    val acceptedCount: Int,

    @SerializedName("rejectedCount")
    val rejectedCount: Int
)
