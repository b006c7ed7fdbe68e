/*
 * Binds the pro_info_bottomsheet_list_item layout, a ConstraintLayout holding a feature image and
 * a title text. inflate builds the hierarchy and hands its root to bind, which checks both
 * children in order and throws a NullPointerException naming the first one absent. A returned
 * binding therefore always has both fields set.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ProInfoBottomsheetListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFeatureImage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the single entry point and guarantees both views are non-null.
   */
  private ProInfoBottomsheetListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFeatureImage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFeatureImage = ivFeatureImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProInfoBottomsheetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProInfoBottomsheetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attachment happens afterward, so the
    // ConstraintLayout root itself is what reaches bind.
    View root = inflater.inflate(R.layout.pro_info_bottomsheet_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProInfoBottomsheetListItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved: if iv_feature_image is missing, the error names
    // iv_feature_image and tv_title is never looked up.
    int id;
    missingId: {
      id = R.id.iv_feature_image;
      ImageView ivFeatureImage = rootView.findViewById(id);
      if (ivFeatureImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ProInfoBottomsheetListItemBinding((ConstraintLayout) rootView, ivFeatureImage,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
