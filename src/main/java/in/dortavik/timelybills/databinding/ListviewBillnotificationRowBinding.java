/*
 * Holds the views of one bill notification row, inflated from listview_billnotification_row, in
 * final typed fields. inflate loads the layout and passes its root to bind. bind looks up
 * seventeen views by id and stops with a NullPointerException naming the first absent id.
 * listItemLayout is not looked up; it is the root itself, so it and getRoot refer to the same
 * LinearLayout. A returned binding therefore has every field set.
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

public final class ListviewBillnotificationRowBinding implements ViewBinding {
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
   * Always the same object as rootView, because bind takes it from the root rather than finding it
   * by id.
   */
  @NonNull
  public final LinearLayout listItemLayout;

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

  /**
   * Called only from bind with every view already found; rootView and listItemLayout arrive as the
   * same reference.
   */
  private ListviewBillnotificationRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountInfo, @NonNull TextView amountInfo, @NonNull ImageView autoPaidIcon,
      @NonNull TextView dueDate, @NonNull TextView dueDateDay1,
      @NonNull LinearLayout dueDateLeftbox, @NonNull TextView dueDateMonth,
      @NonNull LinearLayout listItemLayout, @NonNull ImageView recurringIcon,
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
    return rootView;
  }

  @NonNull
  public static ListviewBillnotificationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is inflated detached and without parent layout params, which suits
    // callers that attach it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewBillnotificationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the row layout params for that parent without adding it,
    // so attachment happens only in the next step.
    View root = inflater.inflate(R.layout.listview_billnotification_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewBillnotificationRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of this labeled block with id set to the id just tried; the
    // return inside it runs only when every lookup succeeds.
    missingId: {
      id = R.id.account_info;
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

      // The root itself serves as listItemLayout, so this step sets no id and makes no null check.
      // The cast runs before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException here even if later views are also missing.
      LinearLayout listItemLayout = (LinearLayout) rootView;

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

      // This cast of the root cannot fail at this point, because the same cast already succeeded
      // for listItemLayout.
      return new ListviewBillnotificationRowBinding((LinearLayout) rootView, accountInfo,
          amountInfo, autoPaidIcon, dueDate, dueDateDay1, dueDateLeftbox, dueDateMonth,
          listItemLayout, recurringIcon, separatorAmount, separatorMonth, separatorSection,
          serviceProviderIcon, statusIcon, userIcon, userInitialsBox, userInitialsInfo, userRow);
    }
    // getResourceName converts the id held at the break into its entry name; for example, a row
    // missing user_row yields a message ending in id/user_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
