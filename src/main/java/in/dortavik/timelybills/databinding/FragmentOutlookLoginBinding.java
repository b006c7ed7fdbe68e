/*
 * Binds the four views of the fragment_outlook_login layout, under a RelativeLayout root, to final
 * fields. inflate hands the inflated root to bind. bind resolves the ids in order and throws a
 * NullPointerException naming the first one not found, so a constructed instance never holds a
 * missing view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentOutlookLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final Button logoutBtn;

  /**
   * The WebView is only looked up and stored; nothing here sets its settings or clients.
   */
  @NonNull
  public final WebView microsoftAuthWV;

  @NonNull
  public final TextView msgTV;

  /**
   * Private, so the only way to get an instance is through bind or inflate.
   */
  private FragmentOutlookLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginBtn,
      @NonNull Button logoutBtn, @NonNull WebView microsoftAuthWV, @NonNull TextView msgTV) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.logoutBtn = logoutBtn;
    this.microsoftAuthWV = microsoftAuthWV;
    this.msgTV = msgTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutlookLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutlookLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being attached; addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_outlook_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutlookLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Lookups run loginBtn, logoutBtn, microsoftAuthWV, then msgTV; if both buttons are absent,
    // only loginBtn is reported, because the first break ends the search.
    missingId: {
      id = R.id.loginBtn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      Button logoutBtn = rootView.findViewById(id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.microsoftAuthWV;
      WebView microsoftAuthWV = rootView.findViewById(id);
      if (microsoftAuthWV == null) {
        break missingId;
      }

      id = R.id.msgTV;
      TextView msgTV = rootView.findViewById(id);
      if (msgTV == null) {
        break missingId;
      }

      return new FragmentOutlookLoginBinding((RelativeLayout) rootView, loginBtn, logoutBtn,
          microsoftAuthWV, msgTV);
    }
    // id still holds the failed lookup's constant, because each id assignment comes before its
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
