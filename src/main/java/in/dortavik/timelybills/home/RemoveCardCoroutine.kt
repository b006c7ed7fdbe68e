package `in`.dortavik.timelybills.home

internal fun HomeViewModel.removeCard(index: Int) {
    try {
        // Out-of-range indexes, including any index on an empty stack, are ignored instead of
        // throwing.
        if (index in 0 until stackedCards.size) {
            val removed = stackedCards.removeAt(index)
            // Publishes a copy so observers never hold the mutable stack that later removals
            // change.
            _cardsLiveData.value = stackedCards.toList()
            onCardRemoved(removed)
        }
    } catch (e: Exception) {
        _errorLiveData.value = e.message ?: "Error dismissing card"
    }
}
