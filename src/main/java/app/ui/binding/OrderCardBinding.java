/*
 * Binds ten required child views of a LinearLayout card into final fields through the static bind
 * method, which is the only way to build an instance. The views are four images, three containers,
 * a divider, a frame and two text views. bind searches a fixed sequence of IDs and throws on the
 * first absent one, so a returned binding has no null field. No inflate method exists, so the
 * caller supplies the card view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class OrderCardBinding {
    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final LinearLayout bodyContainer;

    @NonNull
    public final FrameLayout badgeFrame;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView dateText;

    /**
     * Typed as plain View, so whatever widget class the layout puts under divider_3 is accepted.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ImageView thumbnail;

    /**
     * bind fills these by position from its lookups. image_view_2 becomes actionIcon, and
     * linear_layout_7, layout_left and layout_right become headerContainer, bodyContainer and
     * footerContainer. left_icon_2 becomes statusIcon, right_icon becomes thumbnail, frame_layout
     * becomes badgeFrame, and text and text_view_3_3 become titleText and dateText.
     */
    private OrderCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionIcon, @NonNull LinearLayout headerContainer, @NonNull LinearLayout bodyContainer, @NonNull LinearLayout footerContainer, @NonNull View divider, @NonNull ImageView statusIcon, @NonNull ImageView thumbnail, @NonNull FrameLayout badgeFrame, @NonNull TextView titleText, @NonNull TextView dateText) {
        this.rootView = rootView;
        this.actionIcon = actionIcon;
        this.headerContainer = headerContainer;
        this.bodyContainer = bodyContainer;
        this.footerContainer = footerContainer;
        this.divider = divider;
        this.statusIcon = statusIcon;
        this.thumbnail = thumbnail;
        this.badgeFrame = badgeFrame;
        this.titleText = titleText;
        this.dateText = dateText;
    }

    @NonNull
    public static OrderCardBinding bind(@NonNull View rootView) {
        View view = rootView;
        // image_view_2 is checked first, so a card missing it fails before any container lookup.
        int id = R.id.image_view_2;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_2);
        if (imageView != null) {
            id = R.id.linear_layout_7;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_7);
            if (linearLayout != null) {
                id = R.id.layout_left;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_left);
                if (linearLayout2 != null) {
                    id = R.id.layout_right;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_right);
                    if (linearLayout3 != null) {
                        id = R.id.divider_3;
                        // No cast is applied here, so this lookup can fail only by returning null,
                        // never by throwing ClassCastException.
                        View divider = ViewBindings.findChildViewById(view, R.id.divider_3);
                        if (divider != null) {
                            id = R.id.left_icon_2;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.left_icon_2);
                            if (imageView2 != null) {
                                id = R.id.right_icon;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.right_icon);
                                if (imageView3 != null) {
                                    id = R.id.frame_layout;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frame_layout);
                                    if (frameLayout != null) {
                                        id = R.id.text;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                                        if (textView != null) {
                                            id = R.id.text_view_3_3;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_3_3);
                                            if (textView2 != null) {
                                                // Reached only when all ten lookups returned views.
                                                // A root that is not a LinearLayout throws
                                                // ClassCastException at this cast.
                                                return new OrderCardBinding((LinearLayout) rootView, imageView, linearLayout, linearLayout2, linearLayout3, divider, imageView2, imageView3, frameLayout, textView, textView2);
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
        // id still holds the ID of the failed lookup, giving a readable resource name in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced. The
        // message text is what tells callers which ID the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
