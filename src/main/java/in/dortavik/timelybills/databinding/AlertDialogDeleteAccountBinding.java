/*
 * Binds the delete-account dialog layout: a password field, a progress bar and three text views,
 * plus linearLayout1, which refers to the same LinearLayout as the root. inflate builds the
 * hierarchy and hands it to bind, which resolves each child by id and returns a binding or throws
 * naming the first missing id. Callers reach the views through the public final fields.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class AlertDialogDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextPassword;

  /**
   * Same object as rootView; bind sets it from the root instead of from a lookup, so it cannot be
   * missing.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ProgressBar signinProgressBar;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView tvDeleteAccountHint;

  @NonNull
  public final TextView tvForgotPasswordLink;

  private AlertDialogDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextPassword, @NonNull LinearLayout linearLayout1,
      @NonNull ProgressBar signinProgressBar, @NonNull TextView textViewError,
      @NonNull TextView tvDeleteAccountHint, @NonNull TextView tvForgotPasswordLink) {
    this.rootView = rootView;
    this.editTextPassword = editTextPassword;
    this.linearLayout1 = linearLayout1;
    this.signinProgressBar = signinProgressBar;
    this.textViewError = textViewError;
    this.tvDeleteAccountHint = tvDeleteAccountHint;
    this.tvForgotPasswordLink = tvForgotPasswordLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the returned root is detached.
   */
  @NonNull
  public static AlertDialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attachToParent is true, so the root is added exactly once,
    // by addView below.
    View root = inflater.inflate(R.layout.alert_dialog_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five children are looked up by id in the order written, and the first null result is the one
   * reported; the cast that sets linearLayout1 throws ClassCastException if the root is not a
   * LinearLayout.
   */
  @NonNull
  public static AlertDialogDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editTextPassword;
      EditText editTextPassword = (EditText) rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      // The root view itself is the linearLayout1 view
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.signinProgressBar;
      ProgressBar signinProgressBar = (ProgressBar) rootView.findViewById(id);
      if (signinProgressBar == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = (TextView) rootView.findViewById(id);
      if (textViewError == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountHint;
      TextView tvDeleteAccountHint = (TextView) rootView.findViewById(id);
      if (tvDeleteAccountHint == null) {
        break missingId;
      }

      id = R.id.tvForgotPasswordLink;
      TextView tvForgotPasswordLink = (TextView) rootView.findViewById(id);
      if (tvForgotPasswordLink == null) {
        break missingId;
      }

      return new AlertDialogDeleteAccountBinding((LinearLayout) rootView, editTextPassword,
          linearLayout1, signinProgressBar, textViewError, tvDeleteAccountHint,
          tvForgotPasswordLink);
    }
    // Reached only after a break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
