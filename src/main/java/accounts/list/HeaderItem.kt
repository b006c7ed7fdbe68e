/*
 * List entry carrying only a section heading title.
 */
package accounts.list

class HeaderItem(
    val title: String
) : ListItem
