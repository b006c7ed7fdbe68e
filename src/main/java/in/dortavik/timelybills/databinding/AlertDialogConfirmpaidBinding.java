/*
 * Binds the confirm-paid dialog layout, exposing labels, an add-expense checkbox and three
 * EditText fields. inflate produces the view hierarchy and delegates to bind, which resolves every
 * child by id and returns a binding whose public final fields let callers read and fill these
 * views directly. A missing child ends bind with an exception naming it, instead of returning a
 * partial binding.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class AlertDialogConfirmpaidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final CheckBox checkboxAddExpense;

  @NonNull
  public final TextView dueDateLabel;

  @NonNull
  public final EditText editTextAmountPaid;

  @NonNull
  public final EditText editTextDatePaid;

  @NonNull
  public final EditText editTextNotes;

  @NonNull
  public final TextView labelEnableBackupLocal;

  @NonNull
  public final TextView labelNotes;

  private AlertDialogConfirmpaidBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountLabel, @NonNull CheckBox checkboxAddExpense,
      @NonNull TextView dueDateLabel, @NonNull EditText editTextAmountPaid,
      @NonNull EditText editTextDatePaid, @NonNull EditText editTextNotes,
      @NonNull TextView labelEnableBackupLocal, @NonNull TextView labelNotes) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.checkboxAddExpense = checkboxAddExpense;
    this.dueDateLabel = dueDateLabel;
    this.editTextAmountPaid = editTextAmountPaid;
    this.editTextDatePaid = editTextDatePaid;
    this.editTextNotes = editTextNotes;
    this.labelEnableBackupLocal = labelEnableBackupLocal;
    this.labelNotes = labelNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogConfirmpaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly; with
   * false, parent only supplies layout params and may be null.
   */
  @NonNull
  public static AlertDialogConfirmpaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_confirmpaid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogConfirmpaidBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup so that, on a null result, the shared error path
    // below can report which view was missing; reordering the steps changes which id is reported
    // when several are missing.
    int id;
    missingId: {
      id = R.id.amount_label;
      TextView amountLabel = (TextView) rootView.findViewById(id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.checkbox_add_expense;
      CheckBox checkboxAddExpense = (CheckBox) rootView.findViewById(id);
      if (checkboxAddExpense == null) {
        break missingId;
      }

      id = R.id.due_date_label;
      TextView dueDateLabel = (TextView) rootView.findViewById(id);
      if (dueDateLabel == null) {
        break missingId;
      }

      id = R.id.editTextAmountPaid;
      EditText editTextAmountPaid = (EditText) rootView.findViewById(id);
      if (editTextAmountPaid == null) {
        break missingId;
      }

      id = R.id.editTextDatePaid;
      EditText editTextDatePaid = (EditText) rootView.findViewById(id);
      if (editTextDatePaid == null) {
        break missingId;
      }

      id = R.id.editTextNotes;
      EditText editTextNotes = (EditText) rootView.findViewById(id);
      if (editTextNotes == null) {
        break missingId;
      }

      id = R.id.label_enable_backup_local;
      TextView labelEnableBackupLocal = (TextView) rootView.findViewById(id);
      if (labelEnableBackupLocal == null) {
        break missingId;
      }

      id = R.id.label_notes;
      TextView labelNotes = (TextView) rootView.findViewById(id);
      if (labelNotes == null) {
        break missingId;
      }

      // All eight children have been found here, and rootView becomes the root field after a cast
      // to LinearLayout.
      return new AlertDialogConfirmpaidBinding((LinearLayout) rootView, amountLabel,
          checkboxAddExpense, dueDateLabel, editTextAmountPaid, editTextDatePaid, editTextNotes,
          labelEnableBackupLocal, labelNotes);
    }
    // getResourceName turns the numeric id into its package:type/name form, e.g. ending in
    // id/editTextNotes, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
