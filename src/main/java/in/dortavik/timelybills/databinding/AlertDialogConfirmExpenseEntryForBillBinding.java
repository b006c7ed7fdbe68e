/*
 * Holds typed references to the views of the confirm-expense-for-bill dialog: icons, two
 * checkboxes, text views, a separator and an upgrade layout. The inflate overloads inflate the
 * layout and pass its root to bind. bind finds each of the nine children by id in a fixed order,
 * then either builds the binding through the private constructor or throws naming the missing id.
 * The instance only stores references and does not change the views.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class AlertDialogConfirmExpenseEntryForBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final CheckBox checkboxAddExpense;

  @NonNull
  public final CheckBox chkDoNotAskAgain;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final TextView textViewNoExpense;

  @NonNull
  public final TextView textViewSigninError;

  @NonNull
  public final TextView txtDoNotAskAgain;

  @NonNull
  public final LinearLayout upgradeLayout;

  private AlertDialogConfirmExpenseEntryForBillBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull CheckBox checkboxAddExpense,
      @NonNull CheckBox chkDoNotAskAgain, @NonNull ImageView infoIcon,
      @NonNull View lineSeparator1, @NonNull TextView textViewNoExpense,
      @NonNull TextView textViewSigninError, @NonNull TextView txtDoNotAskAgain,
      @NonNull LinearLayout upgradeLayout) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.checkboxAddExpense = checkboxAddExpense;
    this.chkDoNotAskAgain = chkDoNotAskAgain;
    this.infoIcon = infoIcon;
    this.lineSeparator1 = lineSeparator1;
    this.textViewNoExpense = textViewNoExpense;
    this.textViewSigninError = textViewSigninError;
    this.txtDoNotAskAgain = txtDoNotAskAgain;
    this.upgradeLayout = upgradeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no layout params from a parent;
   * the caller places getRoot() where it is needed.
   */
  @NonNull
  public static AlertDialogConfirmExpenseEntryForBillBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogConfirmExpenseEntryForBillBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while giving the inflater false lets the root's layout params be built for
    // parent without attaching it; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.alert_dialog_confirm_expense_entry_for_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through findViewById on rootView, which matches rootView itself and its
   * descendants; a view found under an id but of another class fails at the cast with
   * ClassCastException rather than reaching the missing-id message.
   */
  @NonNull
  public static AlertDialogConfirmExpenseEntryForBillBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and leaves id set to the lookup
    // that returned null; e.g. if checkbox_add_expense is absent, id equals
    // R.id.checkbox_add_expense and the message carries its resource name.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = (ImageView) rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.checkbox_add_expense;
      CheckBox checkboxAddExpense = (CheckBox) rootView.findViewById(id);
      if (checkboxAddExpense == null) {
        break missingId;
      }

      id = R.id.chk_do_not_ask_again;
      CheckBox chkDoNotAskAgain = (CheckBox) rootView.findViewById(id);
      if (chkDoNotAskAgain == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = (ImageView) rootView.findViewById(id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.textViewNoExpense;
      TextView textViewNoExpense = (TextView) rootView.findViewById(id);
      if (textViewNoExpense == null) {
        break missingId;
      }

      id = R.id.textViewSigninError;
      TextView textViewSigninError = (TextView) rootView.findViewById(id);
      if (textViewSigninError == null) {
        break missingId;
      }

      id = R.id.txt_do_not_ask_again;
      TextView txtDoNotAskAgain = (TextView) rootView.findViewById(id);
      if (txtDoNotAskAgain == null) {
        break missingId;
      }

      id = R.id.upgradeLayout;
      LinearLayout upgradeLayout = (LinearLayout) rootView.findViewById(id);
      if (upgradeLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root cast requires the layout's top view
      // to be a LinearLayout.
      return new AlertDialogConfirmExpenseEntryForBillBinding((LinearLayout) rootView, categoryIcon,
          checkboxAddExpense, chkDoNotAskAgain, infoIcon, lineSeparator1, textViewNoExpense,
          textViewSigninError, txtDoNotAskAgain, upgradeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
