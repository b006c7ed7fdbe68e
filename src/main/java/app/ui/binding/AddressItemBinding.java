package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

/**
 * Typed references for an address row. It reuses the cart item row's container and icon IDs and
 * one text ID, differing in the last text view.
 */
public final class AddressItemBinding {
    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView labelText;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Argument order, not field order, determines which view lands in which field.
     */
    private AddressItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer, @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull TextView labelText, @NonNull TextView detailText) {
        this.rootView = rootView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.labelText = labelText;
        this.detailText = detailText;
    }

    @NonNull
    public static AddressItemBinding bind(@NonNull View rootView) {
        View view = rootView;
        int id = 2131362899;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362899);
        if (linearLayout != null) {
            id = 2131362900;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362900);
            if (linearLayout2 != null) {
                id = 2131363634;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131363634);
                if (imageView != null) {
                    id = 2131363635;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363635);
                    if (imageView2 != null) {
                        id = 2131366694;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131366694);
                        if (textView != null) {
                            // This ID differs from the cart row's last text view, so the two
                            // layouts are not interchangeable for binding.
                            id = 2131366699;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131366699);
                            if (textView2 != null) {
                                // The root must be a LinearLayout for this cast.
                                return new AddressItemBinding((LinearLayout) rootView, linearLayout, linearLayout2, imageView, imageView2, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, with id naming that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
