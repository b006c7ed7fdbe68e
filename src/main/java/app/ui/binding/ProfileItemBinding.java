/*
 * Wraps a view tree from R.layout.profile_item whose root is a LinearLayout. It holds text views,
 * layouts, an icon, a divider and two nested ListItemBinding objects. inflate builds the tree and
 * calls bind, and bind can also be used directly. bind looks up the eight plain children first,
 * then the two child views it wraps with ListItemBinding.bind. The first null lookup becomes a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ProfileItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id caption_text.
   */
  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView iconImage;

  /**
   * Typed as a plain View, so any view class under divider_4 is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the view with id right_layout.
   */
  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Holds the view with id subtitle_text_23.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the view with id title_text_44.
   */
  @NonNull
  public final TextView titleText;

  /**
   * The binding of the child with id primary_action, not the child view itself.
   */
  @NonNull
  public final ListItemBinding primaryAction;

  /**
   * The binding of the child with id right_secondary_icon.
   */
  @NonNull
  public final ListItemBinding rightSecondaryIcon;

  private ProfileItemBinding(@NonNull LinearLayout rootView, @NonNull TextView captionText,
      @NonNull TextView descriptionText, @NonNull LinearLayout layout,
      @NonNull ImageView iconImage, @NonNull View divider, @NonNull LinearLayout rightLayout,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ListItemBinding primaryAction, @NonNull ListItemBinding rightSecondaryIcon) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.descriptionText = descriptionText;
    this.layout = layout;
    this.iconImage = iconImage;
    this.divider = divider;
    this.rightLayout = rightLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.primaryAction = primaryAction;
    this.rightSecondaryIcon = rightSecondaryIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The lookup order sets which id is reported: caption_text is checked first and
    // right_secondary_icon last.
    missingId: {
      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.icon_image_7;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text_23;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text_44;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primary_action;
      View primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so its failures surface ahead of a missing
      // right_secondary_icon; whatever it throws is not turned into the missing-id message.
      ListItemBinding binding_primaryAction = ListItemBinding.bind(primaryAction);

      id = R.id.right_secondary_icon;
      View rightSecondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightSecondaryIcon == null) {
        break missingId;
      }
      // Same pattern as primary_action: presence is checked here, and the wrapped view's contents
      // are checked by ListItemBinding.bind.
      ListItemBinding binding_rightSecondaryIcon = ListItemBinding.bind(rightSecondaryIcon);

      // The root must be a LinearLayout, or the cast throws ClassCastException after every child
      // has been bound.
      return new ProfileItemBinding((LinearLayout) rootView, captionText, descriptionText, layout,
          iconImage, divider, rightLayout, subtitleText, titleText, binding_primaryAction,
          binding_rightSecondaryIcon);
    }
    // Example: if divider_4 is absent, the five lookups before it succeed, the remaining lookups
    // never run, and the message names divider_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
