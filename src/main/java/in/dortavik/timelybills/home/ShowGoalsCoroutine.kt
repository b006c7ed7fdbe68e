/*
 * Publishes the loaded active goals; the loader calls this on the main thread.
 */
package `in`.dortavik.timelybills.home

import `in`.dortavik.timelybills.model.GoalModel

internal fun HomeViewModel.showGoalsCoroutine(goals: List<GoalModel>) {
    activeGoals.value = goals
}
