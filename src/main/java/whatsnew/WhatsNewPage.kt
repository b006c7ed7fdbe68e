package whatsnew

/**
 * One page of the what's-new dialog. imageRes is a drawable name (from R.array.whats_new_icons);
 * iconResId, when not 0, is the drawable to show instead of looking that name up.
 */
data class WhatsNewPage(
    val title: String,
    val description: String,
    val imageRes: String,
    val iconResId: Int
)
