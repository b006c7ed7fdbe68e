/*
 * Gson request body pairing tenant, user, chat id and secret with a prompt text; memory is
 * optional and defaults to null.
 */
package `in`.dortavik.timelybills.assistant.model

import com.google.gson.annotations.SerializedName

data class AIChatRequest(
    @SerializedName("tenant_id")
    val tenantId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("chat_id")
    val chatId: String,
    @SerializedName("secret")
    val secret: String,
    @SerializedName("prompt")
    val prompt: String,
    @SerializedName("memory")
    val memory: SymphiaMemory? = null
)
