package `in`.dortavik.timelybills.assistant.model

import com.google.gson.annotations.SerializedName

// Response Model for fetching chat messages
data class ChatMessagesResponse(
    @SerializedName("messages")
    val messages: List<ChatHistoryMessage>? = null
)
