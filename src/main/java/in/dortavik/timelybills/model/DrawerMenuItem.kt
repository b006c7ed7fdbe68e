/*
 * Describes one drawer row: its id, title and description, icon resource and background colour,
 * and premium and arrow flags.
 */
package `in`.dortavik.timelybills.model

import `in`.dortavik.timelybills.R

data class DrawerMenuItem(
    val id: Int,
    val title: String,
    val description: String,
    val iconRes: Int,
    // app color resource id
    val iconBackgroundColor: Int = R.color.drawer_icon_background,
    val isPremium: Boolean = false,
    val showArrow: Boolean = false
)
