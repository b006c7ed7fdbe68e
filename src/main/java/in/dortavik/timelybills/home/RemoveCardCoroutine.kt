package `in`.dortavik.timelybills.home

/**
 * Removes one alert card by index, publishes a new copy of the list, then hands on the removed
 * card.
 */
internal fun HomeViewModel.removeCard(index: Int) {
    try {
        if (index in 0 until alertCards.size) {
            val removed = alertCards.removeAt(index)
            _alertCardsLiveData.value = alertCards.toList()
            handleStackedCardData(removed)
        }
    } catch (e: Exception) {
        _errorLiveData.value = e.message ?: "Error dismissing card"
    }
}
