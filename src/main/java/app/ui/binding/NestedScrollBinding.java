/*
 * Binds the nested_scroll layout, rooted at a NestedScrollView, to a holder of seven child views:
 * an image, a recycler, a relative layout and four text views. Besides the three-argument inflate,
 * it offers a one-argument form that creates the tree detached, with no parent. Both inflate paths
 * end in bind, which resolves the children in declaration order and throws for the first one
 * absent. Callers therefore get either a fully populated holder or an exception.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class NestedScrollBinding {
    @androidx.annotation.NonNull
    private final NestedScrollView rootView;

    @androidx.annotation.NonNull
    public final ImageView imageView19;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView5;

    /**
     * Bound as a RelativeLayout, so the view with this ID must be one.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout relativeLayout5;

    @androidx.annotation.NonNull
    public final TextView textView242;

    @androidx.annotation.NonNull
    public final TextView textView250;

    @androidx.annotation.NonNull
    public final TextView textView252;

    @androidx.annotation.NonNull
    public final TextView textView266;

    /**
     * Private: bind is the only caller, so every argument has already passed its null check.
     */
    private NestedScrollBinding(@androidx.annotation.NonNull NestedScrollView rootView, @androidx.annotation.NonNull ImageView imageView19, @androidx.annotation.NonNull RecyclerView recyclerView5, @androidx.annotation.NonNull RelativeLayout relativeLayout5, @androidx.annotation.NonNull TextView textView242, @androidx.annotation.NonNull TextView textView250, @androidx.annotation.NonNull TextView textView252, @androidx.annotation.NonNull TextView textView266) {
        this.rootView = rootView;
        this.imageView19 = imageView19;
        this.recyclerView5 = recyclerView5;
        this.relativeLayout5 = relativeLayout5;
        this.textView242 = textView242;
        this.textView250 = textView250;
        this.textView252 = textView252;
        this.textView266 = textView266;
    }

    @androidx.annotation.NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static NestedScrollBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Without a parent, no container layout params are applied to the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static NestedScrollBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                              @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created detached; when attachToParent is true it is added with addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.nested_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static NestedScrollBinding bind(@androidx.annotation.NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        missingId: {
            // Lookups follow the field order, so when several views are missing, the earliest in
            // this sequence decides the message.
            id = R.id.imageView19;
            ImageView imageView19 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView19);
            if (imageView19 == null) {
                break missingId;
            }

            id = R.id.recyclerView5;
            RecyclerView recyclerView5 = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView5);
            if (recyclerView5 == null) {
                break missingId;
            }

            id = R.id.relativeLayout5;
            // If the view has another type, this cast fails with a ClassCastException rather than
            // the NullPointerException below.
            RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relativeLayout5);
            if (relativeLayout5 == null) {
                break missingId;
            }

            id = R.id.textView242;
            TextView textView242 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView242);
            if (textView242 == null) {
                break missingId;
            }

            id = R.id.textView250;
            TextView textView250 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView250);
            if (textView250 == null) {
                break missingId;
            }

            id = R.id.textView252;
            TextView textView252 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView252);
            if (textView252 == null) {
                break missingId;
            }

            // A failure at this seventh lookup still discards the six views already found; no
            // partial holder is returned.
            id = R.id.textView266;
            TextView textView266 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView266);
            if (textView266 == null) {
                break missingId;
            }

            // The root must be a NestedScrollView for this cast to succeed.
            return new NestedScrollBinding((NestedScrollView) rootView, imageView19, recyclerView5,
                    relativeLayout5, textView242, textView250, textView252, textView266);
        }
        // Turns the saved integer ID into its resource name so the message reads as a name, for
        // example package:id/textView250.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
