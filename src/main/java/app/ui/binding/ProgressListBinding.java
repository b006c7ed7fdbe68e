/*
 * Binds the progress_list layout: a FrameLayout root with two buttons, an icon, four linear
 * layouts, a circular progress indicator, a RecyclerView and three text views. inflate builds that
 * tree and passes it to bind, which resolves the twelve required IDs one after another and builds
 * the binding only when all are present. Any absent view stops binding at once with a
 * NullPointerException that names its resource, so no field of a returned instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * A final holder of view references with a private constructor, to be created only through bind or
 * inflate.
 */
public final class ProgressListBinding {
    private final FrameLayout rootView;

    /**
     * positiveButton and negativeButton come from positive_button and negative_button and are
     * checked first, so a missing button is reported before any other view.
     */
    public final Button positiveButton;

    public final Button negativeButton;

    public final ImageView iconImage;

    /**
     * The four layout fields, firstLayout to fourthLayout, are bound from first_layout to
     * fourth_layout in that order.
     */
    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final LinearLayout thirdLayout;

    public final LinearLayout fourthLayout;

    /**
     * Looked up with the same progress_indicator constant that ListItemBinding3 uses, but each
     * bind searches only the descendants of the root it is given.
     */
    public final CircularProgressIndicator progressIndicator;

    public final RecyclerView recyclerList;

    public final TextView titleText;

    public final TextView bodyText;

    public final TextView footerText;

    /**
     * Stores the root and the twelve child references exactly as passed, since bind has already
     * made sure none is null.
     */
    private ProgressListBinding(FrameLayout rootView, Button positiveButton, Button negativeButton,
            ImageView iconImage, LinearLayout firstLayout, LinearLayout secondLayout,
            LinearLayout thirdLayout, LinearLayout fourthLayout,
            CircularProgressIndicator progressIndicator, RecyclerView recyclerList,
            TextView titleText, TextView bodyText, TextView footerText) {
        this.rootView = rootView;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.iconImage = iconImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.progressIndicator = progressIndicator;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Precondition: rootView is a FrameLayout with all twelve IDs below it. Example: a layout that
     * lacks third_layout passes the first five checks and fails the sixth. The message then names
     * third_layout, and no later ID is searched.
     */
    public static ProgressListBinding bind(View rootView) {
        // id is reassigned before every lookup so the exception below can name the view that was
        // missing.
        int id = R.id.positive_button;
        Button positiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (positiveButton != null) {
            id = R.id.negative_button;
            Button negativeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (negativeButton != null) {
                // iconImage is read from icon_view_5, the same ID constant that ListItemBinding3
                // uses for iconFirst.
                id = R.id.icon_view_5;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = R.id.first_layout;
                    LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (firstLayout != null) {
                        id = R.id.second_layout;
                        LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (secondLayout != null) {
                            id = R.id.third_layout;
                            LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (thirdLayout != null) {
                                id = R.id.fourth_layout;
                                LinearLayout fourthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (fourthLayout != null) {
                                    id = R.id.progress_indicator;
                                    CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                                    if (progressIndicator != null) {
                                        // This layout uses recycler_list_2, while ListItemBinding3
                                        // uses recycler_list, and the constant must match this
                                        // layout's ID exactly.
                                        id = R.id.recycler_list_2;
                                        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (recyclerList != null) {
                                            id = R.id.title_text_37;
                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (titleText != null) {
                                                id = R.id.body_text_2;
                                                TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (bodyText != null) {
                                                    id = R.id.footer_text_8;
                                                    TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (footerText != null) {
                                                        // The root is cast only here, after all twelve
                                                        // lookups, so a wrong root type is reported as a
                                                        // ClassCastException rather than as a missing view.
                                                        return new ProgressListBinding((FrameLayout) rootView,
                                                                positiveButton, negativeButton, iconImage, firstLayout,
                                                                secondLayout, thirdLayout, fourthLayout,
                                                                progressIndicator, recyclerList, titleText, bodyText,
                                                                footerText);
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
        }
        // Reached only after a null lookup, with id still set to that view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProgressListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, parent contributes layout params only. The manual addView below
        // attaches the view when requested, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.progress_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so if a view is missing, the exception is thrown with
        // the root already in parent.
        return bind(root);
    }
}
