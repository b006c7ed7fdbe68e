/*
 * Wraps the card layout and holds typed references to its icon, title and body views. inflate
 * creates the view tree from R.layout.card and passes it to bind. bind casts the root and looks up
 * each required child by id. The first missing id stops binding with a NullPointerException that
 * names that id's resource. Callers then read the public fields and getRoot; nothing is looked up
 * again later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class CardBinding {
    /**
     * Always the same object as cardView, because bind passes the cast root for both.
     */
    private final MaterialCardView root;
    public final MaterialCardView cardView;
    public final AppCompatImageView iconView;
    public final TextView titleText;
    public final TextView bodyText;

    /**
     * Private, so bind is the only way to build an instance, and it passes only child views it has
     * already checked for null.
     */
    private CardBinding(MaterialCardView root, MaterialCardView cardView, AppCompatImageView iconView,
            TextView titleText, TextView bodyText) {
        this.root = root;
        this.cardView = cardView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    public MaterialCardView getRoot() {
        return root;
    }

    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout parameters;
        // attaching is done by hand afterwards. When the flag is true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardBinding bind(View view) {
        // The root itself is the card, so a layout whose top view is not a MaterialCardView fails
        // here with ClassCastException, before any child lookup runs.
        MaterialCardView cardView = (MaterialCardView) view;
        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_view_6);
        if (iconView == null) {
            throw missingId(view, R.id.icon_view_6);
        }
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_32);
        if (titleText == null) {
            throw missingId(view, R.id.title_text_32);
        }
        TextView bodyText = (TextView) ViewBindings.findChildViewById(view, R.id.body_text);
        if (bodyText == null) {
            throw missingId(view, R.id.body_text);
        }
        return new CardBinding(cardView, cardView, iconView, titleText, bodyText);
    }

    /**
     * Returns rather than throws, so each call site reads throw missingId(...). The message
     * carries the resource name from getResourceName, not the raw integer id.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
