/*
 * Pairs a status code and message with optional per-kind cleanup counts under the key response.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class CleanUpResponseData (
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("response")
    var response: CleanUpCountsData? = null
)
