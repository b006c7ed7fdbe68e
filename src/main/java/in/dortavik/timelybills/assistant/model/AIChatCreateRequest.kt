/*
 * Gson request body carrying tenant, user, secret and language code, each serialized under its own
 * snake_case JSON key.
 */
package `in`.dortavik.timelybills.assistant.model

import com.google.gson.annotations.SerializedName

data class AIChatCreateRequest(
    @SerializedName("tenant_id")
    val tenantId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("secret")
    val secret: String,
    @SerializedName("language_code")
    val languageCode: String
)
