/*
 * Gives typed access to the views of the home-screen top info card. inflate creates the layout and
 * hands its root to bind. bind looks up one child by id and reuses the root itself for the second
 * field. If the child is missing, it throws with that child's resource name.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewHomeTopInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewInfoBox;

  /**
   * Refers to the same object as rootView, because this id belongs to the layout's root.
   */
  @NonNull
  public final LinearLayout infoBoxCardLayout;

  private CardviewHomeTopInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardViewInfoBox, @NonNull LinearLayout infoBoxCardLayout) {
    this.rootView = rootView;
    this.cardViewInfoBox = cardViewInfoBox;
    this.infoBoxCardLayout = infoBoxCardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeTopInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeTopInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the card root instead of the parent, because attachToRoot is false. The parent still
    // provides layout parameters.
    View root = inflater.inflate(R.layout.cardview_home_top_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeTopInfoViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // card_view_info_box is the only lookup, so it is the only id this method can report as
      // missing.
      id = R.id.card_view_info_box;
      MaterialCardView cardViewInfoBox = rootView.findViewById(id);
      if (cardViewInfoBox == null) {
        break missingId;
      }

      // Needs no lookup or null check: the root is this view, and it cannot be null once bind is
      // running.
      LinearLayout infoBoxCardLayout = (LinearLayout) rootView;

      // Passes rootView twice, once as the root and once as infoBoxCardLayout.
      return new CardviewHomeTopInfoViewBinding((LinearLayout) rootView, cardViewInfoBox,
          infoBoxCardLayout);
    }
    // Reached only if card_view_info_box is missing, and id still holds that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
