/*
 * Turns a JSON string back into a SettingsHolder through SettingsHolder.fromJson. A
 * JsonParseException is not rethrown: it is logged at error level to the maintainer and telemetry
 * targets, with the offending input, and the result is null.
 */
package app.callback

import com.google.gson.JsonParseException
import logging.ItemOptions
import model.SettingsHolder
import coil.interceptor.Mapper
import java.util.Locale

internal class UserInfoDeserializer(
    private val internalLogger: ItemOptions
) : Mapper {

    // region Mapper

    override fun map(model: Any?): SettingsHolder? {
        // The input must be a String. A null or any other type makes this cast throw before
        // parsing starts.
        val serializedUserInfo = model as String
        return parseUserInfo(serializedUserInfo)
    }

    // endregion

    // region Internal

    fun parseUserInfo(model: String): SettingsHolder? {
        var userInfo: SettingsHolder? = null
        try {
            userInfo = SettingsHolder.fromJson(model)
        } catch (parseException: JsonParseException) {
            internalLogger.log(
                ItemOptions.Level.ERROR,
                listOf(ItemOptions.Target.MAINTAINER, ItemOptions.Target.TELEMETRY),
                { String.format(Locale.US, "Error while trying to deserialize the serialized UserInfo: %s", model) },
                parseException
            )
        }
        return userInfo
    }

    // endregion

    companion object
}
