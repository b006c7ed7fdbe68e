/*
 * Wraps the card-with-switch layout. bind takes an inflated MaterialCardView root, finds its
 * subtitle, title and toggle children by ID, and returns one object exposing them. inflate
 * produces that root from the layout and feeds it to bind. A missing child ends in a
 * NullPointerException that names its resource.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

public final class CardSwitchBinding {
    private final MaterialCardView root;

    /**
     * Not a child view: bind stores the same rootView object here and in root, so card and
     * getRoot() return one view.
     */
    public final MaterialCardView card;

    public final TextView subtitle;

    public final TextView title;

    public final SwitchCompat toggle;

    private CardSwitchBinding(MaterialCardView root, MaterialCardView card, TextView subtitle,
            TextView title, SwitchCompat toggle) {
        this.root = root;
        this.card = card;
        this.subtitle = subtitle;
        this.title = title;
        this.toggle = toggle;
    }

    public MaterialCardView getRoot() {
        return root;
    }

    public static CardSwitchBinding bind(View rootView) {
        // This cast runs before any lookup, so a root that is not a MaterialCardView fails with
        // ClassCastException even when every child exists.
        MaterialCardView card = (MaterialCardView) rootView;
        int id;
        TextView subtitle;
        id = R.id.subtitle;
        subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle != null) {
          id = R.id.switchTitle;
          // The title field is filled from R.id.switchTitle, not from an ID named title.
          TextView title = ViewBindings.findChildViewById(rootView, id);
          if (title != null) {
            id = R.id.toggle;
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle != null) {
              return new CardSwitchBinding((MaterialCardView) rootView, card, subtitle, title, toggle);
            }
          }
        }
        // id still holds the ID whose lookup failed; getResourceName turns that number into its
        // full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dd_bridge_card_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
