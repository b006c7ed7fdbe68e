/*
 * Gives typed handles to the activity_billnotification_list_with_navdrawer layout. The layout is a
 * LinearLayout root holding a DrawerLayout, a Toolbar, a fragment container, an empty-list note, a
 * create-note strip, and a stats strip with overdue, paid and upcoming labels, amounts and frames.
 * inflate builds the tree and passes it to bind, which can also be used on an existing tree. bind
 * resolves nineteen child IDs one at a time, in the alphabetical order of their field names, and
 * aborts on the first absent one. It then hands the root and all twenty public views to the
 * private constructor.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

@SuppressWarnings("ALL")
public final class ActivityBillnotificationListWithNavdrawerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomCreateNoteLayout;

    @NonNull
    public final LinearLayout bottomStatsLayout;

    /**
     * Found by ID beneath the root rather than being the root, so the drawer sits inside the top
     * LinearLayout.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final LinearLayout emptyListNoteLayout;

    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * The label, amount-text and frame fields for overdue, paid and upcoming are all required
     * lookups. Removing any of them from the layout makes bind throw rather than leave a null
     * field.
     */
    @NonNull
    public final TextView labelOverdue;

    @NonNull
    public final TextView labelPaidAmount;

    @NonNull
    public final TextView labelUpcoming;

    @NonNull
    public final LinearLayout linearLayout1;

    /**
     * Same object as rootView: the root itself is stored under this name and is never searched
     * for.
     */
    @NonNull
    public final LinearLayout linearLayoutTop;

    @NonNull
    public final LinearLayout overdueFrame;

    @NonNull
    public final LinearLayout paidFrame;

    @NonNull
    public final LinearLayout statsLayoutFrame2;

    @NonNull
    public final TextView textCreateNote;

    @NonNull
    public final TextView textEmptyListNote;

    @NonNull
    public final TextView textOverdueAmount;

    @NonNull
    public final TextView textPaidAmount;

    @NonNull
    public final TextView textUpcomingAmount;

    /**
     * Typed as the androidx Toolbar, so the layout must declare that class under R.id.toolbar. Any
     * other Toolbar class there fails the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout upcomingFrame;

    private ActivityBillnotificationListWithNavdrawerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomCreateNoteLayout, @NonNull LinearLayout bottomStatsLayout,
            @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout emptyListNoteLayout,
            @NonNull FrameLayout fragmentContainer, @NonNull TextView labelOverdue,
            @NonNull TextView labelPaidAmount, @NonNull TextView labelUpcoming,
            @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayoutTop,
            @NonNull LinearLayout overdueFrame, @NonNull LinearLayout paidFrame,
            @NonNull LinearLayout statsLayoutFrame2, @NonNull TextView textCreateNote,
            @NonNull TextView textEmptyListNote, @NonNull TextView textOverdueAmount,
            @NonNull TextView textPaidAmount, @NonNull TextView textUpcomingAmount,
            @NonNull Toolbar toolbar, @NonNull LinearLayout upcomingFrame) {
        this.rootView = rootView;
        this.bottomCreateNoteLayout = bottomCreateNoteLayout;
        this.bottomStatsLayout = bottomStatsLayout;
        this.drawerLayout = drawerLayout;
        this.emptyListNoteLayout = emptyListNoteLayout;
        this.fragmentContainer = fragmentContainer;
        this.labelOverdue = labelOverdue;
        this.labelPaidAmount = labelPaidAmount;
        this.labelUpcoming = labelUpcoming;
        this.linearLayout1 = linearLayout1;
        this.linearLayoutTop = linearLayoutTop;
        this.overdueFrame = overdueFrame;
        this.paidFrame = paidFrame;
        this.statsLayoutFrame2 = statsLayoutFrame2;
        this.textCreateNote = textCreateNote;
        this.textEmptyListNote = textEmptyListNote;
        this.textOverdueAmount = textOverdueAmount;
        this.textPaidAmount = textPaidAmount;
        this.textUpcomingAmount = textUpcomingAmount;
        this.toolbar = toolbar;
        this.upcomingFrame = upcomingFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBillnotificationListWithNavdrawerBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is not attached and its layout_ attributes have no
        // container to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBillnotificationListWithNavdrawerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters during inflation; attaching happens through
        // the addView call below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_billnotification_list_with_navdrawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBillnotificationListWithNavdrawerBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID before its lookup, so a break leaves the failing ID in id. For
        // example, if the nine lookups up to linearLayout1 succeed and overdueFrame is missing, id
        // equals R.id.overdueFrame and the message names overdueFrame.
        missingId: {
            id = R.id.bottomCreateNoteLayout;
            LinearLayout bottomCreateNoteLayout = rootView.findViewById(id);
            if (bottomCreateNoteLayout == null) {
                break missingId;
            }

            id = R.id.bottomStatsLayout;
            LinearLayout bottomStatsLayout = rootView.findViewById(id);
            if (bottomStatsLayout == null) {
                break missingId;
            }

            id = R.id.drawer_layout;
            DrawerLayout drawerLayout = rootView.findViewById(id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.emptyListNoteLayout;
            LinearLayout emptyListNoteLayout = rootView.findViewById(id);
            if (emptyListNoteLayout == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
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

            id = R.id.linearLayout1;
            LinearLayout linearLayout1 = rootView.findViewById(id);
            if (linearLayout1 == null) {
                break missingId;
            }

            // Taking the root between two lookups leaves id untouched, so a later failure still
            // reports the right ID. A root that is not a LinearLayout throws ClassCastException
            // here, after the first nine checks have passed.
            LinearLayout linearLayoutTop = (LinearLayout) rootView;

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

            id = R.id.statsLayoutFrame2;
            LinearLayout statsLayoutFrame2 = rootView.findViewById(id);
            if (statsLayoutFrame2 == null) {
                break missingId;
            }

            id = R.id.textCreateNote;
            TextView textCreateNote = rootView.findViewById(id);
            if (textCreateNote == null) {
                break missingId;
            }

            id = R.id.textEmptyListNote;
            TextView textEmptyListNote = rootView.findViewById(id);
            if (textEmptyListNote == null) {
                break missingId;
            }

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

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.upcomingFrame;
            LinearLayout upcomingFrame = rootView.findViewById(id);
            if (upcomingFrame == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list exactly. Many arguments
            // share the LinearLayout or TextView type, so a swap would still compile but wire
            // views to the wrong fields.
            return new ActivityBillnotificationListWithNavdrawerBinding(
                    (LinearLayout) rootView, bottomCreateNoteLayout, bottomStatsLayout,
                    drawerLayout, emptyListNoteLayout, fragmentContainer, labelOverdue,
                    labelPaidAmount, labelUpcoming, linearLayout1, linearLayoutTop, overdueFrame,
                    paidFrame, statsLayoutFrame2, textCreateNote, textEmptyListNote,
                    textOverdueAmount, textPaidAmount, textUpcomingAmount, toolbar, upcomingFrame);
        }
        // Reached only through a break; it turns the saved ID into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
