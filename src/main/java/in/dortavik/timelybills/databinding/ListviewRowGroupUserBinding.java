/*
 * Holds typed references to the child views of one inflated listview_row_group_user layout, whose
 * root is a RelativeLayout. Instances come only from bind, either directly on an existing view or
 * through the inflate overloads, which inflate the layout first. bind runs ten child lookups in a
 * fixed order, reuses the root as listItemLayout, and throws naming the first id whose lookup
 * returns null. Callers then fill the user name, email, status and action views through the public
 * final fields.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowGroupUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionButtonLayout;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final RelativeLayout listItemLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout relativeLayoutEmail;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final CardView userIconCircle;

  @NonNull
  public final TextView userName;

  /**
   * Private, so only bind creates instances, and only once every field has a found view or the
   * root itself.
   */
  private ListviewRowGroupUserBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionButtonLayout, @NonNull ImageView actionIcon,
      @NonNull RelativeLayout listItemLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout relativeLayoutEmail, @NonNull ImageView statusIcon,
      @NonNull TextView txtStatus, @NonNull TextView userEmail, @NonNull ImageView userIcon,
      @NonNull CardView userIconCircle, @NonNull TextView userName) {
    this.rootView = rootView;
    this.actionButtonLayout = actionButtonLayout;
    this.actionIcon = actionIcon;
    this.listItemLayout = listItemLayout;
    this.relativeLayout = relativeLayout;
    this.relativeLayoutEmail = relativeLayoutEmail;
    this.statusIcon = statusIcon;
    this.txtStatus = txtStatus;
    this.userEmail = userEmail;
    this.userIcon = userIcon;
    this.userIconCircle = userIconCircle;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowGroupUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflater has no container from which to build the
    // root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowGroupUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the row and not the parent. The parent
    // contributes only layout params, and attachToParent is honoured by the addView call below.
    View root = inflater.inflate(R.layout.listview_row_group_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowGroupUserBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A null from any lookup breaks out of this labeled block, skipping the constructor, with id
    // still holding the id that was just tried.
    missingId: {
      id = R.id.action_button_layout;
      LinearLayout actionButtonLayout = rootView.findViewById(id);
      if (actionButtonLayout == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = rootView.findViewById(id);
      if (actionIcon == null) {
        break missingId;
      }

      // listItemLayout is the root itself, so it has no lookup or null check and leaves id
      // untouched; rootView and listItemLayout therefore refer to the same object.
      RelativeLayout listItemLayout = (RelativeLayout) rootView;

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relative_layout_email;
      LinearLayout relativeLayoutEmail = rootView.findViewById(id);
      if (relativeLayoutEmail == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = rootView.findViewById(id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_icon_circle;
      // user_icon_circle must be an androidx CardView for this assignment to work; the lookup
      // returns it typed for that class.
      CardView userIconCircle = rootView.findViewById(id);
      if (userIconCircle == null) {
        break missingId;
      }

      // Because checks stop at the first null, a row missing both user_icon and user_name would
      // report only user_icon, and this lookup would never run.
      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout; any other type throws
      // ClassCastException here rather than the missing-view error.
      return new ListviewRowGroupUserBinding((RelativeLayout) rootView, actionButtonLayout,
          actionIcon, listItemLayout, relativeLayout, relativeLayoutEmail, statusIcon, txtStatus,
          userEmail, userIcon, userIconCircle, userName);
    }
    // getResourceName converts the failed numeric id into its full resource name so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
