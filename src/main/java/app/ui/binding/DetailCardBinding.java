/*
 * Gives typed access to the views of the detail_card layout, which is rooted in a FrameLayout with
 * a button, a content LinearLayout, three text views and a plain View. inflate builds the tree and
 * calls bind. bind looks up each child by id and returns a binding only when all of them are
 * found; otherwise it throws and names the missing id.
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
import in.dortavik.timelybills.R;

public final class DetailCardBinding {
    private final FrameLayout root;

    public final Button actionButton;

    public final LinearLayout contentLayout;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextView summaryText;

    /**
     * This field is held as a plain View, so any widget class found under its id is accepted
     * without a type check.
     */
    public final View divider;

    private DetailCardBinding(FrameLayout root, Button actionButton, LinearLayout contentLayout,
            TextView primaryText, TextView secondaryText, TextView summaryText, View divider) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.summaryText = summaryText;
        this.divider = divider;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static DetailCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailCardBinding bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            // The view stored as divider is the one whose id is cover_image.
            id = R.id.cover_image;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.content_layout_6;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // primaryText comes from right_text and secondaryText comes from footer_text_5, so
            // these field names do not mirror the layout ids.
            id = R.id.right_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            // The generic lookup is cast to Button when it is assigned. A view of another class
            // under this id throws ClassCastException here rather than the missing-view error.
            id = R.id.action_button_8;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.footer_text_5;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.summary_text_4;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            return new DetailCardBinding((FrameLayout) rootView, actionButton, contentLayout,
                    primaryText, secondaryText, summaryText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
