/*
 * Holds the eighteen required child views of the online account date confirmation layout. They
 * include account header views, a from-date EditText, a SwitchCompat, alert icon and text, a
 * transactions RecyclerView and the back and done text views. inflate creates the RelativeLayout
 * tree and delegates to bind, which resolves the children by ID one after another. A single
 * missing ID stops the process with an exception naming it, so a binding either has every field
 * filled or is not created.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentOnlineAccountDateConfirmationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final TextView accountTransactions;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView btnDone;

  /**
   * Typed as SwitchCompat, so the view with this ID must be that class or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final SwitchCompat cbFetchTransaction;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final LinearLayout layoutDate;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlTransactionsHint;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final RecyclerView transactionsRecyclerView;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final TextView tvBack;

  /**
   * Bound as an EditText, not a TextView; bind casts to EditText, so a plain TextView under
   * tv_from_date would throw ClassCastException.
   */
  @NonNull
  public final EditText tvFromDate;

  @NonNull
  public final TextView tvLastTransactionAlert;

  @NonNull
  public final LinearLayout viewOfflineTransactions;

  /**
   * Nineteen parameters: the root followed by the eighteen children in lookup order; a change in
   * this order would silently swap same-typed fields such as the TextViews.
   */
  private FragmentOnlineAccountDateConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountLayout, @NonNull TextView accountTransactions,
      @NonNull ImageView accountTypeIcon, @NonNull LinearLayout bottomLayout,
      @NonNull TextView btnDone, @NonNull SwitchCompat cbFetchTransaction,
      @NonNull ImageView ivAlert, @NonNull LinearLayout layoutDate,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rlTransactionsHint,
      @NonNull ImageView statusIcon, @NonNull RecyclerView transactionsRecyclerView,
      @NonNull TextView tvAccountDetailTitle, @NonNull TextView tvAccountType,
      @NonNull TextView tvBack, @NonNull EditText tvFromDate,
      @NonNull TextView tvLastTransactionAlert, @NonNull LinearLayout viewOfflineTransactions) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.accountTransactions = accountTransactions;
    this.accountTypeIcon = accountTypeIcon;
    this.bottomLayout = bottomLayout;
    this.btnDone = btnDone;
    this.cbFetchTransaction = cbFetchTransaction;
    this.ivAlert = ivAlert;
    this.layoutDate = layoutDate;
    this.relativeLayout = relativeLayout;
    this.rlTransactionsHint = rlTransactionsHint;
    this.statusIcon = statusIcon;
    this.transactionsRecyclerView = transactionsRecyclerView;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvAccountType = tvAccountType;
    this.tvBack = tvBack;
    this.tvFromDate = tvFromDate;
    this.tvLastTransactionAlert = tvLastTransactionAlert;
    this.viewOfflineTransactions = viewOfflineTransactions;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, the class bind casts the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching, so the caller must place getRoot() into
   * a container itself.
   */
  @NonNull
  public static FragmentOnlineAccountDateConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineAccountDateConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root. Attaching is done by addView below,
    // which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_online_account_date_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineAccountDateConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.account_layout;
      LinearLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.account_transactions;
      TextView accountTransactions = rootView.findViewById(id);
      if (accountTransactions == null) {
        break missingId;
      }

      id = R.id.account_type_icon;
      ImageView accountTypeIcon = rootView.findViewById(id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_done;
      TextView btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      // Because findViewById is generic, a view with this ID that is not a SwitchCompat fails at
      // this assignment with ClassCastException rather than reaching the null check.
      id = R.id.cb_fetch_transaction;
      SwitchCompat cbFetchTransaction = rootView.findViewById(id);
      if (cbFetchTransaction == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      ImageView ivAlert = rootView.findViewById(id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.layout_date;
      LinearLayout layoutDate = rootView.findViewById(id);
      if (layoutDate == null) {
        break missingId;
      }

      // relative_layout and status_icon, like account_layout and account_type_icon earlier, are
      // IDs also bound by the online account confirmation binding; each binding searches only its
      // own tree.
      id = R.id.relative_layout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.rl_transactions_hint;
      RelativeLayout rlTransactionsHint = rootView.findViewById(id);
      if (rlTransactionsHint == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.transactions_recycler_view;
      RecyclerView transactionsRecyclerView = rootView.findViewById(id);
      if (transactionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvAccountDetailTitle;
      TextView tvAccountDetailTitle = rootView.findViewById(id);
      if (tvAccountDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvAccountType;
      TextView tvAccountType = rootView.findViewById(id);
      if (tvAccountType == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // Example: with the first fifteen lookups succeeding and tv_from_date absent, id equals
      // R.id.tv_from_date at the break, the last two views are never searched, and the message
      // names tv_from_date.
      id = R.id.tv_from_date;
      EditText tvFromDate = rootView.findViewById(id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tv_last_transaction_alert;
      TextView tvLastTransactionAlert = rootView.findViewById(id);
      if (tvLastTransactionAlert == null) {
        break missingId;
      }

      id = R.id.view_offline_transactions;
      LinearLayout viewOfflineTransactions = rootView.findViewById(id);
      if (viewOfflineTransactions == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views; the root must also be a
      // RelativeLayout or this cast throws.
      return new FragmentOnlineAccountDateConfirmationBinding((RelativeLayout) rootView,
          accountLayout, accountTransactions, accountTypeIcon, bottomLayout, btnDone,
          cbFetchTransaction, ivAlert, layoutDate, relativeLayout, rlTransactionsHint, statusIcon,
          transactionsRecyclerView, tvAccountDetailTitle, tvAccountType, tvBack, tvFromDate,
          tvLastTransactionAlert, viewOfflineTransactions);
    }
    // Runs only after a break, so id is the first unresolved ID; getResourceName converts it to
    // the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
