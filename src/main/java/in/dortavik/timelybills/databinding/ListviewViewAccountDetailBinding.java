/*
 * Binds the listview_view_account_detail layout to a holder of six checked child views plus the
 * root LinearLayout. inflate turns the layout into a view tree and hands it to bind. bind looks up
 * the views in field order and throws at the first one that is absent. When all are found it
 * returns a holder whose public fields are non-null, and in that holder listItemLayout is the root
 * itself.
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

public final class ListviewViewAccountDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountAmount;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  /**
   * Same object as the root returned by getRoot, taken by a cast in bind rather than by lookup.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView noOfTransaction;

  @NonNull
  public final TextView titleAccountName;

  /**
   * Private, so every instance comes through bind with all arguments checked.
   */
  private ListviewViewAccountDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountAmount, @NonNull ImageView accountIcon,
      @NonNull TextView accountTitle, @NonNull LinearLayout dueDateLeftbox,
      @NonNull LinearLayout listItemLayout, @NonNull TextView noOfTransaction,
      @NonNull TextView titleAccountName) {
    this.rootView = rootView;
    this.accountAmount = accountAmount;
    this.accountIcon = accountIcon;
    this.accountTitle = accountTitle;
    this.dueDateLeftbox = dueDateLeftbox;
    this.listItemLayout = listItemLayout;
    this.noOfTransaction = noOfTransaction;
    this.titleAccountName = titleAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewViewAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewViewAccountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while attach stays false;
    // attaching is done by addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listview_view_account_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewViewAccountDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block and skips the constructor, so no
    // holder is ever built with a null view.
    missingId: {
      id = R.id.account_amount;
      TextView accountAmount = rootView.findViewById(id);
      if (accountAmount == null) {
        break missingId;
      }

      id = R.id.account_icon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.account_title;
      TextView accountTitle = rootView.findViewById(id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      // No lookup here, so id keeps due_date_leftbox's value until it is reassigned on the next
      // line; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.no_of_transaction;
      TextView noOfTransaction = rootView.findViewById(id);
      if (noOfTransaction == null) {
        break missingId;
      }

      id = R.id.title_account_name;
      TextView titleAccountName = rootView.findViewById(id);
      if (titleAccountName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root is passed both as rootView and as
      // listItemLayout.
      return new ListviewViewAccountDetailBinding((LinearLayout) rootView, accountAmount,
          accountIcon, accountTitle, dueDateLeftbox, listItemLayout, noOfTransaction,
          titleAccountName);
    }
    // id holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
