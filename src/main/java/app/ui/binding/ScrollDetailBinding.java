/*
 * Inflates the scroll_detail layout, whose root is a ScrollView, and resolves its required child
 * views, including images, text labels, linear containers and a purchase button, into final
 * fields. inflate builds the hierarchy detached, adds it to parent when asked, then calls bind.
 * bind visits each id in a fixed order, keeping the id of the current lookup, and on the first
 * null throws NullPointerException with that id's resource name. Only when all are present does it
 * cast the root and build the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * Fields are final and set only by the private constructor, which bind calls after checking every
 * view, so none is null on a returned instance.
 */
public final class ScrollDetailBinding {
  @NonNull
  private final ScrollView rootScroll;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView statusBadgeImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * priceText is filled from the view with id right_text.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final TextView descriptionText;

  /**
   * noteText is filled from footer_text_5, the same R.id constant CardActionBinding uses for
   * subtitleText. Each class searches only under its own root, so the two do not interfere.
   */
  @NonNull
  public final TextView noteText;

  /**
   * Arguments from bind arrive in this order and are assigned to the same-named fields. Several
   * share TextView, ImageView or LinearLayout, so a swap would compile and bind the wrong view.
   */
  private ScrollDetailBinding(@NonNull ScrollView rootScroll, @NonNull TextView titleText,
      @NonNull ImageView coverImage, @NonNull ImageView avatarImage,
      @NonNull ImageView statusBadgeImage, @NonNull ImageView closeImage,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout bodyLayout,
      @NonNull LinearLayout footerLayout, @NonNull TextView nameText, @NonNull TextView dateText,
      @NonNull TextView statusText, @NonNull LinearLayout actionLayout,
      @NonNull TextView priceText, @NonNull Button purchaseButton, @NonNull ImageView shareImage,
      @NonNull ImageView favoriteImage, @NonNull TextView descriptionText,
      @NonNull TextView noteText) {
    this.rootScroll = rootScroll;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.statusBadgeImage = statusBadgeImage;
    this.closeImage = closeImage;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.nameText = nameText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.actionLayout = actionLayout;
    this.priceText = priceText;
    this.purchaseButton = purchaseButton;
    this.shareImage = shareImage;
    this.favoriteImage = favoriteImage;
    this.descriptionText = descriptionText;
    this.noteText = noteText;
  }

  /**
   * Returns the ScrollView passed to bind; with attachToParent true it already has a parent.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootScroll;
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned view is the layout root; passing parent still lets the
    // inflater give that root layout params suited to parent.
    View root = inflater.inflate(R.layout.scroll_detail, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break carries out the id that just failed. For example,
    // if close_image is missing but status_badge_image is present, id ends as close_image and the
    // lookups after it never run.
    missingId: {
      id = R.id.title_text_3;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text_3);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, R.id.cover_image);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.avatar_image_2;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatar_image_2);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.status_badge_image;
      ImageView statusBadgeImage = ViewBindings.findChildViewById(rootView, R.id.status_badge_image);
      if (statusBadgeImage == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, R.id.close_image);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.header_layout_9;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.header_layout_9);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.body_layout_2;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, R.id.body_layout_2);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout_4;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footer_layout_4);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.name_text_4;
      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name_text_4);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.date_text_2;
      TextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text_2);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.action_layout_2;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, R.id.action_layout_2);
      if (actionLayout == null) {
        break missingId;
      }

      // If this view is missing, the message names right_text, not priceText.
      id = R.id.right_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, R.id.right_text);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, R.id.purchase_button);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, R.id.share_image);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.favorite_image;
      ImageView favoriteImage = ViewBindings.findChildViewById(rootView, R.id.favorite_image);
      if (favoriteImage == null) {
        break missingId;
      }

      id = R.id.description_text_2;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text_2);
      if (descriptionText == null) {
        break missingId;
      }

      // This is the last check; when it passes, every local is non-null.
      id = R.id.footer_text_5;
      TextView noteText = ViewBindings.findChildViewById(rootView, R.id.footer_text_5);
      if (noteText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView, even when every child view was
      // found.
      return new ScrollDetailBinding((ScrollView) rootView, titleText, coverImage, avatarImage,
          statusBadgeImage, closeImage, headerLayout, bodyLayout, footerLayout, nameText,
          dateText, statusText, actionLayout, priceText, purchaseButton, shareImage,
          favoriteImage, descriptionText, noteText);
    }
    // Turns the int id into its full resource name, such as package:id/footer_text_5, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
