/*
 * Inflates the cardview_item_home_account_header layout, or wraps an already inflated copy of it,
 * and holds its child views in final fields so callers need no repeated lookups. Both inflate
 * overloads end in bind, which finds each required child by ID and builds the instance only when
 * every one is present. If one is absent, bind throws, naming the first missing ID. The root must
 * be a LinearLayout, and it also serves as linearHeaderLayout.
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

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewItemHomeAccountHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountCashVal;

  @NonNull
  public final TextView accountCreditVal;

  @NonNull
  public final ImageView accountTypeCash;

  @NonNull
  public final ImageView accountTypeCredit;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * This is the root view itself, not a nested child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout linearHeaderLayout;

  @NonNull
  public final TextView titleCashLbl;

  @NonNull
  public final TextView titleCreditLbl;

  @NonNull
  public final LinearLayout viewLayout;

  private CardviewItemHomeAccountHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountCashVal, @NonNull TextView accountCreditVal,
      @NonNull ImageView accountTypeCash, @NonNull ImageView accountTypeCredit,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout linearHeaderLayout,
      @NonNull TextView titleCashLbl, @NonNull TextView titleCreditLbl,
      @NonNull LinearLayout viewLayout) {
    this.rootView = rootView;
    this.accountCashVal = accountCashVal;
    this.accountCreditVal = accountCreditVal;
    this.accountTypeCash = accountTypeCash;
    this.accountTypeCredit = accountTypeCredit;
    this.cardView = cardView;
    this.linearHeaderLayout = linearHeaderLayout;
    this.titleCashLbl = titleCashLbl;
    this.titleCreditLbl = titleCreditLbl;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewItemHomeAccountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewItemHomeAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater so the root's layout params are built for that
    // container. attachToRoot stays false, and any attaching is done by the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cardview_item_home_account_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewItemHomeAccountHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before calling findViewById, so a break out of this labeled block leaves
    // id on the view that was not found. For example, if card_view is absent, the first four
    // lookups succeed and the exception names card_view.
    missingId: {
      id = R.id.account_cash_val;
      TextView accountCashVal = rootView.findViewById(id);
      if (accountCashVal == null) {
        break missingId;
      }

      id = R.id.account_credit_val;
      TextView accountCreditVal = rootView.findViewById(id);
      if (accountCreditVal == null) {
        break missingId;
      }

      id = R.id.account_type_cash;
      ImageView accountTypeCash = rootView.findViewById(id);
      if (accountTypeCash == null) {
        break missingId;
      }

      id = R.id.account_type_credit;
      ImageView accountTypeCredit = rootView.findViewById(id);
      if (accountTypeCredit == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast instead, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-ID error.
      LinearLayout linearHeaderLayout = (LinearLayout) rootView;

      id = R.id.title_cash_lbl;
      TextView titleCashLbl = rootView.findViewById(id);
      if (titleCashLbl == null) {
        break missingId;
      }

      id = R.id.title_credit_lbl;
      TextView titleCreditLbl = rootView.findViewById(id);
      if (titleCreditLbl == null) {
        break missingId;
      }

      id = R.id.view_layout;
      LinearLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      return new CardviewItemHomeAccountHeaderBinding((LinearLayout) rootView, accountCashVal,
          accountCreditVal, accountTypeCash, accountTypeCredit, cardView, linearHeaderLayout,
          titleCashLbl, titleCreditLbl, viewLayout);
    }
    // This is reached only through a break. getResourceName turns the integer ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
