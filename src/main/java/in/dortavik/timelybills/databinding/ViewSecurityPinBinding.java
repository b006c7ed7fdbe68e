/*
 * Binds a LinearLayout-rooted PIN view with one SecurityPinEditText and two Buttons, storing each
 * in a final public field. inflate builds the tree, and bind resolves the three IDs in order,
 * returning the holder or throwing with the name of the first one missing. No listeners or input
 * handling are attached here; the holder only exposes the views.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.SecurityPinEditText;

@SuppressWarnings("CheckResult")
public final class ViewSecurityPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the app's own SecurityPinEditText view class; bind casts to it, so disable_pin_edit_text
   * must be that class or a subclass in the layout.
   */
  @NonNull
  public final SecurityPinEditText disablePinEditText;

  @NonNull
  public final Button disableSecurityCancelButton;

  @NonNull
  public final Button disableSecurityOkButton;

  private ViewSecurityPinBinding(@NonNull LinearLayout rootView,
      @NonNull SecurityPinEditText disablePinEditText,
      @NonNull Button disableSecurityCancelButton, @NonNull Button disableSecurityOkButton) {
    this.rootView = rootView;
    this.disablePinEditText = disablePinEditText;
    this.disableSecurityCancelButton = disableSecurityCancelButton;
    this.disableSecurityOkButton = disableSecurityOkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Unattached inflation; the returned root has no parent until the caller adds it.
   */
  @NonNull
  public static ViewSecurityPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSecurityPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind receives the inflated LinearLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.view_security_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSecurityPinBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    @SuppressWarnings("unused")
    int id;
    // Checks the PIN field before both buttons, so a layout missing all three reports
    // disable_pin_edit_text.
    missingId: {
      id = R.id.disable_pin_edit_text;
      SecurityPinEditText disablePinEditText = rootView.findViewById(id);
      if (disablePinEditText == null) {
        break missingId;
      }

      id = R.id.disable_security_cancel_button;
      Button disableSecurityCancelButton = rootView.findViewById(id);
      if (disableSecurityCancelButton == null) {
        break missingId;
      }

      id = R.id.disable_security_ok_button;
      Button disableSecurityOkButton = rootView.findViewById(id);
      if (disableSecurityOkButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // when all three children exist.
      return new ViewSecurityPinBinding((LinearLayout) rootView, disablePinEditText,
          disableSecurityCancelButton, disableSecurityOkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
