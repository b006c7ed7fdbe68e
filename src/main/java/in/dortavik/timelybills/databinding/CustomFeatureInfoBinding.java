/*
 * Gives typed access to the custom_feature_info layout: a LinearLayout root with one image and two
 * text views. The inflate overloads build the layout and hand its root to bind. bind looks up the
 * three children in order and throws NullPointerException naming the first id it cannot find, so a
 * returned binding always has every reference set.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class CustomFeatureInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFeature;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFeatureTitle;

  private CustomFeatureInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFeature,
      @NonNull TextView tvDescription, @NonNull TextView tvFeatureTitle) {
    this.rootView = rootView;
    this.ivFeature = ivFeature;
    this.tvDescription = tvDescription;
    this.tvFeatureTitle = tvFeatureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFeatureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root has no container layout parameters until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFeatureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so that the inflater returns the layout root rather than the parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.custom_feature_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFeatureInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is set before each search so that a break leaves it naming the missing view. If
      // iv_feature is absent, the remaining two are never searched.
      id = R.id.iv_feature;
      ImageView ivFeature = rootView.findViewById(id);
      if (ivFeature == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_feature_title;
      TextView tvFeatureTitle = rootView.findViewById(id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after all three children are found. A wrong
      // root type gives ClassCastException.
      return new CustomFeatureInfoBinding((LinearLayout) rootView, ivFeature, tvDescription,
          tvFeatureTitle);
    }
    // Example: with iv_feature and tv_description present but tv_feature_title absent, the message
    // carries the full resource name of tv_feature_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
