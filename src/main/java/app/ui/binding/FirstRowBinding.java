/*
 * Wraps an already inflated row whose top is a LinearLayout and exposes its two text views and one
 * image as final fields. Only bind creates instances: it searches below the given view for each id
 * in order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class FirstRowBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  private final LinearLayout rootLayout;

  private FirstRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconImage) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
  }

  @NonNull
  public static FirstRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block.
    int id;
    // id is set before each search, so after a break it names the child that was not found. With
    // title_text present but subtitle_text absent, the message reports subtitle_text.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.icon_image_6;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.icon_image_6);
      if (iconImage == null) {
        break missingId;
      }

      // The passed view itself becomes the root and must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new FirstRowBinding((LinearLayout) rootView, titleText, subtitleText, iconImage);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
