package listener

/**
 * Told the interest rate the user entered in the edit interest rate dialog.
 */
interface RateListener {
    fun onRateSelected(newRate: Double)
}
