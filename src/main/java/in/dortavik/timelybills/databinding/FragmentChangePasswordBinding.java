/*
 * Wraps fragment_change_password as typed fields: three password EditTexts, a change button, an
 * error layout with its message TextView, and a RelativeLayout. inflate creates the layout
 * detached, and bind resolves seven children by id before calling the private constructor.
 * linearLayout1 is the root itself rather than a child. If any looked-up view is absent, bind
 * throws a NullPointerException that names the first missing id.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final RelativeLayout contentAdsFreeUpgrade;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final LinearLayout layoutEmailError;

  /**
   * This is the same object as rootView; bind assigns it from the root, so it needs no id lookup
   * and cannot be missing.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView textViewErrorMessage;

  /**
   * The constructor stores the views bind resolved, in field order, and adds no checks of its own.
   */
  private FragmentChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button changePasswordButton, @NonNull RelativeLayout contentAdsFreeUpgrade,
      @NonNull EditText etConfirmPassword, @NonNull EditText etNewPassword,
      @NonNull EditText etOldPassword, @NonNull LinearLayout layoutEmailError,
      @NonNull LinearLayout linearLayout1, @NonNull TextView textViewErrorMessage) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.contentAdsFreeUpgrade = contentAdsFreeUpgrade;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
    this.layoutEmailError = layoutEmailError;
    this.linearLayout1 = linearLayout1;
    this.textViewErrorMessage = textViewErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and false, so the root is neither given container layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root, which is what bind
    // expects. If attachToParent is true, the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error message.
    int id;
    missingId: {
      id = R.id.changePasswordButton;
      Button changePasswordButton = rootView.findViewById(id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.content_ads_free_upgrade;
      RelativeLayout contentAdsFreeUpgrade = rootView.findViewById(id);
      if (contentAdsFreeUpgrade == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      EditText etConfirmPassword = rootView.findViewById(id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      EditText etNewPassword = rootView.findViewById(id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.etOldPassword;
      EditText etOldPassword = rootView.findViewById(id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.layoutEmailError;
      LinearLayout layoutEmailError = rootView.findViewById(id);
      if (layoutEmailError == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout. It
      // sits between lookups but can never trigger the missing-view exception.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.textViewErrorMessage;
      TextView textViewErrorMessage = rootView.findViewById(id);
      if (textViewErrorMessage == null) {
        break missingId;
      }

      return new FragmentChangePasswordBinding((LinearLayout) rootView, changePasswordButton,
          contentAdsFreeUpgrade, etConfirmPassword, etNewPassword, etOldPassword, layoutEmailError,
          linearLayout1, textViewErrorMessage);
    }
    // Only the first failed id in lookup order reaches this message; for example, if etOldPassword
    // and textViewErrorMessage are both absent, the message names etOldPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
