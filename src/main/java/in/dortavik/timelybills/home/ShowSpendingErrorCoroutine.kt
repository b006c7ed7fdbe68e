/*
 * Sets spendingError to a fixed prefix followed by the exception's message.
 */
package `in`.dortavik.timelybills.home

internal fun HomeViewModel.showSpendingErrorCoroutine(e: Exception) {
    spendingError.value = "Error loading spending card: ${e.message}"
}
