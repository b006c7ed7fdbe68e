// Stand-in for the material-calendarview library (com.prolificinteractive:material-calendarview),
// whose release needs the old android.support library (ViewPager) that no registry here serves.
// A plain View drawing one month (or one week) as a grid of day numbers.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Calendar widget: an optional top bar (title, previous/next arrows), a weekday header and the
 * day grid. A tap selects the day under it and tells the date listener; a fling or an arrow
 * pages when paging is enabled. Decorators style the cells through {@link DayViewFacade}.
 */
public class MaterialCalendarView extends View {

    private static final int TEXT_COLOR = 0xDE000000;
    private static final int DIM_COLOR = 0x61000000;
    /**
     * Both the selection circle and today's number use this fixed colour. The library instead
     * takes its selection colour from the theme's accent or from setSelectionColor.
     */
    private static final int ACCENT_COLOR = 0xFF3F51B5;

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    private State state = new State(Calendar.getInstance().getFirstDayOfWeek(), CalendarMode.MONTHS, null, null);
    /** Month mode: the first day of the shown month. Week mode: a day of the shown week. */
    private CalendarDay current;
    /**
     * At most one day is selected, and a tap replaces it. The library's multiple and range
     * selection modes have no counterpart in this stub.
     */
    private CalendarDay selected;
    private OnDateSelectedListener dateSelectedListener;
    private OnDateChangedListener dateChangedListener;
    private OnMonthChangedListener monthChangedListener;
    private int tileHeight;
    private int showOtherDates;
    private boolean topbarVisible = true;
    private boolean pagingEnabled = true;
    private boolean allowClickDaysOutsideCurrentMonth = true;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tileHeight = dp(44);
        textPaint.setTextSize(dp(14));
        selectionPaint.setColor(ACCENT_COLOR);
        current = firstOfMonth(CalendarDay.from(CalendarUtils.c()));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!pagingEnabled || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                page(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    // ---- settings ----

    public void setTileHeightDp(int heightDp) {
        tileHeight = dp(heightDp);
        requestLayout();
        invalidate();
    }

    public void setTopbarVisible(boolean visible) {
        topbarVisible = visible;
        requestLayout();
        invalidate();
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
        invalidate();
    }

    public void setAllowClickDaysOutsideCurrentMonth(boolean allow) {
        allowClickDaysOutsideCurrentMonth = allow;
    }

    /** Bit 1 shows the neighbouring months' days (dimmed) around the shown month. */
    public void setShowOtherDates(int flags) {
        // Only bit 1 is read here, in onDraw and onTap, and the library's other flag bits do
        // nothing. Out-of-range days of the shown month are always drawn, dimmed, and can't be
        // tapped, whereas the library hides them unless its show-out-of-range flag is set.
        showOtherDates = flags;
        invalidate();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        dateChangedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    // ---- dates ----

    /** Shows the month (or, in week mode, the week) holding the day. */
    public void setCurrentDate(CalendarDay day) {
        if (day != null) {
            show(state.mode == CalendarMode.WEEKS ? day : firstOfMonth(day));
        }
    }

    /** Selects the day without paging to it and without calling the date listener. */
    public void setSelectedDate(CalendarDay day) {
        selected = day;
        invalidate();
    }

    /** Adds a decorator. */
    public void j(DayViewDecorator decorator) {
        if (decorator != null) {
            decorators.add(decorator);
            invalidate();
        }
    }

    /** Removes all decorators. */
    public void F() {
        decorators.clear();
        invalidate();
    }

    public State state() {
        return state;
    }

    /** Same as {@link #state()}. */
    public State N() {
        return state;
    }

    private void apply(State newState) {
        CalendarMode oldMode = state.mode;
        state = newState;
        if (newState.mode != oldMode) {
            show(newState.mode == CalendarMode.WEEKS
                    ? (selected != null ? selected : current) : firstOfMonth(current));
        }
        requestLayout();
        invalidate();
    }

    private void show(CalendarDay day) {
        CalendarDay old = current;
        current = day;
        requestLayout();
        invalidate();
        if (monthChangedListener != null && (old.year != day.year || old.month != day.month)) {
            monthChangedListener.onMonthChanged(this, firstOfMonth(day));
        }
    }

    private void page(int step) {
        Calendar cal = current.calendar();
        if (state.mode == CalendarMode.WEEKS) {
            cal.add(Calendar.WEEK_OF_YEAR, step);
        } else {
            cal.add(Calendar.MONTH, step);
        }
        CalendarDay next = CalendarDay.from(cal);
        // No paging to a month wholly outside the minimum/maximum dates.
        if (state.min != null && firstOfMonth(next).key() < firstOfMonth(state.min).key()
                || state.max != null && firstOfMonth(next).key() > state.max.key()) {
            return;
        }
        show(next);
    }

    private void onTap(float x, float y) {
        int top = topbarVisible ? tileHeight : 0;
        if (y < top) {
            if (pagingEnabled && x < getWidth() / 7f) {
                page(-1);
            } else if (pagingEnabled && x > getWidth() * 6 / 7f) {
                page(1);
            }
            return;
        }
        int row = (int) ((y - top - tileHeight) / tileHeight);
        int col = (int) (x / (getWidth() / 7f));
        if (y < top + tileHeight || row >= rows() || col < 0 || col > 6) {
            return;
        }
        CalendarDay day = cellDay(row * 7 + col);
        boolean inMonth = inShownMonth(day);
        if (!inMonth && (!allowClickDaysOutsideCurrentMonth || (showOtherDates & 1) == 0) || !inRange(day)) {
            return;
        }
        selected = day;
        invalidate();
        if (!inMonth) {
            setCurrentDate(day);
        }
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, day, true);
        }
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(this, day, true);
        }
    }

    // ---- grid ----

    private CalendarDay firstCell() {
        Calendar cal = current.calendar();
        int offset = (cal.get(Calendar.DAY_OF_WEEK) - state.firstDayOfWeek + 7) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -offset);
        return CalendarDay.from(cal);
    }

    private int rows() {
        if (state.mode == CalendarMode.WEEKS) {
            return 1;
        }
        Calendar cal = current.calendar();
        int offset = (cal.get(Calendar.DAY_OF_WEEK) - state.firstDayOfWeek + 7) % 7;
        return (offset + cal.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    private CalendarDay cellDay(int index) {
        Calendar cal = firstCell().calendar();
        cal.add(Calendar.DAY_OF_MONTH, index);
        return CalendarDay.from(cal);
    }

    private boolean inShownMonth(CalendarDay day) {
        return state.mode == CalendarMode.WEEKS || day.year == current.year && day.month == current.month;
    }

    private boolean inRange(CalendarDay day) {
        return (state.min == null || day.key() >= state.min.key()) && (state.max == null || day.key() <= state.max.key());
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        return new CalendarDay(day.year, day.month, 1);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(tileHeight * 7, widthMeasureSpec);
        int height = (topbarVisible ? tileHeight : 0) + tileHeight * (rows() + 1);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        int top = 0;
        if (topbarVisible) {
            String title = new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(current.getDate());
            drawText(canvas, new SpannableString(title), 0, top, getWidth(), TEXT_COLOR);
            if (pagingEnabled) {
                drawText(canvas, new SpannableString("<"), 0, top, (int) cellWidth, ACCENT_COLOR);
                drawText(canvas, new SpannableString(">"), (int) (cellWidth * 6), top, (int) cellWidth, ACCENT_COLOR);
            }
            top += tileHeight;
        }
        Calendar weekday = CalendarUtils.c();
        for (int col = 0; col < 7; col++) {
            weekday.set(Calendar.DAY_OF_WEEK, (state.firstDayOfWeek - 1 + col) % 7 + 1);
            String name = weekday.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
            drawText(canvas, new SpannableString(name), (int) (col * cellWidth), top, (int) cellWidth, DIM_COLOR);
        }
        top += tileHeight;
        CalendarDay today = CalendarDay.from(CalendarUtils.c());
        int cells = rows() * 7;
        for (int i = 0; i < cells; i++) {
            CalendarDay day = cellDay(i);
            boolean inMonth = inShownMonth(day);
            if (!inMonth && (showOtherDates & 1) == 0) {
                continue;
            }
            int left = (int) ((i % 7) * cellWidth);
            int cellTop = top + (i / 7) * tileHeight;
            DayViewFacade facade = new DayViewFacade();
            // Decorators are asked again for every cell on each draw, so changes in their state
            // show on the next invalidate. The library applies them when a page is built and needs
            // invalidateDecorators() to run them again.
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    decorator.decorate(facade);
                }
            }
            Drawable background = facade.background;
            if (background != null) {
                background.setBounds(left, cellTop, (int) (left + cellWidth), cellTop + tileHeight);
                background.draw(canvas);
            }
            int color = !inMonth || !inRange(day) ? DIM_COLOR : day.equals(today) ? ACCENT_COLOR : TEXT_COLOR;
            if (day.equals(selected)) {
                canvas.drawCircle(left + cellWidth / 2, cellTop + tileHeight / 2f,
                        Math.min(cellWidth, tileHeight) / 2f - dp(2), selectionPaint);
                color = Color.WHITE;
            }
            SpannableString label = new SpannableString(String.valueOf(day.day));
            for (Object span : facade.spans) {
                label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            drawText(canvas, label, left, cellTop, (int) cellWidth, color);
        }
    }

    /** Draws the text centred in a tile-high box, spans included. */
    private void drawText(Canvas canvas, CharSequence text, int left, int top, int width, int color) {
        textPaint.setColor(color);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(width, 1))
                .setAlignment(Layout.Alignment.ALIGN_CENTER).setIncludePad(false).build();
        canvas.save();
        canvas.translate(left, top + (tileHeight - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnabled() && gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** First day of week, mode and minimum/maximum dates; changed through {@link #edit()}. */
    public class State {

        final int firstDayOfWeek;
        final CalendarMode mode;
        final CalendarDay min;
        final CalendarDay max;

        State(int firstDayOfWeek, CalendarMode mode, CalendarDay min, CalendarDay max) {
            this.firstDayOfWeek = firstDayOfWeek;
            this.mode = mode;
            this.min = min;
            this.max = max;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }

        /** Same as {@link #edit()}. */
        public StateBuilder g() {
            return edit();
        }
    }

    /** Collects state changes; {@link #commit()} applies them to the view. */
    public class StateBuilder {

        private int firstDayOfWeek;
        private CalendarMode mode;
        private CalendarDay min;
        private CalendarDay max;

        StateBuilder(State from) {
            firstDayOfWeek = from.firstDayOfWeek;
            mode = from.mode;
            min = from.min;
            max = from.max;
        }

        /** @param day a {@link Calendar#DAY_OF_WEEK} value */
        public StateBuilder setFirstDayOfWeek(int day) {
            firstDayOfWeek = day;
            return this;
        }

        /** Sets the calendar mode. */
        public StateBuilder i(CalendarMode calendarMode) {
            mode = calendarMode;
            return this;
        }

        /** Sets the minimum date; earlier days cannot be selected. */
        public StateBuilder l(CalendarDay day) {
            min = day;
            return this;
        }

        /** Sets the maximum date; later days cannot be selected. */
        public StateBuilder k(CalendarDay day) {
            max = day;
            return this;
        }

        public void commit() {
            apply(new State(firstDayOfWeek, mode == null ? CalendarMode.MONTHS : mode, min, max));
        }

        /** Same as {@link #commit()}. */
        public void g() {
            commit();
        }
    }
}
