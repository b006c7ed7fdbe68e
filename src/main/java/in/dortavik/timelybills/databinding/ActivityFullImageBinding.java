/*
 * Holds typed references to the activity_full_image layout: a TouchImageView for the photo, a
 * rotate button image and the RelativeLayout around them. inflate builds the tree and passes it to
 * bind. bind checks the three child IDs in a fixed order, throwing NullPointerException on the
 * first one absent or ClassCastException if the root is not a RelativeLayout.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.TouchImageView;

public final class ActivityFullImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared with the application's own TouchImageView type, so the view at img_photo must be that
   * class or a subclass.
   */
  @NonNull
  public final TouchImageView imgPhoto;

  @NonNull
  public final ImageView imgRotateRight;

  @NonNull
  public final RelativeLayout relativePhoto;

  private ActivityFullImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchImageView imgPhoto, @NonNull ImageView imgRotateRight,
      @NonNull RelativeLayout relativePhoto) {
    this.rootView = rootView;
    this.imgPhoto = imgPhoto;
    this.imgRotateRight = imgRotateRight;
    this.relativePhoto = relativePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root is attached before bind, so it stays
   * attached if bind throws.
   */
  @NonNull
  public static ActivityFullImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_full_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.img_photo;
      // findViewById's result is cast to the declared type on assignment. A view at img_photo of
      // some other type throws ClassCastException here rather than breaking out of the block.
      TouchImageView imgPhoto = rootView.findViewById(id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.img_rotate_right;
      ImageView imgRotateRight = rootView.findViewById(id);
      if (imgRotateRight == null) {
        break missingId;
      }

      id = R.id.relative_photo;
      RelativeLayout relativePhoto = rootView.findViewById(id);
      if (relativePhoto == null) {
        break missingId;
      }

      // All three lookups passed. The root is cast only here, so a root of another type fails
      // after every child has been found.
      return new ActivityFullImageBinding((RelativeLayout) rootView, imgPhoto, imgRotateRight,
          relativePhoto);
    }
    // Reached only after a break. id still names the missing view, which getResourceName turns
    // into package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
