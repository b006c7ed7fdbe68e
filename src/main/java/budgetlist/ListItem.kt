package budgetlist

import `in`.dortavik.timelybills.model.BudgetModel

/**
 * One row of the onboarding budget review list: a section header (need, want, saving) or a
 * proposed budget that the user can still edit.
 */
sealed class ListItem {
    data class HeaderItem(val title: String, val desc: String) : ListItem()

    data class BudgetItem(val budgetModel: BudgetModel) : ListItem()
}
