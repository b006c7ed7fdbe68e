/*
 * Keeps direct references to the seventeen child views of the cardview_home_stats_accounts layout.
 * These include three amount texts, four label texts, five single icons plus the LinearLayout that
 * holds them, two layout containers and two separator views. Both inflate overloads build the tree
 * and pass it to bind. bind looks up every child by id, in the same order as the constructor
 * parameters, and casts the root to LinearLayout only when it builds the instance. The first
 * missing child ends binding with a NullPointerException whose message names that id.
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
 * Instances are made only by bind or inflate, since the constructor is private. Unlike the card
 * bindings, none of these fields is the root view itself.
 */
public final class CardviewHomeStatsAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountBalanceCash;

  @NonNull
  public final TextView amountBalanceCredit;

  @NonNull
  public final TextView amountBalanceOthers;

  /**
   * This is the first of five separate icon views, cashAccountIcon1 to cashAccountIcon5. Each one
   * is found by its own id, cash_account_icon1 to cash_account_icon5, and each is required.
   */
  @NonNull
  public final ImageView cashAccountIcon1;

  @NonNull
  public final ImageView cashAccountIcon2;

  @NonNull
  public final ImageView cashAccountIcon3;

  @NonNull
  public final ImageView cashAccountIcon4;

  @NonNull
  public final ImageView cashAccountIcon5;

  /**
   * This container is looked up separately from the icons it holds, through the id
   * cash_account_icons. If it is missing, binding fails even when all five icons are found.
   */
  @NonNull
  public final LinearLayout cashAccountIcons;

  @NonNull
  public final TextView labelCashCounts;

  @NonNull
  public final TextView labelCredit;

  @NonNull
  public final TextView labelOther;

  @NonNull
  public final TextView labelOverdue;

  @NonNull
  public final LinearLayout layoutCalendar;

  @NonNull
  public final LinearLayout layoutTotalAmount;

  /**
   * Both separators are typed as plain View, so any view class under these ids passes the lookup.
   */
  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final View lineSeparator2;

  private CardviewHomeStatsAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountBalanceCash, @NonNull TextView amountBalanceCredit,
      @NonNull TextView amountBalanceOthers, @NonNull ImageView cashAccountIcon1,
      @NonNull ImageView cashAccountIcon2, @NonNull ImageView cashAccountIcon3,
      @NonNull ImageView cashAccountIcon4, @NonNull ImageView cashAccountIcon5,
      @NonNull LinearLayout cashAccountIcons, @NonNull TextView labelCashCounts,
      @NonNull TextView labelCredit, @NonNull TextView labelOther, @NonNull TextView labelOverdue,
      @NonNull LinearLayout layoutCalendar, @NonNull LinearLayout layoutTotalAmount,
      @NonNull View lineSeparator1, @NonNull View lineSeparator2) {
    this.rootView = rootView;
    this.amountBalanceCash = amountBalanceCash;
    this.amountBalanceCredit = amountBalanceCredit;
    this.amountBalanceOthers = amountBalanceOthers;
    this.cashAccountIcon1 = cashAccountIcon1;
    this.cashAccountIcon2 = cashAccountIcon2;
    this.cashAccountIcon3 = cashAccountIcon3;
    this.cashAccountIcon4 = cashAccountIcon4;
    this.cashAccountIcon5 = cashAccountIcon5;
    this.cashAccountIcons = cashAccountIcons;
    this.labelCashCounts = labelCashCounts;
    this.labelCredit = labelCredit;
    this.labelOther = labelOther;
    this.labelOverdue = labelOverdue;
    this.layoutCalendar = layoutCalendar;
    this.layoutTotalAmount = layoutTotalAmount;
    this.lineSeparator1 = lineSeparator1;
    this.lineSeparator2 = lineSeparator2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeStatsAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeStatsAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand below, so bind works on
    // the inflated LinearLayout and not on the parent.
    View root = inflater.inflate(R.layout.cardview_home_stats_accounts, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeStatsAccountsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // All seventeen lookups share this block, and any one that returns null breaks to the single
    // error path after it.
    missingId: {
      id = R.id.amountBalanceCash;
      TextView amountBalanceCash = rootView.findViewById(id);
      if (amountBalanceCash == null) {
        break missingId;
      }

      id = R.id.amountBalanceCredit;
      TextView amountBalanceCredit = rootView.findViewById(id);
      if (amountBalanceCredit == null) {
        break missingId;
      }

      id = R.id.amountBalanceOthers;
      TextView amountBalanceOthers = rootView.findViewById(id);
      if (amountBalanceOthers == null) {
        break missingId;
      }

      id = R.id.cash_account_icon1;
      ImageView cashAccountIcon1 = rootView.findViewById(id);
      if (cashAccountIcon1 == null) {
        break missingId;
      }

      id = R.id.cash_account_icon2;
      ImageView cashAccountIcon2 = rootView.findViewById(id);
      if (cashAccountIcon2 == null) {
        break missingId;
      }

      id = R.id.cash_account_icon3;
      ImageView cashAccountIcon3 = rootView.findViewById(id);
      if (cashAccountIcon3 == null) {
        break missingId;
      }

      id = R.id.cash_account_icon4;
      ImageView cashAccountIcon4 = rootView.findViewById(id);
      if (cashAccountIcon4 == null) {
        break missingId;
      }

      id = R.id.cash_account_icon5;
      ImageView cashAccountIcon5 = rootView.findViewById(id);
      if (cashAccountIcon5 == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under the root, so this container and the icons inside
      // it are found independently of one another.
      id = R.id.cash_account_icons;
      LinearLayout cashAccountIcons = rootView.findViewById(id);
      if (cashAccountIcons == null) {
        break missingId;
      }

      id = R.id.labelCashCounts;
      TextView labelCashCounts = rootView.findViewById(id);
      if (labelCashCounts == null) {
        break missingId;
      }

      id = R.id.labelCredit;
      TextView labelCredit = rootView.findViewById(id);
      if (labelCredit == null) {
        break missingId;
      }

      id = R.id.labelOther;
      TextView labelOther = rootView.findViewById(id);
      if (labelOther == null) {
        break missingId;
      }

      id = R.id.labelOverdue;
      TextView labelOverdue = rootView.findViewById(id);
      if (labelOverdue == null) {
        break missingId;
      }

      id = R.id.layoutCalendar;
      LinearLayout layoutCalendar = rootView.findViewById(id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.layoutTotalAmount;
      LinearLayout layoutTotalAmount = rootView.findViewById(id);
      if (layoutTotalAmount == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.lineSeparator2;
      View lineSeparator2 = rootView.findViewById(id);
      if (lineSeparator2 == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after every lookup has succeeded. A root of
      // another type therefore surfaces as ClassCastException only when all seventeen children are
      // present.
      return new CardviewHomeStatsAccountsBinding((LinearLayout) rootView, amountBalanceCash,
          amountBalanceCredit, amountBalanceOthers, cashAccountIcon1, cashAccountIcon2,
          cashAccountIcon3, cashAccountIcon4, cashAccountIcon5, cashAccountIcons, labelCashCounts,
          labelCredit, labelOther, labelOverdue, layoutCalendar, layoutTotalAmount, lineSeparator1,
          lineSeparator2);
    }
    // id holds the last id tried. For example, if cash_account_icon3 is missing, the three amounts
    // and icons 1 and 2 are found first, and the message ends with a name of the form
    // package:id/cash_account_icon3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
