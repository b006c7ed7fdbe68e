/*
 * Turns a count of occurrences per year into a repeat type and interval and shows an every-style
 * sentence in a TextView. formatRecurrence picks the type and interval, and setRecurrenceText
 * builds the text from a string resource and two BillNotificationHelper texts.
 */
package app.util

import android.widget.TextView
import app.bills.notify.BillNotificationHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import java.util.Date

object RecurrenceLabelBinder {

    // Maps the number of occurrences per year to a repeat type and interval
    fun formatRecurrence(periodsPerYear: Int?, date: Date?, textView: TextView) {
        // Example: 26 per year gives type 2 with interval 2. Interval times periods per year is 52
        // for each type 2 pair and 12 for each type 3 pair.
        if (periodsPerYear != null && periodsPerYear == 52) {
            setRecurrenceText(date, 2, 1, textView)
        } else if (periodsPerYear != null && periodsPerYear == 26) {
            setRecurrenceText(date, 2, 2, textView)
        } else if (periodsPerYear != null && periodsPerYear == 12) {
            setRecurrenceText(date, 3, 1, textView)
        } else if (periodsPerYear != null && periodsPerYear == 6) {
            setRecurrenceText(date, 3, 2, textView)
        } else if (periodsPerYear != null && periodsPerYear == 4) {
            setRecurrenceText(date, 3, 3, textView)
        } else if (periodsPerYear != null && periodsPerYear == 2) {
            setRecurrenceText(date, 3, 6, textView)
        } else if (periodsPerYear != null && periodsPerYear == 1) {
            setRecurrenceText(date, 4, 1, textView)
        } else {
            // Any other count, including null, shows the date's own string instead.
            textView.text = date.toString()
        }
    }

    fun setRecurrenceText(date: Date?, repeatType: Int?, repeatInterval: Int, textView: TextView) {
        // With a null type or a null date, the TextView keeps its current text.
        if (repeatType != null && date != null) {
            val prefix = (TimelyBillsApplication.getAppContext().getString(R.string.label_every) + " ") +
                    BillNotificationHelper.getRepeatFrequencyText(repeatType, repeatInterval) + " "
            val recurrenceText =
                prefix + BillNotificationHelper.getRepeatDescription(date, repeatType, null) + " "
            textView.text = recurrenceText
        }
    }
}
