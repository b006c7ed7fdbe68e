/*
 * Loads the first page of transactions up to the current time and keeps at most four. The result
 * is posted on the main thread; if anything throws, the recent list is set to empty.
 */
package `in`.dortavik.timelybills.home

import app.alerts.TransactionQueryService
import app.log.LogUtil
import app.util.DateUtils
import `in`.dortavik.timelybills.model.TransactionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.loadRecentTransactionsCoroutine() {
    try {
        val endDate = DateUtils.now()
        val list = TransactionQueryService.getInstance().getOverallTransactionsPage(
            endDate,
            null,
            0,
            true,
            null,
            null
        )
        // A null page stays null instead of becoming an empty list. take(4) keeps the first four
        // in the order returned, or all of them if there are fewer.
        val limited = if (list != null) list.take(4) as List<TransactionModel> else null
        withContext(Dispatchers.Main) { showTransactionsCoroutine(limited) }
    } catch (e: Exception) {
        LogUtil.info(logger, "loadRecentTransactionsData()...exception: $e")
        withContext(Dispatchers.Main) { showEmptyTransactionsCoroutine() }
    }
}
