/*
 * Turns the fragment_group_user_list layout into an object whose public final fields point at
 * sixteen of its descendant views, with a FrameLayout as root. Callers either inflate through one
 * of the two inflate methods, both of which end in bind, or call bind on a view they already have.
 * bind resolves the ids one after another and gives up at the first that is absent, so a returned
 * instance always has every field filled. No state is shared between instances; each holds only
 * references into its own view tree.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentGroupUserListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final ImageView imgDeleteLeaveGroup;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout imgView;

  @NonNull
  public final ImageView ivAddmember;

  @NonNull
  public final RecyclerView recylerView;

  @NonNull
  public final TextView tvAddmember;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvGroupOwner;

  @NonNull
  public final TextView tvGroupcreated;

  @NonNull
  public final TextView tvLablegroupcreated;

  @NonNull
  public final TextView tvLeaveGroupLink;

  /**
   * Typed as plain View, so any widget class carrying view_bottom satisfies its lookup.
   */
  @NonNull
  public final View viewBottom;

  private FragmentGroupUserListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clGroup, @NonNull ConstraintLayout clRoot,
      @NonNull RelativeLayout formLayout, @NonNull ImageView imgDeleteLeaveGroup,
      @NonNull ImageView imgIcon, @NonNull LinearLayout imgView, @NonNull ImageView ivAddmember,
      @NonNull RecyclerView recylerView, @NonNull TextView tvAddmember, @NonNull TextView tvEmail,
      @NonNull TextView tvFullName, @NonNull TextView tvGroupOwner, @NonNull TextView tvGroupcreated,
      @NonNull TextView tvLablegroupcreated, @NonNull TextView tvLeaveGroupLink,
      @NonNull View viewBottom) {
    // Private, so instances exist only after bind has found every view, and no field is ever null.
    this.rootView = rootView;
    this.clGroup = clGroup;
    this.clRoot = clRoot;
    this.formLayout = formLayout;
    this.imgDeleteLeaveGroup = imgDeleteLeaveGroup;
    this.imgIcon = imgIcon;
    this.imgView = imgView;
    this.ivAddmember = ivAddmember;
    this.recylerView = recylerView;
    this.tvAddmember = tvAddmember;
    this.tvEmail = tvEmail;
    this.tvFullName = tvFullName;
    this.tvGroupOwner = tvGroupOwner;
    this.tvGroupcreated = tvGroupcreated;
    this.tvLablegroupcreated = tvLablegroupcreated;
    this.tvLeaveGroupLink = tvLeaveGroupLink;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller can add getRoot to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root rather than the
    // parent, while the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_group_user_list, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the same root whether or not it was attached, so both paths yield the same fields.
    return bind(root);
  }

  @NonNull
  public static FragmentGroupUserListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // cl_group is checked first, so if it is absent, the message names it no matter which later
      // ids are also missing.
      id = R.id.cl_group;
      ConstraintLayout clGroup = rootView.findViewById(id);
      if (clGroup == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.form_layout;
      RelativeLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.img_delete_leave_group;
      ImageView imgDeleteLeaveGroup = rootView.findViewById(id);
      if (imgDeleteLeaveGroup == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.img_view;
      LinearLayout imgView = rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.iv_addmember;
      ImageView ivAddmember = rootView.findViewById(id);
      if (ivAddmember == null) {
        break missingId;
      }

      id = R.id.recyler_view;
      // A view with this id must be a RecyclerView; any other class raises ClassCastException
      // instead of the missing-id exception.
      RecyclerView recylerView = rootView.findViewById(id);
      if (recylerView == null) {
        break missingId;
      }

      id = R.id.tv_addmember;
      TextView tvAddmember = rootView.findViewById(id);
      if (tvAddmember == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvGroupOwner;
      TextView tvGroupOwner = rootView.findViewById(id);
      if (tvGroupOwner == null) {
        break missingId;
      }

      id = R.id.tv_groupcreated;
      TextView tvGroupcreated = rootView.findViewById(id);
      if (tvGroupcreated == null) {
        break missingId;
      }

      id = R.id.tv_lablegroupcreated;
      TextView tvLablegroupcreated = rootView.findViewById(id);
      if (tvLablegroupcreated == null) {
        break missingId;
      }

      id = R.id.tvLeaveGroupLink;
      TextView tvLeaveGroupLink = rootView.findViewById(id);
      if (tvLeaveGroupLink == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; a different root class throws
      // ClassCastException even when every child was found.
      return new FragmentGroupUserListBinding((FrameLayout) rootView, clGroup, clRoot, formLayout,
          imgDeleteLeaveGroup, imgIcon, imgView, ivAddmember, recylerView, tvAddmember, tvEmail,
          tvFullName, tvGroupOwner, tvGroupcreated, tvLablegroupcreated, tvLeaveGroupLink,
          viewBottom);
    }
    // Only a break gets here, with id left at the failing lookup, for example R.id.tvEmail if
    // every view before it was found; getResourceName turns that int into its package:id/tvEmail
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resolved name, so a layout missing an id fails at bind time
    // instead of later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
