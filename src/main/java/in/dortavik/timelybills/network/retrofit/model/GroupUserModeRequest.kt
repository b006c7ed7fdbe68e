/*
 * Gson request body that sets a mode for a device; deviceType is "Android" unless another value is
 * passed.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class GroupUserModeRequest(
    @SerializedName("deviceId") val deviceId: String,
    @SerializedName("deviceType") val deviceType: String = "Android",
    @SerializedName("mode") val mode: String
)
