/*
 * Binds the budget_summary_row layout's one required TextView under an already inflated root. bind
 * throws a NullPointerException naming the id if that view is absent, and the root must be a
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Holds the views of the budget_summary_row layout: the help text of the empty budget summary.
 */
public final class BudgetSummaryRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView percentText;

  private BudgetSummaryRowBinding(@NonNull LinearLayout rootView, @NonNull TextView percentText) {
    this.rootView = rootView;
    this.percentText = percentText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BudgetSummaryRowBinding bind(@NonNull View rootView) {
    int id = R.id.budget_summary_percent;
    TextView percentText = ViewBindings.findChildViewById(rootView, id);
    if (percentText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast only after the lookup succeeded, so a missing child is reported before a
    // wrong root type, which would throw ClassCastException.
    return new BudgetSummaryRowBinding((LinearLayout) rootView, percentText);
  }
}
