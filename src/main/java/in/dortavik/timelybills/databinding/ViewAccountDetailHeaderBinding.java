/*
 * Binds the view_account_detail_header layout, a LinearLayout root holding a balance area, an edit
 * icon and a sub-menu with ledger and month entries. Both inflate overloads hand the new root to
 * bind, which resolves thirteen child views by resource ID in the order the fields are declared.
 * The binding is built only if all thirteen are present; a missing child stops the lookups there
 * and raises a NullPointerException carrying that view's resource name. A returned instance never
 * holds a null field, and callers reach each view straight through its public final field.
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

public final class ViewAccountDetailHeaderBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final ImageView editAccount;

  @NonNull
  public final LinearLayout frameSubMenu;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView linkUpdateBalance;

  @NonNull
  public final LinearLayout subMenuInner;

  @NonNull
  public final LinearLayout subMenuLedgerview;

  @NonNull
  public final LinearLayout subMenuMonthview;

  @NonNull
  public final TextView tvBalanceVal;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvLedgerView;

  @NonNull
  public final TextView tvMonthview;

  @NonNull
  public final TextView tvUpdatePending;

  /**
   * Takes the root plus all thirteen children in the order bind resolves them. Keep this list and
   * the call in bind aligned when adding a view: several parameters share the types LinearLayout
   * or TextView, so a swap would still compile but bind the wrong views.
   */
  private ViewAccountDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout balanceLayout, @NonNull ImageView editAccount,
      @NonNull LinearLayout frameSubMenu, @NonNull LinearLayout headerLayout,
      @NonNull TextView linkUpdateBalance, @NonNull LinearLayout subMenuInner,
      @NonNull LinearLayout subMenuLedgerview, @NonNull LinearLayout subMenuMonthview,
      @NonNull TextView tvBalanceVal, @NonNull TextView tvLastUpdated,
      @NonNull TextView tvLedgerView, @NonNull TextView tvMonthview,
      @NonNull TextView tvUpdatePending) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
    this.editAccount = editAccount;
    this.frameSubMenu = frameSubMenu;
    this.headerLayout = headerLayout;
    this.linkUpdateBalance = linkUpdateBalance;
    this.subMenuInner = subMenuInner;
    this.subMenuLedgerview = subMenuLedgerview;
    this.subMenuMonthview = subMenuMonthview;
    this.tvBalanceVal = tvBalanceVal;
    this.tvLastUpdated = tvLastUpdated;
    this.tvLedgerView = tvLedgerView;
    this.tvMonthview = tvMonthview;
    this.tvUpdatePending = tvUpdatePending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here; attaching afterward keeps the
    // LinearLayout root as the view handed to bind.
    View root = inflater.inflate(R.layout.view_account_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountDetailHeaderBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, so after a break it names the view that failed. For
    // example, if sub_menu_ledgerview is absent, the first six lookups succeed, the message names
    // sub_menu_ledgerview and the remaining six are skipped.
    int id;
    missingId: {
      id = R.id.balance_layout;
      // findViewById searches the root and its descendants, so each child may sit at any depth
      // under the header.
      LinearLayout balanceLayout = rootView.findViewById(id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.edit_account;
      ImageView editAccount = rootView.findViewById(id);
      if (editAccount == null) {
        break missingId;
      }

      id = R.id.frameSubMenu;
      LinearLayout frameSubMenu = rootView.findViewById(id);
      if (frameSubMenu == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.link_update_balance;
      TextView linkUpdateBalance = rootView.findViewById(id);
      if (linkUpdateBalance == null) {
        break missingId;
      }

      id = R.id.subMenu_inner;
      LinearLayout subMenuInner = rootView.findViewById(id);
      if (subMenuInner == null) {
        break missingId;
      }

      id = R.id.sub_menu_ledgerview;
      LinearLayout subMenuLedgerview = rootView.findViewById(id);
      if (subMenuLedgerview == null) {
        break missingId;
      }

      id = R.id.sub_menu_monthview;
      LinearLayout subMenuMonthview = rootView.findViewById(id);
      if (subMenuMonthview == null) {
        break missingId;
      }

      id = R.id.tvBalanceVal;
      TextView tvBalanceVal = rootView.findViewById(id);
      if (tvBalanceVal == null) {
        break missingId;
      }

      id = R.id.tvLastUpdated;
      TextView tvLastUpdated = rootView.findViewById(id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_ledger_view;
      TextView tvLedgerView = rootView.findViewById(id);
      if (tvLedgerView == null) {
        break missingId;
      }

      id = R.id.tv_monthview;
      TextView tvMonthview = rootView.findViewById(id);
      if (tvMonthview == null) {
        break missingId;
      }

      id = R.id.tvUpdatePending;
      TextView tvUpdatePending = rootView.findViewById(id);
      if (tvUpdatePending == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups pass; the cast requires the layout root to be a
      // LinearLayout, and another root type fails here with ClassCastException.
      return new ViewAccountDetailHeaderBinding((LinearLayout) rootView, balanceLayout, editAccount,
          frameSubMenu, headerLayout, linkUpdateBalance, subMenuInner, subMenuLedgerview,
          subMenuMonthview, tvBalanceVal, tvLastUpdated, tvLedgerView, tvMonthview,
          tvUpdatePending);
    }
    // Reached only through break missingId; the numeric ID is turned back into its resource name
    // so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
