/*
 * Gives typed access to the root RelativeLayout of the listview_row_refer_item layout and the same
 * three child ids as the refer contact list item binding: contactEmailAddressTV, contactProfilePic
 * and referStatusTV. The two classes differ only in which layout inflate loads. So bind here
 * accepts any tree rooted in a RelativeLayout that holds those ids.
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

public final class ListviewRowReferItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactEmailAddressTV;

  @NonNull
  public final ImageView contactProfilePic;

  @NonNull
  public final TextView referStatusTV;

  private ListviewRowReferItemBinding(@NonNull RelativeLayout rootView,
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
  public static ListviewRowReferItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and no attaching, so the returned root has no layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowReferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_row_refer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowReferItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves the failing id in place for
    // the error message below.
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

      return new ListviewRowReferItemBinding((RelativeLayout) rootView, contactEmailAddressTV,
          contactProfilePic, referStatusTV);
    }
    // Example: a tree with contactEmailAddressTV but no contactProfilePic breaks at the second
    // check. The message then names contactProfilePic, and referStatusTV is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
