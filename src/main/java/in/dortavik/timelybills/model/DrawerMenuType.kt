/*
 * Lists the drawer menu entries, each with a fixed numeric id, and looks up an entry from its id.
 */
package `in`.dortavik.timelybills.model

enum class DrawerMenuType(val id: Int) {
    PROFILE(1),
    GROUP(2),
    PREMIUM(3),
    SETTINGS(4),
    TAGS(5),
    WIDGETS(7),
    CATEGORIES(8),
    HELP_SUPPORT(9),
    REFER_AND_EARN(10),
    VIDEO_TUTORIALS(11),
    CALCULATORS(12),
    RATE_THE_APP(13),
    ABOUT_US(14);

    companion object {
        /**
         * Scans the entries in declaration order and returns null for an id that no entry has,
         * such as 6.
         */
        fun fromId(id: Int): DrawerMenuType? {
            return values().firstOrNull { it.id == id }
        }
    }
}
