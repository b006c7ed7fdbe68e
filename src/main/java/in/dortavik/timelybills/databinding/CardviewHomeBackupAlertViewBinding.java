/*
 * Binds the home backup alert card to typed fields: a root LinearLayout, also exposed as
 * backupAlertCardLayout, a relative layout, a material card, an icon box and its container, a
 * dismiss icon and its container, and title, description and primary link texts. Instances are
 * created through inflate, which inflates the layout resource without attaching it and then calls
 * bind, or directly through bind on an existing tree. bind resolves nine children by id in order
 * and throws on the first missing one. The resulting fields are final and point at the views that
 * were found.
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

public final class CardviewHomeBackupAlertViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backupAlertCardLayout;

  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final MaterialCardView cardViewInfoBox;

  @NonNull
  public final ImageView iconBox;

  @NonNull
  public final ImageView iconDismiss;

  @NonNull
  public final LinearLayout iconLeftbox;

  @NonNull
  public final LinearLayout layoutIconDismiss;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrimaryLink;

  @NonNull
  public final TextView tvTitle;

  private CardviewHomeBackupAlertViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backupAlertCardLayout, @NonNull RelativeLayout bottomSheetLayout,
      @NonNull MaterialCardView cardViewInfoBox, @NonNull ImageView iconBox,
      @NonNull ImageView iconDismiss, @NonNull LinearLayout iconLeftbox,
      @NonNull LinearLayout layoutIconDismiss, @NonNull TextView tvDescription,
      @NonNull TextView tvPrimaryLink, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backupAlertCardLayout = backupAlertCardLayout;
    this.bottomSheetLayout = bottomSheetLayout;
    this.cardViewInfoBox = cardViewInfoBox;
    this.iconBox = iconBox;
    this.iconDismiss = iconDismiss;
    this.iconLeftbox = iconLeftbox;
    this.layoutIconDismiss = layoutIconDismiss;
    this.tvDescription = tvDescription;
    this.tvPrimaryLink = tvPrimaryLink;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeBackupAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's XML layout attributes into layout
    // params, so a caller adding the view later may need to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeBackupAlertViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the card's own root, which bind expects.
    View root = inflater.inflate(R.layout.cardview_home_backup_alert_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeBackupAlertViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The root is cast before any id is set; if it is not a LinearLayout, bind fails with
      // ClassCastException instead of the missing-view message.
      LinearLayout backupAlertCardLayout = (LinearLayout) rootView;

      // Each lookup sets id first, so the exception names the failed view; for example, with
      // icon_dismiss absent, id holds R.id.icon_dismiss when control leaves the block.
      id = R.id.bottomSheetLayout;
      RelativeLayout bottomSheetLayout = rootView.findViewById(id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.card_view_info_box;
      MaterialCardView cardViewInfoBox = rootView.findViewById(id);
      if (cardViewInfoBox == null) {
        break missingId;
      }

      id = R.id.iconBox;
      ImageView iconBox = rootView.findViewById(id);
      if (iconBox == null) {
        break missingId;
      }

      id = R.id.icon_dismiss;
      ImageView iconDismiss = rootView.findViewById(id);
      if (iconDismiss == null) {
        break missingId;
      }

      id = R.id.icon_leftbox;
      LinearLayout iconLeftbox = rootView.findViewById(id);
      if (iconLeftbox == null) {
        break missingId;
      }

      id = R.id.layout_icon_dismiss;
      LinearLayout layoutIconDismiss = rootView.findViewById(id);
      if (layoutIconDismiss == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPrimaryLink;
      TextView tvPrimaryLink = rootView.findViewById(id);
      if (tvPrimaryLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView for getRoot and as backupAlertCardLayout, so both
      // fields refer to one object.
      return new CardviewHomeBackupAlertViewBinding((LinearLayout) rootView, backupAlertCardLayout,
          bottomSheetLayout, cardViewInfoBox, iconBox, iconDismiss, iconLeftbox, layoutIconDismiss,
          tvDescription, tvPrimaryLink, tvTitle);
    }
    // This point is reached only through a break; getResourceName resolves the int id so the
    // message names the view, such as one ending in id/tvPrimaryLink, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
