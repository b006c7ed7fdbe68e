/*
 * Gives typed access to a home account list row, whose root LinearLayout also serves as
 * listItemLayout. The row holds a card with balance, type icon, title and type texts, and several
 * relative layouts. The inflate overloads create the row from its layout resource and pass it to
 * bind, which finds eight children by id in a fixed order and throws on the first one absent. All
 * fields are final and set once in the private constructor, so a binding keeps pointing at the
 * views it was built with.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewHomeAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout FrameAccount;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout listItemLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvAccountDetailTitle;

  @NonNull
  public final TextView tvAccountType;

  @NonNull
  public final RelativeLayout viewLayout;

  private CardviewHomeAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout FrameAccount, @NonNull TextView accountBalance,
      @NonNull ImageView accountTypeIcon, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout listItemLayout, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvAccountDetailTitle, @NonNull TextView tvAccountType,
      @NonNull RelativeLayout viewLayout) {
    this.rootView = rootView;
    this.FrameAccount = FrameAccount;
    this.accountBalance = accountBalance;
    this.accountTypeIcon = accountTypeIcon;
    this.cardView = cardView;
    this.listItemLayout = listItemLayout;
    this.relativeLayout = relativeLayout;
    this.tvAccountDetailTitle = tvAccountDetailTitle;
    this.tvAccountType = tvAccountType;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.cardview_home_account, parent, false);
    if (attachToParent) {
      // The row is added to the parent only after inflation, so parent must be non-null when
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeAccountBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The lookups stop at the first failure, so when several views are missing only the first is
      // reported; FrameAccount would be named first.
      id = R.id.FrameAccount;
      RelativeLayout FrameAccount = rootView.findViewById(id);
      if (FrameAccount == null) {
        break missingId;
      }

      id = R.id.account_balance;
      TextView accountBalance = rootView.findViewById(id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.account_type_icon;
      ImageView accountTypeIcon = rootView.findViewById(id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.card_view;
      // Here card_view is a descendant of the root, unlike layouts whose root is the card, so it
      // needs its own null check.
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // The root counts as listItemLayout without a lookup; a root that isn't a LinearLayout fails
      // this cast with ClassCastException.
      LinearLayout listItemLayout = (LinearLayout) rootView;

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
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

      // view_layout is searched only within this row, so the same id used by other card layouts
      // does not interfere.
      id = R.id.view_layout;
      RelativeLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      return new CardviewHomeAccountBinding((LinearLayout) rootView, FrameAccount, accountBalance,
          accountTypeIcon, cardView, listItemLayout, relativeLayout, tvAccountDetailTitle,
          tvAccountType, viewLayout);
    }
    // id still holds the failed lookup's value here, for example R.id.tvAccountType, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
