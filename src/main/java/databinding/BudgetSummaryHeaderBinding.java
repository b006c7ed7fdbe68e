/*
 * Binds the month switcher of the budget summary header: two FrameLayout tap areas and the month
 * label, found by id under a LinearLayout root. It is used on its own through inflate or bind, and
 * nested: BudgetSummaryMergedContentBinding calls bind on its included header view, so a failure
 * here surfaces while that outer binding is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for R.layout.budget_summary_header, the month switcher of the budget summary: the
 * previous-month and next-month tap areas around the month label.
 */
public final class BudgetSummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both FrameLayout fields are located by id alone; nothing in this class ties either one to a
   * direction.
   */
  @NonNull
  public final FrameLayout clRoot1;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final FrameLayout clRoot;

  private BudgetSummaryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout clRoot1,
      @NonNull TextView tvMonth,
      @NonNull FrameLayout clRoot) {
    this.rootView = rootView;
    this.clRoot1 = clRoot1;
    this.tvMonth = tvMonth;
    this.clRoot = clRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BudgetSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.budget_summary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BudgetSummaryHeaderBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    // If tv_month and cl_root were both absent, only tv_month would be named, since the block ends
    // at the first null.
    missingId: {
      id = R.id.cl_root1;
      FrameLayout clRoot1 = ViewBindings.findChildViewById(rootView, id);
      if (clRoot1 == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.cl_root;
      FrameLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BudgetSummaryHeaderBinding((LinearLayout) rootView, clRoot1, tvMonth, clRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
