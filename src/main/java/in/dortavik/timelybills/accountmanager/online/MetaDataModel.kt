/*
 * Pairs an optional institution with its optional list of bank accounts.
 */
package `in`.dortavik.timelybills.accountmanager.online

data class MetaDataModel(
    val institution: Institution? = null,
    val bankAccounts: List<BankAccount>? = null,
)
