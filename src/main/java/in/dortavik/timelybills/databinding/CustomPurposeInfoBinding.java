/*
 * Provides typed access to the custom_purpose_info layout: a feature image, its title text, and
 * the LinearLayout root, also given out as topLayout. inflate builds the tree, and bind checks
 * both required child ids in order, throwing on the first miss and otherwise constructing the
 * binding.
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

public final class CustomPurposeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFeature;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvFeatureTitle;

  private CustomPurposeInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFeature,
      @NonNull LinearLayout topLayout, @NonNull TextView tvFeatureTitle) {
    this.rootView = rootView;
    this.ivFeature = ivFeature;
    this.topLayout = topLayout;
    this.tvFeatureTitle = tvFeatureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPurposeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment; the caller adds the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPurposeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies its layout params but still returns
    // the root. A true flag then attaches via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_purpose_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPurposeInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported in the exception below.
    int id;
    missingId: {
      id = R.id.iv_feature;
      ImageView ivFeature = rootView.findViewById(id);
      if (ivFeature == null) {
        break missingId;
      }

      // The root serves as topLayout, with no lookup. It is cast only after iv_feature is found,
      // so a root of another type throws ClassCastException here.
      LinearLayout topLayout = (LinearLayout) rootView;

      id = R.id.tv_feature_title;
      TextView tvFeatureTitle = rootView.findViewById(id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      return new CustomPurposeInfoBinding((LinearLayout) rootView, ivFeature, topLayout,
          tvFeatureTitle);
    }
    // For example, a tree containing iv_feature but not tv_feature_title ends here with id equal
    // to R.id.tv_feature_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
