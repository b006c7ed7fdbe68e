/*
 * Binds the image-card layout and exposes its thumbnail, badge icon and two text views as typed
 * fields. inflate builds the view from R.layout.card_image and delegates to bind. bind checks each
 * required child in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The root must be a MaterialCardView, and it is exposed both through getRoot and through
 * the cardView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class CardImageBinding {
    /**
     * Same instance as cardView; bind passes the cast root twice.
     */
    private final MaterialCardView root;
    public final ImageView thumbnail;
    public final MaterialCardView cardView;
    public final AppCompatImageView badgeIcon;
    public final TextView primaryText;
    public final TextView secondaryText;

    /**
     * Private; only bind calls it, so every child field holds a view that was found and checked.
     */
    private CardImageBinding(MaterialCardView root, ImageView thumbnail, MaterialCardView cardView,
            AppCompatImageView badgeIcon, TextView primaryText, TextView secondaryText) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.cardView = cardView;
        this.badgeIcon = badgeIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public MaterialCardView getRoot() {
        return root;
    }

    public static CardImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout parameters here; with attachToParent true it
        // must be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.card_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardImageBinding bind(View view) {
        // The thumbnail is checked before the root is cast, so a layout missing the thumbnail
        // reports that id even if its root is not a card.
        ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, R.id.thumbnail_2);
        if (thumbnail == null) {
            throw missingId(view, R.id.thumbnail_2);
        }
        MaterialCardView cardView = (MaterialCardView) view;
        // Uses the same ids as CardBinding (icon_view_6, title_text_32, body_text) but stores them
        // as badgeIcon, primaryText and secondaryText.
        AppCompatImageView badgeIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_view_6);
        if (badgeIcon == null) {
            throw missingId(view, R.id.icon_view_6);
        }
        TextView primaryText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_32);
        if (primaryText == null) {
            throw missingId(view, R.id.title_text_32);
        }
        TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, R.id.body_text);
        if (secondaryText == null) {
            throw missingId(view, R.id.body_text);
        }
        // The cast root fills both the root slot and the cardView slot.
        return new CardImageBinding(cardView, thumbnail, cardView, badgeIcon, primaryText, secondaryText);
    }

    /**
     * Builds the exception for a missing child; the message uses the id's resource name from the
     * view's resources.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
