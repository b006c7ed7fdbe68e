/*
 * Binds the LinearLayout root of R.layout.item_row to seven child views: three text views, two
 * images, a button and a nested LinearLayout. inflate creates the tree and forwards its root to
 * bind. bind tries the ids in a fixed order and returns a binding only when every one resolves.
 * Otherwise it reports the first unresolved id through a NullPointerException.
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

public final class ItemRowBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  /**
   * Filled from the id itemDetailsLayout.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Filled from the id itemSubtitleText.
   */
  @NonNull
  public final TextView subtitleText;

  private ItemRowBinding2(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull LinearLayout detailsLayout, @NonNull TextView valueText,
      @NonNull ImageView leadingIcon, @NonNull Button actionButton,
      @NonNull ImageView trailingIcon, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.detailsLayout = detailsLayout;
    this.valueText = valueText;
    this.leadingIcon = leadingIcon;
    this.actionButton = actionButton;
    this.trailingIcon = trailingIcon;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the returned view is the row itself. addView attaches it
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding2 bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.nameText;
      // The order here decides which name is reported. With both nameText and valueText absent,
      // the message names nameText.
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.itemDetailsLayout;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.leadingIcon;
      ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.actionButton;
      // Cast to Button, so a plain TextView or ImageView under actionButton throws
      // ClassCastException.
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.trailingIcon;
      ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.itemSubtitleText;
      // Last lookup, so the constructor below is reached only after all seven views were found.
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemRowBinding2((LinearLayout) rootView, nameText, detailsLayout, valueText,
          leadingIcon, actionButton, trailingIcon, subtitleText);
    }
    // id still holds the value assigned just before the failed lookup, so the reported name
    // matches that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
