/*
 * Holds one bank account's identifiers, type, currency, balances and verification status, every
 * field nullable.
 */
package `in`.dortavik.timelybills.accountmanager.online

data class BankAccount(
    val accountId: String?,
    val mask: String?,
    val accountName: String?,
    val accountType: String?,
    val currency : String?,
    val availableBalance : Double?,
    val currentBalance : Double?,
    val verificationStatus : String?
)
