/*
 * Wraps an inflated dashboard layout and holds direct references to its sixteen required child
 * views, so callers avoid repeated lookups. Callers either use inflate, which inflates
 * R.layout.activity_dashboard and then calls bind, or call bind directly on a view they inflated
 * themselves. bind looks up each child by ID in a fixed order and builds an instance only when
 * every one is found. Otherwise it throws, naming the first ID that was absent. Every field is
 * final and set once in the private constructor, so an instance never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.dortavik.timelybills.R;

import androidx.viewbinding.ViewBindings;

public final class DashboardBinding4 {
    public final ImageView logoImage;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Typed as plain View because bind does not cast the R.id.lineView lookup, so any view class
     * under that ID is accepted.
     */
    public final View divider;

    public final TextView amountText;

    public final ConstraintLayout topCard;

    public final ConstraintLayout middleCard;

    public final ConstraintLayout bottomCard;

    /**
     * Filled from R.id.labelListTxt, not from R.id.labelTotalAmt; that ID feeds labelFour instead.
     */
    public final TextView totalText;

    /**
     * The three tables come from R.id.amtTable, R.id.amtDueTable and R.id.amtUnpaidTable in that
     * order, and labelOne to labelThree come from the matching labelAmt, labelAmtDue and
     * labelAmtUnpaid IDs.
     */
    public final TableLayout firstTable;

    public final TableLayout secondTable;

    public final TableLayout thirdTable;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final TextView labelFour;

    /**
     * The layout's top-level view, kept private and exposed only through getRoot; bind casts it to
     * ConstraintLayout, so a root of another type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    /**
     * Private so that bind is the only way to build an instance, which means every argument has
     * already been checked as non-null.
     */
    private DashboardBinding4(ConstraintLayout rootView, ImageView logoImage, TextView titleText,
            TextView subtitleText, View divider, TextView amountText, ConstraintLayout topCard,
            ConstraintLayout middleCard, ConstraintLayout bottomCard, TextView totalText,
            TableLayout firstTable, TableLayout secondTable, TableLayout thirdTable,
            TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.amountText = amountText;
        this.topCard = topCard;
        this.middleCard = middleCard;
        this.bottomCard = bottomCard;
        this.totalText = totalText;
        this.firstTable = firstTable;
        this.secondTable = secondTable;
        this.thirdTable = thirdTable;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    /**
     * Returns the same object that was passed to bind, ready to be handed to setContentView or
     * added to a parent.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflation always passes false for attach, so the inflater uses parent only to supply layout
     * parameters and the view is then attached by addView. A null parent with attachToParent true
     * therefore throws NullPointerException at addView.
     */
    public static DashboardBinding4 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Validates the whole hierarchy in one pass and returns a binding, or throws
     * NullPointerException for the first required view not found. A child found under the right ID
     * but of a different class fails its cast with ClassCastException instead.
     */
    public static DashboardBinding4 bind(View rootView) {
        int id;
        // Each step stores the ID in id before its lookup, so a break leaves id holding exactly
        // the view that was missing. For example, if R.id.logoImg and R.id.titleTxt are found but
        // R.id.subTitleTxt is not, the block exits with id equal to R.id.subTitleTxt and the later
        // lookups never run.
        missingId: {
            id = R.id.logoImg;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.titleTxt;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subTitleTxt;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.lineView;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.amountTxt;
            TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.dashboardTopViewFull;
            ConstraintLayout topCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = R.id.dashboardMiddleViewFull;
            ConstraintLayout middleCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (middleCard == null) {
                break missingId;
            }

            id = R.id.dashboardBottomViewFull;
            ConstraintLayout bottomCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            id = R.id.labelListTxt;
            TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.amtTable;
            TableLayout firstTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstTable == null) {
                break missingId;
            }

            id = R.id.amtDueTable;
            TableLayout secondTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondTable == null) {
                break missingId;
            }

            id = R.id.amtUnpaidTable;
            TableLayout thirdTable = (TableLayout) ViewBindings.findChildViewById(rootView, id);
            if (thirdTable == null) {
                break missingId;
            }

            id = R.id.labelAmt;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.labelAmtDue;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.labelAmtUnpaid;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.labelTotalAmt;
            TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the root cast happens here last, so
            // a root that is not a ConstraintLayout is detected only after every child was found.
            return new DashboardBinding4((ConstraintLayout) rootView, logoImage, titleText,
                    subtitleText, divider, amountText, topCard, middleCard, bottomCard, totalText,
                    firstTable, secondTable, thirdTable, labelOne, labelTwo, labelThree, labelFour);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message,
        // and it can itself throw Resources.NotFoundException if the ID is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
