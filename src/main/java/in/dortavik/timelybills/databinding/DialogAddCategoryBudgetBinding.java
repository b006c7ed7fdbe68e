/*
 * Binds the dialog_add_category_budget layout: two LinearLayout containers, an amount EditText, a
 * category Spinner, and two text views under a LinearLayout root. inflate builds the tree, and
 * bind looks up six child ids in a fixed order. It stops at the first missing id and reports it;
 * otherwise it stores every view in a new binding.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class DialogAddCategoryBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a child container found by R.id.FrameAmount, not the root. The field keeps the layout
   * id's capitalised name.
   */
  @NonNull
  public final LinearLayout FrameAmount;

  @NonNull
  public final LinearLayout FrameRepeatInfo2;

  @NonNull
  public final EditText editTextAmount;

  @NonNull
  public final Spinner spinnerCategory;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvDeleteHint;

  private DialogAddCategoryBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout FrameAmount, @NonNull LinearLayout FrameRepeatInfo2,
      @NonNull EditText editTextAmount, @NonNull Spinner spinnerCategory,
      @NonNull TextView tvCurrency, @NonNull TextView tvDeleteHint) {
    this.rootView = rootView;
    this.FrameAmount = FrameAmount;
    this.FrameRepeatInfo2 = FrameRepeatInfo2;
    this.editTextAmount = editTextAmount;
    this.spinnerCategory = spinnerCategory;
    this.tvCurrency = tvCurrency;
    this.tvDeleteHint = tvDeleteHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddCategoryBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddCategoryBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the root itself is returned. Attaching is done
    // separately by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_category_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddCategoryBudgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported in the exception below.
    int id;
    missingId: {
      // findViewById searches the whole subtree, so these ids only need to be somewhere under the
      // root. Each must also match the declared widget type, or the assignment throws
      // ClassCastException.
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

      // The Spinner is checked after both containers and the amount field. Its absence therefore
      // means those three were found.
      id = R.id.spinner_category;
      Spinner spinnerCategory = rootView.findViewById(id);
      if (spinnerCategory == null) {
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

      // The root is cast to LinearLayout only after all six lookups pass, so a wrong root type is
      // reported here and not as a missing view.
      return new DialogAddCategoryBudgetBinding((LinearLayout) rootView, FrameAmount,
          FrameRepeatInfo2, editTextAmount, spinnerCategory, tvCurrency, tvDeleteHint);
    }
    // For example, a layout missing tvCurrency but having every earlier view breaks with id set to
    // R.id.tvCurrency, and tvDeleteHint is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
