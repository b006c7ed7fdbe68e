/*
 * Holds one icon record, with a required id and every other field nullable.
 */
package `in`.dortavik.timelybills.model

data class CategoryIconsTable(
    val id: Int,
    val iconName: String?,
    val type: Int?,
    val iconUrl: String?,
    val lastModifyTime: Long?,
    val status: Int?,
    val groupName: String?
)
