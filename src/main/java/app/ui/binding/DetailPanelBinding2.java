/*
 * Binds the detail_panel_2 layout: inflate builds the tree and bind resolves seventeen required
 * descendants of the FrameLayout root, among them a Button, a RecyclerView and a TableRow, into
 * public final fields. Each lookup first records its id, so when one returns null the labeled
 * block is left with that id still set and the exception names the exact view. Instances come only
 * from bind through the private constructor, and bind passes no null, so callers can use every
 * field without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * Holds references and nothing else; it does not configure, fill or observe the views it exposes.
 */
public final class DetailPanelBinding2 {

    private final FrameLayout rootView;

    public final TextView text1;

    /**
     * Looked up as an ImageView even though its id is action_button_5; the field type, not the id,
     * decides what class the view must be.
     */
    public final ImageView image1;

    public final Button button;

    public final ImageView image2;

    public final LinearLayout linearLayout1;

    public final TextView text2;

    public final ImageView image3;

    public final ImageView image4;

    public final LinearLayout linearLayout2;

    public final LinearLayout linearLayout3;

    /**
     * bind sets no adapter or layout manager on it; that is left to the code that holds the
     * binding.
     */
    public final RecyclerView recyclerView;

    public final LinearLayout linearLayout4;

    public final TableRow tableRow;

    public final TextView text3;

    public final TextView text4;

    public final TextView text5;

    public final TextView text6;

    /**
     * Private so the only way to get an instance is bind, which has checked every argument for
     * null first.
     */
    private DetailPanelBinding2(FrameLayout rootView, TextView text1,
            ImageView image1, Button button, ImageView image2,
            LinearLayout linearLayout1, TextView text2,
            ImageView image3, ImageView image4,
            LinearLayout linearLayout2, LinearLayout linearLayout3,
            RecyclerView recyclerView, LinearLayout linearLayout4,
            TableRow tableRow, TextView text3, TextView text4,
            TextView text5, TextView text6) {
        this.rootView = rootView;
        this.text1 = text1;
        this.image1 = image1;
        this.button = button;
        this.image2 = image2;
        this.linearLayout1 = linearLayout1;
        this.text2 = text2;
        this.image3 = image3;
        this.image4 = image4;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.recyclerView = recyclerView;
        this.linearLayout4 = linearLayout4;
        this.tableRow = tableRow;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DetailPanelBinding2 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attach is passed as false so inflate returns the layout's own root; parent still
        // supplies layout params, and is added to by hand below only when attachToParent is true,
        // in which case a null parent throws.
        View root = inflater.inflate(R.layout.detail_panel_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view makes bind throw, so a layout edit that drops or renames one of the
        // seventeen ids surfaces here on first inflation.
        return bind(root);
    }

    public static DetailPanelBinding2 bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            // Ids are checked in this order and only the first missing one is reported; a later
            // missing id stays hidden until earlier ones are restored.
            id = R.id.text_1;
            TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text_1);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.action_button_5;
            ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.action_button_5);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.button_2;
            Button button = ViewBindings.findChildViewById(rootView, R.id.button_2);
            if (button == null) {
                break missingId;
            }

            id = R.id.category_icon_view;
            ImageView image2 = ViewBindings.findChildViewById(rootView, R.id.category_icon_view);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.text_2;
            TextView text2 = ViewBindings.findChildViewById(rootView, R.id.text_2);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.image_3_2;
            ImageView image3 = ViewBindings.findChildViewById(rootView, R.id.image_3_2);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.image_4;
            ImageView image4 = ViewBindings.findChildViewById(rootView, R.id.image_4);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.row_two_6;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.row_two_6);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linear_177;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, R.id.linear_177);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.recycler_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_list);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.linear_layout_4_4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, R.id.linear_layout_4_4);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.table_row_2;
            TableRow tableRow = ViewBindings.findChildViewById(rootView, R.id.table_row_2);
            if (tableRow == null) {
                break missingId;
            }

            id = R.id.title_text_33;
            TextView text3 = ViewBindings.findChildViewById(rootView, R.id.title_text_33);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text_4_2;
            TextView text4 = ViewBindings.findChildViewById(rootView, R.id.text_4_2);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.footnote_text;
            TextView text5 = ViewBindings.findChildViewById(rootView, R.id.footnote_text);
            if (text5 == null) {
                break missingId;
            }

            id = R.id.text_6_2;
            TextView text6 = ViewBindings.findChildViewById(rootView, R.id.text_6_2);
            if (text6 == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order; several neighbours
            // share a type, so a swap would compile and bind the wrong view.
            return new DetailPanelBinding2((FrameLayout) rootView, text1, image1, button, image2, linearLayout1, text2, image3, image4, linearLayout2, linearLayout3, recyclerView, linearLayout4, tableRow, text3, text4, text5, text6);
        }
        // getResourceName turns the int id into a readable package:type/entry string for the
        // message, for example one ending in id/recycler_list when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
