/*
 * Orders budgets by effective budget amount, highest first, treating a null budget or null amount
 * as 0.0.
 */
package `in`.dortavik.timelybills.assistant

import `in`.dortavik.timelybills.model.BudgetModel

class BudgetAmountComparator : Comparator<BudgetModel?> {
    override fun compare(
        budget1: BudgetModel?,
        budget2: BudgetModel?
    ): Int {
        return compareValues(
            budget2?.effectiveBudgetAmount ?: 0.0,
            budget1?.effectiveBudgetAmount ?: 0.0
        )
    }
}
