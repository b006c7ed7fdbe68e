/*
 * Gives typed references to the views of the fragment_widget_list layout, whose root is a
 * LinearLayout. Either inflate overload inflates that layout and hands the root to bind. bind
 * looks up each required id in the root's subtree and either builds a binding or throws, naming
 * the first id it could not find. The constructor is private, so bind is the only way an instance
 * comes into being. Every field is final, so a binding keeps the views it was built with. The root
 * is exposed twice, through getRoot and through the public field linearLayout1, which are the same
 * object.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentWidgetListBinding implements ViewBinding {
  /**
   * Backing value for getRoot; bind stores the same cast root here and in linearLayout1.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, as are imgBudgetAddWidget and imgExpenseAddWidget, while the other img fields are
   * ImageViews; the lookup in bind throws ClassCastException if the view under this id is not a
   * TextView.
   */
  @NonNull
  public final TextView imgBillCalAddWidget;

  @NonNull
  public final ImageView imgBillsCalendarWidget;

  @NonNull
  public final TextView imgBudgetAddWidget;

  @NonNull
  public final ImageView imgBudgetWidget;

  @NonNull
  public final TextView imgExpenseAddWidget;

  @NonNull
  public final ImageView imgExpensesWidget;

  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final View lineSeparator2;

  /**
   * Not found by id: bind assigns the root view itself, so this field and getRoot refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final RelativeLayout relativeBillsCalendar;

  @NonNull
  public final RelativeLayout relativeBudget;

  @NonNull
  public final RelativeLayout relativeExpenses;

  @NonNull
  public final TextView txtBillsCalendarWidgetDetail;

  @NonNull
  public final TextView txtBillsCalendarWidgetTitle;

  @NonNull
  public final TextView txtBudgetWidgetDetail;

  @NonNull
  public final TextView txtBudgetWidgetTitle;

  @NonNull
  public final TextView txtExpensesWidgetDetail;

  @NonNull
  public final TextView txtExpensesWidgetTitle;

  private FragmentWidgetListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imgBillCalAddWidget, @NonNull ImageView imgBillsCalendarWidget,
      @NonNull TextView imgBudgetAddWidget, @NonNull ImageView imgBudgetWidget,
      @NonNull TextView imgExpenseAddWidget, @NonNull ImageView imgExpensesWidget,
      @NonNull View lineSeparator1, @NonNull View lineSeparator2,
      @NonNull LinearLayout linearLayout1, @NonNull RelativeLayout relativeBillsCalendar,
      @NonNull RelativeLayout relativeBudget, @NonNull RelativeLayout relativeExpenses,
      @NonNull TextView txtBillsCalendarWidgetDetail,
      @NonNull TextView txtBillsCalendarWidgetTitle, @NonNull TextView txtBudgetWidgetDetail,
      @NonNull TextView txtBudgetWidgetTitle, @NonNull TextView txtExpensesWidgetDetail,
      @NonNull TextView txtExpensesWidgetTitle) {
    this.rootView = rootView;
    this.imgBillCalAddWidget = imgBillCalAddWidget;
    this.imgBillsCalendarWidget = imgBillsCalendarWidget;
    this.imgBudgetAddWidget = imgBudgetAddWidget;
    this.imgBudgetWidget = imgBudgetWidget;
    this.imgExpenseAddWidget = imgExpenseAddWidget;
    this.imgExpensesWidget = imgExpensesWidget;
    this.lineSeparator1 = lineSeparator1;
    this.lineSeparator2 = lineSeparator2;
    this.linearLayout1 = linearLayout1;
    this.relativeBillsCalendar = relativeBillsCalendar;
    this.relativeBudget = relativeBudget;
    this.relativeExpenses = relativeExpenses;
    this.txtBillsCalendarWidgetDetail = txtBillsCalendarWidgetDetail;
    this.txtBillsCalendarWidgetTitle = txtBillsCalendarWidgetTitle;
    this.txtBudgetWidgetDetail = txtBudgetWidgetDetail;
    this.txtBudgetWidgetTitle = txtBudgetWidgetTitle;
    this.txtExpensesWidgetDetail = txtExpensesWidgetDetail;
    this.txtExpensesWidgetTitle = txtExpensesWidgetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout params, but attach is always false here; adding happens
    // separately below so that it occurs only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_widget_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly;
      // with null this throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from inflate or from anywhere else, as long as its subtree holds all the ids
   * below; each lookup is cast to its field's type, so a view of the wrong class throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentWidgetListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the message names only the
      // earliest one, starting with img_bill_cal_add_widget.
      id = R.id.img_bill_cal_add_widget;
      TextView imgBillCalAddWidget = rootView.findViewById(id);
      if (imgBillCalAddWidget == null) {
        break missingId;
      }

      id = R.id.img_bills_calendar_widget;
      ImageView imgBillsCalendarWidget = rootView.findViewById(id);
      if (imgBillsCalendarWidget == null) {
        break missingId;
      }

      id = R.id.img_budget_add_widget;
      TextView imgBudgetAddWidget = rootView.findViewById(id);
      if (imgBudgetAddWidget == null) {
        break missingId;
      }

      id = R.id.img_budget_widget;
      ImageView imgBudgetWidget = rootView.findViewById(id);
      if (imgBudgetWidget == null) {
        break missingId;
      }

      id = R.id.img_expense_add_widget;
      TextView imgExpenseAddWidget = rootView.findViewById(id);
      if (imgExpenseAddWidget == null) {
        break missingId;
      }

      id = R.id.img_expenses_widget;
      ImageView imgExpensesWidget = rootView.findViewById(id);
      if (imgExpensesWidget == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.lineSeparator2;
      View lineSeparator2 = rootView.findViewById(id);
      if (lineSeparator2 == null) {
        break missingId;
      }

      // No lookup for this one: the root doubles as linearLayout1, so it cannot be missing, though
      // the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.relative_bills_calendar;
      RelativeLayout relativeBillsCalendar = rootView.findViewById(id);
      if (relativeBillsCalendar == null) {
        break missingId;
      }

      id = R.id.relative_budget;
      RelativeLayout relativeBudget = rootView.findViewById(id);
      if (relativeBudget == null) {
        break missingId;
      }

      id = R.id.relative_expenses;
      RelativeLayout relativeExpenses = rootView.findViewById(id);
      if (relativeExpenses == null) {
        break missingId;
      }

      id = R.id.txt_bills_calendar_widget_detail;
      TextView txtBillsCalendarWidgetDetail = rootView.findViewById(id);
      if (txtBillsCalendarWidgetDetail == null) {
        break missingId;
      }

      id = R.id.txt_bills_calendar_widget_title;
      TextView txtBillsCalendarWidgetTitle = rootView.findViewById(id);
      if (txtBillsCalendarWidgetTitle == null) {
        break missingId;
      }

      id = R.id.txt_budget_widget_detail;
      TextView txtBudgetWidgetDetail = rootView.findViewById(id);
      if (txtBudgetWidgetDetail == null) {
        break missingId;
      }

      id = R.id.txt_budget_widget_title;
      TextView txtBudgetWidgetTitle = rootView.findViewById(id);
      if (txtBudgetWidgetTitle == null) {
        break missingId;
      }

      id = R.id.txt_expenses_widget_detail;
      TextView txtExpensesWidgetDetail = rootView.findViewById(id);
      if (txtExpensesWidgetDetail == null) {
        break missingId;
      }

      id = R.id.txt_expenses_widget_title;
      TextView txtExpensesWidgetTitle = rootView.findViewById(id);
      if (txtExpensesWidgetTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen findViewById calls returned a view; the root is cast a
      // second time here for the rootView argument.
      return new FragmentWidgetListBinding((LinearLayout) rootView, imgBillCalAddWidget,
          imgBillsCalendarWidget, imgBudgetAddWidget, imgBudgetWidget, imgExpenseAddWidget,
          imgExpensesWidget, lineSeparator1, lineSeparator2, linearLayout1, relativeBillsCalendar,
          relativeBudget, relativeExpenses, txtBillsCalendarWidgetDetail,
          txtBillsCalendarWidgetTitle, txtBudgetWidgetDetail, txtBudgetWidgetTitle,
          txtExpensesWidgetDetail, txtExpensesWidgetTitle);
    }
    // Turns the numeric id into its resource name so the message names the view, for example
    // "in.dortavik.timelybills:id/relative_budget".
    String missingId = rootView.getResources().getResourceName(id);
    // Control arrives here only through a break, since the block otherwise ends in the return; the
    // unchecked NullPointerException propagates to whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
