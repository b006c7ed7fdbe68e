/*
 * Gathers the views of the details panel layout under a RelativeLayout root. Three included rows
 * are wrapped in their own bindings (SearchBarBinding, FirstRowBinding and StatsPanelBinding2),
 * alongside a Guideline, nine value texts, two layouts and four caption texts. inflate creates the
 * layout unattached, optionally adds it to the parent, and calls bind. bind looks up nineteen ids
 * in a fixed order and builds each nested binding as soon as its row is found. It either returns
 * the full binding or throws an exception naming the first id it could not find.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

public final class DetailsPanelBinding2 {
    private final RelativeLayout rootLayout;

    public final LinearLayout buttonsLayout;

    public final RelativeLayout detailsLayout;

    /**
     * Wraps the included row found under the searchBarRow id.
     */
    public final SearchBarBinding headerRow;

    /**
     * bind treats this Guideline as required like every other field, so its absence makes bind
     * throw.
     */
    public final Guideline guideline;

    /**
     * Wraps the included row found under the firstRow id.
     */
    public final FirstRowBinding footerRow;

    /**
     * Wraps the included row found under the statusRow id, via StatsPanelBinding2.
     */
    public final StatsPanelBinding2 statusRow;

    public final TextView captionText1;

    public final TextView captionText2;

    public final TextView captionText3;

    public final TextView captionText4;

    public final TextView valueText1;

    public final TextView valueText2;

    public final TextView valueText3;

    public final TextView valueText4;

    public final TextView valueText5;

    public final TextView valueText6;

    public final TextView valueText7;

    public final TextView valueText8;

    public final TextView valueText9;

    /**
     * Parameter order matches the order of the lookups in bind, not the order of the field
     * declarations. Keep both in step when adding a view.
     */
    private DetailsPanelBinding2(
            RelativeLayout rootLayout,
            SearchBarBinding headerRow,
            Guideline guideline,
            FirstRowBinding footerRow,
            StatsPanelBinding2 statusRow,
            TextView valueText1,
            TextView valueText2,
            TextView valueText3,
            TextView valueText4,
            TextView valueText5,
            TextView valueText6,
            TextView valueText7,
            TextView valueText8,
            TextView valueText9,
            RelativeLayout detailsLayout,
            LinearLayout buttonsLayout,
            TextView captionText1,
            TextView captionText2,
            TextView captionText3,
            TextView captionText4) {
        this.rootLayout = rootLayout;
        this.headerRow = headerRow;
        this.guideline = guideline;
        this.footerRow = footerRow;
        this.statusRow = statusRow;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;
        this.valueText9 = valueText9;
        this.detailsLayout = detailsLayout;
        this.buttonsLayout = buttonsLayout;
        this.captionText1 = captionText1;
        this.captionText2 = captionText2;
        this.captionText3 = captionText3;
        this.captionText4 = captionText4;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflated unattached so bind receives the panel root; when attachToParent is true the caller
     * must pass a non-null parent.
     */
    public static DetailsPanelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from the parent before any manual addView.
        View root = inflater.inflate(R.layout.details_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailsPanelBinding2 bind(View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // For example, if valueText5 is absent, the three nested bindings and valueText1 through
        // valueText4 have already been built. The break leaves id at R.id.valueText5, and all of
        // that work is discarded.
        missingId: {
            // Held as a plain View so it can be null-checked before SearchBarBinding.bind wraps
            // it.
            View headerRow;
            id = R.id.searchBarRow;
            headerRow = ViewBindings.findChildViewById(rootView, R.id.searchBarRow);
            if (headerRow == null) {
                break missingId;
            }
            // The nested bind runs at once, before the guideline lookup, so it has already run
            // even when a later lookup fails.
            SearchBarBinding binding_headerRow = SearchBarBinding.bind(headerRow);

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
            if (guideline == null) {
                break missingId;
            }

            View footerRow;
            id = R.id.firstRow;
            footerRow = ViewBindings.findChildViewById(rootView, R.id.firstRow);
            if (footerRow == null) {
                break missingId;
            }
            // The firstRow view is wrapped right after its null check.
            FirstRowBinding binding_footerRow = FirstRowBinding.bind(footerRow);

            View statusRow;
            id = R.id.statusRow;
            statusRow = ViewBindings.findChildViewById(rootView, R.id.statusRow);
            if (statusRow == null) {
                break missingId;
            }
            // The third nested binding, built before any of the value texts is searched.
            StatsPanelBinding2 binding_statusRow = StatsPanelBinding2.bind(statusRow);

            // valueText1 through valueText9 are looked up in numeric order, so when several are
            // absent the lowest-numbered one is reported.
            id = R.id.valueText1;
            TextView valueText1 = ViewBindings.findChildViewById(rootView, R.id.valueText1);
            if (valueText1 == null) {
                break missingId;
            }

            id = R.id.valueText2;
            TextView valueText2 = ViewBindings.findChildViewById(rootView, R.id.valueText2);
            if (valueText2 == null) {
                break missingId;
            }

            id = R.id.valueText3;
            TextView valueText3 = ViewBindings.findChildViewById(rootView, R.id.valueText3);
            if (valueText3 == null) {
                break missingId;
            }

            id = R.id.valueText4;
            TextView valueText4 = ViewBindings.findChildViewById(rootView, R.id.valueText4);
            if (valueText4 == null) {
                break missingId;
            }

            id = R.id.valueText5;
            TextView valueText5 = ViewBindings.findChildViewById(rootView, R.id.valueText5);
            if (valueText5 == null) {
                break missingId;
            }

            id = R.id.valueText6;
            TextView valueText6 = ViewBindings.findChildViewById(rootView, R.id.valueText6);
            if (valueText6 == null) {
                break missingId;
            }

            id = R.id.valueText7;
            TextView valueText7 = ViewBindings.findChildViewById(rootView, R.id.valueText7);
            if (valueText7 == null) {
                break missingId;
            }

            id = R.id.valueText8;
            TextView valueText8 = ViewBindings.findChildViewById(rootView, R.id.valueText8);
            if (valueText8 == null) {
                break missingId;
            }

            id = R.id.valueText9;
            TextView valueText9 = ViewBindings.findChildViewById(rootView, R.id.valueText9);
            if (valueText9 == null) {
                break missingId;
            }

            // The two layouts are searched after every value text, so an absent value text is
            // reported ahead of an absent layout.
            id = R.id.detailsLayout;
            RelativeLayout detailsLayout = ViewBindings.findChildViewById(rootView, R.id.detailsLayout);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, R.id.buttonsLayout);
            if (buttonsLayout == null) {
                break missingId;
            }

            // The four captions are checked last, so the exception names a caption only when every
            // earlier view was found.
            id = R.id.captionText1;
            TextView captionText1 = ViewBindings.findChildViewById(rootView, R.id.captionText1);
            if (captionText1 == null) {
                break missingId;
            }

            id = R.id.captionText2;
            TextView captionText2 = ViewBindings.findChildViewById(rootView, R.id.captionText2);
            if (captionText2 == null) {
                break missingId;
            }

            id = R.id.captionText3;
            TextView captionText3 = ViewBindings.findChildViewById(rootView, R.id.captionText3);
            if (captionText3 == null) {
                break missingId;
            }

            id = R.id.captionText4;
            TextView captionText4 = ViewBindings.findChildViewById(rootView, R.id.captionText4);
            if (captionText4 == null) {
                break missingId;
            }

            // The nested bindings are passed in place of their row views. The root must be a
            // RelativeLayout for the cast to succeed.
            return new DetailsPanelBinding2((RelativeLayout) rootView, binding_headerRow, guideline,
                    binding_footerRow, binding_statusRow, valueText1, valueText2, valueText3, valueText4,
                    valueText5, valueText6, valueText7, valueText8, valueText9, detailsLayout, buttonsLayout,
                    captionText1, captionText2, captionText3, captionText4);
        }
        // The message names the id left in id by the last assignment before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
