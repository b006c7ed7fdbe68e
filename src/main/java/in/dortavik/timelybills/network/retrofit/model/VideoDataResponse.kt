/*
 * Holds a Gson-parsed reply whose howToVideos JSON array is mapped onto videoModels, alongside a
 * status code and message.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class VideoDataResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("howToVideos")
    val videoModels: List<VideoModel>
)
