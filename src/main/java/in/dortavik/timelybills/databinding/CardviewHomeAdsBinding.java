/*
 * Binds the home ads card layout: an ad view, a card, and an upgrade link row with its text and
 * icon, under a root LinearLayout that also serves as layoutAds. inflate creates the views from
 * the layout resource and hands them to bind, which checks each required child in turn and throws
 * an exception naming the first one absent.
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewHomeAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adViewStartupPage;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout layoutAds;

  @NonNull
  public final LinearLayout layoutUpgradeLink;

  @NonNull
  public final TextView tvUpgradeLink;

  @NonNull
  public final ImageView upgradeIcon;

  private CardviewHomeAdsBinding(@NonNull LinearLayout rootView,
      @NonNull AdView adViewStartupPage, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout layoutAds, @NonNull LinearLayout layoutUpgradeLink,
      @NonNull TextView tvUpgradeLink, @NonNull ImageView upgradeIcon) {
    this.rootView = rootView;
    this.adViewStartupPage = adViewStartupPage;
    this.cardView = cardView;
    this.layoutAds = layoutAds;
    this.layoutUpgradeLink = layoutUpgradeLink;
    this.tvUpgradeLink = tvUpgradeLink;
    this.upgradeIcon = upgradeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false gives the root layout params from parent but
    // still returns the root itself.
    View root = inflater.inflate(R.layout.cardview_home_ads, parent, false);
    if (attachToParent) {
      // parent must be non-null here whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeAdsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.adViewStartupPage;
      // The AdView is only located here; nothing in this class loads or configures an ad.
      AdView adViewStartupPage = rootView.findViewById(id);
      if (adViewStartupPage == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // layoutAds is the root itself, taken by cast, so it needs no id and cannot trigger the
      // missing-view path; a root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout layoutAds = (LinearLayout) rootView;

      // The checks run in this order, so if the link layout and its text were both absent, only
      // layoutUpgradeLink would be named in the exception.
      id = R.id.layoutUpgradeLink;
      LinearLayout layoutUpgradeLink = rootView.findViewById(id);
      if (layoutUpgradeLink == null) {
        break missingId;
      }

      id = R.id.tvUpgradeLink;
      TextView tvUpgradeLink = rootView.findViewById(id);
      if (tvUpgradeLink == null) {
        break missingId;
      }

      id = R.id.upgrade_icon;
      ImageView upgradeIcon = rootView.findViewById(id);
      if (upgradeIcon == null) {
        break missingId;
      }

      return new CardviewHomeAdsBinding((LinearLayout) rootView, adViewStartupPage, cardView,
          layoutAds, layoutUpgradeLink, tvUpgradeLink, upgradeIcon);
    }
    // id holds the value set just before the failed lookup, and getResourceName turns it into the
    // view's entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
