package listener

/**
 * Told which subscription offer the user chose in the offers dialog.
 */
interface SubsOffersListener {
    fun onOfferChosen(offerId: String)
}
