package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for an icon-plus-label layout with a LinearLayout root; both child views are required.
 */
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

    public static IconTextBinding bind(View root) {
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(
                root,
                2131363626
        );
        if (iconView == null) {
            throwMissingRequiredView(root, 2131363626);
        }

        // DetailsPanelBinding looks up this same id for valueRight.
        TextView labelText = (TextView) ViewBindings.findChildViewById(
                root,
                2131366457
        );
        if (labelText == null) {
            throwMissingRequiredView(root, 2131366457);
        }

        // The cast fails unless root is a LinearLayout, and it runs only after both children are
        // found.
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

    /**
     * The layout is inflated unattached; it is added to parent only when attachToParent is true,
     * and then parent must not be null.
     */
    public static IconTextBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(
                2131559206,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
