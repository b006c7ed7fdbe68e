/*
 * Binds the label_triplet layout: a FrameLayout root with three AppCompatTextView children, held
 * as left, center and right. inflate builds the view and attaches it if asked. bind then finds all
 * three children or throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class LabelTripletBinding {
    public final AppCompatTextView center;

    public final AppCompatTextView left;

    public final AppCompatTextView right;

    private final FrameLayout rootView;

    /**
     * All three views share a type, so the argument order in bind must match this parameter order:
     * center, left, right.
     */
    private LabelTripletBinding(FrameLayout rootView2, AppCompatTextView center2, AppCompatTextView left2, AppCompatTextView right2) {
        this.rootView = rootView2;
        this.center = center2;
        this.left = left2;
        this.right = right2;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflated detached and then added by hand so bind() receives the layout root. parent must
     * be non-null when attaching.
     */
    public static LabelTripletBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.label_triplet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing child throws with the view already in
        // parent.
        return bind(root);
    }

    public static LabelTripletBinding bind(View view) {
        // Lookups run center, left, right. id keeps the id just searched so the error can name it.
        int id = R.id.center_2;
        AppCompatTextView center2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.center_2);
        if (center2 != null) {
            id = R.id.left_2;
            AppCompatTextView left2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.left_2);
            if (left2 != null) {
                // footnote_text is the id that fills the right field.
                id = R.id.footnote_text;
                AppCompatTextView right2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.footnote_text);
                if (right2 != null) {
                    // The given root must be a FrameLayout, or this cast throws a
                    // ClassCastException.
                    return new LabelTripletBinding((FrameLayout) view, center2, left2, right2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
