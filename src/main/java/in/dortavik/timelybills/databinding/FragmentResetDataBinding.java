/*
 * Binds the fragment_reset_data layout, whose LinearLayout root holds six check boxes, two date
 * fields, a delete button and several containers and labels, to public final fields. inflate
 * builds the tree and calls bind, which walks a fixed list of ids. bind stops at the first id that
 * findViewById cannot resolve and throws with that id's resource name; if all resolve, it
 * constructs the binding. The constructor stores every view once, so the fields stay tied to the
 * tree bind was given.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentResetDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkAccount;

  @NonNull
  public final CheckBox chkBill;

  @NonNull
  public final CheckBox chkBudget;

  @NonNull
  public final CheckBox chkCategory;

  @NonNull
  public final CheckBox chkExpense;

  @NonNull
  public final CheckBox chkIncome;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final EditText etFromDate;

  @NonNull
  public final EditText etToDate;

  @NonNull
  public final LinearLayout layoutEmailError;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type carries the lineSeparator1
   * id.
   */
  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final LinearLayout linearDate;

  @NonNull
  public final LinearLayout linearDateRange;

  /**
   * Found by the linear_layout id, so it is a view looked up under the root rather than the root
   * itself; compare linearLayout1.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The root itself, assigned by cast in bind; it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final RelativeLayout relativeParentLayout;

  @NonNull
  public final TextView textViewErrorMessage;

  @NonNull
  public final TextView tvFromGroupHint;

  @NonNull
  public final TextView txtChooseOptions;

  @NonNull
  public final TextView txtDateHeader;

  /**
   * Takes each view already resolved by bind. The constructor is private, so a binding can only be
   * produced through bind or inflate, and it does no checks of its own.
   */
  private FragmentResetDataBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkAccount,
      @NonNull CheckBox chkBill, @NonNull CheckBox chkBudget, @NonNull CheckBox chkCategory,
      @NonNull CheckBox chkExpense, @NonNull CheckBox chkIncome, @NonNull Button deleteButton,
      @NonNull EditText etFromDate, @NonNull EditText etToDate,
      @NonNull LinearLayout layoutEmailError, @NonNull View lineSeparator1,
      @NonNull LinearLayout linearDate, @NonNull LinearLayout linearDateRange,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout1,
      @NonNull RelativeLayout relativeParentLayout, @NonNull TextView textViewErrorMessage,
      @NonNull TextView tvFromGroupHint, @NonNull TextView txtChooseOptions,
      @NonNull TextView txtDateHeader) {
    this.rootView = rootView;
    this.chkAccount = chkAccount;
    this.chkBill = chkBill;
    this.chkBudget = chkBudget;
    this.chkCategory = chkCategory;
    this.chkExpense = chkExpense;
    this.chkIncome = chkIncome;
    this.deleteButton = deleteButton;
    this.etFromDate = etFromDate;
    this.etToDate = etToDate;
    this.layoutEmailError = layoutEmailError;
    this.lineSeparator1 = lineSeparator1;
    this.linearDate = linearDate;
    this.linearDateRange = linearDateRange;
    this.linearLayout = linearLayout;
    this.linearLayout1 = linearLayout1;
    this.relativeParentLayout = relativeParentLayout;
    this.textViewErrorMessage = textViewErrorMessage;
    this.tvFromGroupHint = tvFromGroupHint;
    this.txtChooseOptions = txtChooseOptions;
    this.txtDateHeader = txtDateHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with no parent the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument means the inflater never attaches the view, while parent still supplies
    // layout params. addView below attaches it once when attachToParent is set, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_reset_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every step stores the id before the lookup, so a null result breaks out with id naming that
    // view. Nineteen ids are checked in the order written, so when several views are missing only
    // the first in this order is reported. For example, if chk_bill and etToDate are both absent,
    // the message names chk_bill.
    missingId: {
      id = R.id.chk_account;
      CheckBox chkAccount = rootView.findViewById(id);
      if (chkAccount == null) {
        break missingId;
      }

      id = R.id.chk_bill;
      CheckBox chkBill = rootView.findViewById(id);
      if (chkBill == null) {
        break missingId;
      }

      id = R.id.chk_budget;
      CheckBox chkBudget = rootView.findViewById(id);
      if (chkBudget == null) {
        break missingId;
      }

      id = R.id.chk_category;
      CheckBox chkCategory = rootView.findViewById(id);
      if (chkCategory == null) {
        break missingId;
      }

      id = R.id.chk_expense;
      CheckBox chkExpense = rootView.findViewById(id);
      if (chkExpense == null) {
        break missingId;
      }

      id = R.id.chk_income;
      CheckBox chkIncome = rootView.findViewById(id);
      if (chkIncome == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.etFromDate;
      EditText etFromDate = rootView.findViewById(id);
      if (etFromDate == null) {
        break missingId;
      }

      id = R.id.etToDate;
      EditText etToDate = rootView.findViewById(id);
      if (etToDate == null) {
        break missingId;
      }

      id = R.id.layoutEmailError;
      LinearLayout layoutEmailError = rootView.findViewById(id);
      if (layoutEmailError == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.linear_date;
      LinearLayout linearDate = rootView.findViewById(id);
      if (linearDate == null) {
        break missingId;
      }

      id = R.id.linear_date_range;
      LinearLayout linearDateRange = rootView.findViewById(id);
      if (linearDateRange == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // Taken by cast instead of lookup, so it needs no id. If the root is not a LinearLayout this
      // throws ClassCastException before the remaining lookups run.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.relative_parent_layout;
      RelativeLayout relativeParentLayout = rootView.findViewById(id);
      if (relativeParentLayout == null) {
        break missingId;
      }

      id = R.id.textViewErrorMessage;
      TextView textViewErrorMessage = rootView.findViewById(id);
      if (textViewErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvFromGroupHint;
      TextView tvFromGroupHint = rootView.findViewById(id);
      if (tvFromGroupHint == null) {
        break missingId;
      }

      id = R.id.txtChooseOptions;
      TextView txtChooseOptions = rootView.findViewById(id);
      if (txtChooseOptions == null) {
        break missingId;
      }

      id = R.id.txtDateHeader;
      TextView txtDateHeader = rootView.findViewById(id);
      if (txtDateHeader == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null views; the root is cast again for
      // the rootView field.
      return new FragmentResetDataBinding((LinearLayout) rootView, chkAccount, chkBill, chkBudget,
          chkCategory, chkExpense, chkIncome, deleteButton, etFromDate, etToDate, layoutEmailError,
          lineSeparator1, linearDate, linearDateRange, linearLayout, linearLayout1,
          relativeParentLayout, textViewErrorMessage, tvFromGroupHint, txtChooseOptions,
          txtDateHeader);
    }
    // Reached only through a break, with id left at the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
