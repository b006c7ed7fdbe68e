/*
 * Binds the ConstraintLayout-rooted R.layout.listview_budget_row_child_new view tree, exposing one
 * icon and two text views as final fields. inflate creates the tree and hands its root to bind.
 * bind looks up the three children in a fixed order and only then builds an instance through the
 * private constructor. A missing child raises a NullPointerException naming its id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewBudgetRowChildNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so the layout must be rooted in
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView tvExpenseAmount;

  @NonNull
  public final TextView tvtitle;

  private ListviewBudgetRowChildNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView tvExpenseAmount,
      @NonNull TextView tvtitle) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.tvExpenseAmount = tvExpenseAmount;
    this.tvtitle = tvtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewBudgetRowChildNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewBudgetRowChildNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the inflated row, not parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.listview_budget_row_child_new, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewBudgetRowChildNewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookup order is category_icon, tv_expense_amount, tvtitle; when several are absent, the
    // earliest in this order is the one named.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.tv_expense_amount;
      TextView tvExpenseAmount = rootView.findViewById(id);
      if (tvExpenseAmount == null) {
        break missingId;
      }

      id = R.id.tvtitle;
      TextView tvtitle = rootView.findViewById(id);
      if (tvtitle == null) {
        break missingId;
      }

      return new ListviewBudgetRowChildNewBinding((ConstraintLayout) rootView, categoryIcon,
          tvExpenseAmount, tvtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
