package `in`.dortavik.timelybills.assistant.model

import com.google.gson.annotations.SerializedName

// Response Model
data class AIChatResponse(
    @SerializedName("reply")
    val reply: String? = null  // This holds the actual response text
)
