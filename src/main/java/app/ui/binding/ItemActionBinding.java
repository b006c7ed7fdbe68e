/*
 * Binds the item_action layout, a LinearLayout row with an icon, a title, primary and secondary
 * buttons, a badge image, a subtitle and a caption. inflate produces the tree and optionally
 * attaches it. bind then looks up the seven children in that order, throws on the first absent
 * one, and returns them with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.dortavik.timelybills.R;
import androidx.viewbinding.ViewBindings;

public final class ItemActionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView caption;

  private ItemActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull ImageView badge, @NonNull TextView subtitle, @NonNull TextView caption) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.badge = badge;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated against the parent but not attached by the inflater. It is added with
   * addView only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Order matters only for the error: the earliest missing id in this sequence is the one
    // reported, so with both buttons absent the message names primary_button.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // caption is found under the empty_text id, the same name other layouts use for their
      // empty-state text; the lookup is limited to this root, so the names do not clash.
      id = R.id.empty_text;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ItemActionBinding((LinearLayout) rootView, icon, title, primaryButton,
          secondaryButton, badge, subtitle, caption);
    }
    // getResourceName yields the package:type/entry form of the id, which is appended to the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
