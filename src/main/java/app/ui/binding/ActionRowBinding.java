/*
 * Holds typed references to the views of the action_row layout so callers can reach them without
 * repeated id lookups. inflate builds the view tree from R.layout.action_row, adds it to a parent
 * when asked, and hands the root to bind. bind looks up fifteen descendants by id in a fixed order
 * and either passes them all to the private constructor or throws a NullPointerException naming
 * the first one it cannot find. Every field is final and set once, so an instance never changes
 * after bind returns it.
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

public final class ActionRowBinding {
    /**
     * Root of the layout, kept private and exposed through getRoot; it is the same object that was
     * passed to bind, cast to FrameLayout.
     */
    private final FrameLayout rootFrame;

    public final TextView titleText;
    public final ImageView iconView;
    public final TextView detailText;
    public final LinearLayout actionsLayout;
    public final View dividerView;
    public final TextView leftText;
    public final TextView rightText;
    public final LinearLayout footerLayout;
    public final TextView captionOne;
    public final TextView captionTwo;
    public final TextView captionThree;
    public final LinearLayout badgeLayout;
    public final Button actionButton;
    public final ImageView arrowIcon;
    public final TextView footnoteText;

    /**
     * Private, so bind is the only way to build an instance. bind reaches this call only after all
     * fifteen lookups succeed, so every child field is non-null.
     */
    private ActionRowBinding(FrameLayout rootFrame, TextView titleText, ImageView iconView, TextView detailText,
            LinearLayout actionsLayout, View dividerView, TextView leftText, TextView rightText,
            LinearLayout footerLayout, TextView captionOne, TextView captionTwo, TextView captionThree,
            LinearLayout badgeLayout, Button actionButton, ImageView arrowIcon, TextView footnoteText) {

        this.rootFrame = rootFrame;
        this.titleText = titleText;
        this.iconView = iconView;
        this.detailText = detailText;
        this.actionsLayout = actionsLayout;
        this.dividerView = dividerView;
        this.leftText = leftText;
        this.rightText = rightText;
        this.footerLayout = footerLayout;
        this.captionOne = captionOne;
        this.captionTwo = captionTwo;
        this.captionThree = captionThree;
        this.badgeLayout = badgeLayout;
        this.actionButton = actionButton;
        this.arrowIcon = arrowIcon;
        this.footnoteText = footnoteText;
    }

    public FrameLayout getRoot() {
        return rootFrame;
    }

    /**
     * Inflates without attaching and then adds to parent only when attachToParent is true; parent must
     * then be non-null. The layout params still come from parent when one is given.
     */
    public static ActionRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is wanted, because inflate would otherwise
        // return parent instead of the layout's own root, and bind needs that root. The attach is
        // done in the next step instead.
        View root = inflater.inflate(R.layout.action_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after any attach, so a layout missing a required view throws only after the
        // root is already in parent.
        return bind(root);
    }

    public static ActionRowBinding bind(View view) {
        // Holds the id of the lookup in progress. Each step sets it before searching, so if that
        // search returns null and every nested if falls through, the throw below names exactly the
        // view that was missing.
        int id;

        id = R.id.title_text_2;
        // findChildViewById searches the children of view and their subtrees, never view itself,
        // and returns the first match in child order. If view is not a ViewGroup, every lookup
        // returns null and bind throws naming title_text_2.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_2);
        if (titleText != null) {
            id = R.id.cover_image;
            // R ids are app-wide constants, so cover_image can also name views in other layouts.
            // Only this view's own tree is searched, so only the view placed under that id in
            // action_row matches.
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.cover_image);
            if (iconView != null) {
                id = R.id.detail_text;
                TextView detailText = (TextView) ViewBindings.findChildViewById(view, R.id.detail_text);
                if (detailText != null) {
                    id = R.id.actions_layout;
                    LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.actions_layout);
                    if (actionsLayout != null) {
                        id = R.id.divider_view_2;
                        // Bound as a plain View, so no cast applies and any view class with this
                        // id is accepted.
                        View dividerView = ViewBindings.findChildViewById(view, id);
                        if (dividerView != null) {
                            id = R.id.left_text;
                            TextView leftText = (TextView) ViewBindings.findChildViewById(view, R.id.left_text);
                            if (leftText != null) {
                                id = R.id.right_text;
                                TextView rightText = (TextView) ViewBindings.findChildViewById(view, R.id.right_text);
                                if (rightText != null) {
                                    id = R.id.footer_layout_7;
                                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.footer_layout_7);
                                    if (footerLayout != null) {
                                        id = R.id.caption_one;
                                        TextView captionOne = (TextView) ViewBindings.findChildViewById(view, R.id.caption_one);
                                        if (captionOne != null) {
                                            id = R.id.caption_two;
                                            TextView captionTwo = (TextView) ViewBindings.findChildViewById(view, R.id.caption_two);
                                            if (captionTwo != null) {
                                                id = R.id.caption_three;
                                                TextView captionThree = (TextView) ViewBindings.findChildViewById(view, R.id.caption_three);
                                                if (captionThree != null) {
                                                    id = R.id.badge_layout_3;
                                                    LinearLayout badgeLayout = (LinearLayout) ViewBindings
                                                            .findChildViewById(view, R.id.badge_layout_3);
                                                    if (badgeLayout != null) {
                                                        id = R.id.action_button_9;
                                                        Button actionButton = (Button) ViewBindings.findChildViewById(view, R.id.action_button_9);
                                                        if (actionButton != null) {
                                                            id = R.id.arrow_icon;
                                                            ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(view,
                                                                    R.id.arrow_icon);
                                                            if (arrowIcon != null) {
                                                                id = R.id.footer_text_5;
                                                                TextView footnoteText = (TextView) ViewBindings
                                                                        .findChildViewById(view, R.id.footer_text_5);
                                                                if (footnoteText != null) {
                                                                    // The root cast happens only after all children are
                                                                    // found. If the layout's root is not a FrameLayout,
                                                                    // this throws ClassCastException instead of the
                                                                    // NullPointerException below.
                                                                    return new ActionRowBinding((FrameLayout) view,
                                                                            titleText, iconView,
                                                                            detailText, actionsLayout, dividerView,
                                                                            leftText,
                                                                            rightText, footerLayout, captionOne,
                                                                            captionTwo,
                                                                            captionThree, badgeLayout, actionButton,
                                                                            arrowIcon,
                                                                            footnoteText);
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

        // Reached only when some lookup returned null. Example: if title_text_2 and cover_image
        // exist but detail_text does not, id still holds R.id.detail_text and the message ends
        // with its full resource name in the package:id/detail_text form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
