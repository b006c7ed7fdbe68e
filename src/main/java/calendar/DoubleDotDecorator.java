/*
 * Marks a fixed set of calendar days with two coloured dots side by side. Dates are copied into a
 * HashSet, so shouldDecorate is a hash lookup. decorate builds a DoubleDotSpan from the two stored
 * colours and a radius worked out from 3 and the application's resources.
 */
package calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import app.util.IconUtils;

import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.Collection;
import java.util.HashSet;

public class DoubleDotDecorator implements DayViewDecorator {

    private int leftColor, rightColor;
    private HashSet dates;

    public DoubleDotDecorator(int leftColor, int rightColor, Collection<CalendarDay> dates) {
        this.leftColor = leftColor;
        this.rightColor =  rightColor;
        // A HashSet gives constant-time contains and drops duplicate days from the input.
        this.dates = new HashSet<CalendarDay>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // There is no null guard here: the set is always built in the constructor.
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Same radius input as ColorSpanDecorator, so single and double dots come out the same
        // size.
        int radius = IconUtils.dpToPixels(3, TimelyBillsApplication.getInstance().getResources());
        view.addSpan(new DoubleDotSpan(radius, leftColor, rightColor));
    }
}
