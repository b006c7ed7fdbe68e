/*
 * Binds the add_expenses_widget_small layout, the same RelativeLayout widget as the full variant
 * but with no note view in any of the three rows. inflate builds the tree and passes it to bind,
 * which searches thirteen child IDs in a fixed order and throws on the first one absent. A
 * returned object therefore holds fourteen non-null views, one of them the root reused as
 * contentIncomeList.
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

public final class AddExpensesWidgetSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * Holds the root view itself rather than a child, so it is the same object as getRoot.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final LinearLayout expenseWidgetLayout;

  @NonNull
  public final ImageView widgetExpenseAddNew;

  @NonNull
  public final TextView widgetExpenseFirstDay;

  @NonNull
  public final TextView widgetExpenseFirstDayAmount;

  @NonNull
  public final ImageView widgetExpenseFirstDayCategory;

  @NonNull
  public final TextView widgetExpenseSecondDay;

  @NonNull
  public final TextView widgetExpenseSecondDayAmount;

  @NonNull
  public final ImageView widgetExpenseSecondDayCategory;

  @NonNull
  public final TextView widgetExpenseShowTotalBill;

  @NonNull
  public final TextView widgetExpenseThirdDay;

  @NonNull
  public final TextView widgetExpenseThirdDayAmount;

  @NonNull
  public final ImageView widgetExpenseThirdDayCategory;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private AddExpensesWidgetSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull RelativeLayout contentIncomeList,
      @NonNull LinearLayout expenseWidgetLayout, @NonNull ImageView widgetExpenseAddNew,
      @NonNull TextView widgetExpenseFirstDay, @NonNull TextView widgetExpenseFirstDayAmount,
      @NonNull ImageView widgetExpenseFirstDayCategory, @NonNull TextView widgetExpenseSecondDay,
      @NonNull TextView widgetExpenseSecondDayAmount,
      @NonNull ImageView widgetExpenseSecondDayCategory,
      @NonNull TextView widgetExpenseShowTotalBill, @NonNull TextView widgetExpenseThirdDay,
      @NonNull TextView widgetExpenseThirdDayAmount,
      @NonNull ImageView widgetExpenseThirdDayCategory) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.contentIncomeList = contentIncomeList;
    this.expenseWidgetLayout = expenseWidgetLayout;
    this.widgetExpenseAddNew = widgetExpenseAddNew;
    this.widgetExpenseFirstDay = widgetExpenseFirstDay;
    this.widgetExpenseFirstDayAmount = widgetExpenseFirstDayAmount;
    this.widgetExpenseFirstDayCategory = widgetExpenseFirstDayCategory;
    this.widgetExpenseSecondDay = widgetExpenseSecondDay;
    this.widgetExpenseSecondDayAmount = widgetExpenseSecondDayAmount;
    this.widgetExpenseSecondDayCategory = widgetExpenseSecondDayCategory;
    this.widgetExpenseShowTotalBill = widgetExpenseShowTotalBill;
    this.widgetExpenseThirdDay = widgetExpenseThirdDay;
    this.widgetExpenseThirdDayAmount = widgetExpenseThirdDayAmount;
    this.widgetExpenseThirdDayCategory = widgetExpenseThirdDayCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddExpensesWidgetSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddExpensesWidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; it is added by hand only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.add_expenses_widget_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddExpensesWidgetSmallBinding bind(@NonNull View rootView) {
    // Overwritten before each search so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = (ImageView) rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      // No search is made; the root is cast to RelativeLayout and reused, so the layout's root
      // must be that class.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      id = R.id.expense_widget_layout;
      LinearLayout expenseWidgetLayout = (LinearLayout) rootView.findViewById(id);
      if (expenseWidgetLayout == null) {
        break missingId;
      }

      id = R.id.widget_expense_add_new;
      ImageView widgetExpenseAddNew = (ImageView) rootView.findViewById(id);
      if (widgetExpenseAddNew == null) {
        break missingId;
      }

      // Each row is searched as day, amount, then category image, with no note view. If
      // widget_expense_first_day_category is missing, the search stops there with id set to that
      // ID, and rows two and three are never searched.
      id = R.id.widget_expense_first_day;
      TextView widgetExpenseFirstDay = (TextView) rootView.findViewById(id);
      if (widgetExpenseFirstDay == null) {
        break missingId;
      }

      id = R.id.widget_expense_first_day_amount;
      TextView widgetExpenseFirstDayAmount = (TextView) rootView.findViewById(id);
      if (widgetExpenseFirstDayAmount == null) {
        break missingId;
      }

      id = R.id.widget_expense_first_day_category;
      ImageView widgetExpenseFirstDayCategory = (ImageView) rootView.findViewById(id);
      if (widgetExpenseFirstDayCategory == null) {
        break missingId;
      }

      id = R.id.widget_expense_second_day;
      TextView widgetExpenseSecondDay = (TextView) rootView.findViewById(id);
      if (widgetExpenseSecondDay == null) {
        break missingId;
      }

      id = R.id.widget_expense_second_day_amount;
      TextView widgetExpenseSecondDayAmount = (TextView) rootView.findViewById(id);
      if (widgetExpenseSecondDayAmount == null) {
        break missingId;
      }

      id = R.id.widget_expense_second_day_category;
      ImageView widgetExpenseSecondDayCategory = (ImageView) rootView.findViewById(id);
      if (widgetExpenseSecondDayCategory == null) {
        break missingId;
      }

      // The total text is searched between the second and third rows, so it is reported ahead of
      // any missing third-row view.
      id = R.id.widget_expense_show_total_bill;
      TextView widgetExpenseShowTotalBill = (TextView) rootView.findViewById(id);
      if (widgetExpenseShowTotalBill == null) {
        break missingId;
      }

      id = R.id.widget_expense_third_day;
      TextView widgetExpenseThirdDay = (TextView) rootView.findViewById(id);
      if (widgetExpenseThirdDay == null) {
        break missingId;
      }

      id = R.id.widget_expense_third_day_amount;
      TextView widgetExpenseThirdDayAmount = (TextView) rootView.findViewById(id);
      if (widgetExpenseThirdDayAmount == null) {
        break missingId;
      }

      id = R.id.widget_expense_third_day_category;
      ImageView widgetExpenseThirdDayCategory = (ImageView) rootView.findViewById(id);
      if (widgetExpenseThirdDayCategory == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; same-class arguments in the wrong order
      // would still compile, so the order must match the constructor.
      return new AddExpensesWidgetSmallBinding((RelativeLayout) rootView, categoryIcon,
          contentIncomeList, expenseWidgetLayout, widgetExpenseAddNew, widgetExpenseFirstDay,
          widgetExpenseFirstDayAmount, widgetExpenseFirstDayCategory, widgetExpenseSecondDay,
          widgetExpenseSecondDayAmount, widgetExpenseSecondDayCategory, widgetExpenseShowTotalBill,
          widgetExpenseThirdDay, widgetExpenseThirdDayAmount, widgetExpenseThirdDayCategory);
    }
    // getResourceName turns the stored int into its package:id/name form, and the text is added to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
