/*
 * Binds a calendar list header: a LinearLayout root that holds a MaterialCalendarView together
 * with overdue, paid and upcoming label, amount and frame views, colored legend layouts and a note
 * area. inflate creates the view and passes it to bind, which searches for eighteen children in a
 * fixed order and throws, naming the first id not found. The searches run once, and callers then
 * reach the views through the final public fields. Unlike the bills header binding,
 * statsLayoutFrame2 here is found by id rather than taken from the root.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import in.dortavik.timelybills.R;

/**
 * Binding for {@link in.dortavik.timelybills.R.layout#listview_header_calendarview} layout file. Provides direct access to the views via public fields.
 */
public final class ListviewHeaderCalendarviewBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is cast from the view given to bind, so that view must be a
     * LinearLayout.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout bottomStatsLayout;

    /**
     * A view type from the materialcalendarview library; the layout must declare the calendar id
     * on a MaterialCalendarView or a subclass, since the assignment in bind casts the search
     * result.
     */
    @androidx.annotation.NonNull
    public final MaterialCalendarView calendar;

    @androidx.annotation.NonNull
    public final LinearLayout labelColor;

    @androidx.annotation.NonNull
    public final LinearLayout labelColorGreen;

    @androidx.annotation.NonNull
    public final LinearLayout labelColorRed;

    @androidx.annotation.NonNull
    public final TextView labelOverdue;

    @androidx.annotation.NonNull
    public final TextView labelPaidAmount;

    @androidx.annotation.NonNull
    public final TextView labelUpcoming;

    @androidx.annotation.NonNull
    public final LinearLayout layoutCalendar;

    /**
     * Required like every other field, so a layout without the note text or its containing layout
     * fails in bind even if the note is never shown.
     */
    @androidx.annotation.NonNull
    public final TextView listHeaderNote;

    @androidx.annotation.NonNull
    public final LinearLayout listHeaderNoteLayout;

    @androidx.annotation.NonNull
    public final LinearLayout overdueFrame;

    @androidx.annotation.NonNull
    public final LinearLayout paidFrame;

    /**
     * Found by a search for its own id. The View lookup also checks the view it is called on, so
     * this could be the root only if the root carries that id.
     */
    @androidx.annotation.NonNull
    public final LinearLayout statsLayoutFrame2;

    @androidx.annotation.NonNull
    public final TextView textAmountOverdue;

    @androidx.annotation.NonNull
    public final TextView textAmountPaid;

    @androidx.annotation.NonNull
    public final TextView textAmountUpcoming;

    @androidx.annotation.NonNull
    public final LinearLayout upcomingFrame;

    /**
     * Private; bind is the only caller, and it calls only after all eighteen searches return
     * non-null views.
     */
    private ListviewHeaderCalendarviewBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LinearLayout bottomStatsLayout, @androidx.annotation.NonNull MaterialCalendarView calendar, @androidx.annotation.NonNull LinearLayout labelColor, @androidx.annotation.NonNull LinearLayout labelColorGreen, @androidx.annotation.NonNull LinearLayout labelColorRed, @androidx.annotation.NonNull TextView labelOverdue, @androidx.annotation.NonNull TextView labelPaidAmount, @androidx.annotation.NonNull TextView labelUpcoming, @androidx.annotation.NonNull LinearLayout layoutCalendar, @androidx.annotation.NonNull TextView listHeaderNote, @androidx.annotation.NonNull LinearLayout listHeaderNoteLayout, @androidx.annotation.NonNull LinearLayout overdueFrame, @androidx.annotation.NonNull LinearLayout paidFrame, @androidx.annotation.NonNull LinearLayout statsLayoutFrame2, @androidx.annotation.NonNull TextView textAmountOverdue, @androidx.annotation.NonNull TextView textAmountPaid, @androidx.annotation.NonNull TextView textAmountUpcoming, @androidx.annotation.NonNull LinearLayout upcomingFrame) {
        this.rootView = rootView;
        this.bottomStatsLayout = bottomStatsLayout;
        this.calendar = calendar;
        this.labelColor = labelColor;
        this.labelColorGreen = labelColorGreen;
        this.labelColorRed = labelColorRed;
        this.labelOverdue = labelOverdue;
        this.labelPaidAmount = labelPaidAmount;
        this.labelUpcoming = labelUpcoming;
        this.layoutCalendar = layoutCalendar;
        this.listHeaderNote = listHeaderNote;
        this.listHeaderNoteLayout = listHeaderNoteLayout;
        this.overdueFrame = overdueFrame;
        this.paidFrame = paidFrame;
        this.statsLayoutFrame2 = statsLayoutFrame2;
        this.textAmountOverdue = textAmountOverdue;
        this.textAmountPaid = textAmountPaid;
        this.textAmountUpcoming = textAmountUpcoming;
        this.upcomingFrame = upcomingFrame;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListviewHeaderCalendarviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is never attached by the inflater; a non-null parent only supplies layout
     * parameters, and attachToParent adds the view afterwards, so parent must not be null in that
     * case.
     */
    @androidx.annotation.NonNull
    public static ListviewHeaderCalendarviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listview_header_calendarview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListviewHeaderCalendarviewBinding bind(@androidx.annotation.NonNull View rootView) {
        // Tracks the id of the current search so the exception after the block can name the child
        // that was missing.
        int id;
        // Leaving this block by break skips the constructor call and falls through to the
        // exception; leaving it by return means every search succeeded.
        missingId: {
            id = R.id.bottomStatsLayout;
            LinearLayout bottomStatsLayout = rootView.findViewById(id);
            if (bottomStatsLayout == null) {
                break missingId;
            }

            id = R.id.calendar;
            // The generic result of findViewById is cast to MaterialCalendarView on assignment, so
            // a different view type under this id throws ClassCastException rather than the
            // missing-id exception.
            MaterialCalendarView calendar = rootView.findViewById(id);
            if (calendar == null) {
                break missingId;
            }

            id = R.id.labelColor;
            LinearLayout labelColor = rootView.findViewById(id);
            if (labelColor == null) {
                break missingId;
            }

            id = R.id.labelColorGreen;
            LinearLayout labelColorGreen = rootView.findViewById(id);
            if (labelColorGreen == null) {
                break missingId;
            }

            id = R.id.labelColorRed;
            LinearLayout labelColorRed = rootView.findViewById(id);
            if (labelColorRed == null) {
                break missingId;
            }

            id = R.id.labelOverdue;
            TextView labelOverdue = rootView.findViewById(id);
            if (labelOverdue == null) {
                break missingId;
            }

            id = R.id.labelPaidAmount;
            TextView labelPaidAmount = rootView.findViewById(id);
            if (labelPaidAmount == null) {
                break missingId;
            }

            id = R.id.labelUpcoming;
            TextView labelUpcoming = rootView.findViewById(id);
            if (labelUpcoming == null) {
                break missingId;
            }

            id = R.id.layoutCalendar;
            LinearLayout layoutCalendar = rootView.findViewById(id);
            if (layoutCalendar == null) {
                break missingId;
            }

            id = R.id.listHeaderNote;
            TextView listHeaderNote = rootView.findViewById(id);
            if (listHeaderNote == null) {
                break missingId;
            }

            id = R.id.listHeaderNoteLayout;
            LinearLayout listHeaderNoteLayout = rootView.findViewById(id);
            if (listHeaderNoteLayout == null) {
                break missingId;
            }

            id = R.id.overdueFrame;
            LinearLayout overdueFrame = rootView.findViewById(id);
            if (overdueFrame == null) {
                break missingId;
            }

            id = R.id.paidFrame;
            LinearLayout paidFrame = rootView.findViewById(id);
            if (paidFrame == null) {
                break missingId;
            }

            // Unlike the bills header binding, this layout must contain a child with the id
            // statsLayoutFrame2, otherwise bind throws here.
            id = R.id.statsLayoutFrame2;
            LinearLayout statsLayoutFrame2 = rootView.findViewById(id);
            if (statsLayoutFrame2 == null) {
                break missingId;
            }

            id = R.id.textAmountOverdue;
            TextView textAmountOverdue = rootView.findViewById(id);
            if (textAmountOverdue == null) {
                break missingId;
            }

            id = R.id.textAmountPaid;
            TextView textAmountPaid = rootView.findViewById(id);
            if (textAmountPaid == null) {
                break missingId;
            }

            id = R.id.textAmountUpcoming;
            TextView textAmountUpcoming = rootView.findViewById(id);
            if (textAmountUpcoming == null) {
                break missingId;
            }

            id = R.id.upcomingFrame;
            LinearLayout upcomingFrame = rootView.findViewById(id);
            if (upcomingFrame == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Many share a type
            // (LinearLayout or TextView), so a swap would compile and quietly bind one view to
            // another field.
            return new ListviewHeaderCalendarviewBinding((LinearLayout) rootView, bottomStatsLayout, calendar,
                    labelColor, labelColorGreen, labelColorRed, labelOverdue, labelPaidAmount, labelUpcoming,
                    layoutCalendar, listHeaderNote, listHeaderNoteLayout, overdueFrame, paidFrame, statsLayoutFrame2,
                    textAmountOverdue, textAmountPaid, textAmountUpcoming, upcomingFrame);
        }
        // For example, a layout lacking listHeaderNote passes the nine earlier searches, breaks
        // with id equal to R.id.listHeaderNote, throws with a message ending in id/listHeaderNote,
        // and never searches for the eight views after it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
