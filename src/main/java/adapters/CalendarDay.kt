package adapters

import java.util.Date

/**
 * Data class to represent a single day in the calendar.
 *
 * @param date The date this CalendarDay represents
 * @param dayOfMonth The day of the month
 * @param transactionList The list of transactions for this day
 * @param currentMonth Whether this day belongs to the current month view
 * @param goalList The list of goals for this day
 */
data class CalendarDay(
    val date: Date?,
    val dayOfMonth: Int,
    var transactionList: List<Any?>?,
    val currentMonth: Boolean = true,
    val goalList: List<Any?>? = null
) {
    /**
     * The text labels this as DayModel and the flag as isCurrentMonth, not the class and property
     * names, so logs and anything parsing this output see those labels.
     */
    override fun toString(): String =
        "DayModel(date=$date, dayOfMonth=$dayOfMonth, transactionList=$transactionList, isCurrentMonth=$currentMonth, goalList=$goalList)"
}
