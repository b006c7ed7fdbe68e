/*
 * The fallback after a failed goal load sets activeGoals to an empty list.
 */
package `in`.dortavik.timelybills.home

internal fun HomeViewModel.showEmptyGoalsCoroutine() {
    activeGoals.value = emptyList()
}
