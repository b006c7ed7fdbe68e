/*
 * Binds the alert_dialog_transactions_tab_info layout. The inflate methods build the tree from
 * that resource and send the root to bind. bind looks up nine children, four ImageViews and five
 * TextViews, in a fixed order. It builds an instance only when all nine are present and otherwise
 * throws a NullPointerException naming the first missing ID. The views are kept in public final
 * fields, so callers reach them directly after binding.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * {@link ViewBinding} for {@code alert_dialog_transactions_tab_info.xml}.
 */
public final class AlertDialogTransactionsTabInfoBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final ImageView expenseIcon;

  @NonNull
  public final ImageView incomeIcon;

  @NonNull
  public final TextView textViewExpense;

  @NonNull
  public final TextView textViewHint;

  @NonNull
  public final TextView textViewIncome;

  @NonNull
  public final TextView textViewSigninError;

  @NonNull
  public final TextView textViewtransfer;

  @NonNull
  public final ImageView transferIcon;

  /**
   * Private. bind is its only caller, and it calls it after all nine lookups have succeeded.
   */
  private AlertDialogTransactionsTabInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull ImageView expenseIcon,
      @NonNull ImageView incomeIcon, @NonNull TextView textViewExpense,
      @NonNull TextView textViewHint, @NonNull TextView textViewIncome,
      @NonNull TextView textViewSigninError, @NonNull TextView textViewtransfer,
      @NonNull ImageView transferIcon) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.expenseIcon = expenseIcon;
    this.incomeIcon = incomeIcon;
    this.textViewExpense = textViewExpense;
    this.textViewHint = textViewHint;
    this.textViewIncome = textViewIncome;
    this.textViewSigninError = textViewSigninError;
    this.textViewtransfer = textViewtransfer;
    this.transferIcon = transferIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogTransactionsTabInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogTransactionsTabInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout's root
    // for bind rather than the parent.
    View root = inflater.inflate(R.layout.alert_dialog_transactions_tab_info, parent, false);
    // This branch calls addView on parent, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants for each ID, and casts rootView to LinearLayout when
   * building the instance. A root of another type makes that cast throw.
   */
  @NonNull
  public static AlertDialogTransactionsTabInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null one leaves the block. If income_icon is
    // missing, for example, id holds R.id.income_icon, and the six lookups after it are skipped.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.expense_icon;
      ImageView expenseIcon = rootView.findViewById(id);
      if (expenseIcon == null) {
        break missingId;
      }

      id = R.id.income_icon;
      ImageView incomeIcon = rootView.findViewById(id);
      if (incomeIcon == null) {
        break missingId;
      }

      id = R.id.textViewExpense;
      TextView textViewExpense = rootView.findViewById(id);
      if (textViewExpense == null) {
        break missingId;
      }

      id = R.id.textViewHint;
      TextView textViewHint = rootView.findViewById(id);
      if (textViewHint == null) {
        break missingId;
      }

      id = R.id.textViewIncome;
      TextView textViewIncome = rootView.findViewById(id);
      if (textViewIncome == null) {
        break missingId;
      }

      // The same ID constant can appear in another layout. findViewById only searches this tree,
      // so the match is the view inside this dialog's layout.
      id = R.id.textViewSigninError;
      TextView textViewSigninError = rootView.findViewById(id);
      if (textViewSigninError == null) {
        break missingId;
      }

      id = R.id.textViewtransfer;
      TextView textViewtransfer = rootView.findViewById(id);
      if (textViewtransfer == null) {
        break missingId;
      }

      id = R.id.transfer_icon;
      ImageView transferIcon = rootView.findViewById(id);
      if (transferIcon == null) {
        break missingId;
      }

      // All nine lookups have returned non-null by the time execution gets here.
      return new AlertDialogTransactionsTabInfoBinding((LinearLayout) rootView, categoryIcon,
          expenseIcon, incomeIcon, textViewExpense, textViewHint, textViewIncome,
          textViewSigninError, textViewtransfer, transferIcon);
    }
    // getResourceName gives the full resource name of the ID held in id, and that name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
