/*
 * Implements ResultCallback by ignoring every delivered value and returning a new default
 * SettingsHolder from both getters on each call.
 */
package app.callback

import model.SettingsHolder

internal class NoOpUserInfoStore : ResultCallback {

    // region ResultCallback

    override fun getSettings(): SettingsHolder = SettingsHolder()

    fun getUserInfo(): SettingsHolder = SettingsHolder()

    override fun deliver(
        id: String?,
        name: String?,
        email: String?,
        extraInfo: Map<*, *>
    ) {
    }

    // endregion
}
