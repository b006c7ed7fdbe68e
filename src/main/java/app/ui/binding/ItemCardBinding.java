/*
 * Binds an existing card row: a LinearLayout root holding a thumbnail and an overlay image, a
 * title, a RelativeLayout container, a divider, an action icon, and date and amount texts. There
 * is no inflate method and no getRoot. A caller inflates the layout elsewhere, passes its root to
 * bind, and uses the eight returned fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import in.dortavik.timelybills.R;
import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView overlay;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout cardContainer;

  /**
   * Typed as plain View, so a view of any class placed under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as AppCompatImageView, narrower than ImageView; a plain ImageView under action_icon
   * throws ClassCastException at assignment instead of being reported as missing.
   */
  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  private ItemCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnail,
      @NonNull ImageView overlay, @NonNull TextView titleText,
      @NonNull RelativeLayout cardContainer, @NonNull View divider,
      @NonNull AppCompatImageView actionIcon, @NonNull TextView dateText,
      @NonNull TextView amountText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.overlay = overlay;
    this.titleText = titleText;
    this.cardContainer = cardContainer;
    this.divider = divider;
    this.actionIcon = actionIcon;
    this.dateText = dateText;
    this.amountText = amountText;
  }

  /**
   * Lookups run in field order and stop at the first null result; that id is turned into its
   * resource name for the exception.
   */
  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.overlay;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // titleText is found under card_title, not a title_text id.
      id = R.id.card_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_container;
      RelativeLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.action_icon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast happens only after all eight children were
      // found.
      return new ItemCardBinding((LinearLayout) rootView, thumbnail, overlay, titleText,
          cardContainer, divider, actionIcon, dateText, amountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
