/*
 * Binds a detail screen layout whose RelativeLayout root holds a dismiss Button, an ImageView, an
 * inner RelativeLayout body, a NestedScrollView and a TextView. inflate produces the root,
 * attached to the parent or not, and bind looks up the five IDs in turn. bind throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

public final class ScrollDetailBinding2 {
    private final RelativeLayout root;

    public final Button dismiss;

    public final ImageView image;

    /**
     * Holds the RelativeLayout found under R.id.scrollBody, a different view from the root
     * returned by getRoot().
     */
    public final RelativeLayout body;

    public final NestedScrollView scroll;

    public final TextView text;

    private ScrollDetailBinding2(RelativeLayout root, Button dismiss, ImageView image,
            RelativeLayout body, NestedScrollView scroll, TextView text) {
        this.root = root;
        this.dismiss = dismiss;
        this.image = image;
        this.body = body;
        this.scroll = scroll;
        this.text = text;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static ScrollDetailBinding2 bind(View rootView) {
        // id keeps the last ID tried; if R.id.scrollBody is missing after dismiss and image were
        // found, the message names scrollBody and scroll and text are never searched.
        int id;
        Button dismiss;
        id = R.id.dismiss;
        dismiss = ViewBindings.findChildViewById(rootView, id);
        if (dismiss != null) {
          id = R.id.image;
          ImageView image = ViewBindings.findChildViewById(rootView, id);
          if (image != null) {
            id = R.id.scrollBody;
            RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body != null) {
              id = R.id.scroll;
              NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
              if (scroll != null) {
                id = R.id.text;
                TextView text = ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                  // The root cast runs after all five lookups, so a root that is not a
                  // RelativeLayout throws ClassCastException even when every child exists.
                  return new ScrollDetailBinding2((RelativeLayout) rootView, dismiss, image, body, scroll, text);
                }
              }
            }
          }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ScrollDetailBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for LayoutParams here; the explicit addView below attaches the
        // root and needs a non-null parent.
        View root = inflater.inflate(R.layout.dd_bridge_scroll_detail2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
