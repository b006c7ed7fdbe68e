package adapters

/**
 * Receives a tap on an icon of the menu grid, by its position in IconMenuAdapter.MenuIcons.ICONS.
 */
interface OnMenuItemClickListener {
    fun onMenuItemClick(position: Int)
}
