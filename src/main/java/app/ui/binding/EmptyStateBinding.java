/*
 * Holds typed references to the views of an empty-state layout whose root is a LinearLayout, so
 * callers reach the icon, title, message text, button and inner layout without their own lookups.
 * bind takes a root the caller has already inflated, resolves each child by ID once, and hands
 * them to the private constructor; getRoot returns that root for placing on screen.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class EmptyStateBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * Filled from the view with ID footer_text_5; the constructor stores its subtitleMessage
   * argument here.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull Button actionButton,
      @NonNull LinearLayout contentLayout, @NonNull TextView subtitleMessage) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.messageText = subtitleMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // required view not found and skips the rest. For example, if icon_image_10 is found but
    // title_text_22 is not, the exception names title_text_22.
    missingId: {
      id = R.id.icon_image_10;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text_22;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_button_6;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content_layout_7;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer_text_5;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a LinearLayout, even if every
      // child was found.
      return new EmptyStateBinding((LinearLayout) rootView, iconImage, titleText, actionButton,
          contentLayout, messageText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
