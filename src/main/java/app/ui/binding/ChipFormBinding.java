/*
 * Holds typed references to the views of the chip_form layout, whose root is a FrameLayout: a
 * button, five chips in a chip group, header and footer text views, and three section rows.
 * inflate builds the view tree and always passes it to bind. bind looks up every child by id,
 * stops at the first one not found, and throws a NullPointerException naming it. The private
 * constructor only stores the views that were found, so every public field is non-null once an
 * instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import in.dortavik.timelybills.R;

/**
 * Instances come only from inflate or bind, since the constructor is private.
 */
public final class ChipFormBinding {
    public final Button applyButton;

    public final Chip chipFifth;

    public final Chip chipFirst;

    public final Chip chipFourth;

    public final ChipGroup chipGroup;

    public final Chip chipSecond;

    public final Chip chipThird;

    public final TextView footerLabel;

    public final TextView footerText;

    public final TextView footerValue;

    public final TextView headerSubtitle;

    public final TextView headerTitle;

    public final TextView labelThird;

    /**
     * Kept private and exposed through getRoot, so callers can attach or return the whole layout.
     */
    private final FrameLayout rootView;

    public final LinearLayout sectionFirst;

    public final LinearLayout sectionSecond;

    public final LinearLayout sectionThird;

    /**
     * Parameter order differs from both the field order and the lookup order in bind. A new view
     * must be added here, in the field list, and in the matching constructor call in bind.
     */
    private ChipFormBinding(FrameLayout rootView2, Button applyButton2, Chip chipFirst2, Chip chipSecond2, Chip chipThird2, Chip chipFourth2, Chip chipFifth2, ChipGroup chipGroup2, TextView headerSubtitle2, TextView labelThird2, TextView headerTitle2, TextView footerLabel2, LinearLayout sectionFirst2, LinearLayout sectionSecond2, LinearLayout sectionThird2, TextView footerText2, TextView footerValue2) {
        this.rootView = rootView2;
        this.applyButton = applyButton2;
        this.chipFirst = chipFirst2;
        this.chipSecond = chipSecond2;
        this.chipThird = chipThird2;
        this.chipFourth = chipFourth2;
        this.chipFifth = chipFifth2;
        this.chipGroup = chipGroup2;
        this.headerSubtitle = headerSubtitle2;
        this.labelThird = labelThird2;
        this.headerTitle = headerTitle2;
        this.footerLabel = footerLabel2;
        this.sectionFirst = sectionFirst2;
        this.sectionSecond = sectionSecond2;
        this.sectionThird = sectionThird2;
        this.footerText = footerText2;
        this.footerValue = footerValue2;
    }

    /**
     * Returns the FrameLayout that bind received, which is the same view that inflate created.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching so the parent's layout params apply, and adds the view only when
     * attachToParent is true. A null parent is then not allowed.
     */
    public static ChipFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chip_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs whether or not the view was attached. A missing id therefore fails here, after
        // the view may already have been added to parent.
        return bind(root);
    }

    public static ChipFormBinding bind(View view) {
        // id always holds the id of the latest lookup, so when a lookup returns null the exception
        // can name that view. If chipThird is absent, the chain stops with id set to
        // R.id.chipThird and no later ids are searched.
        int id = R.id.apply_button;
        // findChildViewById searches the children of view and returns null when none has the id. A
        // view found with some other type fails at the cast with a ClassCastException instead.
        Button applyButton2 = (Button) ViewBindings.findChildViewById(view, R.id.apply_button);
        if (applyButton2 != null) {
            id = R.id.chipFirst;
            Chip chipFirst2 = (Chip) ViewBindings.findChildViewById(view, R.id.chipFirst);
            if (chipFirst2 != null) {
                id = R.id.chipSecond;
                Chip chipSecond2 = (Chip) ViewBindings.findChildViewById(view, R.id.chipSecond);
                if (chipSecond2 != null) {
                    id = R.id.chipThird;
                    Chip chipThird2 = (Chip) ViewBindings.findChildViewById(view, R.id.chipThird);
                    if (chipThird2 != null) {
                        id = R.id.chipFourth;
                        Chip chipFourth2 = (Chip) ViewBindings.findChildViewById(view, R.id.chipFourth);
                        if (chipFourth2 != null) {
                            id = R.id.chipFifth;
                            Chip chipFifth2 = (Chip) ViewBindings.findChildViewById(view, R.id.chipFifth);
                            if (chipFifth2 != null) {
                                // This id, like several below, differs from the field it fills:
                                // chip_group_2_2 becomes chipGroup.
                                id = R.id.chip_group_2_2;
                                ChipGroup chipGroup2 = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chip_group_2_2);
                                if (chipGroup2 != null) {
                                    id = R.id.header_subtitle;
                                    TextView headerSubtitle2 = (TextView) ViewBindings.findChildViewById(view, R.id.header_subtitle);
                                    if (headerSubtitle2 != null) {
                                        id = R.id.label_third_2;
                                        TextView labelThird2 = (TextView) ViewBindings.findChildViewById(view, R.id.label_third_2);
                                        if (labelThird2 != null) {
                                            id = R.id.header_title;
                                            TextView headerTitle2 = (TextView) ViewBindings.findChildViewById(view, R.id.header_title);
                                            if (headerTitle2 != null) {
                                                id = R.id.footer_label_2;
                                                TextView footerLabel2 = (TextView) ViewBindings.findChildViewById(view, R.id.footer_label_2);
                                                if (footerLabel2 != null) {
                                                    id = R.id.section_first_2;
                                                    LinearLayout sectionFirst2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_first_2);
                                                    if (sectionFirst2 != null) {
                                                        id = R.id.section_second_2;
                                                        LinearLayout sectionSecond2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_second_2);
                                                        if (sectionSecond2 != null) {
                                                            // row_three_5 fills sectionThird, and footer_three
                                                            // further down fills footerValue, so the field names
                                                            // do not follow the ids.
                                                            id = R.id.row_three_5;
                                                            LinearLayout sectionThird2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.row_three_5);
                                                            if (sectionThird2 != null) {
                                                                id = R.id.footer_text_2_2;
                                                                TextView footerText2 = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text_2_2);
                                                                if (footerText2 != null) {
                                                                    id = R.id.footer_three;
                                                                    TextView footerValue2 = (TextView) ViewBindings.findChildViewById(view, R.id.footer_three);
                                                                    if (footerValue2 != null) {
                                                                        // Reached only when all sixteen lookups succeed. The
                                                                        // cast assumes the root passed to bind is a
                                                                        // FrameLayout; any other root type throws a
                                                                        // ClassCastException.
                                                                        return new ChipFormBinding((FrameLayout) view, applyButton2, chipFirst2, chipSecond2, chipThird2, chipFourth2, chipFifth2, chipGroup2, headerSubtitle2, labelThird2, headerTitle2, footerLabel2, sectionFirst2, sectionSecond2, sectionThird2, footerText2, footerValue2);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to this line. getResourceName turns the saved id into
        // its full resource name, of the form package:type/entry, for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
