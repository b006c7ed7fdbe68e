/*
 * Binds the material_card layout, whose root is itself a MaterialCardView, exposing the root as
 * card as well as an image, a switch and two texts. inflate builds the tree unattached, optionally
 * adds it to parent, and calls bind. bind casts the root and then finds each child by id, throwing
 * with the first missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class MaterialCardBinding {
  @NonNull
  private final MaterialCardView root;

  /**
   * Same object as root, since bind fills both from rootView; there is no separate card child.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private MaterialCardBinding(@NonNull MaterialCardView root, @NonNull MaterialCardView card,
      @NonNull AppCompatImageView image, @NonNull SwitchCompat switchView,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.root = root;
    this.card = card;
    this.image = image;
    this.switchView = switchView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static MaterialCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.material_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialCardBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The root is cast at the start with no id lookup, so a root that is not a MaterialCardView
      // throws ClassCastException before any child is searched, and no break can happen on this
      // step.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.icon_view_6;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, R.id.icon_view_6);
      if (image == null) {
        break missingId;
      }

      id = R.id.switch_view;
      // A view of another class under switch_view, such as the framework Switch, fails the
      // assignment with ClassCastException rather than breaking.
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, R.id.switch_view);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.title_text_32;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title_text_32);
      if (title == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.body_text);
      if (subtitle == null) {
        break missingId;
      }

      return new MaterialCardBinding((MaterialCardView) rootView, card, image, switchView, title,
          subtitle);
    }
    // Reached only via a break, by which time id has been set by the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
