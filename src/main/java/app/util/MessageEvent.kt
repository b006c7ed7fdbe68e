/*
 * A plain mutable holder of five values, with data-class equality, hashing, copy and toString.
 */
package app.util

data class MessageEvent(
    var type: Int,
    var accountId: String,
    var trxAdded: Int,
    var title: String,
    var memberId: String
)
