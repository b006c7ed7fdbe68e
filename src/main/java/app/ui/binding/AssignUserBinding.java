/*
 * Binds the assign_user layout. The inflate overloads create it detached and pass it to bind,
 * which finds the close button and the user list and wraps them with the LinearLayout root. If
 * either is missing, bind throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Binding for the assign-user sheet: close button and the user list.
 */
public final class AssignUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView userList;

  private AssignUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.userList = userList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater derive the root's LayoutParams
    // from the parent without adding it; the add happens only below, and only with a non-null
    // parent.
    View root = inflater.inflate(R.layout.assign_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      // rootView.findViewById also matches rootView itself, unlike ViewBindings.findChildViewById,
      // which searches only below the root.
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.user_list;
      RecyclerView userList = rootView.findViewById(id);
      if (userList == null) {
        break missingId;
      }

      return new AssignUserBinding((LinearLayout) rootView, closeButton, userList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
