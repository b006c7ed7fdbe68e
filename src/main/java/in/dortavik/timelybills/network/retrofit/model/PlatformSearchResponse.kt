package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Response of a platform search: a code, a message and the matching platforms.
 */
data class PlatformSearchResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("platforms") val platforms: List<PlatformData>?
)
