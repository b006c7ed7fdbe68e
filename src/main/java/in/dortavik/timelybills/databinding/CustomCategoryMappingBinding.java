/*
 * Gives typed access to the views of the custom_category_mapping layout, whose root must be a
 * MaterialCardView. Both inflate overloads build the layout and hand its root to bind, and callers
 * can also call bind on a view they already have. bind looks up each required child by id in a
 * fixed order and stops at the first one that is absent, turning that id into a
 * NullPointerException message. When bind succeeds, every reference is non-null and final for the
 * life of the binding. The card root also fills categoryCardView, so that field and getRoot()
 * point at one view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CustomCategoryMappingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView categoryCardView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivOldCategory;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvMerchant;

  @NonNull
  public final TextView tvNewCategory;

  @NonNull
  public final TextView tvOldCategory;

  private CustomCategoryMappingBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView categoryCardView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivOldCategory, @NonNull ImageView rightArrow,
      @NonNull RelativeLayout topLayout, @NonNull TextView tvMerchant,
      @NonNull TextView tvNewCategory, @NonNull TextView tvOldCategory) {
    this.rootView = rootView;
    this.categoryCardView = categoryCardView;
    this.ivDelete = ivDelete;
    this.ivOldCategory = ivOldCategory;
    this.rightArrow = rightArrow;
    this.topLayout = topLayout;
    this.tvMerchant = tvMerchant;
    this.tvNewCategory = tvNewCategory;
    this.tvOldCategory = tvOldCategory;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCategoryMappingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCategoryMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view below instead. This way bind always gets
    // the layout's own card root rather than the parent, while a non-null parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.custom_category_mapping, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCategoryMappingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root itself is the card, so no id lookup happens here. A root of any other type fails
      // with ClassCastException before any child is checked.
      MaterialCardView categoryCardView = (MaterialCardView) rootView;

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_old_category;
      ImageView ivOldCategory = rootView.findViewById(id);
      if (ivOldCategory == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_merchant;
      TextView tvMerchant = rootView.findViewById(id);
      if (tvMerchant == null) {
        break missingId;
      }

      id = R.id.tv_new_category;
      TextView tvNewCategory = rootView.findViewById(id);
      if (tvNewCategory == null) {
        break missingId;
      }

      id = R.id.tv_old_category;
      TextView tvOldCategory = rootView.findViewById(id);
      if (tvOldCategory == null) {
        break missingId;
      }

      return new CustomCategoryMappingBinding((MaterialCardView) rootView, categoryCardView,
          ivDelete, ivOldCategory, rightArrow, topLayout, tvMerchant, tvNewCategory, tvOldCategory);
    }
    // Example: if iv_delete and iv_old_category are found but right_arrow is not, id still holds
    // R.id.right_arrow. The message then carries that resource's full name, and the later ids are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
