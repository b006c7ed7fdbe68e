/*
 * Binds a FrameLayout-rooted screen holding an image, a RecyclerView and three text views. inflate
 * creates the tree from R.layout.frame_recycler_2 and hands it to bind. bind looks up the five
 * children in declaration order and stops at the first absent one with a NullPointerException
 * naming its id. Only after every child is found is the root cast to FrameLayout and the immutable
 * binding built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class FrameRecyclerBinding {
    /**
     * Exposed only through getRoot; it has no separate public field.
     */
    private final FrameLayout root;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;

    /**
     * Private; instances come only from bind, after all five lookups have succeeded.
     */
    private FrameRecyclerBinding(FrameLayout root, ImageView imageView, RecyclerView recyclerView,
            TextView titleText, TextView subtitleText, TextView captionText) {
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FrameRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters at this point; with attachToParent true it
        // must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.frame_recycler_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameRecyclerBinding bind(View view) {
        // The field names do not follow the ids: imageView is found under icon_view_5 and
        // captionText under footer_text_8. Check the layout id, not the field name, when renaming.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_view_5);
        if (imageView == null) {
            throw missingId(view, R.id.icon_view_5);
        }
        // A view with this id that is not a RecyclerView fails with ClassCastException rather than
        // the missing-id exception.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView == null) {
            throw missingId(view, R.id.recycler_view);
        }
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_41);
        if (titleText == null) {
            throw missingId(view, R.id.title_text_41);
        }
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text_21);
        if (subtitleText == null) {
            throw missingId(view, R.id.subtitle_text_21);
        }
        TextView captionText = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text_8);
        if (captionText == null) {
            throw missingId(view, R.id.footer_text_8);
        }
        // The root is cast last, so a non-FrameLayout root surfaces as ClassCastException only
        // after all child lookups have passed.
        return new FrameRecyclerBinding((FrameLayout) view, imageView, recyclerView, titleText, subtitleText, captionText);
    }

    /**
     * Creates the exception for a missing child, naming the id by its resource name.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
