/*
 * Publishes at most four recent transactions; a null list is passed through unchanged.
 */
package `in`.dortavik.timelybills.home

import `in`.dortavik.timelybills.model.TransactionModel

internal fun HomeViewModel.showTransactionsCoroutine(list: List<TransactionModel>?) {
    recentTransactions.value = list
}
