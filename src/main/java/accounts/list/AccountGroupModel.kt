/*
 * Holds one account group's key, type code, title and icon resource name.
 */
package accounts.list

data class AccountGroupModel(
    val groupKey: String,
    val groupType: Int,
    val title: String,
    val iconResName: String
)
