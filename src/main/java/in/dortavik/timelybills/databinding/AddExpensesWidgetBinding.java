/*
 * Binds the add_expenses_widget layout: a RelativeLayout root with three rows of day label,
 * amount, category image and note, plus a category icon, an add-new image, a total text and an
 * inner LinearLayout. inflate creates the tree and passes it to bind, which searches for sixteen
 * child IDs in a fixed order and stops at the first one missing. Because every view is checked
 * before the constructor runs, every public field of a returned object is non-null and fixed for
 * its lifetime.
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

public final class AddExpensesWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * Holds the root view itself, not a separate child, so it is the same object getRoot returns.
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
  public final TextView widgetExpenseFirstDayNote;

  @NonNull
  public final TextView widgetExpenseSecondDay;

  @NonNull
  public final TextView widgetExpenseSecondDayAmount;

  @NonNull
  public final ImageView widgetExpenseSecondDayCategory;

  @NonNull
  public final TextView widgetExpenseSecondDayNote;

  @NonNull
  public final TextView widgetExpenseShowTotalBill;

  @NonNull
  public final TextView widgetExpenseThirdDay;

  @NonNull
  public final TextView widgetExpenseThirdDayAmount;

  @NonNull
  public final ImageView widgetExpenseThirdDayCategory;

  @NonNull
  public final TextView widgetExpenseThirdDayNote;

  /**
   * Private, so objects come only from bind, which has already checked every argument for null.
   */
  private AddExpensesWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull RelativeLayout contentIncomeList,
      @NonNull LinearLayout expenseWidgetLayout, @NonNull ImageView widgetExpenseAddNew,
      @NonNull TextView widgetExpenseFirstDay, @NonNull TextView widgetExpenseFirstDayAmount,
      @NonNull ImageView widgetExpenseFirstDayCategory, @NonNull TextView widgetExpenseFirstDayNote,
      @NonNull TextView widgetExpenseSecondDay, @NonNull TextView widgetExpenseSecondDayAmount,
      @NonNull ImageView widgetExpenseSecondDayCategory,
      @NonNull TextView widgetExpenseSecondDayNote, @NonNull TextView widgetExpenseShowTotalBill,
      @NonNull TextView widgetExpenseThirdDay, @NonNull TextView widgetExpenseThirdDayAmount,
      @NonNull ImageView widgetExpenseThirdDayCategory,
      @NonNull TextView widgetExpenseThirdDayNote) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.contentIncomeList = contentIncomeList;
    this.expenseWidgetLayout = expenseWidgetLayout;
    this.widgetExpenseAddNew = widgetExpenseAddNew;
    this.widgetExpenseFirstDay = widgetExpenseFirstDay;
    this.widgetExpenseFirstDayAmount = widgetExpenseFirstDayAmount;
    this.widgetExpenseFirstDayCategory = widgetExpenseFirstDayCategory;
    this.widgetExpenseFirstDayNote = widgetExpenseFirstDayNote;
    this.widgetExpenseSecondDay = widgetExpenseSecondDay;
    this.widgetExpenseSecondDayAmount = widgetExpenseSecondDayAmount;
    this.widgetExpenseSecondDayCategory = widgetExpenseSecondDayCategory;
    this.widgetExpenseSecondDayNote = widgetExpenseSecondDayNote;
    this.widgetExpenseShowTotalBill = widgetExpenseShowTotalBill;
    this.widgetExpenseThirdDay = widgetExpenseThirdDay;
    this.widgetExpenseThirdDayAmount = widgetExpenseThirdDayAmount;
    this.widgetExpenseThirdDayCategory = widgetExpenseThirdDayCategory;
    this.widgetExpenseThirdDayNote = widgetExpenseThirdDayNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddExpensesWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddExpensesWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to parent only when attachToParent is true, and
    // parent then must not be null.
    View root = inflater.inflate(R.layout.add_expenses_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddExpensesWidgetBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for; it is overwritten before each lookup so that, after a
    // break, it identifies the view that was missing.
    int id;
    missingId: {
      // A view found under an ID but of another class makes its cast throw ClassCastException
      // instead of reaching the missing-ID path.
      id = R.id.category_icon;
      ImageView categoryIcon = (ImageView) rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      // The root is reused as contentIncomeList with no lookup, so it must be a RelativeLayout for
      // this cast and for the one in the constructor call to succeed.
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

      // The first, second and third rows are searched in that order, each as day, amount, category
      // image, then note. If the first row is complete but widget_expense_second_day_amount is
      // absent, id holds that ID when the break runs, and none of the later views are searched.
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

      id = R.id.widget_expense_first_day_note;
      TextView widgetExpenseFirstDayNote = (TextView) rootView.findViewById(id);
      if (widgetExpenseFirstDayNote == null) {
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

      id = R.id.widget_expense_second_day_note;
      TextView widgetExpenseSecondDayNote = (TextView) rootView.findViewById(id);
      if (widgetExpenseSecondDayNote == null) {
        break missingId;
      }

      // The total text is searched between the second and third rows, so a layout missing both it
      // and a third-row view reports widget_expense_show_total_bill.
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

      id = R.id.widget_expense_third_day_note;
      TextView widgetExpenseThirdDayNote = (TextView) rootView.findViewById(id);
      if (widgetExpenseThirdDayNote == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; argument order matches the constructor
      // parameters, and swapping two views of the same class would compile yet bind them to the
      // wrong fields.
      return new AddExpensesWidgetBinding((RelativeLayout) rootView, categoryIcon, contentIncomeList,
          expenseWidgetLayout, widgetExpenseAddNew, widgetExpenseFirstDay,
          widgetExpenseFirstDayAmount, widgetExpenseFirstDayCategory, widgetExpenseFirstDayNote,
          widgetExpenseSecondDay, widgetExpenseSecondDayAmount, widgetExpenseSecondDayCategory,
          widgetExpenseSecondDayNote, widgetExpenseShowTotalBill, widgetExpenseThirdDay,
          widgetExpenseThirdDayAmount, widgetExpenseThirdDayCategory, widgetExpenseThirdDayNote);
    }
    // Only the first missing ID is reported; getResourceName gives the package:id/name form, so
    // the message ends with a name such as widget_expense_third_day_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
