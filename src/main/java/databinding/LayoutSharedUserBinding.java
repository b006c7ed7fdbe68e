/*
 * Binds the shared-user avatar layout: a photo branch (avatarImageLayout, avatarImage) and an
 * initials branch (avatarInitialsLayout, avatarInitials) under one LinearLayout root.
 * LendingBorrowingDetailBinding.bind calls bind on its layout_shared_user view, so in that case
 * this root is that included view; inflate serves standalone use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for R.layout.layout_shared_user: the avatar of the user who shared an item, as a photo or,
 * without one, the initials.
 */
public final class LayoutSharedUserBinding implements ViewBinding {
  /**
   * Same object as layoutUserAvatar; both fields point at the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, not a child: it is never looked up and so never triggers the missing-view
   * error.
   */
  @NonNull
  public final LinearLayout layoutUserAvatar;

  /**
   * Both branches are always bound; which one shows is decided by whoever sets their visibility.
   */
  @NonNull
  public final LinearLayout avatarImageLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout avatarInitialsLayout;

  @NonNull
  public final TextView avatarInitials;

  private LayoutSharedUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutUserAvatar,
      @NonNull LinearLayout avatarImageLayout,
      @NonNull ImageView avatarImage,
      @NonNull LinearLayout avatarInitialsLayout,
      @NonNull TextView avatarInitials) {
    this.rootView = rootView;
    this.layoutUserAvatar = layoutUserAvatar;
    this.avatarImageLayout = avatarImageLayout;
    this.avatarImage = avatarImage;
    this.avatarInitialsLayout = avatarInitialsLayout;
    this.avatarInitials = avatarInitials;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSharedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSharedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_shared_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSharedUserBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view exception.
    LinearLayout layoutUserAvatar = (LinearLayout) rootView;

    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    // Only the four children are searched; the first absent one ends the block with id naming it.
    missingId: {
      id = R.id.avatar_image_layout;
      LinearLayout avatarImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_initials_layout;
      LinearLayout avatarInitialsLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarInitialsLayout == null) {
        break missingId;
      }

      id = R.id.avatar_initials;
      TextView avatarInitials = ViewBindings.findChildViewById(rootView, id);
      if (avatarInitials == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as layoutUserAvatar.
      return new LayoutSharedUserBinding((LinearLayout) rootView, layoutUserAvatar, avatarImageLayout, avatarImage, avatarInitialsLayout, avatarInitials);
    }
    // For example, without avatar_initials the message ends in id/avatar_initials.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
