/*
 * Binds the listview_separator_account_detail_new layout, whose root is a LinearLayout, to a
 * holder of five looked-up views plus the root. inflate produces the view tree and passes it to
 * bind. bind fetches the views in field order, stops at the first missing one and throws with its
 * resource name. Otherwise it builds the holder, whose public fields are all non-null.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewSeparatorAccountDetailNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final TextView monthlyBalanceText;

  @NonNull
  public final AppCompatImageView percentIcon;

  /**
   * Holds the root LinearLayout itself, not a child found by id.
   */
  @NonNull
  public final LinearLayout relativeSeparatorSection;

  @NonNull
  public final TextView separatorMonth;

  @NonNull
  public final LinearLayout separatorSection;

  private ListviewSeparatorAccountDetailNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBalance, @NonNull TextView monthlyBalanceText,
      @NonNull AppCompatImageView percentIcon, @NonNull LinearLayout relativeSeparatorSection,
      @NonNull TextView separatorMonth, @NonNull LinearLayout separatorSection) {
    this.rootView = rootView;
    this.accountBalance = accountBalance;
    this.monthlyBalanceText = monthlyBalanceText;
    this.percentIcon = percentIcon;
    this.relativeSeparatorSection = relativeSeparatorSection;
    this.separatorMonth = separatorMonth;
    this.separatorSection = separatorSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewSeparatorAccountDetailNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout params; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewSeparatorAccountDetailNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attach is false; the manual addView below
    // runs when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.listview_separator_account_detail_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewSeparatorAccountDetailNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_balance;
      TextView accountBalance = rootView.findViewById(id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.monthly_balance_text;
      TextView monthlyBalanceText = rootView.findViewById(id);
      if (monthlyBalanceText == null) {
        break missingId;
      }

      id = R.id.percent_icon;
      // findViewById is generic, so the result is cast to AppCompatImageView by this assignment; a
      // view with this id but of another type fails here with ClassCastException.
      AppCompatImageView percentIcon = rootView.findViewById(id);
      if (percentIcon == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id still holds percent_icon's value; this is
      // harmless because no break can occur before id is reassigned.
      LinearLayout relativeSeparatorSection = (LinearLayout) rootView;

      id = R.id.separator_month;
      TextView separatorMonth = rootView.findViewById(id);
      if (separatorMonth == null) {
        break missingId;
      }

      id = R.id.separator_section;
      LinearLayout separatorSection = rootView.findViewById(id);
      if (separatorSection == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as
      // relativeSeparatorSection.
      return new ListviewSeparatorAccountDetailNewBinding((LinearLayout) rootView, accountBalance,
          monthlyBalanceText, percentIcon, relativeSeparatorSection, separatorMonth,
          separatorSection);
    }
    // Only a break reaches here, and id then names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
