/*
 * Gives typed access to the custom_feature_row layout: a LinearLayout root with two image views
 * and a title. The inflate overloads create the layout and delegate to bind. bind checks the three
 * children by id in order and throws NullPointerException naming the first one that is absent.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class CustomFeatureRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFree;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the view with id iv_pro must be at least
   * that class.
   */
  @NonNull
  public final AppCompatImageView ivPro;

  @NonNull
  public final TextView rowTitle;

  private CustomFeatureRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFree,
      @NonNull AppCompatImageView ivPro, @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.ivFree = ivFree;
    this.ivPro = ivPro;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFeatureRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent. The caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFeatureRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root. Attachment, when requested, goes
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_feature_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFeatureRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_free;
      ImageView ivFree = rootView.findViewById(id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.iv_pro;
      // The generic findViewById result is cast on assignment. If the view with this id exists but
      // is not an AppCompatImageView, this throws ClassCastException instead of taking the
      // missing-view path.
      AppCompatImageView ivPro = rootView.findViewById(id);
      if (ivPro == null) {
        break missingId;
      }

      id = R.id.row_title;
      TextView rowTitle = rootView.findViewById(id);
      if (rowTitle == null) {
        break missingId;
      }

      return new CustomFeatureRowBinding((LinearLayout) rootView, ivFree, ivPro, rowTitle);
    }
    // Example: if iv_free and iv_pro are found but row_title is not, id holds R.id.row_title, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
