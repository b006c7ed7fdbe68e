/*
 * Binds the icon_text_3 layout, whose root is a LinearLayout, to two ImageViews and a TextView;
 * inflate builds the tree and bind finds the three children by id, throwing on the first one
 * absent so a returned binding never holds null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class IconTextBinding3 {

    private final LinearLayout rootView;

    public final ImageView image1;

    public final ImageView image2;

    public final TextView text1;

    private IconTextBinding3(LinearLayout rootView, ImageView image1,
            ImageView image2, TextView text1) {
        this.rootView = rootView;
        this.image1 = image1;
        this.image2 = image2;
        this.text1 = text1;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static IconTextBinding3 inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the LinearLayout itself is returned, then added to parent only on
        // request; attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.icon_text_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconTextBinding3 bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            id = R.id.image_1_3;
            ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.image_1_3);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image_2_2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, R.id.image_2_2);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.text_1_5;
            TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text_1_5);
            if (text1 == null) {
                break missingId;
            }

            // The LinearLayout cast runs after all three lookups succeed, so a missing child is
            // reported before a root of the wrong type.
            return new IconTextBinding3((LinearLayout) rootView, image1, image2, text1);
        }
        // Example: a missing text_1_5 leaves id at R.id.text_1_5, giving a message naming
        // id/text_1_5.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
