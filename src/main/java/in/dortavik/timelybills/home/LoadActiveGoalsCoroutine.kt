/*
 * Fetches the goals with active status and publishes them on the main thread. If the fetch throws,
 * the exception is logged and an empty goal list is shown instead.
 */
package `in`.dortavik.timelybills.home

import app.alerts.GoalRepository
import app.log.LogUtil
import `in`.dortavik.timelybills.model.GoalModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.loadActiveGoalsCoroutine() {
    try {
        val goals = GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE)
        withContext(Dispatchers.Main) { showGoalsCoroutine(goals) }
    } catch (e: Exception) {
        LogUtil.info(logger, "loadRecentTransactionsData()...exception: $e")
        withContext(Dispatchers.Main) { showEmptyGoalsCoroutine() }
    }
}
