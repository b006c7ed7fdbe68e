/*
 * A date picker dialog that moves each picked date to a configured weekday within the same
 * Sunday-based week. It runs the normal date-change handling first, then compares the weekday of
 * the chosen date with the target and updates the picker by the difference. A target of -1 turns
 * this off.
 */
package calendar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class WeekdayPickerDialog extends DatePickerDialog {
    private int firstDayOfWeek;

    public WeekdayPickerDialog(Context context, OnDateSetListener callBack, int firstDayOfWeek, int year, int month, int day) {
        super(context, callBack, year, month, day);
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // -1 means no snapping; the plain DatePickerDialog behaviour is kept.
        if (this.firstDayOfWeek == -1)
            return;
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        // Calendar weekdays run from 1 for Sunday to 7 for Saturday.
        int selectedDayOfWeek = cal.get(java.util.Calendar.DAY_OF_WEEK);
        if (selectedDayOfWeek != this.firstDayOfWeek) {
            // For example, with Monday (2) as the target and Thursday (5) selected, the difference
            // is -3, which moves back to Monday; selecting Sunday (1) gives +1, which moves
            // forward.
            int dayDiff = this.firstDayOfWeek - selectedDayOfWeek;
            view.updateDate(year, month, view.getDayOfMonth() + dayDiff);
        }
    }
}
