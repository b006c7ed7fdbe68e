/*
 * Keeps direct references to the views of the cardview_home_help_support layout. The root is a
 * LinearLayout, and the card inside it is found by its id, card_view. Both inflate overloads build
 * the tree and pass it to bind. bind fills every field before it calls the private constructor, or
 * it throws a NullPointerException naming the first missing id.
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
 * Instances come only from bind or inflate, since the constructor is private.
 */
public final class CardviewHomeHelpSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imgNeedHelp;

  /**
   * This field is not looked up: bind stores the root LinearLayout here, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutSupportProUpgrade;

  @NonNull
  public final TextView txtNeedHelp;

  @NonNull
  public final TextView txtNeedHelpSubtitle;

  private CardviewHomeHelpSupportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imgNeedHelp,
      @NonNull LinearLayout layoutSupportProUpgrade, @NonNull TextView txtNeedHelp,
      @NonNull TextView txtNeedHelpSubtitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgNeedHelp = imgNeedHelp;
    this.layoutSupportProUpgrade = layoutSupportProUpgrade;
    this.txtNeedHelp = txtNeedHelp;
    this.txtNeedHelpSubtitle = txtNeedHelpSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are dropped and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to the next step, so bind receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.cardview_home_help_support, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent has to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeHelpSupportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup jumps out of this block to the shared error path, so the constructor is
    // reached only when every child exists.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_need_help;
      ImageView imgNeedHelp = rootView.findViewById(id);
      if (imgNeedHelp == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout. That happens only
      // after card_view and img_need_help have been found.
      LinearLayout layoutSupportProUpgrade = (LinearLayout) rootView;

      id = R.id.txt_need_help;
      TextView txtNeedHelp = rootView.findViewById(id);
      if (txtNeedHelp == null) {
        break missingId;
      }

      id = R.id.txt_need_help_subtitle;
      TextView txtNeedHelpSubtitle = rootView.findViewById(id);
      if (txtNeedHelpSubtitle == null) {
        break missingId;
      }

      return new CardviewHomeHelpSupportBinding((LinearLayout) rootView, cardView, imgNeedHelp,
          layoutSupportProUpgrade, txtNeedHelp, txtNeedHelpSubtitle);
    }
    // id names the lookup that failed. For example, if txt_need_help is absent, the message names
    // txt_need_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
