/*
 * Binds the home alert card layout to typed fields, so callers reach its image, title text, inner
 * layout and list without repeated lookups. The inflate overloads build the view tree from the
 * layout resource and pass it to bind, which finds each required child and builds the holder.
 * getRoot returns the outer card, and cardView holds that same object.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

public final class CardviewContentHomeAlertBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imgAlert;

  @NonNull
  public final UntouchableRecyclerView recylerViewAlert;

  @NonNull
  public final TextView txtAlertTitle;

  @NonNull
  public final RelativeLayout viewLayout;

  /**
   * This constructor is private, so instances come only from bind, which has already checked every
   * argument.
   */
  private CardviewContentHomeAlertBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imgAlert,
      @NonNull UntouchableRecyclerView recylerViewAlert, @NonNull TextView txtAlertTitle,
      @NonNull RelativeLayout viewLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgAlert = imgAlert;
    this.recylerViewAlert = recylerViewAlert;
    this.txtAlertTitle = txtAlertTitle;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewContentHomeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewContentHomeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself rather than the parent; the
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.cardview_content_home_alert, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewContentHomeAlertBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The root is cast rather than looked up because it is the card itself; a root of another
      // type fails here with ClassCastException before any id is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Each lookup stores its id first, so a missing title, for example, leaves id at
      // R.id.txt_alert_title when the block is left.
      id = R.id.img_alert;
      ImageView imgAlert = rootView.findViewById(id);
      if (imgAlert == null) {
        break missingId;
      }

      id = R.id.recyler_view_alert;
      UntouchableRecyclerView recylerViewAlert = rootView.findViewById(id);
      if (recylerViewAlert == null) {
        break missingId;
      }

      id = R.id.txt_alert_title;
      TextView txtAlertTitle = rootView.findViewById(id);
      if (txtAlertTitle == null) {
        break missingId;
      }

      id = R.id.view_layout;
      RelativeLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      return new CardviewContentHomeAlertBinding((MaterialCardView) rootView, cardView, imgAlert,
          recylerViewAlert, txtAlertTitle, viewLayout);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
