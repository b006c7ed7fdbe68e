/*
 * Gson response body; each field is nullable and stays null when its JSON key is missing.
 */
package `in`.dortavik.timelybills.assistant.model

import com.google.gson.annotations.SerializedName

data class AIChatCreateResponse(
    @SerializedName("chat_id")
    val chatId: String? = null,
    @SerializedName("reply")
    val reply: String? = null,
    @SerializedName("title")
    val title: String? = null
)
