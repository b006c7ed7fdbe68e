/*
 * Binds a list item layout whose root is a LinearLayout to its thumbnail image, detail layout and
 * caption text. bind takes a row view the caller has already inflated, checks the three child IDs
 * and builds the binding through the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ListItemBinding2 {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView captionText;

  /**
   * This is the same object that getRoot returns, so changes to one, such as visibility or
   * padding, show on the other.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView thumbnail;

  private ListItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView thumbnail,
      @NonNull LinearLayout contentLayout, @NonNull TextView captionText,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public static ListItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Only three IDs are checked. If the image and detail layout exist but user_name_view does
    // not, id holds user_name_view when the break fires.
    missingId: {
      id = R.id.user_image_view;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.user_detail_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.user_name_view;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root view itself doubles as the footer layout.
      LinearLayout footerLayout = (LinearLayout) rootView;

      return new ListItemBinding2((LinearLayout) rootView, thumbnail, contentLayout, captionText,
          footerLayout);
    }
    // Reached only through a break; the message names the first missing ID as a resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
