package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Holds the views of the budget_summary_footer layout (the empty state of the home budget
 * summary): the amount text, the included help row, the amount input and the create button.
 */
public final class FooterBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final BudgetSummaryRowBinding summaryRow;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final Button createButton;

  private FooterBinding2(@NonNull LinearLayout rootView, @NonNull TextView amountText,
      @NonNull BudgetSummaryRowBinding summaryRow, @NonNull EditText amountInput,
      @NonNull Button createButton) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.summaryRow = summaryRow;
    this.amountInput = amountInput;
    this.createButton = createButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding2 bind(@NonNull View rootView) {
    // Each id is stored before its lookup, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.budget_footer_amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.budget_summary_row;
      View summaryRowView = ViewBindings.findChildViewById(rootView, id);
      if (summaryRowView == null) {
        break missingId;
      }
      BudgetSummaryRowBinding summaryRow = BudgetSummaryRowBinding.bind(summaryRowView);
      id = R.id.budget_footer_amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }
      id = R.id.budget_footer_create;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }
      return new FooterBinding2((LinearLayout) rootView, amountText, summaryRow, amountInput, createButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
