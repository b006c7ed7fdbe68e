/*
 * Wraps the inflated filter_screen layout in an object with typed, non-null fields for its chips,
 * chip groups, date and amount fields, buttons and containers. Either inflate method builds the
 * view tree from R.layout.filter_screen and hands its root to bind. bind looks up each required
 * child by id in a fixed order. It stops at the first id it cannot find and throws a
 * NullPointerException naming that id, so an instance exists only when all twenty-one children
 * were found. The root itself must be a RelativeLayout, because bind casts it.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.dortavik.timelybills.R;

public final class FilterScreenBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; the public fields below hold the views found under it
   * by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChipGroup accountsChipGroup;

  @NonNull
  public final AppCompatImageView addAccountBtn;

  @NonNull
  public final AppCompatImageView addCategoryBtn;

  @NonNull
  public final AppCompatImageView addUserBtn;

  @NonNull
  public final Chip allChip;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ChipGroup categoryChipGroup;

  @NonNull
  public final Chip expenseChip;

  @NonNull
  public final TextView fromDate;

  @NonNull
  public final Chip incomeChip;

  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final EditText maxAmount;

  @NonNull
  public final EditText minAmount;

  @NonNull
  public final EditText notes;

  @NonNull
  public final RelativeLayout relativeBtn;

  @NonNull
  public final TextView toDate;

  @NonNull
  public final ChipGroup transactionTypeChipGroup;

  @NonNull
  public final Chip transferChip;

  @NonNull
  public final ChipGroup userChipGroup;

  @NonNull
  public final LinearLayout userLayout;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private FilterScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ChipGroup accountsChipGroup, @NonNull AppCompatImageView addAccountBtn,
      @NonNull AppCompatImageView addCategoryBtn, @NonNull AppCompatImageView addUserBtn,
      @NonNull Chip allChip, @NonNull Button btnClear, @NonNull Button btnSubmit,
      @NonNull ChipGroup categoryChipGroup, @NonNull Chip expenseChip, @NonNull TextView fromDate,
      @NonNull Chip incomeChip, @NonNull View lineSeparator1, @NonNull EditText maxAmount,
      @NonNull EditText minAmount, @NonNull EditText notes, @NonNull RelativeLayout relativeBtn,
      @NonNull TextView toDate, @NonNull ChipGroup transactionTypeChipGroup,
      @NonNull Chip transferChip, @NonNull ChipGroup userChipGroup, @NonNull LinearLayout userLayout) {
    this.rootView = rootView;
    this.accountsChipGroup = accountsChipGroup;
    this.addAccountBtn = addAccountBtn;
    this.addCategoryBtn = addCategoryBtn;
    this.addUserBtn = addUserBtn;
    this.allChip = allChip;
    this.btnClear = btnClear;
    this.btnSubmit = btnSubmit;
    this.categoryChipGroup = categoryChipGroup;
    this.expenseChip = expenseChip;
    this.fromDate = fromDate;
    this.incomeChip = incomeChip;
    this.lineSeparator1 = lineSeparator1;
    this.maxAmount = maxAmount;
    this.minAmount = minAmount;
    this.notes = notes;
    this.relativeBtn = relativeBtn;
    this.toDate = toDate;
    this.transactionTypeChipGroup = transactionTypeChipGroup;
    this.transferChip = transferChip;
    this.userChipGroup = userChipGroup;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind, typed as the layout's root class.
    return rootView;
  }

  @NonNull
  public static FilterScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here. A non-null parent still supplies layout params for the
    // root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.filter_screen, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent. The
      // view is added before bind, so binding sees the same tree either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path, with
    // id holding the lookup that failed.
    missingId: {
      id = R.id.accounts_chip_group;
      // findViewById searches rootView and its descendants, and the first match with this id is
      // taken.
      ChipGroup accountsChipGroup = rootView.findViewById(id);
      if (accountsChipGroup == null) {
        // Later lookups are skipped, so only the first missing view is reported even if several
        // are absent.
        break missingId;
      }

      id = R.id.add_account_btn;
      AppCompatImageView addAccountBtn = rootView.findViewById(id);
      if (addAccountBtn == null) {
        break missingId;
      }

      id = R.id.add_category_btn;
      AppCompatImageView addCategoryBtn = rootView.findViewById(id);
      if (addCategoryBtn == null) {
        break missingId;
      }

      id = R.id.add_user_btn;
      AppCompatImageView addUserBtn = rootView.findViewById(id);
      if (addUserBtn == null) {
        break missingId;
      }

      id = R.id.all_chip;
      Chip allChip = rootView.findViewById(id);
      if (allChip == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.category_chip_group;
      ChipGroup categoryChipGroup = rootView.findViewById(id);
      if (categoryChipGroup == null) {
        break missingId;
      }

      id = R.id.expense_chip;
      Chip expenseChip = rootView.findViewById(id);
      if (expenseChip == null) {
        break missingId;
      }

      id = R.id.from_date;
      TextView fromDate = rootView.findViewById(id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.income_chip;
      Chip incomeChip = rootView.findViewById(id);
      if (incomeChip == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.max_amount;
      EditText maxAmount = rootView.findViewById(id);
      if (maxAmount == null) {
        break missingId;
      }

      id = R.id.min_amount;
      EditText minAmount = rootView.findViewById(id);
      if (minAmount == null) {
        break missingId;
      }

      id = R.id.notes;
      EditText notes = rootView.findViewById(id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.relative_btn;
      RelativeLayout relativeBtn = rootView.findViewById(id);
      if (relativeBtn == null) {
        break missingId;
      }

      id = R.id.to_date;
      TextView toDate = rootView.findViewById(id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.transactionTypeChipGroup;
      ChipGroup transactionTypeChipGroup = rootView.findViewById(id);
      if (transactionTypeChipGroup == null) {
        break missingId;
      }

      id = R.id.transfer_chip;
      Chip transferChip = rootView.findViewById(id);
      if (transferChip == null) {
        break missingId;
      }

      id = R.id.user_chip_group;
      ChipGroup userChipGroup = rootView.findViewById(id);
      if (userChipGroup == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The cast throws ClassCastException if the root
      // passed to bind is not a RelativeLayout.
      return new FilterScreenBinding((RelativeLayout) rootView, accountsChipGroup, addAccountBtn,
          addCategoryBtn, addUserBtn, allChip, btnClear, btnSubmit, categoryChipGroup, expenseChip,
          fromDate, incomeChip, lineSeparator1, maxAmount, minAmount, notes, relativeBtn, toDate,
          transactionTypeChipGroup, transferChip, userChipGroup, userLayout);
    }
    // Only reachable through a break, so id is always assigned here. getResourceName turns the
    // integer id into its package:type/entry name. For example, if only btnSubmit were absent, the
    // six lookups before it pass, id is R.id.btnSubmit, and the message ends with id/btnSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resolved name rather than the raw integer, so the missing view can
    // be matched to the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
