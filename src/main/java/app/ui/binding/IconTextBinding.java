/*
 * Gives typed access to a small layout, a LinearLayout root holding an ImageView and a TextView.
 * inflate builds R.layout.icon_text and passes the root to bind. bind finds both children by ID,
 * throws a NullPointerException naming the first one missing, and then casts the root.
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

public final class IconTextBinding {
    private final LinearLayout rootView;

    public final ImageView iconView;
    public final TextView labelText;

    private IconTextBinding(
            LinearLayout rootView,
            ImageView iconView,
            TextView labelText
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    /**
     * Checks icon_view_4 before footer_text_5, so when both are absent, the message names
     * icon_view_4. A view of the wrong class under either ID throws ClassCastException at its
     * cast.
     */
    public static IconTextBinding bind(View root) {
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_view_4
        );
        if (iconView == null) {
            throwMissingRequiredView(root, R.id.icon_view_4);
        }

        TextView labelText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.footer_text_5
        );
        if (labelText == null) {
            throwMissingRequiredView(root, R.id.footer_text_5);
        }

        // The root cast comes last. A root that is a ViewGroup but not a LinearLayout gets through
        // both lookups and then throws here.
        return new IconTextBinding(
                (LinearLayout) root,
                iconView,
                labelText
        );
    }

    // Always throws; the message names the missing view's resource.
    private static void throwMissingRequiredView(View root,
                                                 int viewId) {
        throw new NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(viewId)
        );
    }

    public static IconTextBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(
                R.layout.icon_text,
                parent,
                false
        );
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true. The view is added before
            // bind validates it.
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
