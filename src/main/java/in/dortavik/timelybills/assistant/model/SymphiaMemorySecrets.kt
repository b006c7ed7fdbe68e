/*
 * Holds an optional auth token that Gson maps from the JSON key auth_token.
 */
package `in`.dortavik.timelybills.assistant.model

import com.google.gson.annotations.SerializedName

data class SymphiaMemorySecrets(
    @SerializedName("auth_token")
    val authToken: String? = null
)
