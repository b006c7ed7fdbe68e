/*
 * Holds typed references to the child views of one inflated listview_row_day_expense layout, whose
 * root is a LinearLayout. Both inflate overloads inflate the layout and then go through bind, and
 * callers may also call bind on an existing row view. bind resolves all the views once and throws
 * on the first missing one. After that, callers set the icon, the day and amount text and the
 * title through the public fields without searching the hierarchy again.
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

public final class ListviewRowDayExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView dayOfMonthInfo;

  @NonNull
  public final TextView dayOfWeekInfo;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  @NonNull
  public final TextView expenseAmount;

  @NonNull
  public final LinearLayout frameAmount;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView titleInfo;

  /**
   * Private, so only bind builds an instance, and then only after every lookup has succeeded.
   */
  private ListviewRowDayExpenseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView dayOfMonthInfo,
      @NonNull TextView dayOfWeekInfo, @NonNull LinearLayout dueDateLeftbox,
      @NonNull TextView expenseAmount, @NonNull LinearLayout frameAmount,
      @NonNull LinearLayout listItemLayout, @NonNull TextView titleInfo) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.dayOfMonthInfo = dayOfMonthInfo;
    this.dayOfWeekInfo = dayOfWeekInfo;
    this.dueDateLeftbox = dueDateLeftbox;
    this.expenseAmount = expenseAmount;
    this.frameAmount = frameAmount;
    this.listItemLayout = listItemLayout;
    this.titleInfo = titleInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowDayExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null for the parent means the root's layout params are not generated from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowDayExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the row itself and not the parent. When
    // attachToParent is true, the row is added to the parent by addView below instead.
    View root = inflater.inflate(R.layout.listview_row_day_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowDayExpenseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Any null lookup breaks out of this labeled block, and id still holds the id that failed,
    // ready for the error message.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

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

      // listItemLayout is the root view itself rather than a child, so it has no lookup or null
      // check and id is left unchanged; rootView and listItemLayout end up referring to the same
      // object.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException instead of reaching the missing-view error.
      return new ListviewRowDayExpenseBinding((LinearLayout) rootView, categoryIcon,
          dayOfMonthInfo, dayOfWeekInfo, dueDateLeftbox, expenseAmount, frameAmount,
          listItemLayout, titleInfo);
    }
    // Reached only through a break. getResourceName expands id into its full resource name, so a
    // missing expense_amount, for example, is reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
