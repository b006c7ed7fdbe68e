/*
 * Binds the dialog_show_server_photo layout, which exposes the same pair of views as the plain
 * photo dialog: a ProgressBar with ID image_progress and an ImageView with ID photo_id under a
 * LinearLayout root. inflate loads the layout and passes it to bind, which fetches both by ID and
 * builds the binding, or throws a NullPointerException naming the first missing ID.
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

public final class DialogShowServerPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar imageProgress;

  @NonNull
  public final ImageView photoId;

  private DialogShowServerPhotoBinding(@NonNull LinearLayout rootView,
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
  public static DialogShowServerPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowServerPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation. The root is attached by the explicit
    // addView when requested, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_show_server_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowServerPhotoBinding bind(@NonNull View rootView) {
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
      return new DialogShowServerPhotoBinding((LinearLayout) rootView, imageProgress, photoId);
    }
    // Reached only through a break; id then holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
