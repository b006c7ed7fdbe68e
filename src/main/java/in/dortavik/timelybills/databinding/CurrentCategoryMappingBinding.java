/*
 * Binds the current_category_mapping card layout, exposing text and image views for a merchant, an
 * old category and a new category, plus edit and delete icons, their containers and a separator.
 * inflate creates the views and passes the root to bind, which can also bind a view inflated
 * elsewhere. bind looks up fourteen children by ID, casts the root to a MaterialCardView, and
 * builds the binding through the private constructor. The root card is stored as both rootView and
 * categoryCardView. Any missing child ends binding with a NullPointerException naming it.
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

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CurrentCategoryMappingBinding implements ViewBinding {
  /**
   * The same object as categoryCardView; getRoot returns it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final MaterialCardView categoryCardView;

  /**
   * Typed as a TextView, as is plus, so callers get text methods on both without a cast.
   */
  @NonNull
  public final TextView downArrow;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivMerchant;

  @NonNull
  public final ImageView ivNewCategory;

  @NonNull
  public final ImageView ivOldCategory;

  /**
   * A plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View lineSeparator;

  @NonNull
  public final LinearLayout llFromCategory;

  @NonNull
  public final LinearLayout llMerchant;

  @NonNull
  public final TextView plus;

  @NonNull
  public final TextView tvMerchant;

  @NonNull
  public final TextView tvNewCategory;

  @NonNull
  public final TextView tvOldCategory;

  private CurrentCategoryMappingBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout actionLayout, @NonNull MaterialCardView categoryCardView,
      @NonNull TextView downArrow, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit,
      @NonNull ImageView ivMerchant, @NonNull ImageView ivNewCategory,
      @NonNull ImageView ivOldCategory, @NonNull View lineSeparator,
      @NonNull LinearLayout llFromCategory, @NonNull LinearLayout llMerchant,
      @NonNull TextView plus, @NonNull TextView tvMerchant, @NonNull TextView tvNewCategory,
      @NonNull TextView tvOldCategory) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.categoryCardView = categoryCardView;
    this.downArrow = downArrow;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivMerchant = ivMerchant;
    this.ivNewCategory = ivNewCategory;
    this.ivOldCategory = ivOldCategory;
    this.lineSeparator = lineSeparator;
    this.llFromCategory = llFromCategory;
    this.llMerchant = llMerchant;
    this.plus = plus;
    this.tvMerchant = tvMerchant;
    this.tvNewCategory = tvNewCategory;
    this.tvOldCategory = tvOldCategory;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching; the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static CurrentCategoryMappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params. Attaching happens through
   * addView, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static CurrentCategoryMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.current_category_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentCategoryMappingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // action_layout is checked before the root cast below, so a missing action_layout is
      // reported even when the root type is also wrong.
      id = R.id.action_layout;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      // The card view is the root itself, cast rather than looked up. A root that is not a
      // MaterialCardView throws ClassCastException here, only after action_layout has been found.
      MaterialCardView categoryCardView = (MaterialCardView) rootView;

      id = R.id.down_arrow;
      TextView downArrow = rootView.findViewById(id);
      if (downArrow == null) {
        break missingId;
      }

      // id is reassigned before each lookup so it names the one that failed. For example, a
      // missing iv_edit leaves id as iv_edit, and the ten lookups after it never run.
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_merchant;
      ImageView ivMerchant = rootView.findViewById(id);
      if (ivMerchant == null) {
        break missingId;
      }

      id = R.id.iv_new_category;
      ImageView ivNewCategory = rootView.findViewById(id);
      if (ivNewCategory == null) {
        break missingId;
      }

      id = R.id.iv_old_category;
      ImageView ivOldCategory = rootView.findViewById(id);
      if (ivOldCategory == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      View lineSeparator = rootView.findViewById(id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.ll_from_category;
      LinearLayout llFromCategory = rootView.findViewById(id);
      if (llFromCategory == null) {
        break missingId;
      }

      id = R.id.ll_merchant;
      LinearLayout llMerchant = rootView.findViewById(id);
      if (llMerchant == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = rootView.findViewById(id);
      if (plus == null) {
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

      // rootView is cast again here, and this cast passes because the same cast already succeeded
      // above.
      return new CurrentCategoryMappingBinding((MaterialCardView) rootView, actionLayout,
          categoryCardView, downArrow, ivDelete, ivEdit, ivMerchant, ivNewCategory, ivOldCategory,
          lineSeparator, llFromCategory, llMerchant, plus, tvMerchant, tvNewCategory, tvOldCategory);
    }
    // Only a break reaches this line. getResourceName turns the failing id into its resource name,
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
