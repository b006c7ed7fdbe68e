package models

import java.io.Serializable
import java.util.Date

/**
 * What the plan calendar shows for one day: its transactions as sections, as one list, or per
 * user. A range (a week) starts at startDate and ends at date; fallbackHeader titles it when there
 * is no formatted date, subHeader goes below the title, and alertMessage with alertIcon is shown
 * as a notice above the list.
 */
data class DayDetails(
    val date: Date?,
    val formattedDate: String?,
    val sections: List<Any>?,
    val aggregatedList: List<Any>?,
    val userWiseList: List<UserItems>?,
    val startDate: Date? = null,
    val fallbackHeader: String? = null,
    val subHeader: String? = null,
    val alertMessage: String? = null,
    val alertIcon: Int? = null
) : Serializable
