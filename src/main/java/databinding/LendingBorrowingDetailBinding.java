/*
 * Gathers the views of the lending or borrowing account detail screen under a ScrollView root:
 * account header, shared-by info with a nested avatar binding, balance and currency conversion,
 * transfer texts, principal and interest rows, the include-balance and family-share switches,
 * share buttons, notes, and the recent and upcoming transaction lists. inflate inflates the layout
 * and hands the root to bind; bind looks up each child in field order, binds layout_shared_user
 * through LayoutSharedUserBinding, and calls the private constructor only when all were found. The
 * first missing id aborts with a NullPointerException naming it, so an instance never holds a null
 * field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for R.layout.lending_borrowing_detail, the detail screen of a lending or borrowing account:
 * balance, principal and interest rows, family share controls, notes, recent and upcoming
 * transactions.
 */
public final class LendingBorrowingDetailBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a ScrollView, so bind's cast needs the layout's
   * top element to be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivAccountIcon;

  /**
   * Account name and number texts; bind requires both ids even when a caller leaves one empty.
   */
  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvAccountNumber;

  /**
   * Shared info block: its container, the nested avatar binding and the shared-by text.
   */
  @NonNull
  public final LinearLayout layoutSharedInfo;

  /**
   * The avatar's own binding rather than a view; its root is also its layoutUserAvatar field.
   */
  @NonNull
  public final LayoutSharedUserBinding layoutSharedUser;

  @NonNull
  public final TextView tvSharedBy;

  /**
   * Balance area: the layoutEditBalance container, the balance text and its description.
   */
  @NonNull
  public final LinearLayout layoutEditBalance;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceDescription;

  /**
   * Currency conversion: container, base-currency amount text and the conversion button.
   */
  @NonNull
  public final LinearLayout layoutCurrencyConversion;

  @NonNull
  public final TextView tvBaseCurrencyAmount;

  @NonNull
  public final Button btnCurrencyConversion;

  @NonNull
  public final TextView tvTransferTo;

  @NonNull
  public final TextView tvTransferFrom;

  /**
   * Paid and received principal each have a container and a text; interest has one rate container
   * with rate, paid and received texts, but no paid or received containers of its own.
   */
  @NonNull
  public final LinearLayout layoutPrincipalPaid;

  @NonNull
  public final TextView tvPrincipalPaid;

  @NonNull
  public final LinearLayout layoutPrincipalReceived;

  @NonNull
  public final TextView tvPrincipalReceived;

  @NonNull
  public final LinearLayout layoutInterestRate;

  @NonNull
  public final TextView tvInterestRate;

  @NonNull
  public final TextView tvInterestPaid;

  @NonNull
  public final TextView tvInterestReceived;

  /**
   * Both switches are appcompat SwitchCompat; listeners and checked state are set by callers, not
   * here.
   */
  @NonNull
  public final SwitchCompat switchIncludeBalance;

  /**
   * layoutFamilyShare is bound as a field separate from the switch and buttons that follow; each
   * is found by its own id from the root, not searched within the container.
   */
  @NonNull
  public final LinearLayout layoutFamilyShare;

  @NonNull
  public final SwitchCompat switchFamilyShare;

  @NonNull
  public final Button btnShareAccount;

  @NonNull
  public final Button btnRemoveShare;

  /**
   * Notes: container, text and edit control.
   */
  @NonNull
  public final LinearLayout layoutNotes;

  @NonNull
  public final TextView tvNotes;

  /**
   * btnEditNotes is an ImageView, unlike the Button-typed share and conversion fields.
   */
  @NonNull
  public final ImageView btnEditNotes;

  @NonNull
  public final LinearLayout layoutRecentTransactions;

  @NonNull
  public final TextView tvViewAllRecent;

  /**
   * The RecyclerViews are bound bare; no adapter or layout manager is set here, so callers must
   * supply both before any items appear.
   */
  @NonNull
  public final RecyclerView rvRecentTransactions;

  @NonNull
  public final LinearLayout layoutUpcomingTransactions;

  @NonNull
  public final TextView tvViewAllUpcoming;

  @NonNull
  public final RecyclerView rvUpcomingTransactions;

  /**
   * Private, reached only from bind after every lookup passed; neighbouring parameters share
   * types, so the argument order must match exactly or views land in the wrong fields without a
   * compile error.
   */
  private LendingBorrowingDetailBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivAccountIcon,
      @NonNull TextView tvAccountName,
      @NonNull TextView tvAccountNumber,
      @NonNull LinearLayout layoutSharedInfo,
      @NonNull LayoutSharedUserBinding layoutSharedUser,
      @NonNull TextView tvSharedBy,
      @NonNull LinearLayout layoutEditBalance,
      @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceDescription,
      @NonNull LinearLayout layoutCurrencyConversion,
      @NonNull TextView tvBaseCurrencyAmount,
      @NonNull Button btnCurrencyConversion,
      @NonNull TextView tvTransferTo,
      @NonNull TextView tvTransferFrom,
      @NonNull LinearLayout layoutPrincipalPaid,
      @NonNull TextView tvPrincipalPaid,
      @NonNull LinearLayout layoutPrincipalReceived,
      @NonNull TextView tvPrincipalReceived,
      @NonNull LinearLayout layoutInterestRate,
      @NonNull TextView tvInterestRate,
      @NonNull TextView tvInterestPaid,
      @NonNull TextView tvInterestReceived,
      @NonNull SwitchCompat switchIncludeBalance,
      @NonNull LinearLayout layoutFamilyShare,
      @NonNull SwitchCompat switchFamilyShare,
      @NonNull Button btnShareAccount,
      @NonNull Button btnRemoveShare,
      @NonNull LinearLayout layoutNotes,
      @NonNull TextView tvNotes,
      @NonNull ImageView btnEditNotes,
      @NonNull LinearLayout layoutRecentTransactions,
      @NonNull TextView tvViewAllRecent,
      @NonNull RecyclerView rvRecentTransactions,
      @NonNull LinearLayout layoutUpcomingTransactions,
      @NonNull TextView tvViewAllUpcoming,
      @NonNull RecyclerView rvUpcomingTransactions) {
    this.rootView = rootView;
    this.ivAccountIcon = ivAccountIcon;
    this.tvAccountName = tvAccountName;
    this.tvAccountNumber = tvAccountNumber;
    this.layoutSharedInfo = layoutSharedInfo;
    this.layoutSharedUser = layoutSharedUser;
    this.tvSharedBy = tvSharedBy;
    this.layoutEditBalance = layoutEditBalance;
    this.tvBalance = tvBalance;
    this.tvBalanceDescription = tvBalanceDescription;
    this.layoutCurrencyConversion = layoutCurrencyConversion;
    this.tvBaseCurrencyAmount = tvBaseCurrencyAmount;
    this.btnCurrencyConversion = btnCurrencyConversion;
    this.tvTransferTo = tvTransferTo;
    this.tvTransferFrom = tvTransferFrom;
    this.layoutPrincipalPaid = layoutPrincipalPaid;
    this.tvPrincipalPaid = tvPrincipalPaid;
    this.layoutPrincipalReceived = layoutPrincipalReceived;
    this.tvPrincipalReceived = tvPrincipalReceived;
    this.layoutInterestRate = layoutInterestRate;
    this.tvInterestRate = tvInterestRate;
    this.tvInterestPaid = tvInterestPaid;
    this.tvInterestReceived = tvInterestReceived;
    this.switchIncludeBalance = switchIncludeBalance;
    this.layoutFamilyShare = layoutFamilyShare;
    this.switchFamilyShare = switchFamilyShare;
    this.btnShareAccount = btnShareAccount;
    this.btnRemoveShare = btnRemoveShare;
    this.layoutNotes = layoutNotes;
    this.tvNotes = tvNotes;
    this.btnEditNotes = btnEditNotes;
    this.layoutRecentTransactions = layoutRecentTransactions;
    this.tvViewAllRecent = tvViewAllRecent;
    this.rvRecentTransactions = rvRecentTransactions;
    this.layoutUpcomingTransactions = layoutUpcomingTransactions;
    this.tvViewAllUpcoming = tvViewAllUpcoming;
    this.rvUpcomingTransactions = rvUpcomingTransactions;
  }

  /**
   * Returns the ScrollView itself, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LendingBorrowingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LendingBorrowingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached below when asked; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.lending_borrowing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LendingBorrowingDetailBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    // The first null ends the block with id set to that view's id; later ids are not checked.
    missingId: {
      id = R.id.iv_account_icon;
      ImageView ivAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountIcon == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_account_number;
      TextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.layout_shared_info;
      LinearLayout layoutSharedInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSharedInfo == null) {
        break missingId;
      }

      id = R.id.layout_shared_user;
      // Fetched as a plain View because it is bound as its own layout next; null here means the
      // include's id is absent.
      View layoutSharedUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutSharedUser == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups; a missing avatar child throws from
      // LayoutSharedUserBinding with that child's id, and a non-LinearLayout include root throws
      // ClassCastException there.
      LayoutSharedUserBinding binding_layoutSharedUser = LayoutSharedUserBinding.bind(layoutSharedUser);

      id = R.id.tv_shared_by;
      TextView tvSharedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedBy == null) {
        break missingId;
      }

      id = R.id.layout_edit_balance;
      LinearLayout layoutEditBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balance_description;
      TextView tvBalanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceDescription == null) {
        break missingId;
      }

      id = R.id.layout_currency_conversion;
      LinearLayout layoutCurrencyConversion = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrencyConversion == null) {
        break missingId;
      }

      id = R.id.tv_base_currency_amount;
      TextView tvBaseCurrencyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseCurrencyAmount == null) {
        break missingId;
      }

      id = R.id.btn_currency_conversion;
      Button btnCurrencyConversion = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrencyConversion == null) {
        break missingId;
      }

      // Transfer-to and transfer-from texts are both required, whichever one a caller shows.
      id = R.id.tv_transfer_to;
      TextView tvTransferTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTo == null) {
        break missingId;
      }

      id = R.id.tv_transfer_from;
      TextView tvTransferFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferFrom == null) {
        break missingId;
      }

      // Principal lookups go container then text, first paid, then received.
      id = R.id.layout_principal_paid;
      LinearLayout layoutPrincipalPaid = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrincipalPaid == null) {
        break missingId;
      }

      id = R.id.tv_principal_paid;
      TextView tvPrincipalPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPrincipalPaid == null) {
        break missingId;
      }

      id = R.id.layout_principal_received;
      LinearLayout layoutPrincipalReceived = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrincipalReceived == null) {
        break missingId;
      }

      id = R.id.tv_principal_received;
      TextView tvPrincipalReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvPrincipalReceived == null) {
        break missingId;
      }

      // Interest: one container, then three texts.
      id = R.id.layout_interest_rate;
      LinearLayout layoutInterestRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutInterestRate == null) {
        break missingId;
      }

      id = R.id.tv_interest_rate;
      TextView tvInterestRate = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestRate == null) {
        break missingId;
      }

      id = R.id.tv_interest_paid;
      TextView tvInterestPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestPaid == null) {
        break missingId;
      }

      id = R.id.tv_interest_received;
      TextView tvInterestReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestReceived == null) {
        break missingId;
      }

      // Assigned to SwitchCompat, so the view with this id must be that type or a subclass, or the
      // assignment throws ClassCastException.
      id = R.id.switch_include_balance;
      SwitchCompat switchIncludeBalance = ViewBindings.findChildViewById(rootView, id);
      if (switchIncludeBalance == null) {
        break missingId;
      }

      id = R.id.layout_family_share;
      LinearLayout layoutFamilyShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamilyShare == null) {
        break missingId;
      }

      id = R.id.switch_family_share;
      SwitchCompat switchFamilyShare = ViewBindings.findChildViewById(rootView, id);
      if (switchFamilyShare == null) {
        break missingId;
      }

      id = R.id.btn_share_account;
      Button btnShareAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAccount == null) {
        break missingId;
      }

      // Share and remove-share buttons are both required; a layout holding only one of them makes
      // bind throw.
      id = R.id.btn_remove_share;
      Button btnRemoveShare = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveShare == null) {
        break missingId;
      }

      // Notes lookups; the edit control must resolve to an ImageView.
      id = R.id.layout_notes;
      LinearLayout layoutNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotes == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.btn_edit_notes;
      ImageView btnEditNotes = ViewBindings.findChildViewById(rootView, id);
      if (btnEditNotes == null) {
        break missingId;
      }

      // Recent transactions come as a container, a view-all text and a RecyclerView, in that
      // order.
      id = R.id.layout_recent_transactions;
      LinearLayout layoutRecentTransactions = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecentTransactions == null) {
        break missingId;
      }

      id = R.id.tv_view_all_recent;
      TextView tvViewAllRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllRecent == null) {
        break missingId;
      }

      id = R.id.rv_recent_transactions;
      RecyclerView rvRecentTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentTransactions == null) {
        break missingId;
      }

      // The upcoming block mirrors the recent one with its own three ids.
      id = R.id.layout_upcoming_transactions;
      LinearLayout layoutUpcomingTransactions = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpcomingTransactions == null) {
        break missingId;
      }

      id = R.id.tv_view_all_upcoming;
      TextView tvViewAllUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllUpcoming == null) {
        break missingId;
      }

      id = R.id.rv_upcoming_transactions;
      RecyclerView rvUpcomingTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvUpcomingTransactions == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with the avatar passed as its binding rather
      // than the raw layout_shared_user view.
      return new LendingBorrowingDetailBinding((ScrollView) rootView, ivAccountIcon, tvAccountName, tvAccountNumber, layoutSharedInfo, binding_layoutSharedUser, tvSharedBy, layoutEditBalance, tvBalance, tvBalanceDescription, layoutCurrencyConversion, tvBaseCurrencyAmount, btnCurrencyConversion, tvTransferTo, tvTransferFrom, layoutPrincipalPaid, tvPrincipalPaid, layoutPrincipalReceived, tvPrincipalReceived, layoutInterestRate, tvInterestRate, tvInterestPaid, tvInterestReceived, switchIncludeBalance, layoutFamilyShare, switchFamilyShare, btnShareAccount, btnRemoveShare, layoutNotes, tvNotes, btnEditNotes, layoutRecentTransactions, tvViewAllRecent, rvRecentTransactions, layoutUpcomingTransactions, tvViewAllUpcoming, rvUpcomingTransactions);
    }
    // For example, without rv_upcoming_transactions every earlier lookup succeeds and the message
    // ends in id/rv_upcoming_transactions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
