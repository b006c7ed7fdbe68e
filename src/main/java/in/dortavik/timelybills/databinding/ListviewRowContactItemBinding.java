/*
 * Holds typed references to the child views of one inflated listview_row_contact_item layout,
 * whose root is a RelativeLayout. An instance comes from either inflate overload, which inflates
 * the layout and passes the new view to bind, or from calling bind directly on a row view the
 * caller already holds. bind resolves every child once and throws on the first one it cannot find,
 * so code that fills the row reads the public fields instead of calling findViewById again.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowContactItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelectContact;

  @NonNull
  public final TextView contactEmailAddressTV;

  @NonNull
  public final TextView contactNameTV;

  @NonNull
  public final ImageView contactProfilePic;

  @NonNull
  public final RelativeLayout relativeRight;

  @NonNull
  public final TextView txtReferStatus;

  /**
   * Private, so bind is the only way to create an instance and every field points at a view that
   * was actually found.
   */
  private ListviewRowContactItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelectContact, @NonNull TextView contactEmailAddressTV,
      @NonNull TextView contactNameTV, @NonNull ImageView contactProfilePic,
      @NonNull RelativeLayout relativeRight, @NonNull TextView txtReferStatus) {
    this.rootView = rootView;
    this.chkSelectContact = chkSelectContact;
    this.contactEmailAddressTV = contactEmailAddressTV;
    this.contactNameTV = contactNameTV;
    this.contactProfilePic = contactProfilePic;
    this.relativeRight = relativeRight;
    this.txtReferStatus = txtReferStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build the root's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the row view itself rather than
    // the parent. The parent still supplies layout params, and any requested attachment is done
    // separately with addView.
    View root = inflater.inflate(R.layout.listview_row_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowContactItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor, leaving id
    // set to the id that was just tried.
    missingId: {
      id = R.id.chk_select_contact;
      CheckBox chkSelectContact = rootView.findViewById(id);
      if (chkSelectContact == null) {
        break missingId;
      }

      id = R.id.contactEmailAddressTV;
      TextView contactEmailAddressTV = rootView.findViewById(id);
      if (contactEmailAddressTV == null) {
        break missingId;
      }

      // Lookups stop at the first null, so their order decides what is reported: if contactNameTV
      // and txtReferStatus were both absent, only contactNameTV would be named.
      id = R.id.contactNameTV;
      TextView contactNameTV = rootView.findViewById(id);
      if (contactNameTV == null) {
        break missingId;
      }

      id = R.id.contactProfilePic;
      ImageView contactProfilePic = rootView.findViewById(id);
      if (contactProfilePic == null) {
        break missingId;
      }

      id = R.id.relative_right;
      RelativeLayout relativeRight = rootView.findViewById(id);
      if (relativeRight == null) {
        break missingId;
      }

      id = R.id.txt_refer_status;
      TextView txtReferStatus = rootView.findViewById(id);
      if (txtReferStatus == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a RelativeLayout; any other type throws
      // ClassCastException here rather than the missing-view error.
      return new ListviewRowContactItemBinding((RelativeLayout) rootView, chkSelectContact,
          contactEmailAddressTV, contactNameTV, contactProfilePic, relativeRight, txtReferStatus);
    }
    // getResourceName converts the numeric id into its full package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
