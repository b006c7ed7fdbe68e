/*
 * Bundles an amount, a budget amount and a selected category id with its BillCategory.
 */
package `in`.dortavik.timelybills.model

data class AddMultipalExpenseModel(
    var amount: Double,
    var budgetamount: Double,
    var selectedCategoryId: Int,
    var billCategory: BillCategory
)
