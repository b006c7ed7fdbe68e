/*
 * Binds the image_recycler layout, whose root is a RelativeLayout, to a holder with one image
 * view, one recycler view and two text views. Construction goes inflate, then bind, then the
 * private constructor. bind checks the four children in order and throws on the first one that is
 * absent, so a returned holder never has a null field.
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

public final class ImageRecyclerBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView imageView16;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView4;

    @androidx.annotation.NonNull
    public final TextView textView210;

    @androidx.annotation.NonNull
    public final TextView textView239;

    /**
     * Stores references only; no check is needed here because bind has already tested each view
     * for null.
     */
    private ImageRecyclerBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull ImageView imageView16, @androidx.annotation.NonNull RecyclerView recyclerView4, @androidx.annotation.NonNull TextView textView210, @androidx.annotation.NonNull TextView textView239) {
        this.rootView = rootView;
        this.imageView16 = imageView16;
        this.recyclerView4 = recyclerView4;
        this.textView210 = textView210;
        this.textView239 = textView239;
    }

    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ImageRecyclerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                               @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the inflater returns the layout root itself, which is
        // what bind expects.
        View root = inflater.inflate(R.layout.image_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ImageRecyclerBinding bind(@androidx.annotation.NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        missingId: {
            // Each block sets id first, then searches under rootView; findChildViewById does not
            // match rootView itself.
            id = R.id.imageView16;
            ImageView imageView16 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView16);
            if (imageView16 == null) {
                break missingId;
            }

            id = R.id.recyclerView4;
            RecyclerView recyclerView4 = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView4);
            if (recyclerView4 == null) {
                break missingId;
            }

            id = R.id.textView210;
            TextView textView210 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView210);
            if (textView210 == null) {
                break missingId;
            }

            // This is the last required view; if all earlier lookups passed but this one fails,
            // the message names textView239.
            id = R.id.textView239;
            TextView textView239 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView239);
            if (textView239 == null) {
                break missingId;
            }

            // The cast fails with a ClassCastException if the view passed to bind is not a
            // RelativeLayout.
            return new ImageRecyclerBinding((RelativeLayout) rootView, imageView16, recyclerView4,
                    textView210, textView239);
        }
        // Only reached via break, so id holds the ID of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
