/*
 * Binds the views of the fragment_account_detail_list layout to typed, non-null fields so that
 * code holding the binding can reach them without doing its own lookups. Callers get an instance
 * from one of the inflate methods, which inflate the layout and hand its root to bind, or they
 * call bind directly on a root that was inflated elsewhere. bind looks up each required view by ID
 * in a fixed order and builds the binding only when every lookup succeeds. The first missing view
 * stops the process with a NullPointerException that names its ID. Apart from these final
 * references the object holds no state, and the root FrameLayout is exposed through getRoot.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

/**
 * Implements ViewBinding by returning the top-level FrameLayout from getRoot. Every view field is
 * public and final, so callers read the views directly and can never reassign them after
 * construction.
 */
public final class FragmentAccountDetailListBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and reachable only through getRoot. bind casts the
   * view it receives to FrameLayout, so a root of any other class throws ClassCastException before
   * a binding exists.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * First of 57 public view references. Each holds the view that bind found under the matching
   * R.id, and none can be null because bind returns a binding only after every lookup has produced
   * a view.
   */
  @NonNull
  public final LinearLayout FrameAccount;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final LinearLayout accountTitle;

  @NonNull
  public final LinearLayout availableAmountRow;

  /**
   * Bound only as a FrameLayout container. This class adds no children to it, so any content shown
   * here is placed at run time by whoever holds the binding.
   */
  @NonNull
  public final FrameLayout balanceChartContainer;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCardView cardViewAvailableBalance;

  /**
   * The credit and debit sections mirror each other field for field: each has a card, an expand
   * container with its image and label, a top-transactions row, a month label, an empty-state text
   * and a RecyclerView. All of them are bound the same way in bind.
   */
  @NonNull
  public final MaterialCardView cardViewCreditTransactions;

  @NonNull
  public final MaterialCardView cardViewDebitTransactions;

  @NonNull
  public final ImageView editAccount;

  @NonNull
  public final ImageView emptyListIcon;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  /**
   * Typed as the Material FloatingActionButton, so the view with ID fab in the layout must be that
   * class or a subclass. Any other view class there makes the cast in bind throw
   * ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView iconGroup;

  @NonNull
  public final ImageView iconNavigateNext;

  @NonNull
  public final ImageView imgExpandCredit;

  @NonNull
  public final ImageView imgExpandDebit;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final TextView linkManageBudget;

  @NonNull
  public final TextView linkUpdateBalance;

  @NonNull
  public final FrameLayout merchantChartContainer;

  @NonNull
  public final TextView monthTopCreditTnx;

  @NonNull
  public final TextView monthTopDebitTnx;

  @NonNull
  public final TextView noCreditTransactions;

  @NonNull
  public final TextView noDebitTransactions;

  @NonNull
  public final LinearLayout onlineLinkLayout;

  @NonNull
  public final ProgressBar progressBalanceAmount;

  /**
   * Handed out with no adapter or layout manager, because this class only locates the view.
   * Whatever fills either transaction list must set those up through this reference.
   */
  @NonNull
  public final RecyclerView recyclerViewCreditTransactions;

  @NonNull
  public final RecyclerView recyclerViewDebitTransactions;

  @NonNull
  public final RelativeLayout relativeExpandCredit;

  @NonNull
  public final RelativeLayout relativeExpandDebit;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView textEmptyListNote;

  @NonNull
  public final RelativeLayout titleViewTopCredit;

  @NonNull
  public final LinearLayout topCreditTransactionsRow;

  @NonNull
  public final LinearLayout topDebitTransactionsRow;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvAvailableAmount;

  @NonNull
  public final TextView tvBalanceVal;

  @NonNull
  public final TextView tvHintOtherCurrencyTnx;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvLinkConnect;

  @NonNull
  public final TextView tvLinkTitle;

  @NonNull
  public final TextView tvSyncLink;

  @NonNull
  public final TextView tvUpdatePending;

  @NonNull
  public final TextView txtExpandCredit;

  @NonNull
  public final TextView txtExpandDebit;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final LinearLayout userInitialsBox;

  @NonNull
  public final TextView userInitialsInfo;

  @NonNull
  public final LinearLayout userRow;

  @NonNull
  public final RelativeLayout viewLayout;

  @NonNull
  public final LinearLayout viewTransactionRow;

  /**
   * Private, so bind is the only way to create an instance. The long parameter list must stay in
   * the same order as the arguments passed in bind. Many neighbouring parameters share a type such
   * as TextView, so swapping two of them would still compile but would wire a field to the wrong
   * view.
   */
  private FragmentAccountDetailListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout FrameAccount, @NonNull ImageView accountIcon,
      @NonNull LinearLayout accountLayout, @NonNull LinearLayout accountTitle,
      @NonNull LinearLayout availableAmountRow, @NonNull FrameLayout balanceChartContainer,
      @NonNull LinearLayout balanceLayout, @NonNull MaterialCardView cardView,
      @NonNull MaterialCardView cardViewAvailableBalance,
      @NonNull MaterialCardView cardViewCreditTransactions,
      @NonNull MaterialCardView cardViewDebitTransactions, @NonNull ImageView editAccount,
      @NonNull ImageView emptyListIcon, @NonNull LinearLayout emptyListNoteLayout,
      @NonNull FloatingActionButton fab, @NonNull ImageView iconGroup,
      @NonNull ImageView iconNavigateNext, @NonNull ImageView imgExpandCredit,
      @NonNull ImageView imgExpandDebit, @NonNull LinearLayout linearLayoutAccountChart,
      @NonNull TextView linkManageBudget, @NonNull TextView linkUpdateBalance,
      @NonNull FrameLayout merchantChartContainer, @NonNull TextView monthTopCreditTnx,
      @NonNull TextView monthTopDebitTnx, @NonNull TextView noCreditTransactions,
      @NonNull TextView noDebitTransactions, @NonNull LinearLayout onlineLinkLayout,
      @NonNull ProgressBar progressBalanceAmount,
      @NonNull RecyclerView recyclerViewCreditTransactions,
      @NonNull RecyclerView recyclerViewDebitTransactions,
      @NonNull RelativeLayout relativeExpandCredit, @NonNull RelativeLayout relativeExpandDebit,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView statusIcon,
      @NonNull TextView textEmptyListNote, @NonNull RelativeLayout titleViewTopCredit,
      @NonNull LinearLayout topCreditTransactionsRow,
      @NonNull LinearLayout topDebitTransactionsRow, @NonNull TextView tvAccountDetailTitle,
      @NonNull TextView tvAccountType, @NonNull TextView tvAvailableAmount,
      @NonNull TextView tvBalanceVal, @NonNull TextView tvHintOtherCurrencyTnx,
      @NonNull TextView tvLastUpdated, @NonNull TextView tvLinkConnect,
      @NonNull TextView tvLinkTitle, @NonNull TextView tvSyncLink,
      @NonNull TextView tvUpdatePending, @NonNull TextView txtExpandCredit,
      @NonNull TextView txtExpandDebit, @NonNull ImageView userIcon,
      @NonNull LinearLayout userInitialsBox, @NonNull TextView userInitialsInfo,
      @NonNull LinearLayout userRow, @NonNull RelativeLayout viewLayout,
      @NonNull LinearLayout viewTransactionRow) {
    // Each parameter is stored as received, with no checks. Non-null values are guaranteed by the
    // lookups in bind, which run before this constructor is ever reached.
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.accountIcon = accountIcon;
    this.accountLayout = accountLayout;
    this.accountTitle = accountTitle;
    this.availableAmountRow = availableAmountRow;
    this.balanceChartContainer = balanceChartContainer;
    this.balanceLayout = balanceLayout;
    this.cardView = cardView;
    this.cardViewAvailableBalance = cardViewAvailableBalance;
    this.cardViewCreditTransactions = cardViewCreditTransactions;
    this.cardViewDebitTransactions = cardViewDebitTransactions;
    this.editAccount = editAccount;
    this.emptyListIcon = emptyListIcon;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.fab = fab;
    this.iconGroup = iconGroup;
    this.iconNavigateNext = iconNavigateNext;
    this.imgExpandCredit = imgExpandCredit;
    this.imgExpandDebit = imgExpandDebit;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.linkManageBudget = linkManageBudget;
    this.linkUpdateBalance = linkUpdateBalance;
    this.merchantChartContainer = merchantChartContainer;
    this.monthTopCreditTnx = monthTopCreditTnx;
    this.monthTopDebitTnx = monthTopDebitTnx;
    this.noCreditTransactions = noCreditTransactions;
    this.noDebitTransactions = noDebitTransactions;
    this.onlineLinkLayout = onlineLinkLayout;
    this.progressBalanceAmount = progressBalanceAmount;
    this.recyclerViewCreditTransactions = recyclerViewCreditTransactions;
    this.recyclerViewDebitTransactions = recyclerViewDebitTransactions;
    this.relativeExpandCredit = relativeExpandCredit;
    this.relativeExpandDebit = relativeExpandDebit;
    this.relativeLayout = relativeLayout;
    this.statusIcon = statusIcon;
    this.textEmptyListNote = textEmptyListNote;
    this.titleViewTopCredit = titleViewTopCredit;
    this.topCreditTransactionsRow = topCreditTransactionsRow;
    this.topDebitTransactionsRow = topDebitTransactionsRow;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvAccountType = tvAccountType;
    this.tvAvailableAmount = tvAvailableAmount;
    this.tvBalanceVal = tvBalanceVal;
    this.tvHintOtherCurrencyTnx = tvHintOtherCurrencyTnx;
    this.tvLastUpdated = tvLastUpdated;
    this.tvLinkConnect = tvLinkConnect;
    this.tvLinkTitle = tvLinkTitle;
    this.tvSyncLink = tvSyncLink;
    this.tvUpdatePending = tvUpdatePending;
    this.txtExpandCredit = txtExpandCredit;
    this.txtExpandDebit = txtExpandDebit;
    this.userIcon = userIcon;
    this.userInitialsBox = userInitialsBox;
    this.userInitialsInfo = userInitialsInfo;
    this.userRow = userRow;
    this.viewLayout = viewLayout;
    this.viewTransactionRow = viewTransactionRow;
  }

  /**
   * Returns the same FrameLayout instance that bind received. After inflate with attachToParent
   * true, this view is already a child of the given parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a root with no parent. Because no parent is passed, the inflater
   * generates no layout parameters from the root's layout attributes, and the view stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentAccountDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the three-argument method never reaches its
    // addView branch on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. The parent is used for layout parameters and,
   * when attachToParent is true, as the container the root is added to. Passing true requires a
   * non-null parent, because the parent's addView is then called directly.
   */
  @NonNull
  public static FragmentAccountDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller asked to attach. With true,
    // LayoutInflater returns the parent rather than the layout's root, and bind would then cast
    // the parent to FrameLayout and search the wrong tree. Passing the parent still lets the
    // inflater build layout parameters that match the parent's type.
    View root = inflater.inflate(R.layout.fragment_account_detail_list, parent, false);
    // Attachment happens here instead of inside the inflater, so root still refers to the layout's
    // own top view when it reaches bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment. If a lookup fails, the NullPointerException is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated root, not only on one from inflate. rootView must be a
   * FrameLayout whose own ID or subtree holds all 57 required IDs. A wrong view class under any ID
   * throws ClassCastException, and an absent ID throws NullPointerException.
   */
  @NonNull
  public static FragmentAccountDetailListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // The labeled block is left normally only through the return at its end. Falling out of it
    // means a break happened, and the code after the block turns id into an error.
    missingId: {
      // id is assigned before every lookup. After a break it still holds the ID that failed. For
      // example, if both fab and user_row are absent, the error names fab, because fab is checked
      // earlier and only the first failure is reported.
      id = R.id.FrameAccount;
      // findViewById checks rootView itself and then its descendants. The cast runs before the
      // null test, so a null result passes through the cast and is handled by the check that
      // follows.
      LinearLayout FrameAccount = (LinearLayout) rootView.findViewById(id);
      // Each check stops the scan at the first gap instead of collecting every missing view. Later
      // IDs are not looked up at all once one is missing.
      if (FrameAccount == null) {
        break missingId;
      }

      id = R.id.account_icon;
      ImageView accountIcon = (ImageView) rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.account_layout;
      LinearLayout accountLayout = (LinearLayout) rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.accountTitle;
      LinearLayout accountTitle = (LinearLayout) rootView.findViewById(id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.availableAmountRow;
      LinearLayout availableAmountRow = (LinearLayout) rootView.findViewById(id);
      if (availableAmountRow == null) {
        break missingId;
      }

      id = R.id.balance_chart_container;
      FrameLayout balanceChartContainer = (FrameLayout) rootView.findViewById(id);
      if (balanceChartContainer == null) {
        break missingId;
      }

      id = R.id.balance_layout;
      LinearLayout balanceLayout = (LinearLayout) rootView.findViewById(id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = (MaterialCardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_view_available_balance;
      MaterialCardView cardViewAvailableBalance = (MaterialCardView) rootView.findViewById(id);
      if (cardViewAvailableBalance == null) {
        break missingId;
      }

      id = R.id.card_view_credit_transactions;
      MaterialCardView cardViewCreditTransactions = (MaterialCardView) rootView.findViewById(id);
      if (cardViewCreditTransactions == null) {
        break missingId;
      }

      id = R.id.card_view_debit_transactions;
      MaterialCardView cardViewDebitTransactions = (MaterialCardView) rootView.findViewById(id);
      if (cardViewDebitTransactions == null) {
        break missingId;
      }

      id = R.id.edit_account;
      ImageView editAccount = (ImageView) rootView.findViewById(id);
      if (editAccount == null) {
        break missingId;
      }

      id = R.id.empty_list_icon;
      ImageView emptyListIcon = (ImageView) rootView.findViewById(id);
      if (emptyListIcon == null) {
        break missingId;
      }

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      // The lookup order follows the field order, not the on-screen layout. Adding a new required
      // view means adding a field, a constructor parameter, an assignment and a lookup block, and
      // keeping the constructor call in step.
      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.icon_group;
      ImageView iconGroup = (ImageView) rootView.findViewById(id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.icon_navigate_next;
      ImageView iconNavigateNext = (ImageView) rootView.findViewById(id);
      if (iconNavigateNext == null) {
        break missingId;
      }

      id = R.id.img_expand_credit;
      ImageView imgExpandCredit = (ImageView) rootView.findViewById(id);
      if (imgExpandCredit == null) {
        break missingId;
      }

      id = R.id.img_expand_debit;
      ImageView imgExpandDebit = (ImageView) rootView.findViewById(id);
      if (imgExpandDebit == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      id = R.id.link_manage_budget;
      TextView linkManageBudget = (TextView) rootView.findViewById(id);
      if (linkManageBudget == null) {
        break missingId;
      }

      id = R.id.link_update_balance;
      TextView linkUpdateBalance = (TextView) rootView.findViewById(id);
      if (linkUpdateBalance == null) {
        break missingId;
      }

      id = R.id.merchant_chart_container;
      FrameLayout merchantChartContainer = (FrameLayout) rootView.findViewById(id);
      if (merchantChartContainer == null) {
        break missingId;
      }

      id = R.id.month_top_credit_tnx;
      TextView monthTopCreditTnx = (TextView) rootView.findViewById(id);
      if (monthTopCreditTnx == null) {
        break missingId;
      }

      id = R.id.month_top_debit_tnx;
      TextView monthTopDebitTnx = (TextView) rootView.findViewById(id);
      if (monthTopDebitTnx == null) {
        break missingId;
      }

      id = R.id.noCreditTransactions;
      TextView noCreditTransactions = (TextView) rootView.findViewById(id);
      if (noCreditTransactions == null) {
        break missingId;
      }

      id = R.id.noDebitTransactions;
      TextView noDebitTransactions = (TextView) rootView.findViewById(id);
      if (noDebitTransactions == null) {
        break missingId;
      }

      id = R.id.online_link_layout;
      LinearLayout onlineLinkLayout = (LinearLayout) rootView.findViewById(id);
      if (onlineLinkLayout == null) {
        break missingId;
      }

      // A ProgressBar is required like any other view here. Whether it is visible at a given
      // moment plays no part in binding, only its presence under this ID.
      id = R.id.progress_balance_amount;
      ProgressBar progressBalanceAmount = (ProgressBar) rootView.findViewById(id);
      if (progressBalanceAmount == null) {
        break missingId;
      }

      // Both transaction lists are required even when the screen shows an empty state. The layout
      // must keep these RecyclerViews under their IDs for bind to succeed.
      id = R.id.recyclerViewCreditTransactions;
      RecyclerView recyclerViewCreditTransactions = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewCreditTransactions == null) {
        break missingId;
      }

      id = R.id.recyclerViewDebitTransactions;
      RecyclerView recyclerViewDebitTransactions = (RecyclerView) rootView.findViewById(id);
      if (recyclerViewDebitTransactions == null) {
        break missingId;
      }

      id = R.id.relative_expand_credit;
      RelativeLayout relativeExpandCredit = (RelativeLayout) rootView.findViewById(id);
      if (relativeExpandCredit == null) {
        break missingId;
      }

      id = R.id.relative_expand_debit;
      RelativeLayout relativeExpandDebit = (RelativeLayout) rootView.findViewById(id);
      if (relativeExpandDebit == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = (ImageView) rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = (TextView) rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      id = R.id.title_view_top_credit;
      RelativeLayout titleViewTopCredit = (RelativeLayout) rootView.findViewById(id);
      if (titleViewTopCredit == null) {
        break missingId;
      }

      id = R.id.topCreditTransactionsRow;
      LinearLayout topCreditTransactionsRow = (LinearLayout) rootView.findViewById(id);
      if (topCreditTransactionsRow == null) {
        break missingId;
      }

      id = R.id.topDebitTransactionsRow;
      LinearLayout topDebitTransactionsRow = (LinearLayout) rootView.findViewById(id);
      if (topDebitTransactionsRow == null) {
        break missingId;
      }

      id = R.id.tvAccountDetailTitle;
      TextView tvAccountDetailTitle = (TextView) rootView.findViewById(id);
      if (tvAccountDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = (TextView) rootView.findViewById(id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tvAvailableAmount;
      TextView tvAvailableAmount = (TextView) rootView.findViewById(id);
      if (tvAvailableAmount == null) {
        break missingId;
      }

      id = R.id.tvBalanceVal;
      TextView tvBalanceVal = (TextView) rootView.findViewById(id);
      if (tvBalanceVal == null) {
        break missingId;
      }

      id = R.id.tvHintOtherCurrencyTnx;
      TextView tvHintOtherCurrencyTnx = (TextView) rootView.findViewById(id);
      if (tvHintOtherCurrencyTnx == null) {
        break missingId;
      }

      id = R.id.tvLastUpdated;
      TextView tvLastUpdated = (TextView) rootView.findViewById(id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_link_connect;
      TextView tvLinkConnect = (TextView) rootView.findViewById(id);
      if (tvLinkConnect == null) {
        break missingId;
      }

      id = R.id.tv_link_title;
      TextView tvLinkTitle = (TextView) rootView.findViewById(id);
      if (tvLinkTitle == null) {
        break missingId;
      }

      id = R.id.tvSyncLink;
      TextView tvSyncLink = (TextView) rootView.findViewById(id);
      if (tvSyncLink == null) {
        break missingId;
      }

      id = R.id.tvUpdatePending;
      TextView tvUpdatePending = (TextView) rootView.findViewById(id);
      if (tvUpdatePending == null) {
        break missingId;
      }

      id = R.id.txt_expand_credit;
      TextView txtExpandCredit = (TextView) rootView.findViewById(id);
      if (txtExpandCredit == null) {
        break missingId;
      }

      id = R.id.txt_expand_debit;
      TextView txtExpandDebit = (TextView) rootView.findViewById(id);
      if (txtExpandDebit == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = (ImageView) rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_initials_box;
      LinearLayout userInitialsBox = (LinearLayout) rootView.findViewById(id);
      if (userInitialsBox == null) {
        break missingId;
      }

      id = R.id.user_initials_info;
      TextView userInitialsInfo = (TextView) rootView.findViewById(id);
      if (userInitialsInfo == null) {
        break missingId;
      }

      id = R.id.user_row;
      LinearLayout userRow = (LinearLayout) rootView.findViewById(id);
      if (userRow == null) {
        break missingId;
      }

      id = R.id.view_layout;
      RelativeLayout viewLayout = (RelativeLayout) rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      // Last lookup. Reaching the line below means all 57 views were found, so every local
      // variable passed to the constructor is non-null.
      id = R.id.view_transaction_row;
      LinearLayout viewTransactionRow = (LinearLayout) rootView.findViewById(id);
      if (viewTransactionRow == null) {
        break missingId;
      }

      // The root cast happens only here, after the child lookups. A root of the wrong class is
      // therefore reported as ClassCastException only when all the child IDs are present.
      return new FragmentAccountDetailListBinding((FrameLayout) rootView, FrameAccount, accountIcon,
          accountLayout, accountTitle, availableAmountRow, balanceChartContainer, balanceLayout,
          cardView, cardViewAvailableBalance, cardViewCreditTransactions, cardViewDebitTransactions,
          editAccount, emptyListIcon, emptyListNoteLayout, fab, iconGroup, iconNavigateNext,
          imgExpandCredit, imgExpandDebit, linearLayoutAccountChart, linkManageBudget,
          linkUpdateBalance, merchantChartContainer, monthTopCreditTnx, monthTopDebitTnx,
          noCreditTransactions, noDebitTransactions, onlineLinkLayout, progressBalanceAmount,
          recyclerViewCreditTransactions, recyclerViewDebitTransactions, relativeExpandCredit,
          relativeExpandDebit, relativeLayout, statusIcon, textEmptyListNote, titleViewTopCredit,
          topCreditTransactionsRow, topDebitTransactionsRow, tvAccountDetailTitle, tvAccountType,
          tvAvailableAmount, tvBalanceVal, tvHintOtherCurrencyTnx, tvLastUpdated, tvLinkConnect,
          tvLinkTitle, tvSyncLink, tvUpdatePending, txtExpandCredit, txtExpandDebit, userIcon,
          userInitialsBox, userInitialsInfo, userRow, viewLayout, viewTransactionRow);
    }
    // Converts the numeric ID into its resource name, which has the form package:type/entry, for
    // example ending in id/fab. This way the message names the view as it is written in the layout
    // rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so the failure surfaces at bind time with the missing ID
    // named, instead of later as a null field in code that trusts the @NonNull annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
