/*
 * Binds a layout whose root is a FrameLayout and exposes typed references to its nested constraint
 * layouts, image views, text views, a check box, a button and several plain View children. The
 * inflate methods load the layout and pass it to bind. bind looks up every id in a fixed order and
 * builds the instance only when all of them are present; otherwise it throws an exception naming
 * the first missing id. No state is kept beyond these final references, which are fixed at
 * construction.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

@SuppressWarnings("all")
public final class FragmentProfileAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkboxResetSync;

  /**
   * These ConstraintLayout fields are nested containers found by id; clRoot and clRoot2 cannot be
   * the root object, since the root must be a FrameLayout and a ConstraintLayout is not one.
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout clFamilyGroup;

  @NonNull
  public final ConstraintLayout clFeaturePurchases;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clRoot2;

  @NonNull
  public final ConstraintLayout clSecurityPin;

  @NonNull
  public final ImageView iconNavigateNext;

  @NonNull
  public final ImageView iconNavigateNext1;

  @NonNull
  public final ImageView iconNavigateNext3;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView labelMarkPaid;

  @NonNull
  public final Button syncButton;

  @NonNull
  public final TextView tvDeleteAccountLink;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFamilySharingLink;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvLastSyncTime;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneLable;

  @NonNull
  public final TextView tvSignoutLink;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvStatusTxt;

  @NonNull
  public final TextView tvfeaturePurchases;

  @NonNull
  public final TextView tvsecurity;

  /**
   * The fields typed as plain View accept any widget class, so bind checks only that these ids
   * exist, not what kind of view they are.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final View vw1;

  /**
   * Only stores references; bind is its sole caller, so every argument has already been checked
   * for null.
   */
  private FragmentProfileAccountBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox checkboxResetSync, @NonNull ConstraintLayout cl1,
      @NonNull ConstraintLayout clFamilyGroup, @NonNull ConstraintLayout clFeaturePurchases,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clRoot2,
      @NonNull ConstraintLayout clSecurityPin, @NonNull ImageView iconNavigateNext,
      @NonNull ImageView iconNavigateNext1, @NonNull ImageView iconNavigateNext3,
      @NonNull ImageView imgIcon, @NonNull ImageView ivEdit, @NonNull TextView labelMarkPaid,
      @NonNull Button syncButton, @NonNull TextView tvDeleteAccountLink, @NonNull TextView tvEmail,
      @NonNull TextView tvFamilySharingLink, @NonNull TextView tvFullName,
      @NonNull TextView tvLastSyncTime, @NonNull TextView tvPhone, @NonNull TextView tvPhoneLable,
      @NonNull TextView tvSignoutLink, @NonNull TextView tvStatusLabel,
      @NonNull TextView tvStatusTxt, @NonNull TextView tvfeaturePurchases,
      @NonNull TextView tvsecurity, @NonNull View view2, @NonNull View view3, @NonNull View view5,
      @NonNull View view6, @NonNull View view7, @NonNull View view8, @NonNull View vw1) {
    this.rootView = rootView;
    this.checkboxResetSync = checkboxResetSync;
    this.cl1 = cl1;
    this.clFamilyGroup = clFamilyGroup;
    this.clFeaturePurchases = clFeaturePurchases;
    this.clRoot = clRoot;
    this.clRoot2 = clRoot2;
    this.clSecurityPin = clSecurityPin;
    this.iconNavigateNext = iconNavigateNext;
    this.iconNavigateNext1 = iconNavigateNext1;
    this.iconNavigateNext3 = iconNavigateNext3;
    this.imgIcon = imgIcon;
    this.ivEdit = ivEdit;
    this.labelMarkPaid = labelMarkPaid;
    this.syncButton = syncButton;
    this.tvDeleteAccountLink = tvDeleteAccountLink;
    this.tvEmail = tvEmail;
    this.tvFamilySharingLink = tvFamilySharingLink;
    this.tvFullName = tvFullName;
    this.tvLastSyncTime = tvLastSyncTime;
    this.tvPhone = tvPhone;
    this.tvPhoneLable = tvPhoneLable;
    this.tvSignoutLink = tvSignoutLink;
    this.tvStatusLabel = tvStatusLabel;
    this.tvStatusTxt = tvStatusTxt;
    this.tvfeaturePurchases = tvfeaturePurchases;
    this.tvsecurity = tvsecurity;
    this.view2 = view2;
    this.view3 = view3;
    this.view5 = view5;
    this.view6 = view6;
    this.view7 = view7;
    this.view8 = view8;
    this.vw1 = vw1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to bind; after inflate with attachToParent true, it is already
    // a child of that parent.
    return rootView;
  }

  @NonNull
  public static FragmentProfileAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that inflate returns the layout's own root rather than the
    // parent, which bind needs for its FrameLayout cast; a non-null parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_profile_account, parent, false);
    if (attachToParent) {
      // Attaching happens here instead; a true flag with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view and
    // skips the rest. Example: checkbox_reset_sync present and cl_1 missing ends with id equal to
    // R.id.cl_1, and the cl_family_group lookup is never run.
    missingId: {
      id = R.id.checkbox_reset_sync;
      // A found view of a class other than the variable's type fails the implicit cast with
      // ClassCastException rather than returning null.
      CheckBox checkboxResetSync = rootView.findViewById(id);
      if (checkboxResetSync == null) {
        break missingId;
      }

      // Field names drop underscores and capitalize the next letter, so cl_1 becomes cl1 and
      // cl_root_2 becomes clRoot2.
      id = R.id.cl_1;
      ConstraintLayout cl1 = rootView.findViewById(id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl_family_group;
      ConstraintLayout clFamilyGroup = rootView.findViewById(id);
      if (clFamilyGroup == null) {
        break missingId;
      }

      id = R.id.cl_feature_purchases;
      ConstraintLayout clFeaturePurchases = rootView.findViewById(id);
      if (clFeaturePurchases == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.cl_root_2;
      ConstraintLayout clRoot2 = rootView.findViewById(id);
      if (clRoot2 == null) {
        break missingId;
      }

      id = R.id.cl_security_pin;
      ConstraintLayout clSecurityPin = rootView.findViewById(id);
      if (clSecurityPin == null) {
        break missingId;
      }

      id = R.id.icon_navigate_next;
      ImageView iconNavigateNext = rootView.findViewById(id);
      if (iconNavigateNext == null) {
        break missingId;
      }

      id = R.id.icon_navigate_next_1;
      ImageView iconNavigateNext1 = rootView.findViewById(id);
      if (iconNavigateNext1 == null) {
        break missingId;
      }

      id = R.id.icon_navigate_next_3;
      ImageView iconNavigateNext3 = rootView.findViewById(id);
      if (iconNavigateNext3 == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.label_mark_paid;
      TextView labelMarkPaid = rootView.findViewById(id);
      if (labelMarkPaid == null) {
        break missingId;
      }

      id = R.id.sync_button;
      Button syncButton = rootView.findViewById(id);
      if (syncButton == null) {
        break missingId;
      }

      // From here some ids use camelCase (tvDeleteAccountLink) while others keep underscores
      // (tv_phone_lable, tvfeature_purchases); match a field to the layout by its R.id name, not
      // by the field name.
      id = R.id.tvDeleteAccountLink;
      TextView tvDeleteAccountLink = rootView.findViewById(id);
      if (tvDeleteAccountLink == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFamilySharingLink;
      TextView tvFamilySharingLink = rootView.findViewById(id);
      if (tvFamilySharingLink == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvLastSyncTime;
      TextView tvLastSyncTime = rootView.findViewById(id);
      if (tvLastSyncTime == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_lable;
      TextView tvPhoneLable = rootView.findViewById(id);
      if (tvPhoneLable == null) {
        break missingId;
      }

      id = R.id.tvSignoutLink;
      TextView tvSignoutLink = rootView.findViewById(id);
      if (tvSignoutLink == null) {
        break missingId;
      }

      id = R.id.tvStatusLabel;
      TextView tvStatusLabel = rootView.findViewById(id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvStatusTxt;
      TextView tvStatusTxt = rootView.findViewById(id);
      if (tvStatusTxt == null) {
        break missingId;
      }

      id = R.id.tvfeature_purchases;
      TextView tvfeaturePurchases = rootView.findViewById(id);
      if (tvfeaturePurchases == null) {
        break missingId;
      }

      id = R.id.tvsecurity;
      TextView tvsecurity = rootView.findViewById(id);
      if (tvsecurity == null) {
        break missingId;
      }

      // Although typed as bare View, each of these ids is still required: removing one from the
      // layout makes every bind call throw.
      id = R.id.view_2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view_5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.view_6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.view_7;
      View view7 = rootView.findViewById(id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view_8;
      View view8 = rootView.findViewById(id);
      if (view8 == null) {
        break missingId;
      }

      // vw_1 is looked up last, so its absence is reported only when every earlier id was found.
      id = R.id.vw_1;
      View vw1 = rootView.findViewById(id);
      if (vw1 == null) {
        break missingId;
      }

      // Reaching this return means all lookups succeeded. The FrameLayout cast is the only check
      // on the root's class and throws ClassCastException if it differs.
      return new FragmentProfileAccountBinding((FrameLayout) rootView, checkboxResetSync, cl1,
          clFamilyGroup, clFeaturePurchases, clRoot, clRoot2, clSecurityPin, iconNavigateNext,
          iconNavigateNext1, iconNavigateNext3, imgIcon, ivEdit, labelMarkPaid, syncButton,
          tvDeleteAccountLink, tvEmail, tvFamilySharingLink, tvFullName, tvLastSyncTime, tvPhone,
          tvPhoneLable, tvSignoutLink, tvStatusLabel, tvStatusTxt, tvfeaturePurchases, tvsecurity,
          view2, view3, view5, view6, view7, view8, vw1);
    }
    // Reached only after a break; getResourceName gives the "package:type/entry" name of the
    // failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception, never as a null field, so no instance holds a
    // null reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
