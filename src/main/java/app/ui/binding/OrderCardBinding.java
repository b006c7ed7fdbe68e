package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

/**
 * Typed view references for an order card. It shares several child IDs with the cart item row, so
 * both layouts must keep those IDs on views of the same types.
 */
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
     * Parameter order is not field order; keep bind's argument list in step with it.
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
        int id = 2131362261;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362261);
        if (imageView != null) {
            id = 2131362898;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362898);
            if (linearLayout != null) {
                id = 2131362899;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362899);
                if (linearLayout2 != null) {
                    id = 2131362900;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362900);
                    if (linearLayout3 != null) {
                        id = 2131363298;
                        // Kept as a plain View, so any widget type may carry this ID without a
                        // cast failure.
                        View divider = ViewBindings.findChildViewById(view, 2131363298);
                        if (divider != null) {
                            id = 2131363634;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363634);
                            if (imageView2 != null) {
                                id = 2131363635;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131363635);
                                if (imageView3 != null) {
                                    id = 2131364332;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131364332);
                                    if (frameLayout != null) {
                                        id = 2131366694;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131366694);
                                        if (textView != null) {
                                            id = 2131366698;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131366698);
                                            if (textView2 != null) {
                                                // All ten lookups succeeded; the root must itself be
                                                // a LinearLayout or the cast throws.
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
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
