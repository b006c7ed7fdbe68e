package listener

/**
 * Told the balance the user entered in the edit balance dialog, and whether it is an adjustment.
 */
interface BalanceListener {
    fun onEditBalance(balance: String, isAdjustment: Boolean)
}
