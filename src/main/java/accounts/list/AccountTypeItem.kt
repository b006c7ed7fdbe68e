/*
 * List entry wrapping one account type with a selection flag, unselected by default.
 */
package accounts.list

import `in`.dortavik.timelybills.model.AccountType

class AccountTypeItem(
    val accountType: AccountType,
    var selected: Boolean = false
) : ListItem
