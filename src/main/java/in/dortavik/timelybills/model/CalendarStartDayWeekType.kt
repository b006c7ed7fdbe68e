package `in`.dortavik.timelybills.model

import java.util.Calendar

/**
 * First day of the week: weekTypeCode is the java.util.Calendar day (Calendar.SUNDAY..SATURDAY)
 * kept in the preferences, shortName the code synced with the server settings.
 */
enum class CalendarStartDayWeekType(val weekTypeCode: Int, val shortName: String, val dayName: String) {
    SUNDAY(Calendar.SUNDAY, "SUN", "Sunday"),
    MONDAY(Calendar.MONDAY, "MON", "Monday"),
    TUESDAY(Calendar.TUESDAY, "TUE", "Tuesday"),
    WEDNESDAY(Calendar.WEDNESDAY, "WED", "Wednesday"),
    THURSDAY(Calendar.THURSDAY, "THU", "Thursday"),
    FRIDAY(Calendar.FRIDAY, "FRI", "Friday"),
    SATURDAY(Calendar.SATURDAY, "SAT", "Saturday");

    companion object {
        fun getWeekTypeShortNameByValue(value: Int): String? = values().firstOrNull { it.weekTypeCode == value }?.shortName

        /** Unknown names give Calendar.SUNDAY. */
        fun getWeekTypeCode(shortName: String?): Int =
            values().firstOrNull { it.shortName.equals(shortName?.trim(), ignoreCase = true) }?.weekTypeCode ?: Calendar.SUNDAY

        fun getDayNameByValue(value: Int): String? = values().firstOrNull { it.weekTypeCode == value }?.dayName
    }
}
