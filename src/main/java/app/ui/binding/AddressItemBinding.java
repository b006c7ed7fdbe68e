/*
 * Looks up six required child views under a LinearLayout root and holds them in final fields, so
 * callers can reach them without searching again. The static bind method is the only way to build
 * an instance. It checks each ID in a fixed order, stops at the first absent view and throws, so a
 * returned binding never holds a null field. No inflate method exists, so the caller supplies a
 * view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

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
     * Private, so every instance comes from bind, which has already checked each argument for null
     * before passing it here.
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
        // id is set to each ID just before its lookup, so when the nest falls through it still
        // holds the ID that came back null. For example, if layout_right is missing, the message
        // names layout_right and left_icon_2 is never searched.
        int id = R.id.layout_left;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_left);
        if (linearLayout != null) {
            id = R.id.layout_right;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_right);
            if (linearLayout2 != null) {
                id = R.id.left_icon_2;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.left_icon_2);
                if (imageView != null) {
                    id = R.id.right_icon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.right_icon);
                    if (imageView2 != null) {
                        id = R.id.text;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                        if (textView != null) {
                            id = R.id.text_view_2_4;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_2_4);
                            if (textView2 != null) {
                                // The root is cast without a check, so a root that is not a
                                // LinearLayout throws ClassCastException here, but only after all
                                // six lookups have succeeded.
                                return new AddressItemBinding((LinearLayout) rootView, linearLayout, linearLayout2, imageView, imageView2, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, with id naming that view.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers learn that the layout and this class disagree through this exception and its
        // resource name, rather than through a null field found later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
