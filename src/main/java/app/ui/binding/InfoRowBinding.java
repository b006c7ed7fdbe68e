/*
 * Binds the five children of an info row, a LinearLayout holding an icon, a separator and three
 * text views, so callers can set them without repeated ID lookups. bind checks the IDs in a fixed
 * order and throws with the first missing one's resource name. inflate supplies it a freshly
 * inflated root, attached to the parent or not.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding {
    private final LinearLayout root;

    public final ImageView icon;

    /**
     * Typed as plain View, so any widget class under R.id.separator passes the lookup.
     */
    public final View separator;

    public final TextView secondary;

    /**
     * Holds the TextView found under R.id.rowTitle.
     */
    public final TextView title;

    public final TextView value;

    private InfoRowBinding(LinearLayout root, ImageView icon, View separator, TextView secondary,
            TextView title, TextView value) {
        this.root = root;
        this.icon = icon;
        this.separator = separator;
        this.secondary = secondary;
        this.title = title;
        this.value = value;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static InfoRowBinding bind(View rootView) {
        // id holds the last ID tried; if R.id.secondary is absent after icon and separator were
        // found, the message names secondary and the last two lookups are skipped.
        int id;
        ImageView icon;
        id = R.id.icon;
        icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
          id = R.id.separator;
          View separator = ViewBindings.findChildViewById(rootView, id);
          if (separator != null) {
            id = R.id.secondary;
            TextView secondary = ViewBindings.findChildViewById(rootView, id);
            if (secondary != null) {
              id = R.id.rowTitle;
              TextView title = ViewBindings.findChildViewById(rootView, id);
              if (title != null) {
                id = R.id.value;
                TextView value = ViewBindings.findChildViewById(rootView, id);
                if (value != null) {
                  // The cast runs after all five lookups, so a root that is not a LinearLayout but
                  // has every child throws ClassCastException here.
                  return new InfoRowBinding((LinearLayout) rootView, icon, separator, secondary, title, value);
                }
              }
            }
          }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static InfoRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is given for LayoutParams only; attachment, if any, happens by the explicit
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dd_bridge_info_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
