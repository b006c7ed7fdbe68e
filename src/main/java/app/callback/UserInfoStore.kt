/*
 * Keeps the current SettingsHolder in memory. deliver builds a copy with the new identity fields
 * and extras, and updateUserInfo installs that copy as the current value and hands it to the
 * DataWriter.
 */
package app.callback

import helpers.JsonUtils
import model.SettingsHolder
import coil.interceptor.DataWriter

internal class UserInfoStore(
    private val dataWriter: DataWriter
) : ResultCallback {

    private var userInfo = SettingsHolder()

    private fun updateUserInfo(newUserInfo: SettingsHolder) {
        userInfo = newUserInfo
        dataWriter.write(newUserInfo)
    }

    // region ResultCallback

    fun getUserInfo(): SettingsHolder = userInfo

    override fun getSettings(): SettingsHolder = userInfo

    override fun deliver(
        id: String?,
        name: String?,
        email: String?,
        extraInfo: Map<*, *>
    ) {
        // copy keeps every other field, but additionalProperties is replaced outright by extraInfo
        // rather than merged with earlier extras.
        val newUserInfo = userInfo.copy(
            id = id,
            name = name,
            email = email,
            additionalProperties = JsonUtils.toJsonObject(extraInfo)
        )
        updateUserInfo(newUserInfo)
    }

    // endregion
}
