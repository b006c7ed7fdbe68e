/*
 * Orders DateExpenseData objects ascending by their date field using Kotlin's null-aware
 * compareValues.
 */
package `in`.dortavik.timelybills.home

import `in`.dortavik.timelybills.model.DateExpenseData

import java.util.Comparator

@Suppress("unused")
class DateExpenseComparator : Comparator<DateExpenseData> {

    override fun compare(o1: DateExpenseData, o2: DateExpenseData): Int {
        return compareValues(o1.date, o2.date)
    }
}
