/*
 * Wraps the monthly variant of the account row so callers get typed fields for its amount, title,
 * icon, checkbox and separator views. inflate builds the tree from listview_row_account_monthly,
 * optionally adds it to a parent, and passes the root to bind. bind checks each required id in
 * order and either returns the complete binding or throws naming the first missing one. The root
 * is required to be a LinearLayout and doubles as listItemLayout.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowAccountMonthlyBinding implements ViewBinding {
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

  /**
   * Refers to the same object as rootView, since bind uses the root itself for this field.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView noOfTransaction;

  @NonNull
  public final TextView separatorAmount;

  @NonNull
  public final LinearLayout separatorSection;

  @NonNull
  public final TextView separatorTitle;

  @NonNull
  public final TextView titleAccountName;

  private ListviewRowAccountMonthlyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountAmount, @NonNull ImageView accountIcon,
      @NonNull TextView accountTitle, @NonNull LinearLayout dueDateLeftbox,
      @NonNull CheckBox enableAllBalance, @NonNull LinearLayout listItemLayout,
      @NonNull TextView noOfTransaction, @NonNull TextView separatorAmount,
      @NonNull LinearLayout separatorSection, @NonNull TextView separatorTitle,
      @NonNull TextView titleAccountName) {
    this.rootView = rootView;
    this.accountAmount = accountAmount;
    this.accountIcon = accountIcon;
    this.accountTitle = accountTitle;
    this.dueDateLeftbox = dueDateLeftbox;
    this.enableAllBalance = enableAllBalance;
    this.listItemLayout = listItemLayout;
    this.noOfTransaction = noOfTransaction;
    this.separatorAmount = separatorAmount;
    this.separatorSection = separatorSection;
    this.separatorTitle = separatorTitle;
    this.titleAccountName = titleAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowAccountMonthlyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowAccountMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create matching LayoutParams. Attaching is left to the step
    // below, so the inflater returns the row rather than the parent.
    View root = inflater.inflate(R.layout.listview_row_account_monthly, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowAccountMonthlyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Reaching the end of this block only happens through a break, because a successful run
    // returns from inside it.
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

      // The root is cast here without any lookup. If the root is not a LinearLayout,
      // ClassCastException occurs, but only once the five lookups above have succeeded.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.no_of_transaction;
      TextView noOfTransaction = rootView.findViewById(id);
      if (noOfTransaction == null) {
        break missingId;
      }

      id = R.id.separator_amount;
      TextView separatorAmount = rootView.findViewById(id);
      if (separatorAmount == null) {
        break missingId;
      }

      id = R.id.separator_section;
      LinearLayout separatorSection = rootView.findViewById(id);
      if (separatorSection == null) {
        break missingId;
      }

      id = R.id.separator_title;
      TextView separatorTitle = rootView.findViewById(id);
      if (separatorTitle == null) {
        break missingId;
      }

      id = R.id.title_account_name;
      TextView titleAccountName = rootView.findViewById(id);
      if (titleAccountName == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and listItemLayout end up
      // pointing at the same view.
      return new ListviewRowAccountMonthlyBinding((LinearLayout) rootView, accountAmount,
          accountIcon, accountTitle, dueDateLeftbox, enableAllBalance, listItemLayout,
          noOfTransaction, separatorAmount, separatorSection, separatorTitle, titleAccountName);
    }
    // For example, if the lookups through separator_amount succeed but separator_section returns
    // null, id is R.id.separator_section when the loop breaks, and its full resource name is
    // placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
