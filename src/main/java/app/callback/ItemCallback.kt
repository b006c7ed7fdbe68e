package app.callback

import app.model.RewardItem

/**
 * Click on a row of the rewards list.
 */
fun interface ItemCallback {
    fun onItemClicked(item: RewardItem)
}
