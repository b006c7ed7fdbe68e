package accounts.list

/**
 * One row of the account type list: a HeaderItem title or a selectable AccountTypeItem.
 */
interface ListItem
