/*
 * Binds the select-account-type row's icon and label to typed fields. inflate builds
 * R.layout.listview_row_select_account_type and hands it to bind, which returns a binding only
 * when both views are found under the LinearLayout root.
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

import in.dortavik.timelybills.R;

public final class ListviewRowSelectAccountTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final TextView categoryName;

  private ListviewRowSelectAccountTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountTypeIcon, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.accountTypeIcon = accountTypeIcon;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowSelectAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching so that the row is returned, then adds it to parent only on
   * request. attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static ListviewRowSelectAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_row_select_account_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowSelectAccountTypeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // account_type_icon is checked before category_name, so if both are absent the message names
    // account_type_icon.
    missingId: {
      id = R.id.account_type_icon;
      ImageView accountTypeIcon = (ImageView) rootView.findViewById(id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = (TextView) rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the row's root is any other
      // type.
      return new ListviewRowSelectAccountTypeBinding((LinearLayout) rootView, accountTypeIcon,
          categoryName);
    }
    // Runs only after a break, when id holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
