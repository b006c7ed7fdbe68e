/*
 * Wraps the container_2 layout, a LinearLayout root holding one required FrameLayout. Both inflate
 * routes end in bind, which returns a binding only when that FrameLayout is found and throws a
 * NullPointerException otherwise.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ContainerBinding {
    public final FrameLayout container;

    private final LinearLayout rootView;

    private ContainerBinding(LinearLayout rootView2, FrameLayout container2) {
        this.rootView = rootView2;
        this.container = container2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ContainerBinding inflate(LayoutInflater inflater) {
        // Passes a null parent with no attaching, so the view gets no layout params from a parent
        // and is never added to one.
        return inflateAttached(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is called on it
     * otherwise.
     */
    public static ContainerBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.container_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContainerBinding bind(View view) {
        // With only one lookup, the id is written directly into the error below instead of being
        // tracked in a variable.
        FrameLayout container2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container_2_2);
        if (container2 != null) {
            return new ContainerBinding((LinearLayout) view, container2);
        }
        // The root cast happens only after the child is found, so a missing child is reported
        // before a wrong root type would be.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container_2_2)));
    }
}
