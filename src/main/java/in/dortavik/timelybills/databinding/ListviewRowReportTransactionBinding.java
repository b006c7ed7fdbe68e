/*
 * Gives typed access to the root LinearLayout of the listview_row_report_transaction layout and
 * eight views for one transaction row. These are the amount sign, the category icon, the amount,
 * notes and title text, a left box, a separator view and listItemLayout. Inflation and direct
 * binding both reach bind, which looks up seven of them by id and fails on the first one absent.
 * listItemLayout is not looked up: it is the root view itself, so it and getRoot return the same
 * object.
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

public final class ListviewRowReportTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountSign;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  @NonNull
  public final TextView expenseAmount;

  /**
   * Held as a plain View because bind only checks that it is present in the tree; no narrower type
   * is needed.
   */
  @NonNull
  public final View lineSeparatorHeight;

  /**
   * Refers to the same LinearLayout as rootView; see bind.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView notesInfo;

  @NonNull
  public final TextView titleInfo;

  private ListviewRowReportTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountSign, @NonNull ImageView categoryIcon,
      @NonNull LinearLayout dueDateLeftbox, @NonNull TextView expenseAmount,
      @NonNull View lineSeparatorHeight, @NonNull LinearLayout listItemLayout,
      @NonNull TextView notesInfo, @NonNull TextView titleInfo) {
    this.rootView = rootView;
    this.amountSign = amountSign;
    this.categoryIcon = categoryIcon;
    this.dueDateLeftbox = dueDateLeftbox;
    this.expenseAmount = expenseAmount;
    this.lineSeparatorHeight = lineSeparatorHeight;
    this.listItemLayout = listItemLayout;
    this.notesInfo = notesInfo;
    this.titleInfo = titleInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowReportTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowReportTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_row_report_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowReportTransactionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amount_sign;
      TextView amountSign = rootView.findViewById(id);
      if (amountSign == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      id = R.id.expense_amount;
      TextView expenseAmount = rootView.findViewById(id);
      if (expenseAmount == null) {
        break missingId;
      }

      id = R.id.lineSeparatorHeight;
      View lineSeparatorHeight = rootView.findViewById(id);
      if (lineSeparatorHeight == null) {
        break missingId;
      }

      // No id lookup here: the root is cast and reused. Changing listItemLayout's layout params or
      // visibility therefore changes the whole row, and this step can never take the missing-id
      // path.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      // Lookups continue after the root is reused, so a tree missing notes_info is still reported
      // by that id, not by listItemLayout.
      id = R.id.notes_info;
      TextView notesInfo = rootView.findViewById(id);
      if (notesInfo == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      return new ListviewRowReportTransactionBinding((LinearLayout) rootView, amountSign,
          categoryIcon, dueDateLeftbox, expenseAmount, lineSeparatorHeight, listItemLayout,
          notesInfo, titleInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the resource name, for example
    // one ending in expense_amount when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
