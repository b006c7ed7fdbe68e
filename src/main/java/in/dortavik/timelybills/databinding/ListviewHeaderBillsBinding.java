/*
 * Binds a bills list header: a LinearLayout root whose child views have ids grouped as overdue,
 * paid and upcoming sets (frame, selector layout, label and amount text), plus a bottom stats
 * layout and an overdue circle layout. Callers get a binding from inflate, which inflates the
 * layout and passes the result to bind, or they call bind on a view they already hold. bind runs
 * fourteen searches in a fixed order and stops at the first one that fails, reporting its resource
 * name, so a returned binding has no null fields. statsLayoutFrame2 is not searched for; it is the
 * root view itself.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Binding for {@link in.dortavik.timelybills.R.layout#listview_header_bills} layout file. Provides direct access to the views via public fields.
 */
public final class ListviewHeaderBillsBinding implements ViewBinding {

    /**
     * Returned by getRoot; bind also assigns this same view to statsLayoutFrame2.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout bottomStatsLayout;

    @androidx.annotation.NonNull
    public final LinearLayout circleRedOverdue;

    @androidx.annotation.NonNull
    public final TextView labelOverdue;

    @androidx.annotation.NonNull
    public final TextView labelPaidAmount;

    @androidx.annotation.NonNull
    public final TextView labelUpcoming;

    @androidx.annotation.NonNull
    public final LinearLayout overdueFrame;

    @androidx.annotation.NonNull
    public final LinearLayout overdueLayoutSelector;

    @androidx.annotation.NonNull
    public final LinearLayout paidFrame;

    @androidx.annotation.NonNull
    public final LinearLayout paidLayoutSelector;

    /**
     * Same object as rootView here, unlike the calendar header binding, where a child with the id
     * statsLayoutFrame2 is searched for.
     */
    @androidx.annotation.NonNull
    public final LinearLayout statsLayoutFrame2;

    @androidx.annotation.NonNull
    public final TextView textOverdueAmount;

    @androidx.annotation.NonNull
    public final TextView textPaidAmount;

    @androidx.annotation.NonNull
    public final TextView textUpcomingAmount;

    @androidx.annotation.NonNull
    public final LinearLayout upcomingFrame;

    @androidx.annotation.NonNull
    public final LinearLayout upcomingLayoutSelector;

    /**
     * Private, so instances come only from bind, and only after every search has succeeded.
     */
    private ListviewHeaderBillsBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LinearLayout bottomStatsLayout, @androidx.annotation.NonNull LinearLayout circleRedOverdue, @androidx.annotation.NonNull TextView labelOverdue, @androidx.annotation.NonNull TextView labelPaidAmount, @androidx.annotation.NonNull TextView labelUpcoming, @androidx.annotation.NonNull LinearLayout overdueFrame, @androidx.annotation.NonNull LinearLayout overdueLayoutSelector, @androidx.annotation.NonNull LinearLayout paidFrame, @androidx.annotation.NonNull LinearLayout paidLayoutSelector, @androidx.annotation.NonNull LinearLayout statsLayoutFrame2, @androidx.annotation.NonNull TextView textOverdueAmount, @androidx.annotation.NonNull TextView textPaidAmount, @androidx.annotation.NonNull TextView textUpcomingAmount, @androidx.annotation.NonNull LinearLayout upcomingFrame, @androidx.annotation.NonNull LinearLayout upcomingLayoutSelector) {
        this.rootView = rootView;
        this.bottomStatsLayout = bottomStatsLayout;
        this.circleRedOverdue = circleRedOverdue;
        this.labelOverdue = labelOverdue;
        this.labelPaidAmount = labelPaidAmount;
        this.labelUpcoming = labelUpcoming;
        this.overdueFrame = overdueFrame;
        this.overdueLayoutSelector = overdueLayoutSelector;
        this.paidFrame = paidFrame;
        this.paidLayoutSelector = paidLayoutSelector;
        this.statsLayoutFrame2 = statsLayoutFrame2;
        this.textOverdueAmount = textOverdueAmount;
        this.textPaidAmount = textPaidAmount;
        this.textUpcomingAmount = textUpcomingAmount;
        this.upcomingFrame = upcomingFrame;
        this.upcomingLayoutSelector = upcomingLayoutSelector;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListviewHeaderBillsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself; a non-null parent only shapes its layout
     * parameters, and attachToParent then calls addView, which needs a non-null parent.
     */
    @androidx.annotation.NonNull
    public static ListviewHeaderBillsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listview_header_bills, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListviewHeaderBillsBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the id of the most recent search, which is the one reported if the labeled block
        // is left early.
        int id;
        missingId: {
            id = R.id.bottomStatsLayout;
            // findViewById returns a generic type that is cast on assignment, so a view of another
            // type under this id throws ClassCastException instead of taking the missing-id path.
            LinearLayout bottomStatsLayout = rootView.findViewById(id);
            if (bottomStatsLayout == null) {
                break missingId;
            }

            id = R.id.circleRedOverdue;
            LinearLayout circleRedOverdue = rootView.findViewById(id);
            if (circleRedOverdue == null) {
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

            id = R.id.overdueFrame;
            LinearLayout overdueFrame = rootView.findViewById(id);
            if (overdueFrame == null) {
                break missingId;
            }

            // The resource id uses underscores while the field name is camel case, so in the
            // layout this view must carry the id overdue_layout_selector.
            id = R.id.overdue_layout_selector;
            LinearLayout overdueLayoutSelector = rootView.findViewById(id);
            if (overdueLayoutSelector == null) {
                break missingId;
            }

            id = R.id.paidFrame;
            LinearLayout paidFrame = rootView.findViewById(id);
            if (paidFrame == null) {
                break missingId;
            }

            id = R.id.paid_layout_selector;
            LinearLayout paidLayoutSelector = rootView.findViewById(id);
            if (paidLayoutSelector == null) {
                break missingId;
            }

            // Taken from the root rather than searched for; the cast requires the root to be a
            // LinearLayout.
            LinearLayout statsLayoutFrame2 = (LinearLayout) rootView;

            id = R.id.textOverdueAmount;
            TextView textOverdueAmount = rootView.findViewById(id);
            if (textOverdueAmount == null) {
                break missingId;
            }

            id = R.id.textPaidAmount;
            TextView textPaidAmount = rootView.findViewById(id);
            if (textPaidAmount == null) {
                break missingId;
            }

            id = R.id.textUpcomingAmount;
            TextView textUpcomingAmount = rootView.findViewById(id);
            if (textUpcomingAmount == null) {
                break missingId;
            }

            id = R.id.upcomingFrame;
            LinearLayout upcomingFrame = rootView.findViewById(id);
            if (upcomingFrame == null) {
                break missingId;
            }

            id = R.id.upcoming_layout_selector;
            LinearLayout upcomingLayoutSelector = rootView.findViewById(id);
            if (upcomingLayoutSelector == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Views of the same type,
            // such as the three amount TextViews, would compile if swapped and silently bind the
            // wrong view to a field.
            return new ListviewHeaderBillsBinding((LinearLayout) rootView, bottomStatsLayout, circleRedOverdue,
                    labelOverdue, labelPaidAmount, labelUpcoming, overdueFrame, overdueLayoutSelector, paidFrame,
                    paidLayoutSelector, statsLayoutFrame2, textOverdueAmount, textPaidAmount, textUpcomingAmount,
                    upcomingFrame, upcomingLayoutSelector);
        }
        // For example, if paidFrame is absent, the searches for bottomStatsLayout through
        // overdue_layout_selector succeed, the block breaks with id equal to R.id.paidFrame, the
        // message ends in id/paidFrame, and the later views are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
