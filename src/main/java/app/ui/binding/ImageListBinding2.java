/*
 * Inflates or wraps the image_list layout and resolves its thumbnail, list and caption views into
 * final fields. inflate hands the new tree to bind, which throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

public final class ImageListBinding2 {
    private final RelativeLayout root;

    public final TextView caption;

    public final RecyclerView list;

    public final ImageView thumbnail;

    /**
     * Private, so instances come only from bind, after all three lookups have succeeded.
     */
    private ImageListBinding2(RelativeLayout rootReplacement, ImageView thumbnailReplacement, RecyclerView listReplacement, TextView captionReplacement) {
        this.root = rootReplacement;
        this.thumbnail = thumbnailReplacement;
        this.list = listReplacement;
        this.caption = captionReplacement;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * attachToParent true needs a non-null parent, because the root is inflated unattached and
     * then added with parent.addView.
     */
    public static ImageListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageListBinding2 bind(View rootView) {
        int id;
        // Lookups run thumbnail, list, caption. id tracks the current one, so the failure message
        // names the first missing view.
        missingId: {
            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }
            // The root of image_list must be a RelativeLayout; otherwise this cast throws
            // ClassCastException, and only after all lookups have passed.
            return new ImageListBinding2((RelativeLayout) rootView, thumbnail, list, caption);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
