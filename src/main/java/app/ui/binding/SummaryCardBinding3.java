/*
 * Gives typed access to a summary card whose root is a MaterialCardView: the card itself, an icon,
 * title and value texts, a status icon and a footer layout. inflate creates the card and passes it
 * to bind. bind casts the root first, then checks the five children in order before calling the
 * private constructor.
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

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SummaryCardBinding3 {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * rootView and cardView are both passed the root, so the two fields refer to one object.
   */
  private SummaryCardBinding3(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView valueText, @NonNull ImageView statusIcon,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.statusIcon = statusIcon;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching below keeps the returned view the card.
    View root = inflater.inflate(R.layout.summary_card_3, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryCardBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root cast comes first, so a root of the wrong type throws ClassCastException before
      // any child is looked up. id is still unset here, but no break can reach the error path
      // before the first assignment below.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.icon_image_5;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text_25;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text_7;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      // statusIcon uses the id status_icon, not status_icon_2.
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.footer_layout_8;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new SummaryCardBinding3((MaterialCardView) rootView, cardView, iconImage, titleText,
          valueText, statusIcon, footerLayout);
    }
    // For example, with no footer_layout_8 view, four lookups pass and the message names
    // footer_layout_8.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
