/*
 * Wraps the R.layout.listview_budget_row view tree in an object whose final fields point straight
 * at its text views, progress bar, icon and inner linear layouts, so callers do not repeat
 * findViewById calls. Control runs from either inflate overload into bind, which resolves each
 * child by id and only then calls the private constructor. bind can also be called directly on a
 * view inflated elsewhere. A missing child makes bind throw a NullPointerException naming that id,
 * so no half-filled instance is returned.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewBudgetRowBinding implements ViewBinding {
  /**
   * Root handed to bind and returned unchanged by getRoot; bind casts it to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryAmountLeft;

  @NonNull
  public final TextView categoryBudget;

  @NonNull
  public final ProgressBar categoryBudgetBar;

  @NonNull
  public final TextView categoryExpense;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryInfo;

  @NonNull
  public final TextView labelLeft;

  @NonNull
  public final TextView labelSpent;

  @NonNull
  public final LinearLayout layoutTotalAmount;

  @NonNull
  public final LinearLayout listItemLayout;

  private ListviewBudgetRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryAmountLeft, @NonNull TextView categoryBudget,
      @NonNull ProgressBar categoryBudgetBar, @NonNull TextView categoryExpense,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryInfo, @NonNull TextView labelLeft,
      @NonNull TextView labelSpent, @NonNull LinearLayout layoutTotalAmount,
      @NonNull LinearLayout listItemLayout) {
    // Each field is assigned once here, and the constructor is private, so bind is the only way an
    // instance is built and every view has already passed its null check.
    this.rootView = rootView;
    this.categoryAmountLeft = categoryAmountLeft;
    this.categoryBudget = categoryBudget;
    this.categoryBudgetBar = categoryBudgetBar;
    this.categoryExpense = categoryExpense;
    this.categoryIcon = categoryIcon;
    this.categoryInfo = categoryInfo;
    this.labelLeft = labelLeft;
    this.labelSpent = labelSpent;
    this.layoutTotalAmount = layoutTotalAmount;
    this.listItemLayout = listItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewBudgetRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewBudgetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the row's own root rather than parent,
    // while parent can still supply layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.listview_budget_row, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewBudgetRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labelled block: every failed lookup breaks out to the throw below with id still holding the
    // id that failed, and reaching the return means all ten views exist. For example, if both
    // category_budget and label_left are absent, id is R.id.category_budget at the break, so that
    // name is reported.
    missingId: {
      id = R.id.category_amount_left;
      TextView categoryAmountLeft = rootView.findViewById(id);
      if (categoryAmountLeft == null) {
        break missingId;
      }

      id = R.id.category_budget;
      TextView categoryBudget = rootView.findViewById(id);
      if (categoryBudget == null) {
        break missingId;
      }

      id = R.id.categoryBudgetBar;
      ProgressBar categoryBudgetBar = rootView.findViewById(id);
      if (categoryBudgetBar == null) {
        break missingId;
      }

      id = R.id.category_expense;
      TextView categoryExpense = rootView.findViewById(id);
      if (categoryExpense == null) {
        break missingId;
      }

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

      id = R.id.label_left;
      TextView labelLeft = rootView.findViewById(id);
      if (labelLeft == null) {
        break missingId;
      }

      id = R.id.label_spent;
      TextView labelSpent = rootView.findViewById(id);
      if (labelSpent == null) {
        break missingId;
      }

      id = R.id.layoutTotalAmount;
      LinearLayout layoutTotalAmount = rootView.findViewById(id);
      if (layoutTotalAmount == null) {
        break missingId;
      }

      // findViewById also matches the view it is called on, so this lookup succeeds even when the
      // root itself carries this id.
      id = R.id.listItemLayout;
      LinearLayout listItemLayout = rootView.findViewById(id);
      if (listItemLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ListviewBudgetRowBinding((LinearLayout) rootView, categoryAmountLeft,
          categoryBudget, categoryBudgetBar, categoryExpense, categoryIcon, categoryInfo,
          labelLeft, labelSpent, layoutTotalAmount, listItemLayout);
    }
    // Turns the numeric id into its resource name for the message; this point is reached only
    // through a break, so id is always set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
