/*
 * Serializable holder for a start date and its repeat and end settings; only date and
 * showEndSection cannot be null.
 */
package `in`.dortavik.timelybills.model

import java.io.Serializable
import java.util.Date

data class RepeatOptionData (
    var date: Date,
    var repeatCategoryId: Int?,
    val recurringRule: String?,
    var repeatCount: Int?,
    var repeatEndsDate: Date?,
    var repeatEndsCount : Int?,
    var repeatEndsType : Int?,
    var showEndSection: Boolean
): Serializable
