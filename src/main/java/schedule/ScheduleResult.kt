package schedule

import `in`.dortavik.timelybills.model.RepeatOptionData
import java.util.Date

/**
 * The choice made in the schedule sheet: the due date, whether it repeats, and the repeat options
 * (null when it does not repeat).
 */
data class ScheduleResult(
    val dueDate: Date?,
    val repeatEnabled: Boolean,
    val repeatOptionData: RepeatOptionData?
)
