/*
 * Binds the card_grid layout to twenty typed fields so callers work with its views directly.
 * inflate builds the tree from R.layout.card_grid without attaching it, adds it to parent when
 * asked, and passes the root to bind. bind looks up each descendant by id and goes one nested if
 * deeper for each view it finds. The first miss drops out of every enclosing if to a single throw
 * whose message names that id; full success reaches the private constructor with the root cast to
 * FrameLayout. Every field is final, so an instance never changes after bind returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class CardGridBinding {
    /**
     * Layout root, private behind getRoot; it is the view given to bind, not any of the looked-up
     * children.
     */
    private final FrameLayout rootFrame;

    public final ImageView coverImage;
    public final TextView titleText;
    public final View overlayView;
    public final View shadowView;
    public final ImageView thumbOne;
    /**
     * Both card fields are cast to MaterialCardView, so the views under card_one and card_two must
     * be that class or a subclass. Otherwise bind fails with ClassCastException before its null
     * check.
     */
    public final MaterialCardView cardOne;
    public final ImageView badgeIcon;
    public final ImageView playIcon;
    public final TextView durationText;
    public final TextView ratingText;
    public final LinearLayout infoLayout;
    public final ImageView flagIcon;
    public final TextView subtitleText;
    public final MaterialCardView cardTwo;
    public final ImageView thumbTwo;
    public final ImageView thumbThree;
    public final ImageView thumbFour;
    /**
     * A descendant found under frame_layout_2, distinct from rootFrame even though both are
     * FrameLayout.
     */
    public final FrameLayout frameLayout;
    public final TextView footerOne;
    public final TextView footerTwo;

    /**
     * Only bind calls this, and only after every lookup returned non-null, so all twenty child
     * fields are non-null on any instance.
     */
    private CardGridBinding(FrameLayout rootFrame, ImageView coverImage, TextView titleText, View overlayView,
            View shadowView, ImageView thumbOne, MaterialCardView cardOne, ImageView badgeIcon,
            ImageView playIcon, TextView durationText, TextView ratingText, LinearLayout infoLayout,
            ImageView flagIcon, TextView subtitleText, MaterialCardView cardTwo, ImageView thumbTwo,
            ImageView thumbThree, ImageView thumbFour, FrameLayout frameLayout, TextView footerOne,
            TextView footerTwo) {
        // Plain assignment in parameter order. Two same-typed arguments swapped here or in bind
        // would bind a view to the wrong field without any error.
        this.rootFrame = rootFrame;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.overlayView = overlayView;
        this.shadowView = shadowView;
        this.thumbOne = thumbOne;
        this.cardOne = cardOne;
        this.badgeIcon = badgeIcon;
        this.playIcon = playIcon;
        this.durationText = durationText;
        this.ratingText = ratingText;
        this.infoLayout = infoLayout;
        this.flagIcon = flagIcon;
        this.subtitleText = subtitleText;
        this.cardTwo = cardTwo;
        this.thumbTwo = thumbTwo;
        this.thumbThree = thumbThree;
        this.thumbFour = thumbFour;
        this.frameLayout = frameLayout;
        this.footerOne = footerOne;
        this.footerTwo = footerTwo;
    }

    public FrameLayout getRoot() {
        return rootFrame;
    }

    /**
     * Inflates with attachToRoot false and attaches manually; a null parent with attachToParent true
     * throws at addView.
     */
    public static CardGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater build layout params from
        // parent, yet it returns the layout root itself. A null parent is accepted here when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.card_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs on the root after any attach, so if a required view is missing, the root stays
        // added to parent while the exception propagates.
        return bind(root);
    }

    public static CardGridBinding bind(View view) {
        // Tracks which lookup is running. It is reassigned before each search, so when the chain
        // stops it still names the view that came back null.
        int id;

        id = R.id.cover_image;
        // findChildViewById searches the children of view and their subtrees and returns the first
        // match in child order. If view is not a ViewGroup, it returns null and bind throws naming
        // cover_image.
        ImageView coverImage = (ImageView) ViewBindings.findChildViewById(view, R.id.cover_image);
        if (coverImage != null) {
            id = R.id.title_text_9;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_9);
            if (titleText != null) {
                id = R.id.overlay_view;
                // overlayView and shadowView are kept as plain View, so no cast applies and any
                // view class with these ids is accepted.
                View overlayView = ViewBindings.findChildViewById(view, id);
                if (overlayView != null) {
                    id = R.id.shadow_view;
                    View shadowView = ViewBindings.findChildViewById(view, id);
                    if (shadowView != null) {
                        id = R.id.thumb_one;
                        ImageView thumbOne = (ImageView) ViewBindings.findChildViewById(view, R.id.thumb_one);
                        if (thumbOne != null) {
                            id = R.id.card_one;
                            MaterialCardView cardOne = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_one);
                            if (cardOne != null) {
                                id = R.id.badge_icon;
                                ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.badge_icon);
                                if (badgeIcon != null) {
                                    id = R.id.play_icon;
                                    ImageView playIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.play_icon);
                                    if (playIcon != null) {
                                        id = R.id.right_text;
                                        // durationText is the view under R.id.right_text in this
                                        // layout. Ids are app-wide, so ActionRowBinding binds a
                                        // view with the same id in its own layout.
                                        TextView durationText = (TextView) ViewBindings.findChildViewById(view, R.id.right_text);
                                        if (durationText != null) {
                                            id = R.id.rating_text;
                                            TextView ratingText = (TextView) ViewBindings.findChildViewById(view, R.id.rating_text);
                                            if (ratingText != null) {
                                                id = R.id.action_button_9;
                                                // The view under action_button_9 must be a
                                                // LinearLayout in card_grid, while ActionRowBinding
                                                // casts the view with that id in its layout to
                                                // Button. Each cast only has to fit its own layout.
                                                LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.action_button_9);
                                                if (infoLayout != null) {
                                                    id = R.id.flag_icon;
                                                    ImageView flagIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.flag_icon);
                                                    if (flagIcon != null) {
                                                        id = R.id.subtitle_text_15;
                                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text_15);
                                                        if (subtitleText != null) {
                                                            id = R.id.card_two;
                                                            MaterialCardView cardTwo = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.card_two);
                                                            if (cardTwo != null) {
                                                                id = R.id.thumb_two;
                                                                ImageView thumbTwo = (ImageView) ViewBindings.findChildViewById(view, R.id.thumb_two);
                                                                if (thumbTwo != null) {
                                                                    id = R.id.arrow_icon;
                                                                    // thumbThree is the view under R.id.arrow_icon here,
                                                                    // so any change to this layout must keep an
                                                                    // ImageView under that id.
                                                                    ImageView thumbThree = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow_icon);
                                                                    if (thumbThree != null) {
                                                                        id = R.id.thumb_four;
                                                                        ImageView thumbFour = (ImageView) ViewBindings.findChildViewById(view, R.id.thumb_four);
                                                                        if (thumbFour != null) {
                                                                            id = R.id.frame_layout_2;
                                                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frame_layout_2);
                                                                            if (frameLayout != null) {
                                                                                id = R.id.footer_text_5;
                                                                                TextView footerOne = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text_5);
                                                                                if (footerOne != null) {
                                                                                    id = R.id.footer_two_2;
                                                                                    TextView footerTwo = (TextView) ViewBindings.findChildViewById(view, R.id.footer_two_2);
                                                                                    if (footerTwo != null) {
                                                                                        // The root is cast only after all twenty children
                                                                                        // are found. A root that is not a FrameLayout
                                                                                        // therefore shows up as ClassCastException, not as
                                                                                        // the NullPointerException below.
                                                                                        return new CardGridBinding(
                                                                                                (FrameLayout) view, coverImage, titleText,
                                                                                                overlayView, shadowView,
                                                                                                thumbOne, cardOne, badgeIcon,
                                                                                                playIcon, durationText, ratingText, infoLayout,
                                                                                                flagIcon, subtitleText, cardTwo,
                                                                                                thumbTwo, thumbThree, thumbFour,
                                                                                                frameLayout, footerOne, footerTwo);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only from a failed lookup. Example: if the first thirteen views are found but
        // card_two is absent, id holds R.id.card_two and the message ends with its full resource
        // name in package:id/card_two form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
