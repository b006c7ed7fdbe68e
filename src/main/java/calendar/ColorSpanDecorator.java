/*
 * Puts one coloured dot under each day in a fixed set of calendar days. The dates are copied into
 * a list when the decorator is built. The dot colour is kept as a field, and decorate works out
 * the dot radius each time it runs.
 */
package calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import app.util.IconUtils;

import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.ArrayList;
import java.util.Collection;

public class ColorSpanDecorator   implements DayViewDecorator  {

    private final ArrayList dates;
    private int color;

    public ColorSpanDecorator(Collection<CalendarDay> dates, int color) {
        this.color = color;
        // Copies the caller's collection, so later edits to it do not change which days get a dot.
        this.dates = new ArrayList(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        if(dates != null) {
            return dates.contains(day);
        }
        else {
            return false;
        }
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Works out the radius from 3 and the application's resources on every call, so it needs
        // the application instance to exist.
        int radius = IconUtils.dpToPixels(3, TimelyBillsApplication.getInstance().getResources());
        // DotSpan draws a filled dot of this radius in the stored colour.
        view.addSpan(new DotSpan(radius, color));

    }
}
