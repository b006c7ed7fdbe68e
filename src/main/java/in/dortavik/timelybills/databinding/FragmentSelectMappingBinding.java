/*
 * Binds fragment_select_mapping. inflate builds the view tree under a FrameLayout root, and bind
 * resolves each id in a fixed order with one findViewById call. It hands the results to the
 * private constructor in the same positional order. If a lookup returns null, the walk stops there
 * and a NullPointerException names that id, so a partly filled binding is never returned. Callers
 * keep one instance per inflated tree and reach views through its final fields.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

/**
 * Holds the views of fragment_select_mapping, including the three scope buttons, the card views
 * and the switches; all 22 views are required.
 */
public final class FragmentSelectMappingBinding implements ViewBinding {
  /**
   * Set only through bind, which casts the view it was given; getRoot returns this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The scope buttons are looked up first, so a layout lacking btn_past_and_all_future reports
   * that id even if later ids are also missing.
   */
  @NonNull
  public final Button btnPastAndAllFuture;

  @NonNull
  public final Button btnThisAndAllFuture;

  @NonNull
  public final Button btnThisOnly;

  @NonNull
  public final MaterialCardView categoryCardView;

  /**
   * Typed as TextView. The generic findViewById result is cast on assignment, so a view of an
   * unrelated class under down_arrow fails with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  public final TextView downArrow;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivCategoryNew;

  @NonNull
  public final ImageView ivMerchant;

  @NonNull
  public final MaterialCardView merchantCardView;

  @NonNull
  public final MaterialCardView newCategoryCardView;

  @NonNull
  public final TextView plus;

  /**
   * These RelativeLayouts are looked up by their own ids, separate from the card views, so each of
   * the five containers must exist on its own.
   */
  @NonNull
  public final RelativeLayout rvCategoryLayout;

  @NonNull
  public final RelativeLayout rvMerchantLayout;

  /**
   * The cast in bind needs SwitchCompat or a subclass. A framework Switch is not in that
   * hierarchy, so one under these ids fails with ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchAlign;

  @NonNull
  public final SwitchCompat switchCategory;

  @NonNull
  public final SwitchCompat switchMerchant;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryMessage;

  @NonNull
  public final TextView tvCategoryNew;

  @NonNull
  public final TextView tvMerchant;

  @NonNull
  public final TextView tvMerchantLabel;

  @NonNull
  public final TextView tvNoSelection;

  /**
   * Parameter order matches the lookup order in bind and the call at its end. Swapping two
   * parameters of the same type, such as two TextViews, would still compile but bind each field to
   * the other view.
   */
  private FragmentSelectMappingBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnPastAndAllFuture, @NonNull Button btnThisAndAllFuture,
      @NonNull Button btnThisOnly, @NonNull MaterialCardView categoryCardView,
      @NonNull TextView downArrow, @NonNull ImageView ivCategory, @NonNull ImageView ivCategoryNew,
      @NonNull ImageView ivMerchant, @NonNull MaterialCardView merchantCardView,
      @NonNull MaterialCardView newCategoryCardView, @NonNull TextView plus,
      @NonNull RelativeLayout rvCategoryLayout, @NonNull RelativeLayout rvMerchantLayout,
      @NonNull SwitchCompat switchAlign, @NonNull SwitchCompat switchCategory,
      @NonNull SwitchCompat switchMerchant, @NonNull TextView tvCategory,
      @NonNull TextView tvCategoryMessage, @NonNull TextView tvCategoryNew,
      @NonNull TextView tvMerchant, @NonNull TextView tvMerchantLabel,
      @NonNull TextView tvNoSelection) {
    this.rootView = rootView;
    this.btnPastAndAllFuture = btnPastAndAllFuture;
    this.btnThisAndAllFuture = btnThisAndAllFuture;
    this.btnThisOnly = btnThisOnly;
    this.categoryCardView = categoryCardView;
    this.downArrow = downArrow;
    this.ivCategory = ivCategory;
    this.ivCategoryNew = ivCategoryNew;
    this.ivMerchant = ivMerchant;
    this.merchantCardView = merchantCardView;
    this.newCategoryCardView = newCategoryCardView;
    this.plus = plus;
    this.rvCategoryLayout = rvCategoryLayout;
    this.rvMerchantLayout = rvMerchantLayout;
    this.switchAlign = switchAlign;
    this.switchCategory = switchCategory;
    this.switchMerchant = switchMerchant;
    this.tvCategory = tvCategory;
    this.tvCategoryMessage = tvCategoryMessage;
    this.tvCategoryNew = tvCategoryNew;
    this.tvMerchant = tvMerchant;
    this.tvMerchantLabel = tvMerchantLabel;
    this.tvNoSelection = tvNoSelection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectMappingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params; attaching happens in the next step, and
    // only on request.
    View root = inflater.inflate(R.layout.fragment_select_mapping, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes addView throw a NullPointerException. The
      // one-argument inflate passes false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectMappingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so at the throw id is the first id whose lookup
    // returned null. Example: with the three buttons and category_card_view present but down_arrow
    // absent, the walk stops at the fifth step and the message names down_arrow. The 17 later ids
    // are never looked up.
    missingId: {
      id = R.id.btn_past_and_all_future;
      Button btnPastAndAllFuture = rootView.findViewById(id);
      if (btnPastAndAllFuture == null) {
        break missingId;
      }

      id = R.id.btn_this_and_all_future;
      Button btnThisAndAllFuture = rootView.findViewById(id);
      if (btnThisAndAllFuture == null) {
        break missingId;
      }

      id = R.id.btn_this_only;
      Button btnThisOnly = rootView.findViewById(id);
      if (btnThisOnly == null) {
        break missingId;
      }

      id = R.id.category_card_view;
      MaterialCardView categoryCardView = rootView.findViewById(id);
      if (categoryCardView == null) {
        break missingId;
      }

      id = R.id.down_arrow;
      TextView downArrow = rootView.findViewById(id);
      if (downArrow == null) {
        break missingId;
      }

      id = R.id.iv_category;
      ImageView ivCategory = rootView.findViewById(id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.iv_category_new;
      ImageView ivCategoryNew = rootView.findViewById(id);
      if (ivCategoryNew == null) {
        break missingId;
      }

      id = R.id.iv_merchant;
      ImageView ivMerchant = rootView.findViewById(id);
      if (ivMerchant == null) {
        break missingId;
      }

      id = R.id.merchant_card_view;
      MaterialCardView merchantCardView = rootView.findViewById(id);
      if (merchantCardView == null) {
        break missingId;
      }

      id = R.id.new_category_card_view;
      MaterialCardView newCategoryCardView = rootView.findViewById(id);
      if (newCategoryCardView == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.rvCategoryLayout;
      RelativeLayout rvCategoryLayout = rootView.findViewById(id);
      if (rvCategoryLayout == null) {
        break missingId;
      }

      id = R.id.rvMerchantLayout;
      RelativeLayout rvMerchantLayout = rootView.findViewById(id);
      if (rvMerchantLayout == null) {
        break missingId;
      }

      id = R.id.switch_align;
      SwitchCompat switchAlign = rootView.findViewById(id);
      if (switchAlign == null) {
        break missingId;
      }

      id = R.id.switch_category;
      SwitchCompat switchCategory = rootView.findViewById(id);
      if (switchCategory == null) {
        break missingId;
      }

      id = R.id.switch_merchant;
      SwitchCompat switchMerchant = rootView.findViewById(id);
      if (switchMerchant == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_category_message;
      TextView tvCategoryMessage = rootView.findViewById(id);
      if (tvCategoryMessage == null) {
        break missingId;
      }

      id = R.id.tv_category_new;
      TextView tvCategoryNew = rootView.findViewById(id);
      if (tvCategoryNew == null) {
        break missingId;
      }

      id = R.id.tv_merchant;
      TextView tvMerchant = rootView.findViewById(id);
      if (tvMerchant == null) {
        break missingId;
      }

      id = R.id.tv_merchant_label;
      TextView tvMerchantLabel = rootView.findViewById(id);
      if (tvMerchantLabel == null) {
        break missingId;
      }

      id = R.id.tv_no_selection;
      TextView tvNoSelection = rootView.findViewById(id);
      if (tvNoSelection == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeed; the FrameLayout cast is applied here, after the
      // walk.
      return new FragmentSelectMappingBinding((FrameLayout) rootView, btnPastAndAllFuture,
          btnThisAndAllFuture, btnThisOnly, categoryCardView, downArrow, ivCategory, ivCategoryNew,
          ivMerchant, merchantCardView, newCategoryCardView, plus, rvCategoryLayout,
          rvMerchantLayout, switchAlign, switchCategory, switchMerchant, tvCategory,
          tvCategoryMessage, tvCategoryNew, tvMerchant, tvMerchantLabel, tvNoSelection);
    }
    // Reached only through a break, since the successful path returns inside the block. The
    // numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
