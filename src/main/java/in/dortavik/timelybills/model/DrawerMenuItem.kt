package `in`.dortavik.timelybills.model

/**
 * Holds one drawer entry, with the icon background defaulting to a fixed color resource id.
 */
data class DrawerMenuItem(
    val id: Int,
    val title: String,
    val description: String,
    val iconRes: Int,
    // app color resource id
    val iconBackgroundColor: Int = 2131099885,
    val isPremium: Boolean = false,
    val showArrow: Boolean = false
)
