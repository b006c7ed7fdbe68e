package `in`.dortavik.timelybills.assistant.model

import com.google.gson.annotations.SerializedName

// Request Model for fetching chat messages
data class ChatMessagesRequest(
    @SerializedName("tenant_id")
    val tenantId: String,
    @SerializedName("chat_id")
    val chatId: String,
    @SerializedName("secret")
    val secret: String
)
