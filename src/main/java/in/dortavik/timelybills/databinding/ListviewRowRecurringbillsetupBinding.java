/*
 * Gives typed access to the root LinearLayout of the listview_row_recurringbillsetup layout and
 * nine views inside it: text views, a leftbox container, an icon, and the edit and delete buttons.
 * Both inflate overloads lead into bind, and bind is the only path to the private constructor. So
 * every instance holds non-null references to views of a single tree. Nothing here sets text or
 * listeners; callers do that through the public fields.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowRecurringbillsetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountInfo;

  @NonNull
  public final TextView autoDetectionMarker;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final TextView dueDate;

  @NonNull
  public final TextView dueDateDay1;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  @NonNull
  public final TextView dueDateMonth;

  @NonNull
  public final Button editBtn;

  @NonNull
  public final ImageView serviceProviderIcon;

  private ListviewRowRecurringbillsetupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountInfo, @NonNull TextView autoDetectionMarker,
      @NonNull Button deleteBtn, @NonNull TextView dueDate, @NonNull TextView dueDateDay1,
      @NonNull LinearLayout dueDateLeftbox, @NonNull TextView dueDateMonth,
      @NonNull Button editBtn, @NonNull ImageView serviceProviderIcon) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.autoDetectionMarker = autoDetectionMarker;
    this.deleteBtn = deleteBtn;
    this.dueDate = dueDate;
    this.dueDateDay1 = dueDateDay1;
    this.dueDateLeftbox = dueDateLeftbox;
    this.dueDateMonth = dueDateMonth;
    this.editBtn = editBtn;
    this.serviceProviderIcon = serviceProviderIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowRecurringbillsetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowRecurringbillsetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand rather than passed to inflate. inflate therefore returns
    // the layout's root rather than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.listview_row_recurringbillsetup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowRecurringbillsetupBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order below, and only the first missing view in that order is named.
    // For example, if both due_date and editBtn are absent, the error names due_date because it is
    // checked first.
    missingId: {
      id = R.id.account_info;
      TextView accountInfo = rootView.findViewById(id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.auto_detection_marker;
      TextView autoDetectionMarker = rootView.findViewById(id);
      if (autoDetectionMarker == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      Button deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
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

      id = R.id.editBtn;
      Button editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.service_provider_icon;
      ImageView serviceProviderIcon = rootView.findViewById(id);
      if (serviceProviderIcon == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; each found view goes to the constructor in
      // the same order as its parameters.
      return new ListviewRowRecurringbillsetupBinding((LinearLayout) rootView, accountInfo,
          autoDetectionMarker, deleteBtn, dueDate, dueDateDay1, dueDateLeftbox, dueDateMonth,
          editBtn, serviceProviderIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resource name appended,
    // instead of letting a null reach a field declared NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
