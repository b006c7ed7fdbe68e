/*
 * Binds the activity_google_calendar_login layout, whose RelativeLayout root holds a plain Button
 * (btn_logout) and a Google Play services SignInButton (sign_in_button). bind finds both by id in
 * that order and constructs the binding only when both exist. Callers either inflate a fresh tree
 * through inflate or wrap an existing tree with bind.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.common.SignInButton;

import in.dortavik.timelybills.R;

public final class ActivityGoogleCalendarLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final SignInButton signInButton;

  private ActivityGoogleCalendarLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLogout, @NonNull SignInButton signInButton) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleCalendarLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleCalendarLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root. That means bind always
    // receives the root, even when the view is then added to the parent.
    View root = inflater.inflate(R.layout.activity_google_calendar_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleCalendarLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_logout;
      // findViewById is generic, so a view under this id that is not a Button fails here with
      // ClassCastException. It is not reported as missing.
      Button btnLogout = rootView.findViewById(id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      // SignInButton comes from Google Play services, so the layout must declare that class under
      // sign_in_button for this assignment to succeed.
      SignInButton signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      return new ActivityGoogleCalendarLoginBinding((RelativeLayout) rootView, btnLogout,
          signInButton);
    }
    // Reached only through a break, with id naming whichever of btn_logout or sign_in_button was
    // absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
