/*
 * Three optional request values, each of which stays null unless the caller sets it.
 */
package `in`.dortavik.timelybills.asynchandler.model

data class LinkTokenRequestModel(
    val itemId: String? = null,
    val newAccountsAvailable: Boolean? = null,
    val instanceMatchFailedError: Boolean? = null
)
