/*
 * Marks a fixed set of calendar days with three coloured dots in a row. Days are copied into a
 * HashSet for constant-time lookup. decorate builds a TripleDotSpan from the three stored colours
 * and a smaller radius than the two-dot version, so the wider row still fits.
 */
package calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import app.util.IconUtils;

import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.Collection;
import java.util.HashSet;

public class TripleDotDecorator implements DayViewDecorator {

    private int leftColor, middleColor, rightColor;
    private HashSet dates;

    public TripleDotDecorator(int leftColor, int middleColor, int rightColor, Collection<CalendarDay> dates) {
        this.leftColor = leftColor;
        this.middleColor = middleColor;
        this.rightColor =  rightColor;
        // Copies the days and removes duplicates; shouldDecorate does no null check because the
        // set is always created here.
        this.dates = new HashSet<CalendarDay>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Uses 2 where DoubleDotDecorator uses 3, so the three-dot row stays narrower.
        int radius = IconUtils.dpToPixels(2, TimelyBillsApplication.getInstance().getResources());
        view.addSpan(new TripleDotSpan(radius, leftColor, middleColor, rightColor));
    }
}
