/*
 * Describes one video by id, title and duration, parsed by Gson, with duration kept as a string.
 */
package `in`.dortavik.timelybills.network.retrofit.model

import com.google.gson.annotations.SerializedName

data class VideoModel(
    @SerializedName("videoId")
    val videoId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("duration")
    val duration: String
)
