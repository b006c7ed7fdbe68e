/*
 * Pairs an account id with an account user id, both nullable.
 */
package `in`.dortavik.timelybills.model

data class AccountIdType(
    var accountId: String?,
    var accountUserId: String?
)
