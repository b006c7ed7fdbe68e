/*
 * Binds the frame_image_text layout. inflate creates the tree under a FrameLayout root, and bind
 * resolves an image view, a text view and a recycler view by ID, in that order. The resulting
 * holder exposes them as public final fields and the root through getRoot. A missing child aborts
 * binding with a NullPointerException naming its ID.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class FrameImageTextBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView imageView17;

    @androidx.annotation.NonNull
    public final TextView textView240;

    /**
     * No adapter or layout manager is set on this list widget here.
     */
    @androidx.annotation.NonNull
    public final RecyclerView textsonRecycler;

    private FrameImageTextBinding(@androidx.annotation.NonNull FrameLayout rootView, @androidx.annotation.NonNull ImageView imageView17, @androidx.annotation.NonNull TextView textView240, @androidx.annotation.NonNull RecyclerView textsonRecycler) {
        this.rootView = rootView;
        this.imageView17 = imageView17;
        this.textView240 = textView240;
        this.textsonRecycler = textsonRecycler;
    }

    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FrameImageTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // With true, the inflater would return the parent instead of the layout root, and bind
        // could not cast that; the optional attach follows instead.
        View root = inflater.inflate(R.layout.frame_image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FrameImageTextBinding bind(@androidx.annotation.NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        missingId: {
            id = R.id.imageView17;
            ImageView imageView17 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView17);
            if (imageView17 == null) {
                break missingId;
            }

            id = R.id.textView240;
            // Lookups run in field order, so when two views are missing only the first one is
            // reported, imageView17 before textView240.
            TextView textView240 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView240);
            if (textView240 == null) {
                break missingId;
            }

            id = R.id.textsonRecycler;
            RecyclerView textsonRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.textsonRecycler);
            if (textsonRecycler == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the root must be a FrameLayout for
            // the cast to hold.
            return new FrameImageTextBinding((FrameLayout) rootView, imageView17, textView240,
                    textsonRecycler);
        }
        // The message carries the full resource name, such as package:id/textView240, rather than
        // the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
