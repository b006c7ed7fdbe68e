/*
 * Bundles income, budget and spending totals with planned and actual debt payoff and saving goal
 * amounts.
 */
package `in`.dortavik.timelybills.asynchandler.model

import `in`.dortavik.timelybills.model.CategoryBudgetData

/**
 * Has no Gson annotations, and carryoverBudgets is an empty list when no value is passed.
 */
data class BudgetAllocationData(
    val incomeTotal: Double,
    val hasIncomeTransactions: Boolean,
    val incomeBudgetAmount: Double,
    val incomeCarryover: Double,
    val totalBudgetAmount: Double,
    val totalEffectiveBudgetAmount: Double,
    val totalSpentAmount: Double,
    val payoffDebtPlanned: Double,
    val payoffDebtActual: Double,
    val savingGoalPlanned: Double,
    val savingGoalActual: Double,
    val carryoverBudgets: List<CategoryBudgetData> = emptyList()
)
