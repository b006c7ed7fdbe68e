/*
 * Binds the dialog_show_photo layout: a LinearLayout root holding a ProgressBar and an ImageView
 * for the photo. inflate loads the layout and passes its root to bind, which finds image_progress
 * first and photo_id second, throwing a NullPointerException with the resource name of whichever
 * is missing first.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class DialogShowPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar imageProgress;

  @NonNull
  public final ImageView photoId;

  private DialogShowPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar imageProgress, @NonNull ImageView photoId) {
    this.rootView = rootView;
    this.imageProgress = imageProgress;
    this.photoId = photoId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_show_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ProgressBar imageProgress = (ProgressBar) rootView.findViewById(R.id.image_progress);
      if (imageProgress == null) {
        id = R.id.image_progress;
        break missingId;
      }
      ImageView photoId = (ImageView) rootView.findViewById(R.id.photo_id);
      if (photoId == null) {
        id = R.id.photo_id;
        break missingId;
      }
      // Both children are confirmed non-null here. Only the root cast remains, and it throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogShowPhotoBinding((LinearLayout) rootView, imageProgress, photoId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
