/*
 * Gives typed access to the root RelativeLayout of the listview_row_refer_contact_list_item layout
 * and its three child views: an email text view, a profile image and a status text view. Inflation
 * and direct binding both go through bind, which succeeds only when all three ids are present.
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

import in.dortavik.timelybills.R;

public final class ListviewRowReferContactListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactEmailAddressTV;

  @NonNull
  public final ImageView contactProfilePic;

  @NonNull
  public final TextView referStatusTV;

  private ListviewRowReferContactListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactEmailAddressTV, @NonNull ImageView contactProfilePic,
      @NonNull TextView referStatusTV) {
    this.rootView = rootView;
    this.contactEmailAddressTV = contactEmailAddressTV;
    this.contactProfilePic = contactProfilePic;
    this.referStatusTV = referStatusTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowReferContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowReferContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the root take layout params from
    // the parent. The root stays detached until the check below adds it.
    View root = inflater.inflate(R.layout.listview_row_refer_contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowReferContactListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactEmailAddressTV;
      TextView contactEmailAddressTV = rootView.findViewById(id);
      if (contactEmailAddressTV == null) {
        break missingId;
      }

      id = R.id.contactProfilePic;
      ImageView contactProfilePic = rootView.findViewById(id);
      if (contactProfilePic == null) {
        break missingId;
      }

      id = R.id.referStatusTV;
      TextView referStatusTV = rootView.findViewById(id);
      if (referStatusTV == null) {
        break missingId;
      }

      // The cast needs the tree's root to be a RelativeLayout; a view of another type throws
      // ClassCastException after all the lookups pass.
      return new ListviewRowReferContactListItemBinding((RelativeLayout) rootView,
          contactEmailAddressTV, contactProfilePic, referStatusTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
