/*
 * Pairs one transaction or goal with the calendar kind it is shown as; buildItems sets only the
 * matching field.
 */
package adapters

import `in`.dortavik.timelybills.home.HomeViewModel.CalendarItemType
import `in`.dortavik.timelybills.model.GoalModel
import `in`.dortavik.timelybills.model.TransactionModel

data class CalendarItemWrapper(
    val transaction: TransactionModel? = null,
    val goal: GoalModel? = null,
    val itemType: CalendarItemType
)
