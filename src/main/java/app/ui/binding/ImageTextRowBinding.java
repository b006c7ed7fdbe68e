/*
 * Gives typed access to a row layout: a LinearLayout root with two ImageViews and two TextViews.
 * inflate builds R.layout.image_text_row and passes its root to bind. bind finds each child by ID
 * in a fixed order and throws a NullPointerException naming the first ID not found. Instances come
 * only from bind, so all four view fields and the root are non-null.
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

public final class ImageTextRowBinding {
    private final LinearLayout rootView;

    public final ImageView iconView;
    public final TextView titleText;
    public final ImageView thumbnailView;
    public final TextView subtitleText;

    private ImageTextRowBinding(
            LinearLayout rootView,
            ImageView iconView,
            TextView titleText,
            ImageView thumbnailView,
            TextView subtitleText
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.thumbnailView = thumbnailView;
        this.subtitleText = subtitleText;
    }

    /**
     * findChildViewById skips root itself and searches its descendants. A null result survives the
     * cast and is caught by the check. A found view of another class fails at the cast with
     * ClassCastException.
     */
    public static ImageTextRowBinding bind(View root) {
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.category_icon_view
        );
        if (iconView == null) {
            throwMissingRequiredView(root, R.id.category_icon_view);
        }

        // The ID suffixes are part of the match. title_text_8 and subtitle_text_14 must appear
        // exactly so in the layout.
        TextView titleText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.title_text_8
        );
        if (titleText == null) {
            throwMissingRequiredView(root, R.id.title_text_8);
        }

        ImageView thumbnailView = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.thumbnail_view
        );
        if (thumbnailView == null) {
            throwMissingRequiredView(root, R.id.thumbnail_view);
        }

        TextView subtitleText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.subtitle_text_14
        );
        if (subtitleText == null) {
            throwMissingRequiredView(root, R.id.subtitle_text_14);
        }

        // The root is cast to LinearLayout only after all four lookups have succeeded.
        return new ImageTextRowBinding(
                (LinearLayout) root,
                iconView,
                titleText,
                thumbnailView,
                subtitleText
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

    public static ImageTextRowBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here. Attaching, when requested, is done by hand below.
        View root = inflater.inflate(
                R.layout.image_text_row,
                parent,
                false
        );
        if (attachToParent) {
            // parent must be non-null on this path. bind runs after the add, so a failed lookup
            // still leaves root inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
