/*
 * The fallback after a failed transaction load sets recentTransactions to an empty list.
 */
package `in`.dortavik.timelybills.home

internal fun HomeViewModel.showEmptyTransactionsCoroutine() {
    recentTransactions.value = emptyList()
}
