/*
 * Exposes the views of the media_card layout as typed fields. inflate creates the layout under an
 * optional parent and passes its root to bind. bind looks up twenty-one child views by id, one
 * after another, and either builds the binding or throws for the first id not found. The fields
 * are final and set only in the private constructor, so a binding keeps pointing at the one view
 * tree it was built from.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class MediaCardBinding {

    @NonNull
    public final ImageView coverImage;

    /**
     * Held as a plain View, so bind makes no cast and accepts any view type carrying this id.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    /**
     * A Material Components card. The cast in bind requires the view with id first_card to be a
     * MaterialCardView or a subclass of it.
     */
    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MaterialCardView secondCard;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final ImageView fifthIcon;

    @NonNull
    public final ImageView sixthIcon;

    @NonNull
    public final FrameLayout overlayLayout;

    @NonNull
    public final TextView overlayText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView footerIcon;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final TextView actionText;

    /**
     * The layout root, returned by getRoot; bind requires it to be a FrameLayout.
     */
    private final FrameLayout root;

    /**
     * The constructor is private, so bind is the only way to create a binding, and bind passes in
     * only views it has found.
     */
    private MediaCardBinding(
            @NonNull FrameLayout root,
            @NonNull ImageView coverImage,
            @NonNull View topDivider,
            @NonNull View bottomDivider,
            @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon,
            @NonNull ImageView thirdIcon,
            @NonNull MaterialCardView firstCard,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull MaterialCardView secondCard,
            @NonNull ImageView fourthIcon,
            @NonNull ImageView fifthIcon,
            @NonNull ImageView sixthIcon,
            @NonNull FrameLayout overlayLayout,
            @NonNull TextView overlayText,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView footerText,
            @NonNull ImageView footerIcon,
            @NonNull LinearLayout actionLayout,
            @NonNull ImageView actionIcon,
            @NonNull TextView actionText) {
        this.root = root;
        this.coverImage = coverImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstCard = firstCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.secondCard = secondCard;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.overlayLayout = overlayLayout;
        this.overlayText = overlayText;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
        this.actionLayout = actionLayout;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediaCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent lets the root take layout params from it. Passing false leaves
        // attaching to the addView call below, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.media_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static MediaCardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. Each failure breaks out of this block to the throw with id
        // left at the failed lookup, and reaching the return means all twenty-one views were
        // found.
        missingId: {
            id = R.id.cover_image;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.top_divider;
            // No cast here, which matches the View-typed field. A missing divider still fails the
            // whole binding.
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.first_icon;
            ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.third_icon;
            ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.first_card;
            // If first_card is present but is not a MaterialCardView, this cast throws
            // ClassCastException rather than the missing-view exception.
            MaterialCardView firstCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = R.id.media_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.media_subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.second_card;
            MaterialCardView secondCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = R.id.fourth_icon;
            ImageView fourthIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.fifth_icon;
            ImageView fifthIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = R.id.sixth_icon;
            ImageView sixthIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sixthIcon == null) {
                break missingId;
            }

            id = R.id.overlay_layout;
            FrameLayout overlayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.overlay_text;
            TextView overlayText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (overlayText == null) {
                break missingId;
            }

            id = R.id.media_footer_layout;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.footer_icon;
            ImageView footerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            id = R.id.action_layout;
            LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.action_icon;
            ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a FrameLayout fails only after every
            // child has been found.
            return new MediaCardBinding((FrameLayout) rootView, coverImage, topDivider, bottomDivider,
                    firstIcon, secondIcon, thirdIcon, firstCard, titleText, subtitleText, secondCard,
                    fourthIcon, fifthIcon, sixthIcon, overlayLayout, overlayText, footerLayout,
                    footerText, footerIcon, actionLayout, actionIcon, actionText);
        }
        // Example: with every view present except footer_icon, seventeen lookups succeed and id is
        // R.id.footer_icon at the break. The exception message then ends with that id's
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
