/*
 * Gives typed access to the image_frame layout: a LinearLayout root holding a FrameLayout and an
 * ImageView, both required. bind finds them, and inflate calls bind on a freshly inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ImageFrameBinding {
    private final LinearLayout rootView;

    public final FrameLayout frameContainer;

    public final ImageView iconImage;

    private ImageFrameBinding(LinearLayout rootView, FrameLayout frameContainer,
            ImageView iconImage) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.iconImage = iconImage;
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public static ImageFrameBinding bind(View rootView) {
        // Only two lookups run. If frame_container is missing, icon_image_12 is never searched, so
        // the error names frame_container.
        int id = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameContainer != null) {
            id = R.id.icon_image_12;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                // The root is cast only after both children are found, so a wrong root type fails
                // here with a ClassCastException.
                return new ImageFrameBinding((LinearLayout) rootView, frameContainer, iconImage);
            }
        }
        // id is the ID of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach the view. When attachToParent is true it is added by hand
        // below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.image_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
