/*
 * Writes a SettingsHolder as the string form of its JSON object; serialize casts its argument, so
 * any other type throws.
 */
package app.callback

import model.SettingsHolder
import serializer.DataSerializer

internal class UserInfoSerializer : DataSerializer {

    fun toJsonString(model: SettingsHolder): String {
        return model.toJson().asJsonObject.toString()
    }

    // region DataSerializer

    override fun serialize(model: Any): String = toJsonString(model as SettingsHolder)

    // endregion
}
