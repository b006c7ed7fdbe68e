/*
 * Gives typed access to the icon_label_2 layout, which is a LinearLayout root with an image view
 * and a text view. inflate creates the tree, and bind resolves the two children by id, throwing
 * with the missing id if either is absent.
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

public final class IconLabelBinding2 {
    private final LinearLayout root;

    public final ImageView iconView;

    public final LinearLayout labelLayout;

    public final TextView labelText;

    private IconLabelBinding2(LinearLayout root, ImageView iconView, LinearLayout labelLayout,
            TextView labelText) {
        this.root = root;
        this.iconView = iconView;
        this.labelLayout = labelLayout;
        this.labelText = labelText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static IconLabelBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.icon_label_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconLabelBinding2 bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.icon_image_13;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // labelLayout is rootView itself rather than a lookup, because findChildViewById
            // searches only the root's descendants. labelLayout and getRoot() are therefore the
            // same object, and this cast requires the root to be a LinearLayout.
            LinearLayout labelLayout = (LinearLayout) rootView;

            id = R.id.label_text_8;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // rootView is cast a second time here, and this cast succeeds or fails together with
            // the one above.
            return new IconLabelBinding2((LinearLayout) rootView, iconView, labelLayout, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
