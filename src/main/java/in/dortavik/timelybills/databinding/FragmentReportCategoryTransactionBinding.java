/*
 * Binds the fragment_report_category_transaction layout, whose root is a FrameLayout, to typed
 * fields for its RecyclerView and its TextView. The inflate overloads create the tree and delegate
 * to bind. bind finds both children and builds the instance, or throws an exception naming the
 * first one it could not find.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentReportCategoryTransactionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerBudgetCategory;

  @NonNull
  public final TextView txtDialogTitle;

  private FragmentReportCategoryTransactionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerBudgetCategory, @NonNull TextView txtDialogTitle) {
    this.rootView = rootView;
    this.recyclerBudgetCategory = recyclerBudgetCategory;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportCategoryTransactionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportCategoryTransactionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params here. Attaching is done by
    // addView below, so the method can return the root itself.
    View root = inflater.inflate(R.layout.fragment_report_category_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportCategoryTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which id is reported: recycler_budget_category is checked first, so if
    // it is missing, txt_dialog_title is never searched.
    missingId: {
      id = R.id.recycler_budget_category;
      RecyclerView recyclerBudgetCategory = rootView.findViewById(id);
      if (recyclerBudgetCategory == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      return new FragmentReportCategoryTransactionBinding((FrameLayout) rootView,
          recyclerBudgetCategory, txtDialogTitle);
    }
    // Reached only by a break, with id still holding the missing view's id. getResourceName turns
    // that id into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
