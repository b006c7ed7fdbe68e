/*
 * Binds the budget_amount_row layout to typed fields. bind looks up the card, title and amount
 * views under the given root, then binds the included progress row through
 * BudgetProgressRowBinding.bind, so one call yields both levels. There is no inflate method; the
 * caller supplies an already inflated root, which must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Holds the views of the budget_amount_row layout (the overall budget card of the home budget
 * summary): its card, title, remaining amount and the included progress row.
 */
public final class AmountRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final BudgetProgressRowBinding progressRow;

  private AmountRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout card,
      @NonNull TextView titleText, @NonNull TextView amountText,
      @NonNull BudgetProgressRowBinding progressRow) {
    this.rootView = rootView;
    this.card = card;
    this.titleText = titleText;
    this.amountText = amountText;
    this.progressRow = progressRow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountRowBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.budget_amount_card;
      // ViewBindings.findChildViewById searches only the root's descendants, not the root itself,
      // so an id set on the root would not be found here.
      LinearLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.budget_amount_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.budget_amount_value;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.budget_progress_row;
      View progressRowView = ViewBindings.findChildViewById(rootView, id);
      if (progressRowView == null) {
        break missingId;
      }
      // The nested bind runs only after its include view is found and reports its own missing
      // children by their ids, so the exception may name a view of budget_progress_row rather than
      // of this layout.
      BudgetProgressRowBinding progressRow = BudgetProgressRowBinding.bind(progressRowView);
      return new AmountRowBinding((LinearLayout) rootView, card, titleText, amountText, progressRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
