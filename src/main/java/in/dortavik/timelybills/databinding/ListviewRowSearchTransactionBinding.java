/*
 * Gives typed access to every view in the search-transaction list row. inflate builds the row from
 * R.layout.listview_row_search_transaction and passes it to bind, or a caller can bind an already
 * inflated row directly. bind looks up each child by ID, returns only when all are found, and
 * hands them to the private constructor, which stores them in final fields. getRoot returns the
 * outer LinearLayout, the same object held in listItemLayout.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * The constructor is private, so instances come only from bind. All fields are final and keep
 * pointing at the views of the one tree they were bound from.
 */
public final class ListviewRowSearchTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final LinearLayout accountRow;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final TextView amountSign;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout dueDateLeftbox;

  @NonNull
  public final TextView expenseAmount;

  @NonNull
  public final TextView futureMarker;

  /**
   * Set to the root view itself rather than found by ID, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final TextView notesInfo;

  @NonNull
  public final TextView statusInfo;

  @NonNull
  public final LinearLayout statusRow;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final TextView tnxUpdatedDate;

  @NonNull
  public final LinearLayout tnxUpdatedDateRow;

  @NonNull
  public final TableRow trRootlayout;

  @NonNull
  public final LinearLayout transactionTypeColor;

  @NonNull
  public final TextView tvreset;

  /**
   * Stores the views without checking them, because bind makes sure none is null before calling
   * it.
   */
  private ListviewRowSearchTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBalance, @NonNull ImageView accountIcon,
      @NonNull LinearLayout accountRow, @NonNull TextView accountTitle,
      @NonNull TextView amountSign, @NonNull ImageView categoryIcon,
      @NonNull LinearLayout dueDateLeftbox, @NonNull TextView expenseAmount,
      @NonNull TextView futureMarker, @NonNull LinearLayout listItemLayout,
      @NonNull TextView notesInfo, @NonNull TextView statusInfo, @NonNull LinearLayout statusRow,
      @NonNull TextView titleInfo, @NonNull TextView tnxUpdatedDate,
      @NonNull LinearLayout tnxUpdatedDateRow, @NonNull TableRow trRootlayout,
      @NonNull LinearLayout transactionTypeColor, @NonNull TextView tvreset) {
    this.rootView = rootView;
    this.accountBalance = accountBalance;
    this.accountIcon = accountIcon;
    this.accountRow = accountRow;
    this.accountTitle = accountTitle;
    this.amountSign = amountSign;
    this.categoryIcon = categoryIcon;
    this.dueDateLeftbox = dueDateLeftbox;
    this.expenseAmount = expenseAmount;
    this.futureMarker = futureMarker;
    this.listItemLayout = listItemLayout;
    this.notesInfo = notesInfo;
    this.statusInfo = statusInfo;
    this.statusRow = statusRow;
    this.titleInfo = titleInfo;
    this.tnxUpdatedDate = tnxUpdatedDate;
    this.tnxUpdatedDateRow = tnxUpdatedDateRow;
    this.trRootlayout = trRootlayout;
    this.transactionTypeColor = transactionTypeColor;
    this.tvreset = tvreset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ListviewRowSearchTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ListviewRowSearchTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that this returns the row rather than parent, while parent
    // still shapes the row's layout parameters. Attaching happens separately below.
    View root = inflater.inflate(R.layout.listview_row_search_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a row that fails to bind has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since it is cast for listItemLayout and for the constructor.
   * Any other type fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static ListviewRowSearchTransactionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block to the shared throw below, and id still holds
    // the ID that failed. Lookups run in field-name order, so if account_icon and notes_info are
    // both absent, only account_icon is named.
    missingId: {
      id = R.id.account_balance;
      // findViewById searches rootView and its descendants. A view with this ID that is not a
      // TextView throws ClassCastException here.
      TextView accountBalance = (TextView) rootView.findViewById(id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.account_icon;
      ImageView accountIcon = (ImageView) rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.accountRow;
      LinearLayout accountRow = (LinearLayout) rootView.findViewById(id);
      if (accountRow == null) {
        break missingId;
      }

      id = R.id.account_title;
      TextView accountTitle = (TextView) rootView.findViewById(id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.amount_sign;
      TextView amountSign = (TextView) rootView.findViewById(id);
      if (amountSign == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = (ImageView) rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.due_date_leftbox;
      LinearLayout dueDateLeftbox = (LinearLayout) rootView.findViewById(id);
      if (dueDateLeftbox == null) {
        break missingId;
      }

      id = R.id.expense_amount;
      TextView expenseAmount = (TextView) rootView.findViewById(id);
      if (expenseAmount == null) {
        break missingId;
      }

      id = R.id.future_marker;
      TextView futureMarker = (TextView) rootView.findViewById(id);
      if (futureMarker == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot fail and leaves id unchanged.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.notes_info;
      TextView notesInfo = (TextView) rootView.findViewById(id);
      if (notesInfo == null) {
        break missingId;
      }

      id = R.id.status_info;
      TextView statusInfo = (TextView) rootView.findViewById(id);
      if (statusInfo == null) {
        break missingId;
      }

      id = R.id.status_row;
      LinearLayout statusRow = (LinearLayout) rootView.findViewById(id);
      if (statusRow == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = (TextView) rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      id = R.id.tnx_updated_date;
      TextView tnxUpdatedDate = (TextView) rootView.findViewById(id);
      if (tnxUpdatedDate == null) {
        break missingId;
      }

      id = R.id.tnx_updated_date_row;
      LinearLayout tnxUpdatedDateRow = (LinearLayout) rootView.findViewById(id);
      if (tnxUpdatedDateRow == null) {
        break missingId;
      }

      id = R.id.tr_rootlayout;
      TableRow trRootlayout = (TableRow) rootView.findViewById(id);
      if (trRootlayout == null) {
        break missingId;
      }

      id = R.id.transaction_type_color;
      LinearLayout transactionTypeColor = (LinearLayout) rootView.findViewById(id);
      if (transactionTypeColor == null) {
        break missingId;
      }

      id = R.id.tvreset;
      TextView tvreset = (TextView) rootView.findViewById(id);
      if (tvreset == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups have succeeded.
      return new ListviewRowSearchTransactionBinding((LinearLayout) rootView, accountBalance,
          accountIcon, accountRow, accountTitle, amountSign, categoryIcon, dueDateLeftbox,
          expenseAmount, futureMarker, listItemLayout, notesInfo, statusInfo, statusRow, titleInfo,
          tnxUpdatedDate, tnxUpdatedDateRow, trRootlayout, transactionTypeColor, tvreset);
    }
    // Runs only after a break. getResourceName turns id into a name of the form
    // package:type/entry, so a missing status_row gives a message ending in id/status_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
