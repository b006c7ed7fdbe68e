/*
 * Holds direct references to the views of one monthly expense list row: day of month, day of week,
 * title, amount and percent. Rows are created through inflate, which forwards to bind, or by
 * calling bind on an existing root. bind checks each required child in a fixed order and throws on
 * the first one that is missing. It reuses the root itself as listItemLayout, so the root must be
 * a LinearLayout.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Bindings for {@code R.layout.listview_row_monthly_expense}.
 */
public final class ListviewRowMonthlyExpenseBinding implements ViewBinding {
  /**
   * Exposed through getRoot; holds the same object as listItemLayout.
   */
  private final LinearLayout rootView;

  public final TextView dayOfMonthInfo;

  public final TextView dayOfWeekInfo;

  public final LinearLayout dueDateLeftbox;

  public final TextView expenseAmount;

  public final LinearLayout frameAmount;

  public final LinearLayout listItemLayout;

  public final TextView percentAmount;

  public final TextView titleInfo;

  /**
   * Private, so construction goes through bind, which ensures that none of these arguments is
   * null.
   */
  private ListviewRowMonthlyExpenseBinding(LinearLayout rootView, TextView dayOfMonthInfo,
                                           TextView dayOfWeekInfo, LinearLayout dueDateLeftbox,
                                           TextView expenseAmount, LinearLayout frameAmount,
                                           LinearLayout listItemLayout, TextView percentAmount,
                                           TextView titleInfo) {
    this.rootView = rootView;
    this.dayOfMonthInfo = dayOfMonthInfo;
    this.dayOfWeekInfo = dayOfWeekInfo;
    this.dueDateLeftbox = dueDateLeftbox;
    this.expenseAmount = expenseAmount;
    this.frameAmount = frameAmount;
    this.listItemLayout = listItemLayout;
    this.percentAmount = percentAmount;
    this.titleInfo = titleInfo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowMonthlyExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowMonthlyExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. The row is added to it on the next line
    // only when requested, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.listview_row_monthly_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowMonthlyExpenseBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the value of the lookup that failed. If day_of_week_info is missing, the break
    // leaves id at that value and the five lookups after it are skipped.
    missingId: {
      id = R.id.day_of_month_info;
      TextView dayOfMonthInfo = rootView.findViewById(id);
      if (dayOfMonthInfo == null) {
        break missingId;
      }

      id = R.id.day_of_week_info;
      TextView dayOfWeekInfo = rootView.findViewById(id);
      if (dayOfWeekInfo == null) {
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

      id = R.id.frameAmount;
      LinearLayout frameAmount = rootView.findViewById(id);
      if (frameAmount == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so there is no null check; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.percent_amount;
      TextView percentAmount = rootView.findViewById(id);
      if (percentAmount == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      // Reached only after every lookup above found its view.
      return new ListviewRowMonthlyExpenseBinding((LinearLayout) rootView, dayOfMonthInfo,
          dayOfWeekInfo, dueDateLeftbox, expenseAmount, frameAmount, listItemLayout, percentAmount,
          titleInfo);
    }
    // Resolves the failing id to its resource name so the exception text says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
