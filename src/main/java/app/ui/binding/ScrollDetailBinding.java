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

/**
 * Binds a layout whose root is a ScrollView. It holds nineteen views, and each one is required.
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

  @NonNull
  public final TextView noteText;

  /**
   * Private, so the only way to get an instance is through bind, which checks every view first.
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
   * The root is the ScrollView passed to bind, not a child of it.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootScroll;
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is then added with addView
   * after inflation.
   */
  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the ScrollView root that bind casts.
    View root = inflater.inflate(2131558776, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView. Any of the nineteen ids being absent throws before a binding is
   * built.
   */
  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step records its id before the lookup, so the error names the first missing view in
    // this order.
    missingId: {
      id = 2131362150;
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131362150);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362723;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, 2131362723);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131363268;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, 2131363268);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363269;
      ImageView statusBadgeImage = ViewBindings.findChildViewById(rootView, 2131363269);
      if (statusBadgeImage == null) {
        break missingId;
      }

      id = 2131363270;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, 2131363270);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131363272;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, 2131363272);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131363273;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, 2131363273);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131363274;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, 2131363274);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363275;
      TextView nameText = ViewBindings.findChildViewById(rootView, 2131363275);
      if (nameText == null) {
        break missingId;
      }

      id = 2131363276;
      TextView dateText = ViewBindings.findChildViewById(rootView, 2131363276);
      if (dateText == null) {
        break missingId;
      }

      id = 2131363277;
      TextView statusText = ViewBindings.findChildViewById(rootView, 2131363277);
      if (statusText == null) {
        break missingId;
      }

      id = 2131363280;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, 2131363280);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131365171;
      TextView priceText = ViewBindings.findChildViewById(rootView, 2131365171);
      if (priceText == null) {
        break missingId;
      }

      // The lookups are not in ascending id order here. This id is checked before the one that
      // follows, so when both are missing this one is reported.
      id = 2131365501;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, 2131365501);
      if (purchaseButton == null) {
        break missingId;
      }

      id = 2131365500;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, 2131365500);
      if (shareImage == null) {
        break missingId;
      }

      id = 2131365502;
      ImageView favoriteImage = ViewBindings.findChildViewById(rootView, 2131365502);
      if (favoriteImage == null) {
        break missingId;
      }

      id = 2131366004;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, 2131366004);
      if (descriptionText == null) {
        break missingId;
      }

      // This id also appears in CardActionBinding, where it is bound to a different field. Each
      // binding searches only its own root.
      id = 2131366457;
      TextView noteText = ViewBindings.findChildViewById(rootView, 2131366457);
      if (noteText == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast requires a ScrollView root.
      return new ScrollDetailBinding((ScrollView) rootView, titleText, coverImage, avatarImage,
          statusBadgeImage, closeImage, headerLayout, bodyLayout, footerLayout, nameText,
          dateText, statusText, actionLayout, priceText, purchaseButton, shareImage,
          favoriteImage, descriptionText, noteText);
    }
    // Runs only after a break out of the block. The numeric id is turned into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
