package `in`.dortavik.timelybills.assistant.model

import com.google.gson.annotations.SerializedName

// Individual message in the chat history
data class ChatHistoryMessage(
    @SerializedName("role")
    val role: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null
)
