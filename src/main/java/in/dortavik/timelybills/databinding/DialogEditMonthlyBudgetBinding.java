/*
 * Binds the dialog_edit_monthly_budget layout: two LinearLayout containers, amount and month
 * EditTexts, and three text views under a LinearLayout root. Both inflate overloads end in bind,
 * which checks seven child ids in order. The first id not found stops the checks and is named in a
 * NullPointerException; otherwise all views go into a new binding.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class DialogEditMonthlyBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a child container looked up by R.id.FrameAmount, distinct from the root, which is
   * reachable only via getRoot.
   */
  @NonNull
  public final LinearLayout FrameAmount;

  @NonNull
  public final LinearLayout FrameRepeatInfo2;

  @NonNull
  public final EditText editTextAmount;

  @NonNull
  public final EditText editTextMonth;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvDeleteHint;

  @NonNull
  public final TextView tvMonth;

  private DialogEditMonthlyBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout FrameAmount, @NonNull LinearLayout FrameRepeatInfo2,
      @NonNull EditText editTextAmount, @NonNull EditText editTextMonth,
      @NonNull TextView tvCurrency, @NonNull TextView tvDeleteHint, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.FrameAmount = FrameAmount;
    this.FrameRepeatInfo2 = FrameRepeatInfo2;
    this.editTextAmount = editTextAmount;
    this.editTextMonth = editTextMonth;
    this.tvCurrency = tvCurrency;
    this.tvDeleteHint = tvDeleteHint;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditMonthlyBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditMonthlyBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params on the root. A true
    // attachToParent then calls addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_monthly_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditMonthlyBudgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported in the exception below.
    int id;
    missingId: {
      id = R.id.FrameAmount;
      LinearLayout FrameAmount = rootView.findViewById(id);
      if (FrameAmount == null) {
        break missingId;
      }

      id = R.id.FrameRepeatInfo2;
      LinearLayout FrameRepeatInfo2 = rootView.findViewById(id);
      if (FrameRepeatInfo2 == null) {
        break missingId;
      }

      id = R.id.editTextAmount;
      EditText editTextAmount = rootView.findViewById(id);
      if (editTextAmount == null) {
        break missingId;
      }

      // The month field is checked only after the amount field. Its absence therefore means the
      // two containers and editTextAmount were already found.
      id = R.id.editTextMonth;
      EditText editTextMonth = rootView.findViewById(id);
      if (editTextMonth == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvDeleteHint;
      TextView tvDeleteHint = rootView.findViewById(id);
      if (tvDeleteHint == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      // The root cast comes after all seven lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogEditMonthlyBudgetBinding((LinearLayout) rootView, FrameAmount,
          FrameRepeatInfo2, editTextAmount, editTextMonth, tvCurrency, tvDeleteHint, tvMonth);
    }
    // getResourceName resolves the failed id into its full resource name. For example, if only
    // tvMonth is missing, all six earlier checks pass and the message names tvMonth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
