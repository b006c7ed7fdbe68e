/*
 * Inflates or wraps the settings layout and resolves twenty-six child views into final fields:
 * title, subtitle and detail texts, two groups, four icons, three captions, four rows, a hint, two
 * sections, three switches, three value texts and a footer text. inflate passes the new root to
 * bind, which checks every id in a fixed order. bind throws a NullPointerException naming the
 * first id it cannot find, so a binding never holds a null view. Callers change those views
 * through the fields and reach the FrameLayout root through getRoot.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding2 {
    /**
     * Field declaration order differs from the constructor's parameter order, which follows the
     * lookup order in bind; match fields by name, not position, when editing.
     */
    public final LinearLayout groupOne;

    public final LinearLayout groupTwo;

    public final TextView captionOne;

    public final TextView captionTwo;

    public final TextView captionThree;

    public final TextView detailText;

    public final ImageView iconFour;

    public final ImageView iconOne;

    public final ImageView iconThree;

    public final ImageView iconTwo;

    public final LinearLayout rowFour;

    public final LinearLayout rowOne;

    public final LinearLayout rowThree;

    public final LinearLayout rowTwo;

    /**
     * Private; exposed only through getRoot, typed as FrameLayout to match the cast in bind.
     */
    private final FrameLayout root;

    public final RelativeLayout sectionOne;

    public final RelativeLayout sectionTwo;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * The three switches are typed as AppCompat's SwitchCompat, so the layout must declare that
     * class or a subclass under these ids for the assignments in bind to succeed.
     */
    public final SwitchCompat toggleOne;

    public final SwitchCompat toggleThree;

    public final SwitchCompat toggleTwo;

    public final TextView valueOne;

    public final TextView valueThree;

    public final TextView valueTwo;

    public final TextView hintText;

    public final TextView footerText;

    /**
     * Twenty-seven parameters, root first, then the children in lookup order. Many share a type
     * (eleven TextViews, six LinearLayouts, four ImageViews), so swapping two of the same type
     * compiles and silently binds the wrong view.
     */
    private SettingsBinding2(FrameLayout rootReplacement, TextView titleTextReplacement, TextView subtitleTextReplacement, LinearLayout groupOneReplacement, TextView detailTextReplacement, LinearLayout groupTwoReplacement, ImageView iconOneReplacement, ImageView iconTwoReplacement, ImageView iconThreeReplacement, ImageView iconFourReplacement, TextView captionOneReplacement, TextView captionTwoReplacement, TextView captionThreeReplacement, LinearLayout rowOneReplacement, LinearLayout rowTwoReplacement, LinearLayout rowThreeReplacement, LinearLayout rowFourReplacement, TextView hintTextReplacement, RelativeLayout sectionOneReplacement, RelativeLayout sectionTwoReplacement, SwitchCompat toggleOneReplacement, SwitchCompat toggleTwoReplacement, SwitchCompat toggleThreeReplacement, TextView valueOneReplacement, TextView valueTwoReplacement, TextView valueThreeReplacement, TextView footerTextReplacement) {
        this.root = rootReplacement;
        this.titleText = titleTextReplacement;
        this.subtitleText = subtitleTextReplacement;
        this.groupOne = groupOneReplacement;
        this.detailText = detailTextReplacement;
        this.groupTwo = groupTwoReplacement;
        this.iconOne = iconOneReplacement;
        this.iconTwo = iconTwoReplacement;
        this.iconThree = iconThreeReplacement;
        this.iconFour = iconFourReplacement;
        this.captionOne = captionOneReplacement;
        this.captionTwo = captionTwoReplacement;
        this.captionThree = captionThreeReplacement;
        this.rowOne = rowOneReplacement;
        this.rowTwo = rowTwoReplacement;
        this.rowThree = rowThreeReplacement;
        this.rowFour = rowFourReplacement;
        this.hintText = hintTextReplacement;
        this.sectionOne = sectionOneReplacement;
        this.sectionTwo = sectionTwoReplacement;
        this.toggleOne = toggleOneReplacement;
        this.toggleTwo = toggleTwoReplacement;
        this.toggleThree = toggleThreeReplacement;
        this.valueOne = valueOneReplacement;
        this.valueTwo = valueTwoReplacement;
        this.valueThree = valueThreeReplacement;
        this.footerText = footerTextReplacement;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates unattached and then calls parent.addView when attachToParent is set, so bind always
     * receives the settings root. A null parent is only allowed with attachToParent false.
     */
    public static SettingsBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsBinding2 bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the id that failed. Only
        // the first absent view in this sequence is reported: if iconTwo and footerText are both
        // missing, the message names iconTwo.
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.groupOne;
            LinearLayout groupOne = ViewBindings.findChildViewById(rootView, id);
            if (groupOne == null) {
                break missingId;
            }
            id = R.id.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.groupTwo;
            LinearLayout groupTwo = ViewBindings.findChildViewById(rootView, id);
            if (groupTwo == null) {
                break missingId;
            }
            // Icons, captions and rows are grouped by kind, not by row: all four icons, then all
            // three captions, then all four rows.
            id = R.id.iconOne;
            ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }
            id = R.id.iconTwo;
            ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }
            id = R.id.iconThree;
            ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }
            id = R.id.iconFour;
            ImageView iconFour = ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }
            id = R.id.captionOne;
            TextView captionOne = ViewBindings.findChildViewById(rootView, id);
            if (captionOne == null) {
                break missingId;
            }
            id = R.id.captionTwo;
            TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
            if (captionTwo == null) {
                break missingId;
            }
            id = R.id.captionThree;
            TextView captionThree = ViewBindings.findChildViewById(rootView, id);
            if (captionThree == null) {
                break missingId;
            }
            id = R.id.rowOne;
            LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }
            id = R.id.rowTwo;
            LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }
            id = R.id.rowThree;
            LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }
            id = R.id.rowFour;
            LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
            if (rowFour == null) {
                break missingId;
            }
            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            // Sections, switches and values follow the same grouping by kind; each kind is looked
            // up as a whole before the next one starts.
            id = R.id.sectionOne;
            RelativeLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
            if (sectionOne == null) {
                break missingId;
            }
            id = R.id.sectionTwo;
            RelativeLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
            if (sectionTwo == null) {
                break missingId;
            }
            // A view under one of these ids that is not a SwitchCompat makes the generic lookup's
            // assignment throw ClassCastException rather than reach the break.
            id = R.id.toggleOne;
            SwitchCompat toggleOne = ViewBindings.findChildViewById(rootView, id);
            if (toggleOne == null) {
                break missingId;
            }
            id = R.id.toggleTwo;
            SwitchCompat toggleTwo = ViewBindings.findChildViewById(rootView, id);
            if (toggleTwo == null) {
                break missingId;
            }
            id = R.id.toggleThree;
            SwitchCompat toggleThree = ViewBindings.findChildViewById(rootView, id);
            if (toggleThree == null) {
                break missingId;
            }
            id = R.id.valueOne;
            TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }
            id = R.id.valueTwo;
            TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }
            id = R.id.valueThree;
            TextView valueThree = ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }
            // footerText is checked last, so it is reported only when all twenty-five earlier
            // views are present.
            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            // The root must be a FrameLayout. This cast runs only after all twenty-six lookups
            // pass, so a wrong root type surfaces as ClassCastException, not as a missing-id
            // error.
            return new SettingsBinding2((FrameLayout) rootView, titleText, subtitleText, groupOne, detailText, groupTwo, iconOne, iconTwo, iconThree, iconFour, captionOne, captionTwo, captionThree, rowOne, rowTwo, rowThree, rowFour, hintText, sectionOne, sectionTwo, toggleOne, toggleTwo, toggleThree, valueOne, valueTwo, valueThree, footerText);
        }
        // getResourceName converts the failing numeric id to package:type/name for the message; it
        // throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
