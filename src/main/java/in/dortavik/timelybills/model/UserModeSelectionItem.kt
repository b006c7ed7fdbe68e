/*
 * Describes one selectable user entry; only isSelected is mutable, so selection changes in place.
 */
package `in`.dortavik.timelybills.model

data class UserModeSelectionItem(
    val id: String,
    val name: String,
    val email: String? = null,
    val imageName: String? = null,
    val isCurrentUser: Boolean = false,
    val isFamilyMode: Boolean = false,
    var isSelected: Boolean = false
)
