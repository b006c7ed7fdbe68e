/*
 * Holds direct references to the views of one monthly income list row. The instance is built
 * either by inflating the layout through inflate, which forwards to bind, or by calling bind on a
 * root that is already inflated. bind resolves the required children in a fixed order and either
 * returns a complete instance or throws for the first id it cannot find. The root doubles as
 * listItemLayout, so it must be a LinearLayout.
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
 * Bindings for {@code R.layout.listview_row_month_income}.
 */
public final class ListviewRowMonthIncomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as listItemLayout.
   */
  private final LinearLayout rootView;

  public final ImageView categoryIcon;

  public final TextView categoryInfo;

  public final TextView dayOfMonthInfo;

  public final LinearLayout dueDateLeftbox;

  public final TextView expenseAmount;

  public final LinearLayout frameAmount;

  public final LinearLayout listItemLayout;

  public final TextView percentAmount;

  public final TextView titleInfo;

  private ListviewRowMonthIncomeBinding(LinearLayout rootView, ImageView categoryIcon,
                                        TextView categoryInfo, TextView dayOfMonthInfo,
                                        LinearLayout dueDateLeftbox, TextView expenseAmount,
                                        LinearLayout frameAmount, LinearLayout listItemLayout,
                                        TextView percentAmount, TextView titleInfo) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryInfo = categoryInfo;
    this.dayOfMonthInfo = dayOfMonthInfo;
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
  public static ListviewRowMonthIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowMonthIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately on the next line,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listview_row_month_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowMonthIncomeBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id still set to the lookup that failed. For a row lacking
    // frameAmount, the error reports that id and the checks for percent_amount and title_info
    // never run.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_info;
      TextView categoryInfo = rootView.findViewById(id);
      if (categoryInfo == null) {
        break missingId;
      }

      id = R.id.day_of_month_info;
      TextView dayOfMonthInfo = rootView.findViewById(id);
      if (dayOfMonthInfo == null) {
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

      // Taken from the root instead of looked up, so no null check is needed; a root of any other
      // type fails this cast with ClassCastException.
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

      return new ListviewRowMonthIncomeBinding((LinearLayout) rootView, categoryIcon, categoryInfo,
          dayOfMonthInfo, dueDateLeftbox, expenseAmount, frameAmount, listItemLayout, percentAmount,
          titleInfo);
    }
    // Builds the exception text from the resource name of the id being looked up when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
