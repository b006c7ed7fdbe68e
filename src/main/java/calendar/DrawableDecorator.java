/*
 * Decorates a fixed set of calendar days with a background drawable and black text. A copy of the
 * given days decides matches in shouldDecorate. decorate passes the stored drawable to the
 * facade's j and adds a black foreground colour span.
 */
package calendar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.Collection;

public class DrawableDecorator  implements DayViewDecorator  {

    private final ArrayList dates;
    private Drawable drawable;

    public DrawableDecorator(Collection<CalendarDay> dates, Drawable backgroundDrawable) {
        // Copies the collection, so the caller can reuse or change its own collection afterwards.
        this.dates = new ArrayList(dates);
        this.drawable = backgroundDrawable;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        if(dates != null) {
            // Matching relies on CalendarDay equality and a linear scan of the copied list.
            return dates.contains(day);
        }
        else {
            return false;
        }
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Passes the stored drawable on unchanged; the same instance is used for every matching
        // day.
        view.j(drawable);
        // Forces black day text regardless of the calendar's default text colour.
        view.addSpan(new ForegroundColorSpan(Color.BLACK));

    }

}
