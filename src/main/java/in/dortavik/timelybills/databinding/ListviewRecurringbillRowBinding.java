/*
 * Wraps the recurring-bill row layout so callers reach its child views through typed fields
 * instead of repeated id lookups. inflate builds the view tree from listview_recurringbill_row,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each required child
 * in a fixed order, then either returns a binding that holds all of them or throws naming the
 * first id it could not find. The root must be a LinearLayout, and it is reachable both through
 * getRoot and through the listItemLayout field.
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

/**
 * Only bind calls the private constructor, and inflate goes through bind, so an instance exists
 * only after every lookup has succeeded; the final fields cannot be reassigned after that.
 */
public final class ListviewRecurringbillRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountInfo;

  @NonNull
  public final TextView amountInfo;

  @NonNull
  public final ImageView autoPaidIcon;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final TextView dueDateDay1;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  @NonNull
  public final TextView dueDateMonth;

  /**
   * Holds the same object as rootView, because bind takes it from the root itself rather than
   * looking it up by id.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final LinearLayout nextDateRow;

  @NonNull
  public final TextView nextDueDate;

  @NonNull
  public final TextView nextLabel;

  @NonNull
  public final ImageView recurringIcon;

  @NonNull
  public final TextView separatorAmount;

  @NonNull
  public final TextView separatorMonth;

  @NonNull
  public final LinearLayout separatorSection;

  @NonNull
  public final ImageView serviceProviderIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final LinearLayout userInitialsBox;

  @NonNull
  public final TextView userInitialsInfo;

  @NonNull
  public final LinearLayout userRow;

  private ListviewRecurringbillRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountInfo, @NonNull TextView amountInfo, @NonNull ImageView autoPaidIcon,
      @NonNull TextView dueDate, @NonNull TextView dueDateDay1,
      @NonNull LinearLayout dueDateLeftbox, @NonNull TextView dueDateMonth,
      @NonNull LinearLayout listItemLayout, @NonNull LinearLayout nextDateRow,
      @NonNull TextView nextDueDate, @NonNull TextView nextLabel, @NonNull ImageView recurringIcon,
      @NonNull TextView separatorAmount, @NonNull TextView separatorMonth,
      @NonNull LinearLayout separatorSection, @NonNull ImageView serviceProviderIcon,
      @NonNull ImageView statusIcon, @NonNull ImageView userIcon,
      @NonNull LinearLayout userInitialsBox, @NonNull TextView userInitialsInfo,
      @NonNull LinearLayout userRow) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.amountInfo = amountInfo;
    this.autoPaidIcon = autoPaidIcon;
    this.dueDate = dueDate;
    this.dueDateDay1 = dueDateDay1;
    this.dueDateLeftbox = dueDateLeftbox;
    this.dueDateMonth = dueDateMonth;
    this.listItemLayout = listItemLayout;
    this.nextDateRow = nextDateRow;
    this.nextDueDate = nextDueDate;
    this.nextLabel = nextLabel;
    this.recurringIcon = recurringIcon;
    this.separatorAmount = separatorAmount;
    this.separatorMonth = separatorMonth;
    this.separatorSection = separatorSection;
    this.serviceProviderIcon = serviceProviderIcon;
    this.statusIcon = statusIcon;
    this.userIcon = userIcon;
    this.userInitialsBox = userInitialsBox;
    this.userInitialsInfo = userInitialsInfo;
    this.userRow = userRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout rather than the plain View declared by ViewBinding, so callers can use
    // LinearLayout methods on the row without a cast.
    return rootView;
  }

  @NonNull
  public static ListviewRecurringbillRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build LayoutParams from, so the root's
    // layout_ attributes in the XML are not applied until something gives it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRecurringbillRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the parent's type.
    // attachToRoot stays false so that inflate returns the row itself and not the parent;
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.listview_recurringbill_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown while the
    // row is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ListviewRecurringbillRowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A break jumps straight to the lookup of the resource name below the block. When every view
    // is found, the return inside the block is reached, so that code runs only after a break.
    missingId: {
      id = R.id.account_info;
      // findViewById searches the root and all of its descendants. The result is narrowed to
      // TextView by inference, so a view with this id but of another class throws
      // ClassCastException here instead of reaching the null check.
      TextView accountInfo = rootView.findViewById(id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.amount_info;
      TextView amountInfo = rootView.findViewById(id);
      if (amountInfo == null) {
        break missingId;
      }

      id = R.id.auto_paid_icon;
      ImageView autoPaidIcon = rootView.findViewById(id);
      if (autoPaidIcon == null) {
        break missingId;
      }

      id = R.id.due_date;
      TextView dueDate = rootView.findViewById(id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.due_date_day1;
      TextView dueDateDay1 = rootView.findViewById(id);
      if (dueDateDay1 == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      id = R.id.due_date_month;
      TextView dueDateMonth = rootView.findViewById(id);
      if (dueDateMonth == null) {
        break missingId;
      }

      // There is no lookup here and id is not updated. If the root is not a LinearLayout,
      // ClassCastException is thrown at this point, but only after the seven lookups above have
      // all succeeded.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.next_date_row;
      LinearLayout nextDateRow = rootView.findViewById(id);
      if (nextDateRow == null) {
        break missingId;
      }

      id = R.id.next_due_date;
      TextView nextDueDate = rootView.findViewById(id);
      if (nextDueDate == null) {
        break missingId;
      }

      id = R.id.next_label;
      TextView nextLabel = rootView.findViewById(id);
      if (nextLabel == null) {
        break missingId;
      }

      id = R.id.recurring_icon;
      ImageView recurringIcon = rootView.findViewById(id);
      if (recurringIcon == null) {
        break missingId;
      }

      id = R.id.separator_amount;
      TextView separatorAmount = rootView.findViewById(id);
      if (separatorAmount == null) {
        break missingId;
      }

      id = R.id.separator_month;
      TextView separatorMonth = rootView.findViewById(id);
      if (separatorMonth == null) {
        break missingId;
      }

      id = R.id.separator_section;
      LinearLayout separatorSection = rootView.findViewById(id);
      if (separatorSection == null) {
        break missingId;
      }

      id = R.id.service_provider_icon;
      ImageView serviceProviderIcon = rootView.findViewById(id);
      if (serviceProviderIcon == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_initials_box;
      LinearLayout userInitialsBox = rootView.findViewById(id);
      if (userInitialsBox == null) {
        break missingId;
      }

      id = R.id.user_initials_info;
      TextView userInitialsInfo = rootView.findViewById(id);
      if (userInitialsInfo == null) {
        break missingId;
      }

      id = R.id.user_row;
      LinearLayout userRow = rootView.findViewById(id);
      if (userRow == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and listItemLayout receive
      // the same object.
      return new ListviewRecurringbillRowBinding((LinearLayout) rootView, accountInfo, amountInfo,
          autoPaidIcon, dueDate, dueDateDay1, dueDateLeftbox, dueDateMonth, listItemLayout,
          nextDateRow, nextDueDate, nextLabel, recurringIcon, separatorAmount, separatorMonth,
          separatorSection, serviceProviderIcon, statusIcon, userIcon, userInitialsBox,
          userInitialsInfo, userRow);
    }
    // id still holds the last value assigned before the break. For example, if account_info and
    // amount_info are found but auto_paid_icon is not, id is R.id.auto_paid_icon, and
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly means callers never receive a binding with a null field, which is what the
    // @NonNull annotations on the fields promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
