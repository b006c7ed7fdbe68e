/*
 * Orders goals by target amount, highest first, treating a null goal or null amount as 0.0.
 */
package `in`.dortavik.timelybills.assistant

import `in`.dortavik.timelybills.model.GoalModel

class GoalAmountComparator : Comparator<GoalModel?> {
    override fun compare(
        goal1: GoalModel?,
        goal2: GoalModel?
    ): Int {
        return compareValues(
            goal2?.amount ?: 0.0,
            goal1?.amount ?: 0.0
        )
    }
}
