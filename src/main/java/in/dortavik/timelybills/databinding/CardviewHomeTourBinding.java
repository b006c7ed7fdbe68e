/*
 * Gives typed access to the views of the home-screen tour card: titles, a subtitle, a take-tour
 * text and a cancel image inside a card view. inflate creates the layout and passes its root to
 * bind. bind finds the children by id in order, reuses the root for layoutSupportProUpgrade, and
 * throws, naming the first id it cannot find.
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

public final class CardviewHomeTourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView ivCancel;

  /**
   * Refers to the same object as rootView, because this id is the layout's root.
   */
  @NonNull
  public final LinearLayout layoutSupportProUpgrade;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTakeTour;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  private CardviewHomeTourBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView ivCancel,
      @NonNull LinearLayout layoutSupportProUpgrade, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTakeTour, @NonNull TextView tvTitle, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCancel = ivCancel;
    this.layoutSupportProUpgrade = layoutSupportProUpgrade;
    this.tvSubtitle = tvSubtitle;
    this.tvTakeTour = tvTakeTour;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the card root that bind needs. The parent is still used for
    // layout parameters.
    View root = inflater.inflate(R.layout.cardview_home_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeTourBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checks follow field order. If iv_cancel and tv_title2 are both missing, only iv_cancel is
    // reported.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // Assigning id before the lookup lets the error path name iv_cancel if it is not found.
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so it cannot fail. It leaves id holding iv_cancel's id
      // until the next step overwrites it.
      LinearLayout layoutSupportProUpgrade = (LinearLayout) rootView;

      // The lookups continue after the root field, so later failures still report their own ids.
      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_take_tour;
      TextView tvTakeTour = rootView.findViewById(id);
      if (tvTakeTour == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Needs six successful lookups and a root that is a LinearLayout. The root is cast both here
      // and above.
      return new CardviewHomeTourBinding((LinearLayout) rootView, cardView, ivCancel,
          layoutSupportProUpgrade, tvSubtitle, tvTakeTour, tvTitle, tvTitle2);
    }
    // Resolves the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
