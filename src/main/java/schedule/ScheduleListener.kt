package schedule

/** Receives the schedule sheet's result when Done is tapped. */
interface ScheduleListener {
    fun onScheduleResult(result: ScheduleResult)
}
