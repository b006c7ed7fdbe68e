package budgetlist

import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.BudgetModel

/**
 * A budget proposed during onboarding together with the bill category it is for; the category's
 * budgetCategoryType (need, want, saving) decides the group it is listed under.
 */
data class CategoryBudget(
    val budgetModel: BudgetModel,
    val category: BillCategory
)
