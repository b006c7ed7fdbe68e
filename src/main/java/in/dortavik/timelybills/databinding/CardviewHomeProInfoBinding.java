/*
 * Keeps direct references to the views of the cardview_home_pro_info layout. The root is a
 * LinearLayout, and it holds a card found by its id, card_view_pro_upgrade, along with an image
 * and three text views. Both inflate overloads build the tree and pass it to bind. bind looks up
 * each child in turn and calls the private constructor only after all of them are found. If one is
 * missing, it throws a NullPointerException naming that id.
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

/**
 * bind and inflate are the only ways to get an instance, because the constructor is private.
 */
public final class CardviewHomeProInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewProUpgrade;

  @NonNull
  public final ImageView imgPro;

  /**
   * This field is not found by id: bind stores the root LinearLayout here, so it equals what
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutSupportProUpgrade;

  @NonNull
  public final TextView txtProFeatureMsg;

  @NonNull
  public final TextView txtProUpgrade;

  @NonNull
  public final TextView txtProUpgradeSubtitle;

  private CardviewHomeProInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardViewProUpgrade, @NonNull ImageView imgPro,
      @NonNull LinearLayout layoutSupportProUpgrade, @NonNull TextView txtProFeatureMsg,
      @NonNull TextView txtProUpgrade, @NonNull TextView txtProUpgradeSubtitle) {
    this.rootView = rootView;
    this.cardViewProUpgrade = cardViewProUpgrade;
    this.imgPro = imgPro;
    this.layoutSupportProUpgrade = layoutSupportProUpgrade;
    this.txtProFeatureMsg = txtProFeatureMsg;
    this.txtProUpgrade = txtProUpgrade;
    this.txtProUpgradeSubtitle = txtProUpgradeSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeProInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have nothing to resolve against, and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeProInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce layout params. The inflater is told not to attach, so
    // it returns the inflated root that bind expects.
    View root = inflater.inflate(R.layout.cardview_home_pro_info, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeProInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, so the return statement runs only when all five
    // lookups succeed.
    missingId: {
      id = R.id.card_view_pro_upgrade;
      MaterialCardView cardViewProUpgrade = rootView.findViewById(id);
      if (cardViewProUpgrade == null) {
        break missingId;
      }

      id = R.id.img_pro;
      ImageView imgPro = rootView.findViewById(id);
      if (imgPro == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout. It runs only after
      // card_view_pro_upgrade and img_pro are found.
      LinearLayout layoutSupportProUpgrade = (LinearLayout) rootView;

      id = R.id.txt_pro_feature_msg;
      TextView txtProFeatureMsg = rootView.findViewById(id);
      if (txtProFeatureMsg == null) {
        break missingId;
      }

      id = R.id.txt_pro_upgrade;
      TextView txtProUpgrade = rootView.findViewById(id);
      if (txtProUpgrade == null) {
        break missingId;
      }

      id = R.id.txt_pro_upgrade_subtitle;
      TextView txtProUpgradeSubtitle = rootView.findViewById(id);
      if (txtProUpgradeSubtitle == null) {
        break missingId;
      }

      return new CardviewHomeProInfoBinding((LinearLayout) rootView, cardViewProUpgrade, imgPro,
          layoutSupportProUpgrade, txtProFeatureMsg, txtProUpgrade, txtProUpgradeSubtitle);
    }
    // For example, if txt_pro_upgrade_subtitle is absent, the four earlier lookups succeeded, id
    // was last set to txt_pro_upgrade_subtitle, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
