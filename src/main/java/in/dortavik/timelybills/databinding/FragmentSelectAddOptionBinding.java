/*
 * Binds the four option rows layoutBill, layoutExpense, layoutIncome and layoutTransfer of a
 * layout whose root is a LinearLayout. inflate builds the tree and hands it to bind. bind takes
 * the root itself as fragmentHistoryMenuBottom, finds each row by id in that order, and passes
 * them to the private constructor. If a row is missing, it throws, naming the first absent id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSelectAddOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final LinearLayout layoutBill;

  @NonNull
  public final LinearLayout layoutExpense;

  @NonNull
  public final LinearLayout layoutIncome;

  @NonNull
  public final LinearLayout layoutTransfer;

  private FragmentSelectAddOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentHistoryMenuBottom, @NonNull LinearLayout layoutBill,
      @NonNull LinearLayout layoutExpense, @NonNull LinearLayout layoutIncome,
      @NonNull LinearLayout layoutTransfer) {
    this.rootView = rootView;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.layoutBill = layoutBill;
    this.layoutExpense = layoutExpense;
    this.layoutIncome = layoutIncome;
    this.layoutTransfer = layoutTransfer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAddOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAddOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens afterwards, and only when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_select_add_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAddOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup, so this step cannot break. A root of another type throws ClassCastException
      // before any row is checked.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      // Rows are checked in this order and checking stops at the first miss.
      id = R.id.layout_bill;
      LinearLayout layoutBill = rootView.findViewById(id);
      if (layoutBill == null) {
        break missingId;
      }

      id = R.id.layout_expense;
      LinearLayout layoutExpense = rootView.findViewById(id);
      if (layoutExpense == null) {
        break missingId;
      }

      id = R.id.layout_income;
      LinearLayout layoutIncome = rootView.findViewById(id);
      if (layoutIncome == null) {
        break missingId;
      }

      id = R.id.layout_transfer;
      LinearLayout layoutTransfer = rootView.findViewById(id);
      if (layoutTransfer == null) {
        break missingId;
      }

      return new FragmentSelectAddOptionBinding((LinearLayout) rootView, fragmentHistoryMenuBottom,
          layoutBill, layoutExpense, layoutIncome, layoutTransfer);
    }
    // Example: if layout_income is absent, layoutBill and layoutExpense are found first, and id
    // holds R.id.layout_income when the break happens. The message names that id, and
    // layout_transfer is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
