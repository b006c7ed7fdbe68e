package adapter

/**
 * Told which subscription offer row was tapped.
 */
interface OfferClickListener {
    fun onOfferSelected(offerId: String)
}
