/*
 * Binds the list_progress layout: a ConstraintLayout root holding a header image and text, an
 * icon, a progress bar, a RecyclerView, five text views and a footer. bind looks up each child in
 * a fixed order, wraps the footer in its own ListItemBinding2, and only then builds the object;
 * any missing child aborts the whole bind with a NullPointerException. inflate is a thin layer
 * that inflates the layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class ConstraintProgressBinding {
    private final ConstraintLayout rootLayout;

    public final TextView fifthText;
    public final TextView firstText;
    public final TextView fourthText;
    public final ImageView headerImage;
    public final TextView headerText;
    /**
     * Unlike the other fields this is a nested binding built from the footerView child, so the
     * footer's own children are reached through it, not through this class.
     */
    public final ListItemBinding2 footerBinding;
    public final ImageView iconImage;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * Twelve positional parameters, most of them TextView; they follow the lookup order in bind,
     * so reordering either side without the other silently assigns views to the wrong fields.
     */
    private ConstraintProgressBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, ImageView imageView2, ProgressBar progressBar, RecyclerView recyclerView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, ListItemBinding2 footerBinding) {
        this.rootLayout = constraintLayout;
        this.headerImage = imageView;
        this.headerText = textView;
        this.iconImage = imageView2;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.firstText = textView2;
        this.secondText = textView3;
        this.thirdText = textView4;
        this.fourthText = textView5;
        this.fifthText = textView6;
        this.footerBinding = footerBinding;
    }

    /**
     * Eleven lookups run in order; id tracks the current ID so the exception names the first one
     * missing.
     */
    public static ConstraintProgressBinding bind(View view) {
        int id = R.id.headerImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.headerImage);
        if (imageView != null) {
            id = R.id.headerText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.headerText);
            if (textView != null) {
                id = R.id.iconImage;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iconImage);
                if (imageView2 != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                    if (progressBar != null) {
                        id = R.id.progressRecyclerView;
                        // The RecyclerView is found under R.id.progressRecyclerView, not
                        // R.id.recyclerView.
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.progressRecyclerView);
                        if (recyclerView != null) {
                            id = R.id.firstText;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.firstText);
                            if (textView2 != null) {
                                id = R.id.secondText;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.secondText);
                                if (textView3 != null) {
                                    id = R.id.thirdText;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.thirdText);
                                    if (textView4 != null) {
                                        id = R.id.fourthText;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.fourthText);
                                        if (textView5 != null) {
                                            id = R.id.fifthText;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.fifthText);
                                            if (textView6 != null) {
                                                id = R.id.footerView;
                                                // The footer is fetched as a plain View with no
                                                // cast; its handling is left to
                                                // ListItemBinding2.bind, and an exception thrown
                                                // there leaves this method directly without reaching
                                                // the throw below.
                                                View footerView = ViewBindings.findChildViewById(view, R.id.footerView);
                                                if (footerView != null) {
                                                    ListItemBinding2 footerBinding = ListItemBinding2.bind(footerView);
                                                    // The root is cast to ConstraintLayout only here,
                                                    // after all eleven lookups succeed, so a root of
                                                    // another type throws ClassCastException, not the
                                                    // missing-view message.
                                                    return new ConstraintProgressBinding((ConstraintLayout) view, imageView, textView, imageView2, progressBar, recyclerView, textView2, textView3, textView4, textView5, textView6, footerBinding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with headerImage, headerText and iconImage present but no progressBar child, id
        // was last set to R.id.progressBar, so the message ends with that entry's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Adds the view to parent only when attachToParent is true; bind always runs on the inflated root.
     */
    public static ConstraintProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent even when not attaching lets the inflater build layout params for the
        // root from the parent's type; a null parent with attachToParent false is allowed and
        // skips that step.
        View inflate = inflater.inflate(R.layout.list_progress, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root passed to bind, which is the inflated ConstraintLayout itself.
     */
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }
}
