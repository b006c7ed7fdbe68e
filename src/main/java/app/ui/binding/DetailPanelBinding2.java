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

/**
 * Binding for a panel whose root must be a FrameLayout; all seventeen children, including the
 * RecyclerView and TableRow, are required.
 */
public final class DetailPanelBinding2 {

    private final FrameLayout rootView;

    public final TextView text1;

    public final ImageView image1;

    public final Button button;

    public final ImageView image2;

    public final LinearLayout linearLayout1;

    public final TextView text2;

    public final ImageView image3;

    public final ImageView image4;

    public final LinearLayout linearLayout2;

    public final LinearLayout linearLayout3;

    public final RecyclerView recyclerView;

    public final LinearLayout linearLayout4;

    public final TableRow tableRow;

    public final TextView text3;

    public final TextView text4;

    public final TextView text5;

    public final TextView text6;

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
        // Inflating with attachToParent false lets the parent supply layout params while leaving
        // the decision to attach to the flag below.
        View root = inflater.inflate(2131559476, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is recorded before its lookup so that the error below names the first view that
     * could not be found. A view of the wrong class under an expected id fails with
     * ClassCastException instead of the missing-view message.
     */
    public static DetailPanelBinding2 bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            id = 2131362089;
            TextView text1 = ViewBindings.findChildViewById(rootView, 2131362089);
            if (text1 == null) {
                break missingId;
            }

            id = 2131362314;
            ImageView image1 = ViewBindings.findChildViewById(rootView, 2131362314);
            if (image1 == null) {
                break missingId;
            }

            id = 2131362324;
            Button button = ViewBindings.findChildViewById(rootView, 2131362324);
            if (button == null) {
                break missingId;
            }

            id = 2131362503;
            ImageView image2 = ViewBindings.findChildViewById(rootView, 2131362503);
            if (image2 == null) {
                break missingId;
            }

            id = 2131363107;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, 2131363107);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = 2131363237;
            TextView text2 = ViewBindings.findChildViewById(rootView, 2131363237);
            if (text2 == null) {
                break missingId;
            }

            id = 2131363591;
            ImageView image3 = ViewBindings.findChildViewById(rootView, 2131363591);
            if (image3 == null) {
                break missingId;
            }

            id = 2131363605;
            ImageView image4 = ViewBindings.findChildViewById(rootView, 2131363605);
            if (image4 == null) {
                break missingId;
            }

            id = 2131364742;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, 2131364742);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = 2131364845;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, 2131364845);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = 2131365625;
            // The RecyclerView is only located here; no adapter or layout manager is attached.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131365625);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131365891;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, 2131365891);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = 2131366312;
            TableRow tableRow = ViewBindings.findChildViewById(rootView, 2131366312);
            if (tableRow == null) {
                break missingId;
            }

            id = 2131366352;
            TextView text3 = ViewBindings.findChildViewById(rootView, 2131366352);
            if (text3 == null) {
                break missingId;
            }

            id = 2131366660;
            TextView text4 = ViewBindings.findChildViewById(rootView, 2131366660);
            if (text4 == null) {
                break missingId;
            }

            id = 2131367180;
            TextView text5 = ViewBindings.findChildViewById(rootView, 2131367180);
            if (text5 == null) {
                break missingId;
            }

            id = 2131367260;
            TextView text6 = ViewBindings.findChildViewById(rootView, 2131367260);
            if (text6 == null) {
                break missingId;
            }

            // The root cast is unchecked; a non-FrameLayout root throws ClassCastException even
            // after every child was found.
            return new DetailPanelBinding2((FrameLayout) rootView, text1, image1, button, image2, linearLayout1, text2, image3, image4, linearLayout2, linearLayout3, recyclerView, linearLayout4, tableRow, text3, text4, text5, text6);
        }
        // getResourceName throws if the id is unknown to the resources, replacing the intended
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
