// Stand-in for the material-calendarview library (com.prolificinteractive:material-calendarview).
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** What decorators set on one day cell: a background and spans over the day number. */
public class DayViewFacade {

    Drawable background;
    final List<Object> spans = new ArrayList<>();

    /** Sets the cell's background drawable. */
    public void j(Drawable drawable) {
        background = drawable;
    }

    /** Adds a span (colour, style, dot...) over the day number. */
    public void addSpan(Object span) {
        if (span != null) {
            spans.add(span);
        }
    }
}
