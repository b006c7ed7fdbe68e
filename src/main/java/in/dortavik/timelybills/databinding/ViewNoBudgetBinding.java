/*
 * Binds the view_no_budget layout: three TextViews under a LinearLayout root. The inflate
 * overloads build the tree and delegate to bind, which checks each child in declaration order.
 * bind throws at the first child that is absent, naming it by resource; otherwise the private
 * constructor stores all four views.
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

public final class ViewNoBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noBudgetTitle;

  @NonNull
  public final TextView noExpenseInfo;

  @NonNull
  public final TextView tvCreateBudget;

  private ViewNoBudgetBinding(@NonNull LinearLayout rootView, @NonNull TextView noBudgetTitle,
      @NonNull TextView noExpenseInfo, @NonNull TextView tvCreateBudget) {
    this.rootView = rootView;
    this.noBudgetTitle = noBudgetTitle;
    this.noExpenseInfo = noExpenseInfo;
    this.tvCreateBudget = tvCreateBudget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: nothing is attached and no parent LayoutParams are
    // made.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_no_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoBudgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if both this and a later view are absent, only no_budget_title appears
      // in the message.
      id = R.id.no_budget_title;
      TextView noBudgetTitle = rootView.findViewById(id);
      if (noBudgetTitle == null) {
        break missingId;
      }

      id = R.id.no_expense_info;
      TextView noExpenseInfo = rootView.findViewById(id);
      if (noExpenseInfo == null) {
        break missingId;
      }

      id = R.id.tv_create_budget;
      TextView tvCreateBudget = rootView.findViewById(id);
      if (tvCreateBudget == null) {
        break missingId;
      }

      // Throws ClassCastException, instead of the missing-view error, when the root is not a
      // LinearLayout.
      return new ViewNoBudgetBinding((LinearLayout) rootView, noBudgetTitle, noExpenseInfo,
          tvCreateBudget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
