/*
 * Inflates or wraps the cardview_secure_app_info layout and exposes four looked-up children plus
 * the root. bind resolves the children by ID in order and throws on the first missing one. The
 * root must be a LinearLayout, and it is also stored as layoutSupportProUpgrade.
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

public final class CardviewSecureAppInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardViewProUpgrade;

  @NonNull
  public final ImageView imgSecure;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout layoutSupportProUpgrade;

  @NonNull
  public final TextView txtSecureAppMessage;

  @NonNull
  public final TextView txtSecureAppTitle;

  private CardviewSecureAppInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardViewProUpgrade, @NonNull ImageView imgSecure,
      @NonNull LinearLayout layoutSupportProUpgrade, @NonNull TextView txtSecureAppMessage,
      @NonNull TextView txtSecureAppTitle) {
    this.rootView = rootView;
    this.cardViewProUpgrade = cardViewProUpgrade;
    this.imgSecure = imgSecure;
    this.layoutSupportProUpgrade = layoutSupportProUpgrade;
    this.txtSecureAppMessage = txtSecureAppMessage;
    this.txtSecureAppTitle = txtSecureAppTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewSecureAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewSecureAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The addView below attaches when asked,
    // and for that parent must be non-null.
    View root = inflater.inflate(R.layout.cardview_secure_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewSecureAppInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found; if
    // img_secure is absent, the message names img_secure.
    missingId: {
      id = R.id.card_view_pro_upgrade;
      MaterialCardView cardViewProUpgrade = rootView.findViewById(id);
      if (cardViewProUpgrade == null) {
        break missingId;
      }

      id = R.id.img_secure;
      ImageView imgSecure = rootView.findViewById(id);
      if (imgSecure == null) {
        break missingId;
      }

      // The root is taken as this field by casting, so it has no missing-ID check, and a root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout layoutSupportProUpgrade = (LinearLayout) rootView;

      id = R.id.txt_secure_app_message;
      TextView txtSecureAppMessage = rootView.findViewById(id);
      if (txtSecureAppMessage == null) {
        break missingId;
      }

      id = R.id.txt_secure_app_title;
      TextView txtSecureAppTitle = rootView.findViewById(id);
      if (txtSecureAppTitle == null) {
        break missingId;
      }

      return new CardviewSecureAppInfoBinding((LinearLayout) rootView, cardViewProUpgrade,
          imgSecure, layoutSupportProUpgrade, txtSecureAppMessage, txtSecureAppTitle);
    }
    // Reached only by a break. The numeric ID is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
