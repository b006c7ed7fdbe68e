/*
 * Binds one account row layout, reused inside other cards, to its type icon, balance, percentage
 * icon and text, title and inner container. Callers either inflate it from its layout resource or
 * pass an already inflated included subtree to bind, as the account summary card does for each of
 * its two rows. bind checks six ids in order and returns a holder whose root is the row's
 * LinearLayout.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class CardviewHomeAccountCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView accountTypeIcon;

  @NonNull
  public final TextView balance;

  @NonNull
  public final RelativeLayout innerLayout1;

  @NonNull
  public final AppCompatImageView percentIcon;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView title;

  private CardviewHomeAccountCommonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountTypeIcon, @NonNull TextView balance,
      @NonNull RelativeLayout innerLayout1, @NonNull AppCompatImageView percentIcon,
      @NonNull TextView percentText, @NonNull TextView title) {
    this.rootView = rootView;
    this.accountTypeIcon = accountTypeIcon;
    this.balance = balance;
    this.innerLayout1 = innerLayout1;
    this.percentIcon = percentIcon;
    this.percentText = percentText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeAccountCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeAccountCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this row and not the parent, which keeps
    // bind's root correct.
    View root = inflater.inflate(R.layout.cardview_home_account_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeAccountCommonBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Each id is searched only under rootView, which lets two copies of this row on one screen
      // bind independently.
      id = R.id.account_type_icon;
      ImageView accountTypeIcon = rootView.findViewById(id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.inner_layout1;
      RelativeLayout innerLayout1 = rootView.findViewById(id);
      if (innerLayout1 == null) {
        break missingId;
      }

      id = R.id.percent_icon;
      // The generic findViewById infers AppCompatImageView here, so a plain ImageView with this id
      // fails with ClassCastException at this assignment rather than reaching the missing-view
      // message.
      AppCompatImageView percentIcon = rootView.findViewById(id);
      if (percentIcon == null) {
        break missingId;
      }

      id = R.id.percent_text;
      TextView percentText = rootView.findViewById(id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a wrong root type shows up as
      // ClassCastException and never as a missing-view message.
      return new CardviewHomeAccountCommonBinding((LinearLayout) rootView, accountTypeIcon, balance,
          innerLayout1, percentIcon, percentText, title);
    }
    // Reports the first missing child by its resource name, for example one ending in
    // id/percent_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
