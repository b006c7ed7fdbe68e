/*
 * Gives typed access to a FrameLayout layout that holds two ImageViews, a RecyclerView, a
 * RelativeLayout container and three TextViews. inflate builds R.layout.recycler_frame and hands
 * its root to bind. bind finds each of the seven children by ID in order and throws a
 * NullPointerException naming the first one missing. Only after that does bind cast the root and
 * build the instance, so every field is non-null. The RecyclerView is only located here; nothing
 * in this class sets it up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RecyclerFrameBinding {
    private final FrameLayout rootView;

    public final ImageView firstImage;
    public final ImageView secondImage;
    /**
     * Returned exactly as it was found in the layout. bind does not give it an adapter or a layout
     * manager.
     */
    public final RecyclerView recyclerView;
    public final RelativeLayout containerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;

    private RecyclerFrameBinding(
            FrameLayout rootView,
            ImageView firstImage,
            ImageView secondImage,
            RecyclerView recyclerView,
            RelativeLayout containerLayout,
            TextView titleText,
            TextView subtitleText,
            TextView footerText
    ) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.recyclerView = recyclerView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    /**
     * Seven lookups run in the order of the fields. If icon_view_5 and recycler_view are both
     * missing, the message names icon_view_5. Casting a null result succeeds, so absence reaches
     * the check, while a view of the wrong class throws ClassCastException.
     */
    public static RecyclerFrameBinding bind(View root) {
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_view_5
        );
        if (firstImage == null) {
            throwMissingRequiredView(root, R.id.icon_view_5);
        }

        // secondImage is found under header_title and cast to ImageView, so the view carrying that
        // ID must be an ImageView or a subclass of it.
        ImageView secondImage = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.header_title
        );
        if (secondImage == null) {
            throwMissingRequiredView(root, R.id.header_title);
        }

        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(
                root,
                R.id.recycler_view
        );
        if (recyclerView == null) {
            throwMissingRequiredView(root, R.id.recycler_view);
        }

        // The container must be a RelativeLayout. It is a separate child found by
        // container_layout_2, not the FrameLayout root.
        RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(
                root,
                R.id.container_layout_2
        );
        if (containerLayout == null) {
            throwMissingRequiredView(root, R.id.container_layout_2);
        }

        TextView titleText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.title_text_41
        );
        if (titleText == null) {
            throwMissingRequiredView(root, R.id.title_text_41);
        }

        TextView subtitleText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.subtitle_text_21
        );
        if (subtitleText == null) {
            throwMissingRequiredView(root, R.id.subtitle_text_21);
        }

        TextView footerText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.footer_text_8
        );
        if (footerText == null) {
            throwMissingRequiredView(root, R.id.footer_text_8);
        }

        // The FrameLayout cast of the root comes after all seven lookups. A root of another
        // ViewGroup class fails only here.
        return new RecyclerFrameBinding(
                (FrameLayout) root,
                firstImage,
                secondImage,
                recyclerView,
                containerLayout,
                titleText,
                subtitleText,
                footerText
        );
    }

    // Always throws; the message names the missing view's resource.
    private static void throwMissingRequiredView(View root,
                                                 int viewId) {
        // The resource name is resolved before the exception is built. An unknown ID raises
        // Resources.NotFoundException instead.
        throw new NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(viewId)
        );
    }

    public static RecyclerFrameBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with attachToRoot false gives root layout params from parent without
        // adding it.
        View root = inflater.inflate(
                R.layout.recycler_frame,
                parent,
                false
        );
        if (attachToParent) {
            // A null parent with attachToParent true throws here. The add happens before bind
            // checks the children.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the view bind received, cast to FrameLayout.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
