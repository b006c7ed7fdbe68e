/*
 * Ties the card_item_4 layout to typed references: inflate builds the view tree and passes its
 * root to bind, which looks up six required child views by id and wraps them with the root in one
 * object. bind throws at the first id it cannot find, so a returned binding holds every view and
 * its fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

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

    public static CardItemBinding4 inflate(LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    public static CardItemBinding4 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding by hand keeps root as the layout's own root
        // rather than the parent; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.card_item_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding4 bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            id = R.id.icon_image_3;
            // The generic lookup casts to the declared type, so a view with this id that is not an
            // ImageView throws ClassCastException rather than breaking out.
            ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.icon_image_3);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.text_1_2;
            TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text_1_2);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text_2_3;
            TextView text2 = ViewBindings.findChildViewById(rootView, R.id.text_2_3);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.image_2_3;
            ImageView image2 = ViewBindings.findChildViewById(rootView, R.id.image_2_3);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.text_3_2;
            TextView text3 = ViewBindings.findChildViewById(rootView, R.id.text_3_2);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.button_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.button_layout);
            if (linearLayout == null) {
                break missingId;
            }

            return new CardItemBinding4((FrameLayout) rootView, image1, text1, text2, image2, text3, linearLayout);
        }
        // Example: if text_2_3 is absent, id still holds R.id.text_2_3 from the step that broke
        // out, so the message ends in a name of the form package:id/text_2_3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
