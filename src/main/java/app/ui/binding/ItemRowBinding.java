/*
 * Maps a list row layout under a FrameLayout root to nine typed child references. inflate builds
 * the row and passes its root to bind, which looks up every child by id in a fixed order and calls
 * the private constructor only when all are found. Several fields take views whose ids differ from
 * the field names, so the id used in bind decides which view each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ItemRowBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  /**
   * The arguments are ordered differently from the fields; bind passes them in exactly this order.
   */
  private ItemRowBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout listLayout,
      @NonNull TextView amountText, @NonNull LinearLayout contentLayout, @NonNull CardView cardView,
      @NonNull TextView dateText, @NonNull Button actionButton, @NonNull TextView noteText,
      @NonNull TextView titleText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.iconImage = iconImage;
    this.listLayout = listLayout;
    this.noteText = noteText;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view added below and returned stays the row root.
    View root = inflater.inflate(R.layout.item_row_2, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.content_layout_3;
      // listLayout is the view with id content_layout_3, while contentLayout below is
      // content_layout_4; keep each id paired with its field when editing the layout.
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.content_layout_4;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.card_view_2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.date_text_3;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.title_text_30;
      // actionButton comes from the view with id title_text_30. If that view is not a Button, this
      // assignment throws ClassCastException instead of reaching the missing-view error.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.note_text_3;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.footer_text_5;
      // titleText is the view with id footer_text_5, and iconImage below is the view with id
      // status_icon_2.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.status_icon_2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // This FrameLayout cast is the only check on the root's type, and it runs after all nine
      // lookups have succeeded.
      return new ItemRowBinding((FrameLayout) rootView, listLayout, amountText, contentLayout,
          cardView, dateText, actionButton, noteText, titleText, iconImage);
    }
    // For example, a row with no date_text_3 view passes the first four lookups, and the message
    // names date_text_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
