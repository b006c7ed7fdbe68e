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

/**
 * View binding for a layout whose root must be a FrameLayout, exposing twelve required children.
 */
public final class FilterDialogBinding {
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
        View root = inflater.inflate(2131558950, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each child is looked up in turn and must exist; the first one missing ends the lookup. The
     * root view is cast to FrameLayout without a check, so a different root type fails with
     * ClassCastException.
     */
    public static FilterDialogBinding bind(View view) {
        // id tracks the view currently being looked up so the exception message names the missing
        // one.
        int id = 2131362225;
        AppCompatImageView imageFirst = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362225);
        if (imageFirst != null) {
            id = 2131362230;
            AppCompatImageView imageSecond = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362230);
            if (imageSecond != null) {
                id = 2131362231;
                AppCompatImageView imageThird = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131362231);
                if (imageThird != null) {
                    id = 2131362237;
                    Button buttonPrimary = (Button) ViewBindings.findChildViewById(view, 2131362237);
                    if (buttonPrimary != null) {
                        id = 2131362297;
                        Button buttonSecondary = (Button) ViewBindings.findChildViewById(view, 2131362297);
                        if (buttonSecondary != null) {
                            id = 2131362608;
                            ChipGroup chipGroupFirst = (ChipGroup) ViewBindings.findChildViewById(view, 2131362608);
                            if (chipGroupFirst != null) {
                                id = 2131362610;
                                ChipGroup chipGroupSecond = (ChipGroup) ViewBindings.findChildViewById(view, 2131362610);
                                if (chipGroupSecond != null) {
                                    id = 2131362613;
                                    ChipGroup chipGroupThird = (ChipGroup) ViewBindings.findChildViewById(view, 2131362613);
                                    if (chipGroupThird != null) {
                                        id = 2131364267;
                                        LinearLayout sectionFirst = (LinearLayout) ViewBindings.findChildViewById(view, 2131364267);
                                        if (sectionFirst != null) {
                                            id = 2131364357;
                                            LinearLayout sectionSecond = (LinearLayout) ViewBindings.findChildViewById(view, 2131364357);
                                            if (sectionSecond != null) {
                                                id = 2131364441;
                                                LinearLayout sectionThird = (LinearLayout) ViewBindings.findChildViewById(view, 2131364441);
                                                if (sectionThird != null) {
                                                    id = 2131364718;
                                                    LinearLayout sectionFourth = (LinearLayout) ViewBindings.findChildViewById(view, 2131364718);
                                                    if (sectionFourth != null) {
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
        // Thrown only when some child lookup returned null; the id names the first one that was
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
