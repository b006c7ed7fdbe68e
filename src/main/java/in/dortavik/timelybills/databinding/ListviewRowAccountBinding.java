/*
 * Wraps the account row layout so callers get typed access to its children, including a CheckBox
 * and a separator held as a plain View. inflate creates the tree from listview_row_account,
 * optionally attaches it to a parent, and hands the root to bind. bind resolves each required id
 * in turn and builds the binding, or throws with the name of the first id not found. The root must
 * be a LinearLayout and is exposed both through getRoot and through listItemLayout.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowAccountBinding implements ViewBinding {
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

  @NonNull
  public final CheckBox enableAllBalance;

  @NonNull
  public final ImageView includeBalanceIcon;

  /**
   * Declared as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View lineSeparatorHeight;

  /**
   * Holds the same object as rootView, taken from the root rather than looked up by id.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView noOfTransaction;

  @NonNull
  public final RelativeLayout relativeAccountName;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView titleAccountName;

  @NonNull
  public final TextView tvInfo;

  private ListviewRowAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountAmount, @NonNull ImageView accountIcon,
      @NonNull TextView accountTitle, @NonNull LinearLayout dueDateLeftbox,
      @NonNull CheckBox enableAllBalance, @NonNull ImageView includeBalanceIcon,
      @NonNull View lineSeparatorHeight, @NonNull LinearLayout listItemLayout,
      @NonNull TextView noOfTransaction, @NonNull RelativeLayout relativeAccountName,
      @NonNull ImageView statusIcon, @NonNull TextView titleAccountName, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.accountAmount = accountAmount;
    this.accountIcon = accountIcon;
    this.accountTitle = accountTitle;
    this.dueDateLeftbox = dueDateLeftbox;
    this.enableAllBalance = enableAllBalance;
    this.includeBalanceIcon = includeBalanceIcon;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.listItemLayout = listItemLayout;
    this.noOfTransaction = noOfTransaction;
    this.relativeAccountName = relativeAccountName;
    this.statusIcon = statusIcon;
    this.titleAccountName = titleAccountName;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root. attachToRoot is false so that the returned
    // view is the row itself, not the parent.
    View root = inflater.inflate(R.layout.listview_row_account, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowAccountBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported when several are missing, so reordering these
    // steps changes the exception message but not whether bind succeeds.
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

      id = R.id.enableAllBalance;
      CheckBox enableAllBalance = rootView.findViewById(id);
      if (enableAllBalance == null) {
        break missingId;
      }

      id = R.id.include_balance_icon;
      ImageView includeBalanceIcon = rootView.findViewById(id);
      if (includeBalanceIcon == null) {
        break missingId;
      }

      id = R.id.lineSeparatorHeight;
      // Assigning to View needs no narrowing, so this lookup can fail only by returning null,
      // never by a type mismatch.
      View lineSeparatorHeight = rootView.findViewById(id);
      if (lineSeparatorHeight == null) {
        break missingId;
      }

      // Casts the root without a lookup. A root that is not a LinearLayout throws
      // ClassCastException here, after the six lookups above have passed, and id is left
      // unchanged.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.no_of_transaction;
      TextView noOfTransaction = rootView.findViewById(id);
      if (noOfTransaction == null) {
        break missingId;
      }

      id = R.id.relative_account_name;
      RelativeLayout relativeAccountName = rootView.findViewById(id);
      if (relativeAccountName == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.title_account_name;
      TextView titleAccountName = rootView.findViewById(id);
      if (titleAccountName == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // rootView and listItemLayout are given the same root object.
      return new ListviewRowAccountBinding((LinearLayout) rootView, accountAmount, accountIcon,
          accountTitle, dueDateLeftbox, enableAllBalance, includeBalanceIcon, lineSeparatorHeight,
          listItemLayout, noOfTransaction, relativeAccountName, statusIcon, titleAccountName,
          tvInfo);
    }
    // For example, if account_amount, account_icon and account_title are found but
    // due_date_leftbox is not, the break leaves id as R.id.due_date_leftbox, and that resource
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
