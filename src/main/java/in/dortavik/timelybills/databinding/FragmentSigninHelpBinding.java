/*
 * Wraps the inflated fragment_signin_help layout and exposes only its root, which must be a
 * ScrollView. Both inflate overloads end in bind, which checks for null and then casts.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSigninHelpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private FragmentSigninHelpBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSigninHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSigninHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while passing parent lets parent supply layout parameters.
    // The view is then added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_signin_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSigninHelpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ScrollView fails here with a ClassCastException.
    return new FragmentSigninHelpBinding((ScrollView) rootView);
  }
}
