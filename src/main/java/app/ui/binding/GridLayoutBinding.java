/*
 * Exposes the sixteen required children of the grid layout, whose root is a ConstraintLayout:
 * three ConstraintLayout sections, three ImageViews and ten TextViews. inflate builds the layout
 * without attaching it, optionally adds it to the parent, and passes it to bind. bind looks each
 * child up in turn and either returns the filled binding or throws a NullPointerException naming
 * the first missing ID. Slots are checked out of numeric order, so the reported ID follows the
 * chain, not the numbering.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class GridLayoutBinding {
    private final ConstraintLayout root;

    public final ConstraintLayout body;

    /**
     * Holds the ImageView found under R.id.secondaryImage.
     */
    public final ImageView secondary;

    public final ConstraintLayout footer;

    public final ConstraintLayout header;

    public final ImageView primary;

    /**
     * Looked up fourth, right after the three sections and before any other slot.
     */
    public final TextView slot6;

    public final TextView slot1;

    public final TextView slot2;

    public final TextView slot3;

    public final TextView slot4;

    public final TextView slot5;

    public final TextView summary;

    /**
     * Holds the ImageView looked up as R.id.footerAvatar; no ID matching this field's name is
     * searched.
     */
    public final ImageView tertiary;

    public final TextView slot7;

    public final TextView slot9;

    public final TextView slot8;

    private GridLayoutBinding(ConstraintLayout root, ConstraintLayout body, ConstraintLayout header,
            ConstraintLayout footer, TextView slot6, ImageView secondary, ImageView primary,
            ImageView tertiary, TextView slot1, TextView slot2, TextView slot3, TextView slot4,
            TextView slot5, TextView slot7, TextView slot9, TextView slot8, TextView summary) {
        this.root = root;
        this.body = body;
        this.header = header;
        this.footer = footer;
        this.slot6 = slot6;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.slot5 = slot5;
        this.slot7 = slot7;
        this.slot9 = slot9;
        this.slot8 = slot8;
        this.summary = summary;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static GridLayoutBinding bind(View rootView) {
        // id keeps the most recent ID, so the thrown message names the failing child. For example,
        // with slots 1 to 6 present but slot7 absent, id is R.id.slot7, and slot9, slot8 and
        // summary are never looked up.
        int id;
        ConstraintLayout body;
        id = R.id.body;
        // The generic result is cast at this assignment, so a view of another class under
        // R.id.body throws ClassCastException instead of counting as missing.
        body = ViewBindings.findChildViewById(rootView, id);
        if (body != null) {
          id = R.id.header;
          ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
          if (header != null) {
            id = R.id.footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer != null) {
              id = R.id.slot6;
              TextView slot6 = ViewBindings.findChildViewById(rootView, id);
              if (slot6 != null) {
                id = R.id.secondaryImage;
                ImageView secondary = ViewBindings.findChildViewById(rootView, id);
                if (secondary != null) {
                  id = R.id.primary;
                  ImageView primary = ViewBindings.findChildViewById(rootView, id);
                  if (primary != null) {
                    id = R.id.footerAvatar;
                    ImageView footerAvatar = ViewBindings.findChildViewById(rootView, id);
                    if (footerAvatar != null) {
                      id = R.id.slot1;
                      TextView slot1 = ViewBindings.findChildViewById(rootView, id);
                      if (slot1 != null) {
                        id = R.id.slot2;
                        TextView slot2 = ViewBindings.findChildViewById(rootView, id);
                        if (slot2 != null) {
                          id = R.id.slot3;
                          TextView slot3 = ViewBindings.findChildViewById(rootView, id);
                          if (slot3 != null) {
                            id = R.id.slot4;
                            TextView slot4 = ViewBindings.findChildViewById(rootView, id);
                            if (slot4 != null) {
                              id = R.id.slot5;
                              TextView slot5 = ViewBindings.findChildViewById(rootView, id);
                              if (slot5 != null) {
                                id = R.id.slot7;
                                TextView slot7 = ViewBindings.findChildViewById(rootView, id);
                                if (slot7 != null) {
                                  // slot9 is checked before slot8, so if both are absent the error
                                  // names slot9.
                                  id = R.id.slot9;
                                  TextView slot9 = ViewBindings.findChildViewById(rootView, id);
                                  if (slot9 != null) {
                                    id = R.id.slot8;
                                    TextView slot8 = ViewBindings.findChildViewById(rootView, id);
                                    if (slot8 != null) {
                                      id = R.id.summary;
                                      TextView summary = ViewBindings.findChildViewById(rootView, id);
                                      if (summary != null) {
                                        // The root cast happens only after all sixteen lookups
                                        // succeed, so a root that is not a ConstraintLayout throws
                                        // ClassCastException rather than the missing-view error.
                                        // footerAvatar is passed in the tertiary position.
                                        return new GridLayoutBinding((ConstraintLayout) rootView, body, header, footer, slot6, secondary, primary, footerAvatar, slot1, slot2, slot3, slot4, slot5, slot7, slot9, slot8, summary);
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
        // getResourceName converts the failing numeric ID into its package:type/entry name so the
        // message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GridLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false yields parent-suited LayoutParams on a detached
        // root, which bind then receives directly.
        View root = inflater.inflate(R.layout.dd_bridge_grid_layout, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
