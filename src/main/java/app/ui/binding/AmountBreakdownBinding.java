/*
 * Holds the seven child views of the amount_breakdown layout, whose root is a LinearLayout. The
 * inflate overloads create that layout and hand it to bind, which looks each view up by id and
 * builds the binding only when every one is found. A missing view stops with a
 * NullPointerException naming its id, so a removed or renamed id in the layout fails at bind time
 * rather than on first use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Binding for the interest/principal breakdown sheet of a bill payment.
 */
public final class AmountBreakdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView interestLabel;

  @NonNull
  public final TextView interestCurrency;

  @NonNull
  public final EditText interestInput;

  @NonNull
  public final TextView principalCurrency;

  @NonNull
  public final EditText principalInput;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button doneButton;

  private AmountBreakdownBinding(@NonNull LinearLayout rootView, @NonNull TextView interestLabel, @NonNull TextView interestCurrency, @NonNull EditText interestInput, @NonNull TextView principalCurrency, @NonNull EditText principalInput, @NonNull Button cancelButton, @NonNull Button doneButton) {
    this.rootView = rootView;
    this.interestLabel = interestLabel;
    this.interestCurrency = interestCurrency;
    this.interestInput = interestInput;
    this.principalCurrency = principalCurrency;
    this.principalInput = principalInput;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no LayoutParams from the layout's own layout_
    // attributes, so the container the view is later added to decides its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountBreakdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutInflater can derive the root's
    // LayoutParams from it while adding stays a separate step; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.amount_breakdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountBreakdownBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view it tried, so the
    // single throw after the block names the first missing view; only the success path returns.
    missingId: {
      id = R.id.interest_label;
      TextView interestLabel = rootView.findViewById(id);
      if (interestLabel == null) {
        break missingId;
      }

      id = R.id.interest_currency;
      TextView interestCurrency = rootView.findViewById(id);
      if (interestCurrency == null) {
        break missingId;
      }

      id = R.id.interest_input;
      EditText interestInput = rootView.findViewById(id);
      if (interestInput == null) {
        break missingId;
      }

      id = R.id.principal_currency;
      TextView principalCurrency = rootView.findViewById(id);
      if (principalCurrency == null) {
        break missingId;
      }

      id = R.id.principal_input;
      EditText principalInput = rootView.findViewById(id);
      if (principalInput == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a root that
      // is not a LinearLayout, which fails here with ClassCastException.
      return new AmountBreakdownBinding((LinearLayout) rootView, interestLabel, interestCurrency, interestInput, principalCurrency, principalInput, cancelButton, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
