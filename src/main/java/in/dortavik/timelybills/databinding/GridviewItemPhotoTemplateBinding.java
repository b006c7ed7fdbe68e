/*
 * Gives a typed reference to the single ImageView of the gridview_item_photo_template layout,
 * whose root is a LinearLayout. The inflate overloads inflate that layout and pass its root to
 * bind, which finds template_photo or throws, naming it.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class GridviewItemPhotoTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView templatePhoto;

  private GridviewItemPhotoTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView templatePhoto) {
    this.rootView = rootView;
    this.templatePhoto = templatePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemPhotoTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemPhotoTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.gridview_item_photo_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemPhotoTemplateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The only required view; whenever the exception below is thrown, it names template_photo.
      id = R.id.template_photo;
      ImageView templatePhoto = rootView.findViewById(id);
      if (templatePhoto == null) {
        break missingId;
      }

      // Casts the root, so a root that is not a LinearLayout throws ClassCastException even when
      // template_photo exists.
      return new GridviewItemPhotoTemplateBinding((LinearLayout) rootView, templatePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
