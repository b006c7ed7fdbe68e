/*
 * Holds typed references to the four children of a ConstraintLayout summary-button view; inflate
 * builds the view from item_summary_button and hands it to bind, which looks up each child in turn
 * and either returns the full binding or throws naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class ConstraintButtonBinding {
    private final ConstraintLayout rootLayout;

    public final Button actionButton;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Parameters come in lookup order (icon, button, title, subtitle), not field declaration
     * order, so calls to this constructor must follow that order; swapping the two TextViews would
     * still compile.
     */
    private ConstraintButtonBinding(ConstraintLayout constraintLayout, ImageView imageView, Button actionButton, TextView titleText, TextView subtitleText) {
        this.rootLayout = constraintLayout;
        this.iconImage = imageView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ConstraintButtonBinding bind(View view) {
        // id is reassigned before each lookup; if summaryButton is found but summaryTitleText is
        // not, id ends as R.id.summaryTitleText and the exception names that entry.
        int id = R.id.buttonIconImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.buttonIconImage);
        if (imageView != null) {
            id = R.id.summaryButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(view, R.id.summaryButton);
            if (actionButton != null) {
                id = R.id.summaryTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.summaryTitleText);
                if (titleText != null) {
                    id = R.id.summarySubtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, R.id.summarySubtitleText);
                    if (subtitleText != null) {
                        // The root is cast only after all four children are found, so a root of
                        // another type fails with ClassCastException rather than the missing-view
                        // message.
                        return new ConstraintButtonBinding((ConstraintLayout) view, imageView, actionButton, titleText, subtitleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * attachToRoot is always false; the view is added to parent by hand only when attachToParent is true.
     */
    public static ConstraintButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.item_summary_button, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the ConstraintLayout root passed to bind.
     */
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }
}
