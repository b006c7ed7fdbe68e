package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for a card whose root must be a FrameLayout with six required children.
 */
public final class CardItemBinding4 {

    private final FrameLayout rootView;

    public final ImageView image1;

    public final TextView text1;

    public final TextView text2;

    public final ImageView image2;

    public final TextView text3;

    public final LinearLayout linearLayout;

    private CardItemBinding4(FrameLayout rootView, ImageView image1,
            TextView text1, TextView text2, ImageView image2,
            TextView text3, LinearLayout linearLayout) {
        this.rootView = rootView;
        this.image1 = image1;
        this.text1 = text1;
        this.text2 = text2;
        this.image2 = image2;
        this.text3 = text3;
        this.linearLayout = linearLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is never
     * attached.
     */
    public static CardItemBinding4 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardItemBinding4 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent may be null only when attachToParent is false; otherwise addView below
        // throws.
        View root = inflater.inflate(2131558538, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first missing child and reports its resource name.
     */
    public static CardItemBinding4 bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            id = 2131362721;
            ImageView image1 = ViewBindings.findChildViewById(rootView, 2131362721);
            if (image1 == null) {
                break missingId;
            }

            id = 2131363912;
            TextView text1 = ViewBindings.findChildViewById(rootView, 2131363912);
            if (text1 == null) {
                break missingId;
            }

            id = 2131365705;
            TextView text2 = ViewBindings.findChildViewById(rootView, 2131365705);
            if (text2 == null) {
                break missingId;
            }

            id = 2131365702;
            ImageView image2 = ViewBindings.findChildViewById(rootView, 2131365702);
            if (image2 == null) {
                break missingId;
            }

            id = 2131366063;
            TextView text3 = ViewBindings.findChildViewById(rootView, 2131366063);
            if (text3 == null) {
                break missingId;
            }

            id = 2131366068;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, 2131366068);
            if (linearLayout == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new CardItemBinding4((FrameLayout) rootView, image1, text1, text2, image2, text3, linearLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
