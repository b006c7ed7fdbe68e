/*
 * Converts a user identity to and from a Gson JSON object. The id, name and email are top-level
 * string properties, and every other top-level key is folded into additionalProperties. toJson
 * writes the non-null identity fields and then the extras, and fromJson reverses this. The shared
 * RESERVED set keeps an extra property from overwriting or duplicating an identity field in either
 * direction.
 */
package model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

/**
 * The signed-in user's identity kept for the monitoring callbacks: id, name, email and any extra
 * properties, stored as JSON.
 */
data class SettingsHolder(
    val id: String? = null,
    val name: String? = null,
    val email: String? = null,
    val additionalProperties: Map<String, Any?> = emptyMap()
) {

    fun toJson(): JsonElement {
        val json = JsonObject()
        id?.let { json.addProperty("id", it) }
        name?.let { json.addProperty("name", it) }
        email?.let { json.addProperty("email", it) }
        for ((key, value) in additionalProperties) {
            // An extra named id, name or email is dropped, so the typed field wins even when it is
            // null.
            if (key !in RESERVED) {
                json.add(key, Gson().toJsonTree(value))
            }
        }
        return json
    }

    companion object {
        private val RESERVED = setOf("id", "name", "email")

        @JvmStatic
        @Throws(JsonParseException::class)
        fun fromJson(jsonString: String): SettingsHolder {
            try {
                // A top-level value that is not an object makes asJsonObject throw
                // IllegalStateException, which is rethrown below as JsonParseException.
                val json = com.google.gson.JsonParser.parseString(jsonString).asJsonObject
                val extra = LinkedHashMap<String, Any?>()
                for ((key, value) in json.entrySet()) {
                    if (key !in RESERVED) {
                        // Gson maps each extra to plain Java types, so a number comes back as a
                        // Double and a nested object as a map.
                        extra[key] = Gson().fromJson(value, Any::class.java)
                    }
                }
                // A JSON null identity field reads back as Kotlin null, the same as an absent one.
                return SettingsHolder(
                    json.get("id")?.takeIf { !it.isJsonNull }?.asString,
                    json.get("name")?.takeIf { !it.isJsonNull }?.asString,
                    json.get("email")?.takeIf { !it.isJsonNull }?.asString,
                    extra
                )
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into SettingsHolder", e)
            }
        }
    }
}
