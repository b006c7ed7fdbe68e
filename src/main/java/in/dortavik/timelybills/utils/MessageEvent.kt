/*
 * Mutable data holder for an event's type, account id, trxAdded and title.
 */
package `in`.dortavik.timelybills.utils

data class MessageEvent (
    var type: Int,
    var accountId: String,
    var trxAdded: Int,
    var title: String,
)
