/*
 * Gives typed access to the views of the chip_filter_3 layout, whose root is a FrameLayout. The
 * root holds an apply button, six chips, a close icon, title and subtitle texts, three row layouts
 * and three footer text views. inflate creates the tree from that layout and passes it to bind,
 * which resolves every child by id in a fixed sequence. A returned binding has every public field
 * set. If any id is missing, bind throws before constructing anything and names that id. Fields
 * are final, so each binding is tied to one view tree, and a new tree needs a new bind call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import in.dortavik.timelybills.R;

public final class ChipFilterBinding3 {
    private final FrameLayout root;

    public final Button applyButton;

    public final Chip chipAll;

    public final Chip chipCustom;

    public final Chip chipMonth;

    public final Chip chipToday;

    public final Chip chipWeek;

    public final Chip chipYear;

    public final ImageView closeIcon;

    public final TextView footerOne;

    public final TextView footerThree;

    public final TextView footerTwo;

    public final LinearLayout rowOne;

    public final LinearLayout rowThree;

    public final LinearLayout rowTwo;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Parameters are stored as given. The constructor is private and bind is its only caller, so
     * no instance exists with an unresolved view.
     */
    private ChipFilterBinding3(FrameLayout root, Button applyButton, Chip chipAll, Chip chipToday,
            Chip chipWeek, Chip chipCustom, Chip chipMonth, Chip chipYear, ImageView closeIcon,
            LinearLayout rowOne, LinearLayout rowThree, LinearLayout rowTwo, TextView footerOne,
            TextView footerThree, TextView footerTwo, TextView subtitleText, TextView titleText) {
        this.root = root;
        this.applyButton = applyButton;
        this.chipAll = chipAll;
        this.chipToday = chipToday;
        this.chipWeek = chipWeek;
        this.chipCustom = chipCustom;
        this.chipMonth = chipMonth;
        this.chipYear = chipYear;
        this.closeIcon = closeIcon;
        this.rowOne = rowOne;
        this.rowThree = rowThree;
        this.rowTwo = rowTwo;
        this.footerOne = footerOne;
        this.footerThree = footerThree;
        this.footerTwo = footerTwo;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The inflated root goes to bind whether or not it was attached, so the returned binding
     * behaves the same in both cases.
     */
    public static ChipFilterBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.chip_filter_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChipFilterBinding3 bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Each step exits through break, so no later lookup is attempted after a failure. A layout
        // missing both chip_week and chip_year reports chip_week, because it is checked first.
        missingId: {
            id = R.id.apply_button;
            Button applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.chip_all;
            Chip chipAll = ViewBindings.findChildViewById(rootView, id);
            if (chipAll == null) {
                break missingId;
            }

            id = R.id.chip_today;
            Chip chipToday = ViewBindings.findChildViewById(rootView, id);
            if (chipToday == null) {
                break missingId;
            }

            id = R.id.chip_week;
            Chip chipWeek = ViewBindings.findChildViewById(rootView, id);
            if (chipWeek == null) {
                break missingId;
            }

            id = R.id.chip_custom;
            Chip chipCustom = ViewBindings.findChildViewById(rootView, id);
            if (chipCustom == null) {
                break missingId;
            }

            id = R.id.chip_month;
            Chip chipMonth = ViewBindings.findChildViewById(rootView, id);
            if (chipMonth == null) {
                break missingId;
            }

            id = R.id.chip_year;
            Chip chipYear = ViewBindings.findChildViewById(rootView, id);
            if (chipYear == null) {
                break missingId;
            }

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

            // The view with id icon_view_5 is the one exposed as closeIcon.
            id = R.id.icon_view_5;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // rowOne is resolved from section_layout_3, while rowTwo and rowThree come from
            // row_two_5 and row_three_5.
            id = R.id.section_layout_3;
            LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = R.id.row_two_5;
            LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.row_three_5;
            LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
            if (rowThree == null) {
                break missingId;
            }

            // footerOne is read from footer_text_8, while footerTwo and footerThree use ids that
            // match their names.
            id = R.id.footer_text_8;
            TextView footerOne = ViewBindings.findChildViewById(rootView, id);
            if (footerOne == null) {
                break missingId;
            }

            id = R.id.footer_two;
            TextView footerTwo = ViewBindings.findChildViewById(rootView, id);
            if (footerTwo == null) {
                break missingId;
            }

            id = R.id.footer_three;
            TextView footerThree = ViewBindings.findChildViewById(rootView, id);
            if (footerThree == null) {
                break missingId;
            }

            // Arguments follow the constructor's signature, not the lookup order. rowThree comes
            // before rowTwo, and the footers go as one, three, two. Swapping two arguments of the
            // same type would still compile but would bind the wrong view.
            return new ChipFilterBinding3((FrameLayout) rootView, applyButton, chipAll, chipToday,
                    chipWeek, chipCustom, chipMonth, chipYear, closeIcon, rowOne, rowThree, rowTwo,
                    footerOne, footerThree, footerTwo, subtitleText, titleText);
        }
        // This point is reached only through a break, with id naming the failed lookup. A
        // NullPointerException is thrown here instead of returning a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
