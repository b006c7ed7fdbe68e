package models

import java.io.Serializable
import java.util.Date

/**
 * What the plan calendar shows for one day: its transactions as sections, as one list, or per
 * user.
 */
data class DayDetails(
    val date: Date?,
    val formattedDate: String?,
    val sections: List<Any>?,
    val aggregatedList: List<Any>?,
    val userWiseList: List<UserItems>?
) : Serializable
