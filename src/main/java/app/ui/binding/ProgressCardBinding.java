/*
 * Binds the progress_card layout, rooted at a ConstraintLayout, to a holder of fourteen child
 * views: five nested constraint layouts, two progress bars, two image views and five text views.
 * inflate produces the tree and passes it to bind. bind checks the children one by one in field
 * order and builds the holder only when all fourteen are found. The first missing child stops the
 * search and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ProgressCardBinding {
    /**
     * The outer layout, kept private and reached through getRoot; it is distinct from the five
     * nested ConstraintLayout fields.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    /**
     * The constraint fields are declared in the same order in which bind checks them.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout constraintLayout42;

    @androidx.annotation.NonNull
    public final ConstraintLayout constraintLayout43;

    @androidx.annotation.NonNull
    public final ConstraintLayout constraintLayout5;

    @androidx.annotation.NonNull
    public final ConstraintLayout constraintLayout6;

    @androidx.annotation.NonNull
    public final ConstraintLayout constraintLayout7;

    /**
     * Two progress bars; no range, maximum or progress value is set on them here.
     */
    @androidx.annotation.NonNull
    public final ProgressBar progressBar13;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar14;

    @androidx.annotation.NonNull
    public final ImageView imageView45;

    @androidx.annotation.NonNull
    public final ImageView imageView46;

    @androidx.annotation.NonNull
    public final TextView textView214;

    @androidx.annotation.NonNull
    public final TextView textView218;

    @androidx.annotation.NonNull
    public final TextView textView219;

    @androidx.annotation.NonNull
    public final TextView textView220;

    @androidx.annotation.NonNull
    public final TextView textView221;

    /**
     * Takes fifteen views, the root plus fourteen children, in the order bind finds them. Many
     * parameters share a type, so swapping two of the same type would compile yet bind the wrong
     * views.
     */
    private ProgressCardBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ConstraintLayout constraintLayout42, @androidx.annotation.NonNull ConstraintLayout constraintLayout43, @androidx.annotation.NonNull ConstraintLayout constraintLayout5, @androidx.annotation.NonNull ConstraintLayout constraintLayout6, @androidx.annotation.NonNull ConstraintLayout constraintLayout7, @androidx.annotation.NonNull ProgressBar progressBar13, @androidx.annotation.NonNull ProgressBar progressBar14, @androidx.annotation.NonNull ImageView imageView45, @androidx.annotation.NonNull ImageView imageView46, @androidx.annotation.NonNull TextView textView214, @androidx.annotation.NonNull TextView textView218, @androidx.annotation.NonNull TextView textView219, @androidx.annotation.NonNull TextView textView220, @androidx.annotation.NonNull TextView textView221) {
        this.rootView = rootView;
        this.constraintLayout42 = constraintLayout42;
        this.constraintLayout43 = constraintLayout43;
        this.constraintLayout5 = constraintLayout5;
        this.constraintLayout6 = constraintLayout6;
        this.constraintLayout7 = constraintLayout7;
        this.progressBar13 = progressBar13;
        this.progressBar14 = progressBar14;
        this.imageView45 = imageView45;
        this.imageView46 = imageView46;
        this.textView214 = textView214;
        this.textView218 = textView218;
        this.textView219 = textView219;
        this.textView220 = textView220;
        this.textView221 = textView221;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                              @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached and attached by hand only when asked, so bind always
        // receives the card's own root.
        View root = inflater.inflate(R.layout.progress_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressCardBinding bind(@androidx.annotation.NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        missingId: {
            // Fourteen lookups follow, each storing its ID in id before searching, so that a break
            // leaves the missing view's ID behind.
            id = R.id.constraintLayout42;
            ConstraintLayout constraintLayout42 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout42);
            if (constraintLayout42 == null) {
                break missingId;
            }

            id = R.id.constraintLayout43;
            ConstraintLayout constraintLayout43 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout43);
            if (constraintLayout43 == null) {
                break missingId;
            }

            // Checking order follows the field list, not the numbers in the names:
            // constraintLayout5 comes after constraintLayout43.
            id = R.id.constraintLayout5;
            ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout5);
            if (constraintLayout5 == null) {
                break missingId;
            }

            id = R.id.constraintLayout6;
            ConstraintLayout constraintLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout6);
            if (constraintLayout6 == null) {
                break missingId;
            }

            id = R.id.constraintLayout7;
            ConstraintLayout constraintLayout7 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout7);
            if (constraintLayout7 == null) {
                break missingId;
            }

            id = R.id.progressBar13;
            // If a view with this ID is not a ProgressBar, the cast throws a ClassCastException
            // before any null check.
            ProgressBar progressBar13 = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar13);
            if (progressBar13 == null) {
                break missingId;
            }

            id = R.id.progressBar14;
            ProgressBar progressBar14 = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar14);
            if (progressBar14 == null) {
                break missingId;
            }

            id = R.id.imageView45;
            ImageView imageView45 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView45);
            if (imageView45 == null) {
                break missingId;
            }

            id = R.id.imageView46;
            ImageView imageView46 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView46);
            if (imageView46 == null) {
                break missingId;
            }

            // Five text views are checked from here. A card lacking textView219 fails on the
            // twelfth lookup after eleven succeeded, and the message names textView219.
            id = R.id.textView214;
            TextView textView214 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView214);
            if (textView214 == null) {
                break missingId;
            }

            id = R.id.textView218;
            TextView textView218 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView218);
            if (textView218 == null) {
                break missingId;
            }

            id = R.id.textView219;
            TextView textView219 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView219);
            if (textView219 == null) {
                break missingId;
            }

            id = R.id.textView220;
            TextView textView220 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView220);
            if (textView220 == null) {
                break missingId;
            }

            id = R.id.textView221;
            TextView textView221 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView221);
            if (textView221 == null) {
                break missingId;
            }

            // Built only after all fourteen children are non-null; the root cast requires a
            // ConstraintLayout.
            return new ProgressCardBinding((ConstraintLayout) rootView, constraintLayout42,
                    constraintLayout43, constraintLayout5, constraintLayout6, constraintLayout7,
                    progressBar13, progressBar14, imageView45, imageView46, textView214, textView218,
                    textView219, textView220, textView221);
        }
        // id here is the last value set before the break, so it is never one of the views already
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        // concat joins the fixed prefix and the name, so the message never contains the numeric
        // ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
