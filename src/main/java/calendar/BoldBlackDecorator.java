/*
 * Shows a fixed set of calendar days in bold black text. shouldDecorate matches days against a
 * list copied at construction, and decorate adds a colour span and a bold style span to each
 * matching day.
 */
package calendar;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.Collection;

public class BoldBlackDecorator implements DayViewDecorator {

    private final ArrayList dates;

    public BoldBlackDecorator(Collection<CalendarDay> dates) {
        // Copies the collection, so later changes to the caller's collection do not affect
        // matching.
        this.dates = new ArrayList(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        if(dates != null) {
            // Compares days by CalendarDay equality, scanning the list in order.
            return dates.contains(day);
        }
        else {
            return false;
        }
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Two separate spans are needed because colour and weight are set by different span types.
        view.addSpan(new ForegroundColorSpan(Color.BLACK));
        view.addSpan(new StyleSpan(Typeface.BOLD));
    }

}
