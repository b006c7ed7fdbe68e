/*
 * Inflates the card_action layout and resolves its five required child views by id into final
 * fields, so callers use them without repeated lookups. inflate always inflates detached, attaches
 * to parent itself when asked, and passes the layout's own root to bind. bind checks each id in a
 * fixed order and throws NullPointerException naming the first one that is absent. The root must
 * be a ConstraintLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class CardActionBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footnoteText;

  private CardActionBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button actionButton,
      @NonNull ImageView thumbnailImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footnoteText) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footnoteText = footnoteText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build layout params for the root from
    // parent, and the return value stays the inflated root. With true it would return parent, and
    // bind would be handed the wrong view.
    View root = inflater.inflate(R.layout.card_action, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the view that was not
    // found; reaching the return skips the throw.
    missingId: {
      id = R.id.action_button_5;
      Button actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button_5);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon_image_12;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, R.id.icon_image_12);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.title_text_31;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text_31);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText is filled from the view with id footer_text_5.
      id = R.id.footer_text_5;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.footer_text_5);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footnote_text;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, R.id.footnote_text);
      if (footnoteText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when all five
      // children were found.
      return new CardActionBinding((ConstraintLayout) rootView, actionButton, thumbnailImage,
          titleText, subtitleText, footnoteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
