/*
 * Gives typed access to twenty-nine views of the fragment_pro_upgrade_success layout, alongside
 * its FrameLayout root. The views include three Buttons, a MaterialCardView, several LinearLayout
 * groups and many TextViews. The one-argument inflate delegates with no parent; the three-argument
 * form inflates detached, adds the result to parent on request, and passes it to bind. bind
 * resolves ids one at a time in field order and stops at the first miss, reporting that id's
 * resource name in a NullPointerException, so a returned binding has every field filled. The
 * constructor is private and every instance comes from bind.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class FragmentProUpgradeSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonPurchase;

  @NonNull
  public final Button buttonUpgradeProPlus;

  /**
   * Declared as MaterialCardView, so the element with card_view_pro_upgrade must be that class or
   * a subclass; otherwise the implicit cast on findViewById's generic result throws
   * ClassCastException.
   */
  @NonNull
  public final MaterialCardView cardViewProUpgrade;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView changeSubscriptionLink;

  @NonNull
  public final TextView changeSubscriptionMessage;

  @NonNull
  public final LinearLayout changeSubscriptionMsgLayout;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final Button homeButton;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final LinearLayout layoutPriceChange;

  @NonNull
  public final LinearLayout layoutProPlusInfo;

  /**
   * The three separators are plain Views; only View-level calls reach them without a cast.
   */
  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final View lineSeparator2;

  @NonNull
  public final View lineSeparator3;

  @NonNull
  public final TextView linkReviewPriceChange;

  @NonNull
  public final TextView tvCancelLink;

  @NonNull
  public final TextView tvCurrentSubscription;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvNewProPlus;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvPlanLb;

  @NonNull
  public final TextView tvPriceChangeMsg;

  @NonNull
  public final TextView tvProPlus;

  @NonNull
  public final TextView tvProPlusDesc;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubscriptionDesc;

  @NonNull
  public final TextView tvSubscriptionTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores references and checks nothing; the non-null guarantee comes from bind, its sole
   * caller.
   */
  private FragmentProUpgradeSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonPurchase, @NonNull Button buttonUpgradeProPlus,
      @NonNull MaterialCardView cardViewProUpgrade, @NonNull ImageView categoryIcon,
      @NonNull TextView changeSubscriptionLink, @NonNull TextView changeSubscriptionMessage,
      @NonNull LinearLayout changeSubscriptionMsgLayout, @NonNull RelativeLayout formLayout,
      @NonNull Button homeButton, @NonNull LinearLayout homeLayout,
      @NonNull LinearLayout layoutPriceChange, @NonNull LinearLayout layoutProPlusInfo,
      @NonNull View lineSeparator1, @NonNull View lineSeparator2, @NonNull View lineSeparator3,
      @NonNull TextView linkReviewPriceChange, @NonNull TextView tvCancelLink,
      @NonNull TextView tvCurrentSubscription, @NonNull TextView tvExpiry,
      @NonNull TextView tvNewProPlus, @NonNull TextView tvPlan, @NonNull TextView tvPlanLb,
      @NonNull TextView tvPriceChangeMsg, @NonNull TextView tvProPlus,
      @NonNull TextView tvProPlusDesc, @NonNull TextView tvSubTitle,
      @NonNull TextView tvSubscriptionDesc, @NonNull TextView tvSubscriptionTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonPurchase = buttonPurchase;
    this.buttonUpgradeProPlus = buttonUpgradeProPlus;
    this.cardViewProUpgrade = cardViewProUpgrade;
    this.categoryIcon = categoryIcon;
    this.changeSubscriptionLink = changeSubscriptionLink;
    this.changeSubscriptionMessage = changeSubscriptionMessage;
    this.changeSubscriptionMsgLayout = changeSubscriptionMsgLayout;
    this.formLayout = formLayout;
    this.homeButton = homeButton;
    this.homeLayout = homeLayout;
    this.layoutPriceChange = layoutPriceChange;
    this.layoutProPlusInfo = layoutProPlusInfo;
    this.lineSeparator1 = lineSeparator1;
    this.lineSeparator2 = lineSeparator2;
    this.lineSeparator3 = lineSeparator3;
    this.linkReviewPriceChange = linkReviewPriceChange;
    this.tvCancelLink = tvCancelLink;
    this.tvCurrentSubscription = tvCurrentSubscription;
    this.tvExpiry = tvExpiry;
    this.tvNewProPlus = tvNewProPlus;
    this.tvPlan = tvPlan;
    this.tvPlanLb = tvPlanLb;
    this.tvPriceChangeMsg = tvPriceChangeMsg;
    this.tvProPlus = tvProPlus;
    this.tvProPlusDesc = tvProPlusDesc;
    this.tvSubTitle = tvSubTitle;
    this.tvSubscriptionDesc = tvSubscriptionDesc;
    this.tvSubscriptionTitle = tvSubscriptionTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout passed to bind, so callers can place or return the whole tree.
    return rootView;
  }

  @NonNull
  public static FragmentProUpgradeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root's layout_ attributes get no parent
    // to resolve against, and the caller must add the root somewhere for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProUpgradeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind must
    // receive; passing parent still lets the root's layout params be built for it. When
    // attachToParent is true, parent must not be null, as addView is called on it.
    View root = inflater.inflate(R.layout.fragment_pro_upgrade_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout; it does no inflating itself and only
   * reads views at or below rootView.
   */
  @NonNull
  public static FragmentProUpgradeSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Ids are checked in the same order as the fields. With several views absent, for example
      // both homeButton and tvTitle, the message names home_button because it is reached first.
      id = R.id.button_purchase;
      Button buttonPurchase = rootView.findViewById(id);
      if (buttonPurchase == null) {
        break missingId;
      }

      id = R.id.button_upgrade_pro_plus;
      Button buttonUpgradeProPlus = rootView.findViewById(id);
      if (buttonUpgradeProPlus == null) {
        break missingId;
      }

      // The id uses underscores (card_view_pro_upgrade) while the field is camelCase. The reported
      // name comes from the id, not the field.
      id = R.id.card_view_pro_upgrade;
      MaterialCardView cardViewProUpgrade = rootView.findViewById(id);
      if (cardViewProUpgrade == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.changeSubscriptionLink;
      TextView changeSubscriptionLink = rootView.findViewById(id);
      if (changeSubscriptionLink == null) {
        break missingId;
      }

      id = R.id.changeSubscriptionMessage;
      TextView changeSubscriptionMessage = rootView.findViewById(id);
      if (changeSubscriptionMessage == null) {
        break missingId;
      }

      id = R.id.changeSubscriptionMsgLayout;
      LinearLayout changeSubscriptionMsgLayout = rootView.findViewById(id);
      if (changeSubscriptionMsgLayout == null) {
        break missingId;
      }

      // formLayout is a RelativeLayout under the FrameLayout root; findViewById searches the whole
      // subtree, not just direct children.
      id = R.id.form_layout;
      RelativeLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.home_button;
      Button homeButton = rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      // Each lookup is independent. A missing home_button does not stop homeLayout from being
      // found; it only decides which id is reported.
      id = R.id.homeLayout;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.layoutPriceChange;
      LinearLayout layoutPriceChange = rootView.findViewById(id);
      if (layoutPriceChange == null) {
        break missingId;
      }

      id = R.id.layoutProPlusInfo;
      LinearLayout layoutProPlusInfo = rootView.findViewById(id);
      if (layoutProPlusInfo == null) {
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

      id = R.id.lineSeparator3;
      View lineSeparator3 = rootView.findViewById(id);
      if (lineSeparator3 == null) {
        break missingId;
      }

      id = R.id.linkReviewPriceChange;
      TextView linkReviewPriceChange = rootView.findViewById(id);
      if (linkReviewPriceChange == null) {
        break missingId;
      }

      id = R.id.tvCancelLink;
      TextView tvCancelLink = rootView.findViewById(id);
      if (tvCancelLink == null) {
        break missingId;
      }

      id = R.id.tvCurrentSubscription;
      TextView tvCurrentSubscription = rootView.findViewById(id);
      if (tvCurrentSubscription == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      TextView tvExpiry = rootView.findViewById(id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvNewProPlus;
      TextView tvNewProPlus = rootView.findViewById(id);
      if (tvNewProPlus == null) {
        break missingId;
      }

      id = R.id.tvPlan;
      TextView tvPlan = rootView.findViewById(id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tvPlanLb;
      TextView tvPlanLb = rootView.findViewById(id);
      if (tvPlanLb == null) {
        break missingId;
      }

      id = R.id.tvPriceChangeMsg;
      TextView tvPriceChangeMsg = rootView.findViewById(id);
      if (tvPriceChangeMsg == null) {
        break missingId;
      }

      id = R.id.tvProPlus;
      TextView tvProPlus = rootView.findViewById(id);
      if (tvProPlus == null) {
        break missingId;
      }

      id = R.id.tvProPlusDesc;
      TextView tvProPlusDesc = rootView.findViewById(id);
      if (tvProPlusDesc == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDesc;
      TextView tvSubscriptionDesc = rootView.findViewById(id);
      if (tvSubscriptionDesc == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionTitle;
      TextView tvSubscriptionTitle = rootView.findViewById(id);
      if (tvSubscriptionTitle == null) {
        break missingId;
      }

      // tvTitle is the last check; a tree that gets past it yields a complete binding.
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeed. The root cast here throws
      // ClassCastException, not the missing-view exception, if the layout root is not a
      // FrameLayout.
      return new FragmentProUpgradeSuccessBinding((FrameLayout) rootView, buttonPurchase,
          buttonUpgradeProPlus, cardViewProUpgrade, categoryIcon, changeSubscriptionLink,
          changeSubscriptionMessage, changeSubscriptionMsgLayout, formLayout, homeButton,
          homeLayout, layoutPriceChange, layoutProPlusInfo, lineSeparator1, lineSeparator2,
          lineSeparator3, linkReviewPriceChange, tvCancelLink, tvCurrentSubscription, tvExpiry,
          tvNewProPlus, tvPlan, tvPlanLb, tvPriceChangeMsg, tvProPlus, tvProPlusDesc, tvSubTitle,
          tvSubscriptionDesc, tvSubscriptionTitle, tvTitle);
    }
    // At this point id holds the last value assigned before the break. A miss on tvExpiry, for
    // example, yields a message ending in its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name to the fixed prefix. The exception propagates out of bind
    // and out of either inflate, leaving no binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
