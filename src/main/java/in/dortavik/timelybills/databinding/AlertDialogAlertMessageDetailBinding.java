/*
 * Binds the alert_dialog_alert_message_detail layout: a RelativeLayout root with two text views,
 * one for a time and one for a message. inflate builds the tree and passes it to bind, which finds
 * both children in order and throws with the resource name of the first one missing.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class AlertDialogAlertMessageDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAlertTime;

  @NonNull
  public final TextView tvMessage;

  private AlertDialogAlertMessageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAlertTime, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvAlertTime = tvAlertTime;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogAlertMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogAlertMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_alert_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogAlertMessageDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored before its search so that a break leaves the missing view's ID in id.
      id = R.id.tvAlertTime;
      TextView tvAlertTime = (TextView) rootView.findViewById(id);
      if (tvAlertTime == null) {
        break missingId;
      }

      // Searched second, so it is reported only when tvAlertTime was found.
      id = R.id.tvMessage;
      TextView tvMessage = (TextView) rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Both children were found; the root must be a RelativeLayout or this cast fails.
      return new AlertDialogAlertMessageDetailBinding((RelativeLayout) rootView, tvAlertTime,
          tvMessage);
    }
    // getResourceName gives the package:id/name form of whichever ID was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
