/*
 * Binds the alert_dialog_signin layout. The inflate methods create the tree and hand its root to
 * bind, which finds five child views by ID and stores them, with the root, in an instance. bind
 * stops at the first missing view and throws a NullPointerException with that view's resource
 * name. Because of this, an instance exists only when all five views were found.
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

/**
 * {@link ViewBinding} for {@code alert_dialog_signin.xml}.
 */
public final class AlertDialogSigninBinding implements ViewBinding {
  /**
   * The LinearLayout root that bind was given. getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText editTextPassword;

  @NonNull
  public final ProgressBar signinProgressBar;

  @NonNull
  public final TextView textViewSigninError;

  @NonNull
  public final TextView tvForgotPasswordLink;

  /**
   * Reachable only through bind, after every lookup has returned non-null.
   */
  private AlertDialogSigninBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextEmail, @NonNull EditText editTextPassword,
      @NonNull ProgressBar signinProgressBar, @NonNull TextView textViewSigninError,
      @NonNull TextView tvForgotPasswordLink) {
    this.rootView = rootView;
    this.editTextEmail = editTextEmail;
    this.editTextPassword = editTextPassword;
    this.signinProgressBar = signinProgressBar;
    this.textViewSigninError = textViewSigninError;
    this.tvForgotPasswordLink = tvForgotPasswordLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogSigninBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself, not the parent.
    // Any attaching is done in the next step.
    View root = inflater.inflate(R.layout.alert_dialog_signin, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout that contains the five IDs. A root of another
   * type fails at the cast when the instance is built.
   */
  @NonNull
  public static AlertDialogSigninBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up. If editTextPassword is missing, for
    // example, the block exits with id set to R.id.editTextPassword, and the last three views are
    // never searched for.
    missingId: {
      id = R.id.editTextEmail;
      EditText editTextEmail = rootView.findViewById(id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.signinProgressBar;
      ProgressBar signinProgressBar = rootView.findViewById(id);
      if (signinProgressBar == null) {
        break missingId;
      }

      id = R.id.textViewSigninError;
      TextView textViewSigninError = rootView.findViewById(id);
      if (textViewSigninError == null) {
        break missingId;
      }

      id = R.id.tvForgotPasswordLink;
      TextView tvForgotPasswordLink = rootView.findViewById(id);
      if (tvForgotPasswordLink == null) {
        break missingId;
      }

      return new AlertDialogSigninBinding((LinearLayout) rootView, editTextEmail, editTextPassword,
          signinProgressBar, textViewSigninError, tvForgotPasswordLink);
    }
    // Turns the failed ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
