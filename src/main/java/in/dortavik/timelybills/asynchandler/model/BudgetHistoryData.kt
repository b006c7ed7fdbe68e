/*
 * Pairs a dated, labelled point with its budget, base budget and expense amounts.
 */
package `in`.dortavik.timelybills.asynchandler.model

import java.util.Date

data class BudgetHistoryData(
    val date: Date,
    val label: String,
    val budgetAmount: Double,
    val baseBudgetAmount: Double,
    val expenseAmount: Double
)
