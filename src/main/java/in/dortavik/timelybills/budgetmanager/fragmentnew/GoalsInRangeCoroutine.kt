/*
 * Filters active goals from GoalRepository down to those whose type is listed and whose
 * start-to-end span overlaps the given period.
 */
package `in`.dortavik.timelybills.budgetmanager.fragmentnew

import app.alerts.GoalRepository
import `in`.dortavik.timelybills.model.GoalModel
import java.util.Date

fun goalsInRange(
    goalTypes: List<String>,
    periodEnd: Date,
    periodStart: Date
): ArrayList<GoalModel> {
    val goals = GoalRepository.getInstance()
        .getGoalsByStatus(GoalModel.STATUS_ACTIVE) ?: return ArrayList()
    val result = ArrayList<GoalModel>()
    for (g in goals) {
        if (!goalTypes.contains(g.goalType)) continue
        // Goals without a start are skipped; a null end is open-ended, and touching boundaries
        // still count.
        val start = g.startTime ?: continue
        if (Date(start).after(periodEnd)) continue
        val end = g.endTime
        if (end != null && Date(end).before(periodStart)) continue
        result.add(g)
    }
    return result
}
