/*
 * Holds typed references to the views of the start-up PIN dialog layout: a ScrollView root
 * containing three SecurityPinEditText fields, the LinearLayout around the old-PIN field, and OK
 * and Cancel buttons. The inflate methods load R.layout.dialog_set_start_up_pin and pass the root
 * to bind, which resolves all six children before constructing the binding, so every public field
 * is non-null once an instance exists.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.SecurityPinEditText;

public final class DialogSetStartUpPinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SecurityPinEditText enterOldPinEditText;

  @NonNull
  public final SecurityPinEditText enterPinEditText;

  /**
   * Looked up by its own ID, independently of enterOldPinEditText; bind does not check that the
   * field sits inside this layout.
   */
  @NonNull
  public final LinearLayout layoutOldPin;

  @NonNull
  public final SecurityPinEditText reEnterPinEditText;

  @NonNull
  public final Button setPinCancelButton;

  @NonNull
  public final Button setPinOkButton;

  private DialogSetStartUpPinBinding(@NonNull ScrollView rootView,
      @NonNull SecurityPinEditText enterOldPinEditText,
      @NonNull SecurityPinEditText enterPinEditText, @NonNull LinearLayout layoutOldPin,
      @NonNull SecurityPinEditText reEnterPinEditText, @NonNull Button setPinCancelButton,
      @NonNull Button setPinOkButton) {
    this.rootView = rootView;
    this.enterOldPinEditText = enterOldPinEditText;
    this.enterPinEditText = enterPinEditText;
    this.layoutOldPin = layoutOldPin;
    this.reEnterPinEditText = reEnterPinEditText;
    this.setPinCancelButton = setPinCancelButton;
    this.setPinOkButton = setPinOkButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetStartUpPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetStartUpPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. When attachToParent is true the next
    // line adds the root, so a null parent with true throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_set_start_up_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetStartUpPinBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its ID and jumps straight to the error path below. Reaching the
    // return means all six lookups succeeded in the order written, so the first missing view is
    // the one reported.
    missingId: {
      SecurityPinEditText enterOldPinEditText = (SecurityPinEditText) rootView.findViewById(R.id.enter_old_pin_edit_text);
      if (enterOldPinEditText == null) {
        id = R.id.enter_old_pin_edit_text;
        break missingId;
      }
      SecurityPinEditText enterPinEditText = (SecurityPinEditText) rootView.findViewById(R.id.enter_pin_edit_text);
      if (enterPinEditText == null) {
        id = R.id.enter_pin_edit_text;
        break missingId;
      }
      LinearLayout layoutOldPin = (LinearLayout) rootView.findViewById(R.id.layout_old_pin);
      if (layoutOldPin == null) {
        id = R.id.layout_old_pin;
        break missingId;
      }
      SecurityPinEditText reEnterPinEditText = (SecurityPinEditText) rootView.findViewById(R.id.re_enter_pin_edit_text);
      if (reEnterPinEditText == null) {
        id = R.id.re_enter_pin_edit_text;
        break missingId;
      }
      Button setPinCancelButton = (Button) rootView.findViewById(R.id.set_pin_cancel_button);
      if (setPinCancelButton == null) {
        id = R.id.set_pin_cancel_button;
        break missingId;
      }
      Button setPinOkButton = (Button) rootView.findViewById(R.id.set_pin_ok_button);
      if (setPinOkButton == null) {
        id = R.id.set_pin_ok_button;
        break missingId;
      }
      // Casting the root to ScrollView throws ClassCastException if a view of another type is
      // passed to bind.
      return new DialogSetStartUpPinBinding((ScrollView) rootView, enterOldPinEditText,
          enterPinEditText, layoutOldPin, reEnterPinEditText, setPinCancelButton, setPinOkButton);
    }
    // getResourceName turns the numeric ID back into its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
