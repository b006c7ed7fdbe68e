/*
 * Gson wrapper nesting SymphiaMemorySecrets under the JSON key secrets, null by default.
 */
package `in`.dortavik.timelybills.assistant.model

import com.google.gson.annotations.SerializedName

data class SymphiaMemory(
    @SerializedName("secrets")
    val secrets: SymphiaMemorySecrets? = null
)
