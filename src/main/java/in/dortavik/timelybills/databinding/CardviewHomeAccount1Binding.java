/*
 * Binds the home account summary card, which embeds two copies of a shared account row layout and
 * a no-data layout alongside its own label, icon and containers. bind finds each included layout
 * by id and hands that subtree to the included layout's own bind, so nested fields sit in
 * sub-binding objects rather than being flattened here. inflate creates the tree from its layout
 * resource first; getRoot returns the outer card, which cardView also references.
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

public final class CardviewHomeAccount1Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CardviewHomeAccountCommonBinding accountCard1;

  @NonNull
  public final CardviewHomeAccountCommonBinding accountCard2;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final TextView labelAccount;

  @NonNull
  public final RelativeLayout viewLayout;

  @NonNull
  public final CustomHomeNoDataBinding viewNoData;

  private CardviewHomeAccount1Binding(@NonNull MaterialCardView rootView,
      @NonNull CardviewHomeAccountCommonBinding accountCard1,
      @NonNull CardviewHomeAccountCommonBinding accountCard2,
      @NonNull MaterialCardView cardView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView ivSubtitle, @NonNull TextView labelAccount,
      @NonNull RelativeLayout viewLayout, @NonNull CustomHomeNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.accountCard1 = accountCard1;
    this.accountCard2 = accountCard2;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.ivSubtitle = ivSubtitle;
    this.labelAccount = labelAccount;
    this.viewLayout = viewLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeAccount1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeAccount1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card, which bind needs as its root.
    View root = inflater.inflate(R.layout.cardview_home_account_1, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeAccount1Binding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.account_card_1;
      // The include is found as a plain View; CardviewHomeAccountCommonBinding.bind casts it to
      // LinearLayout only after locating all six of its own children.
      View accountCard1 = rootView.findViewById(id);
      if (accountCard1 == null) {
        break missingId;
      }
      // Binding each card against its own subtree keeps the two cards' children apart, since both
      // hold the same ids, such as R.id.balance. A child missing inside this card throws from the
      // nested bind with that child's id, before account_card_2 is even checked.
      CardviewHomeAccountCommonBinding binding_accountCard1 = CardviewHomeAccountCommonBinding.bind(accountCard1);

      id = R.id.account_card_2;
      View accountCard2 = rootView.findViewById(id);
      if (accountCard2 == null) {
        break missingId;
      }
      CardviewHomeAccountCommonBinding binding_accountCard2 = CardviewHomeAccountCommonBinding.bind(accountCard2);

      // The root is the card itself, so rootView and cardView refer to the same object.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = rootView.findViewById(id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.label_account;
      TextView labelAccount = rootView.findViewById(id);
      if (labelAccount == null) {
        break missingId;
      }

      id = R.id.view_layout;
      RelativeLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      View viewNoData = rootView.findViewById(id);
      if (viewNoData == null) {
        break missingId;
      }
      // viewNoData is passed to a nested bind, like the account cards, so a missing child inside
      // it is reported from there.
      CustomHomeNoDataBinding binding_viewNoData = CustomHomeNoDataBinding.bind(viewNoData);

      return new CardviewHomeAccount1Binding((MaterialCardView) rootView, binding_accountCard1,
          binding_accountCard2, cardView, contentLayout, ivSubtitle, labelAccount, viewLayout,
          binding_viewNoData);
    }
    // This point is reached only through a break, with id set to the lookup that failed, for
    // example R.id.iv_subtitle when that image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
