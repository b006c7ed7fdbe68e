/*
 * Keeps direct references to the views of the cardview_home_money_tip layout: a LinearLayout root,
 * a card found by its id, card_view, an image, and a RelativeLayout. bind looks up each child in
 * turn and builds the instance only when all are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewHomeMoneyTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView ivSubtitle;

  /**
   * This field holds the root LinearLayout itself, which bind casts and stores with no lookup.
   */
  @NonNull
  public final LinearLayout layoutSupportProUpgrade;

  @NonNull
  public final RelativeLayout viewLayout;

  private CardviewHomeMoneyTipBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView ivSubtitle,
      @NonNull LinearLayout layoutSupportProUpgrade, @NonNull RelativeLayout viewLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivSubtitle = ivSubtitle;
    this.layoutSupportProUpgrade = layoutSupportProUpgrade;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeMoneyTipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeMoneyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately, so bind gets the
    // inflated root itself.
    View root = inflater.inflate(R.layout.cardview_home_money_tip, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeMoneyTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and goes to the error path, which reports
    // the id assigned just before it.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = rootView.findViewById(id);
      if (ivSubtitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a LinearLayout. That happens only
      // after card_view and iv_subtitle have been found.
      LinearLayout layoutSupportProUpgrade = (LinearLayout) rootView;

      id = R.id.view_layout;
      RelativeLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      return new CardviewHomeMoneyTipBinding((LinearLayout) rootView, cardView, ivSubtitle,
          layoutSupportProUpgrade, viewLayout);
    }
    // For example, if view_layout is missing, the id assigned last is view_layout, and that is the
    // name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
