/*
 * Binds the item_summary layout, a FrameLayout root with eleven children: texts, images, a
 * divider, an action row and a button. bind looks them up one at a time in a fixed order, keeping
 * the current ID so the failure names the first missing child, and builds the object only when
 * every lookup succeeds. Field names and resource IDs do not line up one to one, so the lookups in
 * bind are the reference for which view each field holds.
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

import in.dortavik.timelybills.R;

public final class ItemSummaryBinding2 {
    private final FrameLayout rootFrame;

    public final LinearLayout actionLayout;
    public final Button actionButton;
    public final ImageView badgeImage;
    public final TextView badgeText;
    public final TextView countText;
    /**
     * Kept as a plain View; bind does no cast for it, so the divider may be any view type.
     */
    public final View dividerView;
    public final ImageView iconImage;
    public final TextView labelText;
    public final TextView noteText;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * The third parameter, valueProgram, becomes valueText; the order matches the lookups in bind,
     * not the field declarations.
     */
    private ItemSummaryBinding2(FrameLayout frameLayout, TextView titleText, ImageView iconImage, TextView valueProgram, View dividerView, TextView labelText, TextView noteText, LinearLayout linearLayout, TextView countText, Button actionButton, ImageView badgeImage, TextView badgeText) {
        this.rootFrame = frameLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueProgram;
        this.dividerView = dividerView;
        this.labelText = labelText;
        this.noteText = noteText;
        this.actionLayout = linearLayout;
        this.countText = countText;
        this.actionButton = actionButton;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
    }

    public static ItemSummaryBinding2 bind(View view) {
        int id = R.id.actionButton;
        // titleText is the child under R.id.actionButton, cast to TextView; a view there that is
        // not a TextView throws ClassCastException before any other lookup.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.actionButton);
        if (titleText != null) {
            id = R.id.bulletImage;
            // Mapping for the rest: iconImage from bulletImage, valueText from categoryText,
            // labelText from descriptionText, countText from footerText, actionButton from
            // iconButton, badgeImage from badgeImage, badgeText from statusText.
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.bulletImage);
            if (imageView != null) {
                id = R.id.categoryText;
                TextView valueProgram = (TextView) ViewBindings.findChildViewById(view, R.id.categoryText);
                if (valueProgram != null) {
                    id = R.id.dividerView;
                    View dividerView = ViewBindings.findChildViewById(view, R.id.dividerView);
                    if (dividerView != null) {
                        id = R.id.descriptionText;
                        TextView labelText = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionText);
                        if (labelText != null) {
                            id = R.id.noteText;
                            TextView noteText = (TextView) ViewBindings.findChildViewById(view, R.id.noteText);
                            if (noteText != null) {
                                id = R.id.actionLayout;
                                // actionLayout is cast to LinearLayout; its own children are not
                                // bound here and must be reached through it.
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.actionLayout);
                                if (linearLayout != null) {
                                    id = R.id.footerText;
                                    TextView countText = (TextView) ViewBindings.findChildViewById(view, R.id.footerText);
                                    if (countText != null) {
                                        id = R.id.iconButton;
                                        Button actionButton = (Button) ViewBindings.findChildViewById(view, R.id.iconButton);
                                        if (actionButton != null) {
                                            id = R.id.badgeImage;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.badgeImage);
                                            if (imageView2 != null) {
                                                id = R.id.statusText;
                                                TextView badgeText = (TextView) ViewBindings.findChildViewById(view, R.id.statusText);
                                                if (badgeText != null) {
                                                    // The root is cast to FrameLayout only now, after
                                                    // all eleven lookups pass.
                                                    return new ItemSummaryBinding2((FrameLayout) view, titleText, imageView, valueProgram, dividerView, labelText, noteText, linearLayout, countText, actionButton, imageView2, badgeText);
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
        // Example: if dividerView is absent, id holds R.id.dividerView, set just before that
        // lookup, and the message carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot false and adds the view only when attachToParent is true, so bind always gets
     * the item root.
     */
    public static ItemSummaryBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.item_summary, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the FrameLayout root passed to bind.
     */
    public FrameLayout getRootFrame() {
        return this.rootFrame;
    }
}
