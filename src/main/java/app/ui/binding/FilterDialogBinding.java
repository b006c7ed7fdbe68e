/*
 * Gives typed access to the filter_dialog layout: a FrameLayout root with three images, two
 * buttons, three chip groups and four section rows. inflate creates the tree from the layout and
 * hands it to bind. bind looks up each of the twelve children in a fixed order and either builds
 * the binding with all of them or throws a NullPointerException naming the first one not found.
 * Fields are final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import in.dortavik.timelybills.R;

public final class FilterDialogBinding {
    /**
     * Private, so the root is reached only through getRoot.
     */
    private final FrameLayout rootView;

    public final Button buttonPrimary;

    public final Button buttonSecondary;

    public final ChipGroup chipGroupFirst;

    public final ChipGroup chipGroupSecond;

    public final ChipGroup chipGroupThird;

    public final AppCompatImageView imageFirst;

    public final AppCompatImageView imageSecond;

    public final AppCompatImageView imageThird;

    public final LinearLayout sectionFirst;

    public final LinearLayout sectionFourth;

    public final LinearLayout sectionSecond;

    public final LinearLayout sectionThird;

    /**
     * Arguments arrive in the lookup order used by bind, and this order must stay matched to that
     * call. Several parameters share a type, so a swap would still compile but would store the
     * wrong views.
     */
    private FilterDialogBinding(FrameLayout rootView, AppCompatImageView imageFirst, AppCompatImageView imageSecond, AppCompatImageView imageThird, Button buttonPrimary, Button buttonSecondary, ChipGroup chipGroupFirst, ChipGroup chipGroupSecond, ChipGroup chipGroupThird, LinearLayout sectionFirst, LinearLayout sectionSecond, LinearLayout sectionThird, LinearLayout sectionFourth) {
        this.rootView = rootView;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.chipGroupFirst = chipGroupFirst;
        this.chipGroupSecond = chipGroupSecond;
        this.chipGroupThird = chipGroupThird;
        this.sectionFirst = sectionFirst;
        this.sectionSecond = sectionSecond;
        this.sectionThird = sectionThird;
        this.sectionFourth = sectionFourth;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached and attaches by hand, so layout params come from parent while bind()
     * still gets the layout root. parent must be non-null when attachToParent is true.
     */
    public static FilterDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.filter_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens first, so if bind throws, a view already added to parent stays there.
        return bind(root);
    }

    public static FilterDialogBinding bind(View view) {
        // id follows each lookup so the exception at the end can name the missing view. For
        // example, with chip_group_second absent, id is R.id.chip_group_second and the lookups
        // after it are skipped.
        int id = R.id.image_first;
        // findChildViewById returns null when no child of view carries the id, and a null stops
        // the chain.
        AppCompatImageView imageFirst = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_first);
        if (imageFirst != null) {
            id = R.id.image_second;
            AppCompatImageView imageSecond = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_second);
            if (imageSecond != null) {
                id = R.id.image_third;
                AppCompatImageView imageThird = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.image_third);
                if (imageThird != null) {
                    id = R.id.button_primary;
                    Button buttonPrimary = (Button) ViewBindings.findChildViewById(view, R.id.button_primary);
                    if (buttonPrimary != null) {
                        id = R.id.button_secondary;
                        Button buttonSecondary = (Button) ViewBindings.findChildViewById(view, R.id.button_secondary);
                        if (buttonSecondary != null) {
                            id = R.id.chip_group_first;
                            ChipGroup chipGroupFirst = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chip_group_first);
                            if (chipGroupFirst != null) {
                                id = R.id.chip_group_second;
                                ChipGroup chipGroupSecond = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chip_group_second);
                                if (chipGroupSecond != null) {
                                    id = R.id.chip_group_third;
                                    ChipGroup chipGroupThird = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chip_group_third);
                                    if (chipGroupThird != null) {
                                        // row_one_2 is the id looked up for sectionFirst; the
                                        // other sections use ids that match their names.
                                        id = R.id.row_one_2;
                                        LinearLayout sectionFirst = (LinearLayout) ViewBindings.findChildViewById(view, R.id.row_one_2);
                                        if (sectionFirst != null) {
                                            id = R.id.section_second;
                                            LinearLayout sectionSecond = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_second);
                                            if (sectionSecond != null) {
                                                id = R.id.section_third;
                                                LinearLayout sectionThird = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_third);
                                                if (sectionThird != null) {
                                                    id = R.id.section_fourth;
                                                    LinearLayout sectionFourth = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_fourth);
                                                    if (sectionFourth != null) {
                                                        // Reached only when all twelve views were found. The
                                                        // root must itself be a FrameLayout, or the cast
                                                        // throws a ClassCastException.
                                                        return new FilterDialogBinding((FrameLayout) view, imageFirst, imageSecond, imageThird, buttonPrimary, buttonSecondary, chipGroupFirst, chipGroupSecond, chipGroupThird, sectionFirst, sectionSecond, sectionThird, sectionFourth);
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
        // Shared failure exit: getResourceName expands the last saved id into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
