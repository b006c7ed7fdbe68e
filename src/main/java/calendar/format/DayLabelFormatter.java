/*
 * Builds a month title from a caller-supplied label array, indexed by day.i(), followed by a space
 * and the value of day.j(). The constructor rejects a null array or one with fewer than 12 labels
 * before any format call indexes it.
 */
package calendar.format;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class DayLabelFormatter implements TitleFormatter {
    private final CharSequence[] labels;

    public DayLabelFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return new SpannableStringBuilder().append(this.labels[day.i()]).append(" ").append(String.valueOf(day.j()));
    }
}
